/*
 * Screen for writing a memo, or for editing one passed in through the launching intent, which then
 * saves it through MemoDAO and returns the row id to the caller. When the intent's "Edit_memo"
 * flag is true, the "Memo_object" parcel fills the fields and the check action updates that row;
 * otherwise the check action inserts a new row. Both paths reject an empty title and stamp the
 * memo with the current date. Only a successful write sets RESULT_OK with the id as a string extra
 * and finishes the screen.
 */
package com.zs.deconfig.memo;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;

public class CreateMemoActivity extends AppCompatActivity {

    private TextInputEditText edtTitle;
    private EditText edtContent;
    private TextInputLayout memoLayout;
    private MemoDAO memoDAO;

    /**
     * Result extra keys; the id is stored under them as a String built with String.valueOf, not as
     * a number.
     */
    static final String NEW_MEMO_ID = "memo_id";
    static final String EDIT_MEMO_ID ="edited_memo_id";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_memo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //loading background image to toolbar dynamically.
        initViews();
        // The toolbar background image is loaded at the toolbar's height and at the full screen
        // width in pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels;
        GlobalClass.loadImages(this,GlobalClass.getToolbarHeight(this),deviceWidth,toolbar,R.drawable.toolbar_bg);

        memoDAO = new MemoDAO(this);

        //checking if the request is for editing memo,
        // display selected memo details if so
        setUpInitialValues();

    }

    /**
     * Runs after initViews because it writes into the two edit fields; for a new memo the fields
     * stay empty.
     */
    private void setUpInitialValues() {
        if(getIntent().getBooleanExtra("Edit_memo",false)){
            //get memo details from intent.
            MemoPOJO pojo = getIntent().getParcelableExtra("Memo_object");
            edtTitle.setText(pojo.getTitle());
            edtContent.setText(pojo.getContent());
        }
    }

    private void initViews(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        edtTitle =  findViewById(R.id.editText);
        edtContent =  findViewById(R.id.editText2);
        memoLayout = findViewById(R.id.lay_memo_title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_memo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_check:
                // check if request received was to edit or create new memo.
                if(getIntent().getBooleanExtra("Edit_memo",false)){
                    MemoPOJO p = getIntent().getParcelableExtra("Memo_object");
                    // The row to update is found by the id in the memo parcel received at launch,
                    // not by anything typed on screen.
                    updateData(p.getId());
                }else{
                    saveData();
                }
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateData(int memoId){
        String title = edtTitle.getText().toString();
        String content = edtContent.getText().toString();
        // A blank title stops here before any database call; the error shows on the title layout
        // and the activity stays open.
        if(TextUtils.isEmpty(title)){
            memoLayout.setError("Field Required !");
            requestFocus(memoLayout);
            return;
        }
        // created_date is overwritten with today's date in the "EEE, dd MMM yyyy" pattern, so an
        // edited memo carries its edit date.
        int updatedRows  = memoDAO.updateMemoInDB(memoId,title,content,GlobalClass.getCurrentDate("EEE, dd MMM yyyy"));
        // If no row matched the id and zero rows were updated, nothing is shown and the screen
        // stays open.
        if(updatedRows>0){
            Toast.makeText(this,"Memo Updated",Toast.LENGTH_SHORT).show();
            Intent i = new Intent();
            i.putExtra(EDIT_MEMO_ID,String.valueOf(memoId));
            setResult(RESULT_OK,i);
            finish();
        }
    }

    private void saveData(){
        String title = edtTitle.getText().toString();
        String content = edtContent.getText().toString();
        if(TextUtils.isEmpty(title)){
            memoLayout.setError("Field Required !");
            requestFocus(memoLayout);
            return;
        }
      // The insert result is treated as the new row id; only a value above zero counts as success,
      // so any other result leaves the screen open with no message.
      long id  = memoDAO.saveMemoToDB(title,content,GlobalClass.getCurrentDate("EEE, dd MMM yyyy"));
      if(id>0){
          Toast.makeText(this,"Memo Created",Toast.LENGTH_SHORT).show();
          Intent i = new Intent();
          i.putExtra(NEW_MEMO_ID,String.valueOf(id));
          setResult(RESULT_OK,i);
          finish();
      }
    }

    /**
     * The soft keyboard is forced visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}
