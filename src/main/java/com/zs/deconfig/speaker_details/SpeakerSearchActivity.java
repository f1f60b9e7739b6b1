/*
 * Shows a searchable list of every speaker and narrows it as the user types. onCreate sets up the
 * toolbar, loads all speakers once from SpeakerDAO, and hands that list to a SpeakerSearchAdapter.
 * Each text change runs filter over the full list and pushes the result into the adapter with
 * setFilter, updating the no-data message to match. The close icon clears the query first and only
 * leaves the screen when the query is already empty.
 */
package com.zs.deconfig.speaker_details;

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

import java.util.ArrayList;
import java.util.List;

public class SpeakerSearchActivity extends AppCompatActivity {

    private static final String TAG = SpeakerSearchActivity.class.getSimpleName();

    private SpeakerDAO speakerDAO;
    /**
     * Master list loaded once in onCreate; every search filters this list, never the adapter's
     * current rows, so deleting characters widens the results again.
     */
    private List<SpeakerPOJO> speakerList;
    private SpeakerSearchAdapter adapter;
    private RecyclerView recyclerView;
    private TextView txtNoDataMsg;
    private EditText edtSearchView;
    private ImageView imgSearchClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();

        // The toolbar height and the screen width in pixels are passed to GlobalClass.loadImages
        // together with the toolbar and the toolbar_bg drawable.
        int height = GlobalClass.getToolbarHeight(this);
        DisplayMetrics displaymetics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetics);
        int width = displaymetics.widthPixels;
        GlobalClass.loadImages(this, height, width, toolbar, R.drawable.toolbar_bg);

        speakerDAO = new SpeakerDAO(this);
        speakerList = speakerDAO.getAllSpeakersList();
        // Set before the adapter exists, so an empty speaker table shows the message as soon as
        // the screen opens.
        if (speakerList.isEmpty())
            txtNoDataMsg.setText("No matching item found !");
        else txtNoDataMsg.setText("");

        // The adapter starts with the same list reference, but setFilter later swaps in its own
        // copy, so filtering never changes speakerList.
        adapter = new SpeakerSearchAdapter(this, speakerList);
        recyclerView.setAdapter(adapter);

        edtSearchView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs on every keystroke; the filtered result decides both the adapter contents and
            // whether the no-data message is shown.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("onTextChange", String.valueOf(s));
                List<SpeakerPOJO> filteredList = filter(speakerList, String.valueOf(s));
                adapter.setFilter(filteredList);
                if (filteredList.isEmpty())
                    txtNoDataMsg.setText("No matching item found !");
                else txtNoDataMsg.setText("");
            }
        });

        // Closes the screen when the search field is already empty, otherwise clears it
        imgSearchClose.setOnClickListener(v -> {
            // Clearing the text fires onTextChanged with an empty query, which matches every
            // speaker and restores the full list.
            if (edtSearchView.getText().toString().equals(""))
                finish();
            else edtSearchView.setText("");
        });
    }

    private void initView() {
        recyclerView = findViewById(R.id.speaker_search_recyclerview);
        txtNoDataMsg = findViewById(R.id.txt_no_data_msg);
        edtSearchView = findViewById(R.id.edt_search_view);
        imgSearchClose = findViewById(R.id.img_search_close);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Case-insensitive substring match on the faculty name that keeps the input order; an empty
     * query keeps every item because contains("") is true. Example: query "An" becomes "an" and
     * keeps "Dana" and "Anil" but drops "Bob".
     */
    private List<SpeakerPOJO> filter(List<SpeakerPOJO> models, String query) {
        query = query.toLowerCase();
        final List<SpeakerPOJO> filteredModelList = new ArrayList<>();
        for (SpeakerPOJO model : models) {
            final String text = model.getFaculty_name().toLowerCase();
            if (text.contains(query))
                filteredModelList.add(model);
        }
        return filteredModelList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the toolbar closes this screen; super is still called so other menu
        // items keep their default handling.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
