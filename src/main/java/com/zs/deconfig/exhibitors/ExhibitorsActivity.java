/*
 * Shows the exhibitors stored on the device and, on demand, refreshes them from the network.
 * onCreate reads table rows through ExhibitorsDAO into the list adapter, or shows the no-data
 * layout when there are none. Tapping the download image starts a chain of three steps: a Volley
 * GET to the URL stored for feature "114", then a GET for the update list of feature "126", then
 * DBProcessingTask, which replaces the stored rows off the main thread and records the matching
 * update entry. The list is reread from the database and rebound only after that task reports
 * success; the failure paths hide the progress bar and show the no-data layout.
 */
package com.zs.deconfig.exhibitors;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.home.HomeDAO;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.EventPOJO;
import com.zs.deconfig.splash.feature_models.ExhibitorsPOJO;
import com.zs.deconfig.splash.feature_models.UpdatePOJO;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class ExhibitorsActivity extends AppCompatActivity {

    private static final String TAG = ExhibitorsActivity.class.getSimpleName();
    /**
     * Tags under which the two requests are added to the shared Volley queue.
     */
    private static final String FEATURE_EXHIBITORS_REQ = "exhibitors_req";
    private static final String FEATURE_UPDATE_REQ = "api_update_req";
    private ExhibitorsDAO exhibitorsDAO;
    private SplashDAO splashDAO;
    private LinearLayout layNoDataDownloaded;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ExhibitorsAdapter mAdapter;
    private ImageView imgDownload;
    /**
     * Display name of feature "114", read once in onCreate and reused in the failure toast; it is
     * null if tb_feature has no such row.
     */
    private String strFeatureName;
    /**
     * Rows last read from tb_exhibitors; it is replaced only by updateRecylerView after a
     * successful download, never directly by the network response.
     */
    private List<ExhibitorsPOJO> exhibitorsPOJOList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibitors);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must run before the visibility calls below, because it assigns the view fields they use.
        initViews();

        exhibitorsDAO = new ExhibitorsDAO(this);
        splashDAO = new SplashDAO(this);

        // Feature code "114" selects this screen's row in tb_feature; its name becomes the toolbar
        // title.
        strFeatureName = exhibitorsDAO.getThisFeatureName("114");
        toolbar.setTitle(strFeatureName);
        setSupportActionBar(toolbar);
        // setSupportActionBar must come first or getSupportActionBar has no bar to return; the up
        // arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The screen width in pixels and the toolbar height size the toolbar background image.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), width, toolbar, R.drawable.toolbar_bg);

        exhibitorsPOJOList = exhibitorsDAO.getAllExhibitors();
        // The DAO returns an empty list rather than null for an empty table, so the empty case is
        // what brings up the no-data layout.
        if (exhibitorsPOJOList == null || exhibitorsPOJOList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            layNoDataDownloaded.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            layNoDataDownloaded.setVisibility(View.GONE);
        }
        // Bound in both branches; with an empty list the adapter simply reports zero rows.
        mAdapter = new ExhibitorsAdapter(ExhibitorsActivity.this, exhibitorsPOJOList);
        recyclerView.setAdapter(mAdapter);

        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection nothing is requested and the current view stays as it is.
                if (GlobalClass.isNetworkAvailable(ExhibitorsActivity.this)) {

                    layNoDataDownloaded.setVisibility(View.GONE);
                    // The progress bar stays visible across both requests and the database task;
                    // each failure path or the task's onPostExecute hides it again.
                    setProgressStatus(View.VISIBLE, "Getting " + exhibitorsDAO.getThisFeatureName("114") + " details...");
                    String address = exhibitorsDAO.getFeatureUrl("114");
                    // Request a json response from the provided URL.
                    JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, address, null, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                            Log.d(TAG,response.toString());

                            // This local list hides the field of the same name, so the displayed
                            // list is untouched here. A null result means Gson rejected the JSON;
                            // an empty array gives an empty list, which still goes on to the
                            // update request.
                            List<ExhibitorsPOJO> exhibitorsPOJOList = parseExhibitorsList(String.valueOf(response));

                            if (exhibitorsPOJOList != null) {
                                makeApiUpdateRequest(exhibitorsPOJOList);
                            } else {
                                setProgressStatus(View.GONE, "");
                                layNoDataDownloaded.setVisibility(View.VISIBLE);
                                Toast.makeText(ExhibitorsActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            if (error.getMessage() != null)
                                Log.d(TAG, error.getMessage());

                            setProgressStatus(View.GONE, "");
                            layNoDataDownloaded.setVisibility(View.VISIBLE);
                            showInsertErrorAlert();

                        }
                    });
                    // Access the RequestQueue through your singleton class.
                    VolleySingleton.getInstance(ExhibitorsActivity.this).addToRequestQueue(request, FEATURE_EXHIBITORS_REQ);

                } else {
                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                }
            }
        });
    }

    /**
     * Fetches the update list for feature "126" and only then starts the database task. An empty
     * update list is a normal answer; an unparsable one ends with the no-data view and an error
     * toast.
     */
    private void makeApiUpdateRequest(final List<ExhibitorsPOJO> exhibitorsPOJOList) {

        // The update list is fetched from the URL stored for feature code "126".
        String address = exhibitorsDAO.getFeatureUrl("126");
        // Request a json response from the provided URL.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, address, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                List<UpdatePOJO> updatePOJOList = parseUpdateList(response.toString());
                if (updatePOJOList != null) {
                    EventPOJO eventPOJO = new EventPOJO();
                    eventPOJO.setFeatureCode("114");
                    // The event carries only the feature code "114", which is what
                    // doModifyUpdateTable matches and the status updates receive; the downloaded
                    // exhibitors become params[0] of doInBackground.
                    new DBProcessingTask(ExhibitorsActivity.this, eventPOJO, updatePOJOList).execute(exhibitorsPOJOList);
                } else {
                    setProgressStatus(View.GONE, "");
                    layNoDataDownloaded.setVisibility(View.VISIBLE);
                    showInsertErrorAlert();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error.getMessage() != null)
                    Log.d(TAG, error.getMessage());

                layNoDataDownloaded.setVisibility(View.VISIBLE);
                setProgressStatus(View.GONE, "");
                showInsertErrorAlert();
            }
        });
        // Access the RequestQueue through your singleton class.
        VolleySingleton.getInstance(this).addToRequestQueue(request, FEATURE_UPDATE_REQ);
    }

    private void showFailedToast() {
        layNoDataDownloaded.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Will download when " + strFeatureName + " are finalized !", Toast.LENGTH_SHORT).show();
    }

    private void setProgressBarStatus(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /**
     * Runs on the background thread from doInBackground, using this activity's splashDAO. Only
     * entries whose feature_code equals the event's code are applied; for example, with entries
     * for "114" and "126" and event code "114", only the first reaches modifyUpdateTable. A null
     * or empty list does nothing.
     */
    private void doModifyUpdateTable(EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
        if (updatePOJOList != null && !updatePOJOList.isEmpty()) {
            for (int i = 0; i < updatePOJOList.size(); i++) {

                //only if selected feature is matches with api feature update then modify the update table
                if (eventPOJO.getFeatureCode().equals(updatePOJOList.get(i).getFeature_code())) {
                    splashDAO.modifyUpdateTable(eventPOJO, updatePOJOList.get(i));
                }

            }
        }
    }

    /**
     * Rereads the whole table, sorted by name, and binds a fresh adapter. The no-data layout stays
     * hidden because the download click already hid it and no step on the success path shows it
     * again.
     */
    private void updateRecylerView() {

        exhibitorsPOJOList = exhibitorsDAO.getAllExhibitors();
        recyclerView.setVisibility(View.VISIBLE);
        mAdapter = new ExhibitorsAdapter(ExhibitorsActivity.this, exhibitorsPOJOList);
        recyclerView.setAdapter(mAdapter);

    }

    private void setProgressStatus(int visibilty, String message) {
        progressBar.setVisibility(visibilty);
    }

    // Parses the api update array, null if the JSON is malformed
    public List<UpdatePOJO> parseUpdateList(String data) {
        // Gson reads the JSON array into UpdatePOJO[] and Arrays.asList wraps it as a fixed-size
        // list; "[]" therefore gives an empty list, not null.
        Gson gson = new Gson();
        List<UpdatePOJO> updatePOJOList = null;
        try {
            updatePOJOList = Arrays.asList(gson.fromJson(data, UpdatePOJO[].class));
            Log.d(TAG, "parseUpdateList" + updatePOJOList.toString());
            return updatePOJOList;
        } catch (JsonSyntaxException e) {
            return updatePOJOList;
        }
    }

    private void showInsertErrorAlert() {
        Toast.makeText(this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
    }

    // Parses the api exhibitors array, null if the JSON is malformed
    public List<ExhibitorsPOJO> parseExhibitorsList(String data) {
        Gson gson = new Gson();
        List<ExhibitorsPOJO> exhibitorsList = null;
        try {
            // Same array-to-list parsing as parseUpdateList, with ExhibitorsPOJO as the element
            // type.
            exhibitorsList = Arrays.asList(gson.fromJson(data, ExhibitorsPOJO[].class));
            Log.d(TAG, "parseExhibitorsList" + exhibitorsList.toString());
            return exhibitorsList;
        } catch (JsonSyntaxException e) {
            return exhibitorsList;
        }
    }

    /**
     * Holds the activity only weakly, so a running task does not keep a closed activity in memory.
     * Each callback fetches the activity again and skips its work when it is gone; in that case
     * doInBackground returns "failure".
     */
    private static class DBProcessingTask extends AsyncTask<List<ExhibitorsPOJO>, Void, String> {

        private SplashDAO spDAO;
        private EventPOJO eventPOJO;
        private List<UpdatePOJO> updatePOJOList;
        private WeakReference<ExhibitorsActivity> mParentActivity = null;

        DBProcessingTask(ExhibitorsActivity activity, EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
            this.eventPOJO = eventPOJO;
            mParentActivity = new WeakReference<>(activity);
            this.updatePOJOList = updatePOJOList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ExhibitorsActivity activity = mParentActivity.get();
            if (activity != null) {

                activity.setProgressBarStatus(View.VISIBLE);
                // spDAO is created here on the main thread and then used by doInBackground.
                spDAO = new SplashDAO(activity);

            }
        }

        @Override
        protected String doInBackground(List<ExhibitorsPOJO>... params) {
            ExhibitorsActivity activity = mParentActivity.get();
            if (activity != null) {

                // The table is cleared before the insert, so a download replaces the stored rows
                // rather than adding to them.
                new HomeDAO(activity).truncateThisFeatureTable("tb_exhibitors");
                long insertedRows = spDAO.insertFeatureExhibitorsDetails(params[0]);

                // "success" needs a positive inserted-row count; the update table is modified in
                // both branches.
                if (insertedRows > 0) {
                    //mark this feature's data as inserted.
                    spDAO.updateFeatureInsertStatus(eventPOJO);
                    //unselect the feature after insert.
                    spDAO.updateFeatureDeselectStatus(eventPOJO);

                    activity.doModifyUpdateTable(eventPOJO, updatePOJOList);

                    return "success";
                } else {
                    activity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "failure";
                }
            }
            return "failure";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ExhibitorsActivity activity = mParentActivity.get();
            if (activity != null) {

                activity.setProgressBarStatus(View.GONE);

                //show the data downloaded view
                if (result.equals("success")) {
                    activity.updateRecylerView();
                } else if (result.equals("failure")) {
                    //show the failure message
                    activity.showFailedToast();
                }
            }
        }


    }

    /**
     * Sets up a vertical list with divider lines and default item animations; the remaining fields
     * are simple view lookups.
     */
    private void initViews() {
        layNoDataDownloaded = (LinearLayout) findViewById(R.id.lay_no_data_downloaded);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view_exhibitors);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressBar = (ProgressBar) findViewById(R.id.progress_splash);
        imgDownload = (ImageView) findViewById(R.id.image_btn_download);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; finishing returns to the previous
        // screen, and the superclass is still called.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
