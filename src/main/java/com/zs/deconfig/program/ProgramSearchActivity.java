/*
 * Searches all programs by typed text and shows the matches in a list. The full list is loaded
 * once from ProgramDAO and stays the source for every search. Each text change filters that list
 * and hands the result to the adapter. An empty-result message is kept in step with the filtered
 * list. The close icon first clears the query and only then closes the screen.
 */
package com.zs.deconfig.program;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;

import java.util.ArrayList;
import java.util.List;

/**
 *  This activity is used for searching the program by any
 *  keyword of Program name or Faculty name.
 */
public class ProgramSearchActivity extends AppCompatActivity {
    private static final String TAG = "ProgramSearchActivity";
    private RecyclerView recyclerView;
    private List<ProgramPOJO> programList;
    private EditText edtSearchView;
    private ImageView imgSearchClose;
    private TextView txtNoDataMsg;
    private ProgramDAO programDAO;
    private ProgramSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_search);

        // The title is cleared, and the toolbar becomes the action bar, so that the up arrow
        // reaches onOptionsItemSelected as android.R.id.home.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();

        // The screen width and the toolbar height are passed to GlobalClass.loadImages along with
        // the toolbar and its background drawable.
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);

        int width = display.widthPixels;
        int toolBarHeight = GlobalClass.getToolbarHeight(this);
        GlobalClass.loadImages(this, toolBarHeight, width, toolbar, R.drawable.toolbar_bg);

        programDAO = new ProgramDAO(this);

        // This unfiltered list is never replaced, so each search runs against every program and
        // not against the previous result.
        programList = programDAO.getAllPrograms();
        if (programList.isEmpty()) {
            txtNoDataMsg.setText("No matching item found !");
        }else{
            txtNoDataMsg.setText("");
        }

        adapter = new ProgramSearchAdapter(this, programList);
        recyclerView.setAdapter(adapter);

        edtSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("onTextChange", String.valueOf(s));

                // Runs on every keystroke against the full list, so deleting characters widens the
                // results again.
                List<ProgramPOJO> filteredModelList = filter(programList, String.valueOf(s));
                adapter.setFilter(filteredModelList);

                if (filteredModelList.isEmpty()) {
                    txtNoDataMsg.setText("No matching item found !");
                }else{
                    txtNoDataMsg.setText("");
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // With an empty query the icon closes the screen; otherwise it clears the text, which
        // fires onTextChanged and restores the full list.
        imgSearchClose.setOnClickListener(v-> {
            if (edtSearchView.getText().toString().equals(""))
                finish();
            else
                edtSearchView.setText("");
            });
    }

    private void initView() {
        recyclerView    = (RecyclerView) findViewById(R.id.pgm_search_recyclerview);
        txtNoDataMsg    = (TextView) findViewById(R.id.txt_no_data_msg);
        edtSearchView   = (EditText) findViewById(R.id.edt_pgm_search_view);
        imgSearchClose  = (ImageView)findViewById(R.id.img_search_close);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Case-insensitive substring match on topic name or faculties, keeping the list order. For
     * example, the query "Gen" becomes "gen" and matches "The Integrative Cancer Genomics Era". An
     * empty query matches every program, since any string contains the empty string.
     */
    private List<ProgramPOJO> filter(List<ProgramPOJO> programList, String query) {
        query = query.toLowerCase();
        final List<ProgramPOJO> filteredPojoList = new ArrayList<>();
        for (ProgramPOJO programPOJO : programList) {
            final String text = programPOJO.getTopic_name().toLowerCase();
            final String text2 = programPOJO.getFaculties().toLowerCase();
            if (text.contains(query) || text2.contains(query))
                filteredPojoList.add(programPOJO);
        }
        return filteredPojoList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // There is no break or return, so after finish() control still reaches
            // super.onOptionsItemSelected, whose result is returned.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
