/*
 * Screen for adding a visitors-book entry, either from a scanned barcode passed in the intent
 * extras or by typing a registration number. In scan mode the number is shown read-only; in manual
 * mode an editable field is shown. Typing it uppercases the text and, at eight characters, looks
 * the attendee up so the name can be filled in. Save validates the form, refuses a number already
 * in the book with a dialog that closes the screen, and otherwise inserts the entry stamped with
 * the current time and closes.
 */
package com.zs.deconfig.visitors_book;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;

public class VisitorsManualFormActivity extends AppCompatActivity {

    private static final String TAG = BarcodeScanActivity.class.getSimpleName();
    private TextView txtRegisterNoTitle,txtRegisterNo;
    private Button btnCancel,btnSave;
    private TextInputLayout txtLayName,txtLayRemark,txtLayRegNo;
    private TextInputEditText edtName,edtRemark,edtRegNo;
    /**
     * Created in onCreate before any listener can run, and shared by the text watcher's lookup and
     * the save handler.
     */
    private VisitorsDAO visitorsDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitors_manual_form);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarBg(toolbar);

        /*get intent*/
        Bundle bundle = getIntent().getExtras();
        // Without extras the screen stays in manual mode with a null registration number, so the
        // read-only label is empty and hidden.
        boolean fromBarcodescan = false;
        String registrationNumber = null;
        visitorsDAO = new VisitorsDAO(this);
        if(bundle!=null){
            registrationNumber = bundle.getString("vb_barcode_string");
            fromBarcodescan = bundle.getBoolean("parcel_from_barcode_scan");
        }
        // initViews must run before the watcher and click listeners are attached, since it binds
        // the view fields they use.
        initViews(registrationNumber);
        edtRegNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG,"Count:::"+count);
                    // The attendee lookup runs only when the text is exactly eight characters
                    // long. Because afterTextChanged rewrites lowercase input, this can fire twice
                    // for one keystroke: first with the typed case, then again with the uppercased
                    // text.
                    if (s.length()==8){
                        String str= String.valueOf(s);
                        AttendeesPOJO attendeesPOJO = visitorsDAO.getAttendeeDetails(str);
                        Log.d(TAG,"Count:::"+attendeesPOJO.toString());
                        // getAttendeeDetails returns an empty object when nothing matches, so a
                        // null name means "not found" and the name field is left as it was.
                        if(attendeesPOJO.getVisitorName()!=null){
                            edtName.setText(attendeesPOJO.getVisitorName());

                        }
                    }
                    else {
                        // Any length other than eight clears the name, so editing a matched number
                        // wipes the prefilled name.
                        edtName.setText(null);
                    }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String uString = s.toString();
                // setText re-enters this watcher, but the second pass sees text that is already
                // uppercase and stops. For example, "ab12" becomes "AB12" with the cursor moved to
                // the end.
                if (!uString.equals(uString.toUpperCase())) {
                    String upper = uString.toUpperCase();

                    edtRegNo.setText(upper);
                    edtRegNo.setSelection(edtRegNo.getText().length());
                }
            }
        });
        /*set reg no from barcode scan*/
        if(fromBarcodescan){
            // In scan mode the number comes from the intent and cannot be edited, so only the
            // label pair is shown.
            txtRegisterNoTitle.setVisibility(View.VISIBLE);
            txtRegisterNo.setVisibility(View.VISIBLE);
            txtLayRegNo.setVisibility(View.GONE);
            edtRegNo.setVisibility(View.GONE);
        }
        else {
            txtRegisterNoTitle.setVisibility(View.GONE);
            txtRegisterNo.setVisibility(View.GONE);
            txtLayRegNo.setVisibility(View.VISIBLE);
            edtRegNo.setVisibility(View.VISIBLE);
        }
        /*clicks*/
        btnCancel.setOnClickListener(v-> finish());
        btnSave.setOnClickListener(v->{
            // Only the registration number is checked; name and remark may be empty.
            if(validateForm()){
                String reg_no = null;

                // isShown reports whether the editable field is visible, which tells manual mode
                // from scan mode.
                if (txtLayRegNo.isShown()){
                    reg_no = edtRegNo.getText().toString().trim();
                }
                else {
                    reg_no = txtRegisterNo.getText().toString().trim();
                }

               // A registration number already in the book is not inserted again; the dialog's
               // button closes the screen.
               if(visitorsDAO.isExistVisitor(reg_no)){
                   alreadyExistAlert();
               }
               else {
                   // The timestamp is stored as text in the visited_date column.
                   String currentTime = GlobalClass.getCurrentDateAndTime("dd/MM/yyyy HH:mm:ss");
                   AttendeesPOJO attendeesPOJO = new AttendeesPOJO();
                   attendeesPOJO.setRegister_number(reg_no);
                   attendeesPOJO.setName(edtName.getText().toString().trim());
                   attendeesPOJO.setRemarks(edtRemark.getText().toString().trim());
                   attendeesPOJO.setVisitedDate(currentTime);
                   long i = visitorsDAO.addVisitorEntry(attendeesPOJO);
                   // On a failed insert (-1) the form stays open with no message.
                   if(i>0) {
                       finish();
                   }
               }
            }
        });
    }

    /**
     * Binds the form views and puts the passed number, possibly null, into the read-only label
     * used in scan mode.
     */
    private void initViews(String str){
        txtRegisterNoTitle = findViewById(R.id.textView8);
        txtRegisterNo = findViewById(R.id.txt_reg_no);
        txtLayName = findViewById(R.id.txt_lay_doc_name);
        txtLayRemark = findViewById(R.id.txt_lay_remark);
        txtLayRegNo = findViewById(R.id.txt_lay_reg_no);
        edtName = findViewById(R.id.edt_doc_name);
        edtRemark = findViewById(R.id.edt_remark);
        edtRegNo = findViewById(R.id.edt_reg_no);
        btnCancel = findViewById(R.id.btn_cancel);
        btnSave = findViewById(R.id.btn_save);

        txtRegisterNo.setText(str);
    }

    /**
     * Non-cancelable dialog whose only button just dismisses it.
     */
    private void showBarcodeNotFoundAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle("Reg.No. not found in Attendees !");

        // set dialog message
        alertDialogBuilder
                .setMessage("Attendees feature need to be updated ! " +
                        "Kindly update now or Will update later")
                .setCancelable(false)
                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                       dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /*validations*/
    private boolean validateForm() {
       // In scan mode there is nothing to check, so the form passes; in manual mode it passes only
       // with a non-blank registration number.
       return !txtLayRegNo.isShown() || validRegNo();
    }
    /**
     * Shows an error and focuses the name field when it is blank after trimming; otherwise it
     * clears the error state.
     */
    private boolean validName() {
        if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
            txtLayName.setError("Field Required !");
            requestFocus(edtName);
            return false;
        } else {
            txtLayName.setErrorEnabled(false);
        }
        return true;
    }
    private boolean validRegNo() {
        if (TextUtils.isEmpty(edtRegNo.getText().toString().trim())) {
            txtLayRegNo.setError("Field Required !");
            requestFocus(edtRegNo);
            return false;
        } else {
            txtLayRegNo.setErrorEnabled(false);
        }
        return true;
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually takes focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /*set tool bar background*/
    private void setToolbarBg(Toolbar toolbar){
        // Passes the screen width in pixels and the toolbar height from GlobalClass to
        // GlobalClass.loadImages, which is given the toolbar and the toolbar_bg drawable.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = GlobalClass.getToolbarHeight(this);
        GlobalClass.loadImages(this,height,width,toolbar, R.drawable.toolbar_bg);
    }

    private void alreadyExistAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Register Number Already Exists !").setCancelable(false);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The screen is closed after dismissal, so a duplicate number ends the form
                // instead of letting the user correct it.
                finish();
            }
        });
        builder.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /* Up button closes the form */
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes the form; the event is still passed to super afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
