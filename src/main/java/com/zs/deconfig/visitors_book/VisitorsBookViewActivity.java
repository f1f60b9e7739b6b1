/*
 * Lists every stored visitor and filters the list by name as the user types. onCreate loads the
 * full list once through VisitorsDAO, shows either the list or a no-data message, and hands the
 * list to VisitorsBookViewAdapter. Each change of the search text filters that same loaded list
 * again and passes the result to the adapter's setFilter. Clearing the query therefore brings back
 * every visitor whose name is not null.
 */
package com.zs.deconfig.visitors_book;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;

import java.util.ArrayList;
import java.util.List;

public class VisitorsBookViewActivity extends AppCompatActivity {

    private static final String TAG = VisitorsBookViewActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private VisitorsBookViewAdapter adapter;
    private VisitorsDAO visitorsDAO;
    /**
     * The list as loaded from the database. Filtering never modifies it, so every search starts
     * again from all visitors.
     */
    private List<AttendeesPOJO> visitorsList;
    private SearchView searchView;

    private TextView txtNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_visitors_book_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarBg(toolbar);
        initViews();

        visitorsDAO = new VisitorsDAO(VisitorsBookViewActivity.this);
        // Read only once here, so visitors added later appear only when this screen is created
        // again.
        visitorsList = visitorsDAO.getAllVisitors();

        Log.d(TAG, "ListFromDB:::"+visitorsList.toString());

        // Either the list or the no-data message is visible, never both. The adapter is attached
        // even when the list is empty.
        if (visitorsList == null || visitorsList.isEmpty()) {
            txtNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            txtNoData.setVisibility(View.GONE);
        }

        adapter = new VisitorsBookViewAdapter(VisitorsBookViewActivity.this, visitorsList);
        recyclerView.setAdapter(adapter);

    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        // A vertical linear layout with divider lines between the rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        txtNoData = findViewById(R.id.txt_no_data);
    }

    /**
     * Set matrix size to the image bg of toolbar
     * @param toolbar passing toolbar
     */
    private void setToolbarBg(Toolbar toolbar) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int mWidth = metrics.widthPixels;
        int mHeight = GlobalClass.getToolbarHeight(this);
        int image = R.drawable.toolbar_bg;
        GlobalClass.loadImages(this, mHeight,mWidth,toolbar,image);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView = (SearchView) item.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves the submit to the SearchView's default handling, since
                // filtering already runs on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every keystroke and refilters the full list. Returning true marks the
                // change as handled.
                Log.i("onQueryTextChange", newText);

                List<AttendeesPOJO> filteredList = filter(visitorsList, newText);
                Log.d(TAG, "FilteredList:::"+filteredList.toString());

                adapter.setFilter(filteredList);
                return true;
            }
        });
        return true;
    }

    /**
     * Filter the data by visitor name
     * @param userList list to be filtered
     * @param query searched data
     * @return filtered list
     */
    private List<AttendeesPOJO> filter(List<AttendeesPOJO> userList, String query) {

        Log.d(TAG, "listFromDB_Filter:::"+userList.toString());

        // Matching is a case-insensitive substring test on the name. For example, the query "RA"
        // matches both "Kiran" and "Rahul". Visitors with a null name never match, not even an
        // empty query.
        query = query.toLowerCase();
        final List<AttendeesPOJO> filteredModelList = new ArrayList<>();
        for (AttendeesPOJO model : userList) {
            if (model.getName() != null) {
                final String text = model.getName().toLowerCase();
                Log.d(TAG, "ConditionLog:::");
                if (text.contains(query)) {
                    filteredModelList.add(model);
                }
            }

        }
        return filteredModelList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up arrow closes this screen, and every item still reaches the default handling in
        // super.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
