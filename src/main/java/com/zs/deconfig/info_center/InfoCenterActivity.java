/*
 * Shows the info entries stored in the local table `tb_info_center` as a list and, when the
 * download button is tapped, replaces them with entries fetched from a server. onCreate reads the
 * table through InfoCenterDAO, binds the list to InfoCenterAdapter, and switches between the list
 * and an empty-state layout. A download runs as a chain. getInfoDetails fetches and parses the
 * info array, then makeApiUpdateRequest fetches the update array, then DBProcessingTask rewrites
 * the table off the UI thread. Finally onPostExecute either reloads the list through
 * updateInfoList or shows a toast. The progress bar stays visible through this chain, except for a
 * brief hide and re-show between the two requests.
 */
package com.zs.deconfig.info_center;

import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.RecyclerTouchListener;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.home.HomeDAO;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.EventPOJO;
import com.zs.deconfig.splash.feature_models.InfoPOJO;
import com.zs.deconfig.splash.feature_models.UpdatePOJO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class InfoCenterActivity extends AppCompatActivity {
    private static final String TAG = InfoCenterActivity.class.getCanonicalName();
    /**
     * Backs both the adapter and the row click handler. The click handler indexes this field, so
     * updateInfoList replaces it together with the adapter to keep positions in step.
     */
    private List<InfoPOJO> infoCenterResponseModelList = new ArrayList<>();
    private RecyclerView recyclerView_infocenter;
    private InfoCenterAdapter mAdapter;
    private ProgressBar progressBar;
    private InfoPOJO infoCenterResponseModel;
    /**
     * Volley tags attached when each request is queued, one per request in the download chain.
     */
    private static final String FEATURE_INFO_REQUEST = "info_req";
    private static final String FEATURE_UPDATE_REQ = "info_update_req";
    private ImageView imgDownload;
    private LinearLayout layNoDataDownloaded;
    private InfoCenterDAO infoCenterDAO;
    private SplashDAO splashDAO;
    /**
     * Name from the `tb_feature` row with code "116", or null if that row is missing. It is used
     * as the toolbar title and inside the failure toast.
     */
    private String strFeatureName;
    private TextView txtMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_center);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        infoCenterDAO = new InfoCenterDAO(this);
        splashDAO = new SplashDAO(this);
        strFeatureName = infoCenterDAO.getThisFeatureName("116");
        toolbar.setTitle(strFeatureName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar background image is sized to the full screen width and the toolbar height.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = GlobalClass.getToolbarHeight(InfoCenterActivity.this);
        GlobalClass.loadImages(InfoCenterActivity.this, height, width, toolbar, R.drawable.toolbar_bg);

        // Rows come back sorted by title ascending; the shown DAO returns an empty list, not null,
        // when the table has no rows.
        infoCenterResponseModelList = infoCenterDAO.getAllInfoCenter();
        layNoDataDownloaded = (LinearLayout) findViewById(R.id.lay_no_data_downloaded);
        recyclerView_infocenter = (RecyclerView) findViewById(R.id.my_recycler_view_infocenter);
        imgDownload = (ImageView) findViewById(R.id.image_btn_download);
        progressBar = (ProgressBar) findViewById(R.id.progress_splash);
        mAdapter = new InfoCenterAdapter(InfoCenterActivity.this, infoCenterResponseModelList);

        // With no stored entries, the empty-state layout (which holds the download button) is
        // shown instead of the list.
        if (infoCenterResponseModelList != null && !infoCenterResponseModelList.isEmpty()) {
            recyclerView_infocenter.setVisibility(View.VISIBLE);
            layNoDataDownloaded.setVisibility(View.GONE);
        } else {
            recyclerView_infocenter.setVisibility(View.GONE);
            layNoDataDownloaded.setVisibility(View.VISIBLE);
        }

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView_infocenter.setItemAnimator(new DefaultItemAnimator());
        recyclerView_infocenter.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView_infocenter.setAdapter(mAdapter);
        recyclerView_infocenter.setLayoutManager(mLayoutManager);
        // A tap opens the detail screen for the entry at that position, passing only its title and
        // description.
        recyclerView_infocenter.addOnItemTouchListener(new RecyclerTouchListener(InfoCenterActivity.this, recyclerView_infocenter, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                InfoPOJO inforesponseModel = infoCenterResponseModelList.get(position);
                Intent intent_infodetails = new Intent(InfoCenterActivity.this, InfoCenterDetailActivity.class);
                // The extra keys are sent exactly as spelled here, so whatever reads them must use
                // the same strings.
                intent_infodetails.putExtra("tittle", inforesponseModel.getTitle());
                intent_infodetails.putExtra("desc", inforesponseModel.getDescription());
                startActivity(intent_infodetails);

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection, only an alert is shown, and no request or progress
                // change happens.
                if (GlobalClass.isNetworkAvailable(InfoCenterActivity.this)) {
                    getInfoDetails();
                } else {
                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                }
            }
        });

    }

    /**
     * Method to call API to fetch Info Details
     */
    private void getInfoDetails() {
        // The empty-state view is hidden during the download and shown again when it fails.
        layNoDataDownloaded.setVisibility(View.GONE);
        // The empty state stays hidden for the whole download; every failure branch below makes it
        // visible again.
        setProgressStatus(View.VISIBLE, "");
        // The URL is read from `tb_feature` for code "116" and is null if that row does not exist.
        String strApi = infoCenterDAO.getFeatureUrl("116");
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, strApi, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The progress bar is hidden here and shown again straight away by
                        // makeApiUpdateRequest on the success path.
                        setProgressStatus(View.GONE, "");
                        Log.d(TAG, response.toString());
                        // The JSONArray is turned back into text so Gson can map each element onto
                        // InfoPOJO.
                        List<InfoPOJO> infoPOJOList = parseInfoList(response.toString());
                        // Null means only a JSON syntax error; an empty array gives an empty list
                        // and still moves on to the update request.
                        if (infoPOJOList != null) {
                            makeApiUpdateRequest(infoPOJOList);

                        } else {
                            layNoDataDownloaded.setVisibility(View.VISIBLE);
                            Toast.makeText(InfoCenterActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null) {
                    Log.d(TAG, error.getMessage());
                }
                setProgressStatus(View.GONE, "");
                layNoDataDownloaded.setVisibility(View.VISIBLE);
                Toast.makeText(InfoCenterActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(jsonArrayRequest, FEATURE_INFO_REQUEST);
    }

    /**
     * Method to call API to fetch the update list
     */
    private void makeApiUpdateRequest(final List<InfoPOJO> infoPOJOList) {
        setProgressStatus(View.VISIBLE, "");
        // The second request uses the URL stored for feature code "126".
        String strApi = infoCenterDAO.getFeatureUrl("126");
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, strApi, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        List<UpdatePOJO> updatePOJOList = parseUpdateList(response.toString());
                        // An empty update list still stores the info list; an unparsable one
                        // ends the download as the error listener does.
                        if (updatePOJOList != null) {
                            // The event carries only the feature code "116". DBProcessingTask uses
                            // it to update the status rows and to pick the matching update
                            // entries.
                            EventPOJO eventPOJO = new EventPOJO();
                            eventPOJO.setFeatureCode("116");
                            // The info list is passed to execute and arrives in doInBackground as
                            // params[0]; the update list travels in the constructor.
                            new DBProcessingTask(InfoCenterActivity.this, eventPOJO, updatePOJOList).execute(infoPOJOList);

                        } else {
                            layNoDataDownloaded.setVisibility(View.VISIBLE);
                            setProgressStatus(View.GONE, "");
                            Toast.makeText(InfoCenterActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null) {
                    Log.d(TAG, error.getMessage());
                }
                layNoDataDownloaded.setVisibility(View.VISIBLE);
                setProgressStatus(View.GONE, "");
                Toast.makeText(InfoCenterActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
            }

        });
        VolleySingleton.getInstance(this).addToRequestQueue(jsonArrayRequest, FEATURE_UPDATE_REQ);
    }

    /**
     * Method to parse String to POJO Object List using JSON
     *
     * @param strInfoData String Data to be parsed
     * @return List
     */
    List<InfoPOJO> parseInfoList(String strInfoData) {
        // Gson maps the text into an array, which Arrays.asList wraps as a fixed-size list. For
        // example, "[{...},{...}]" gives two entries, and malformed text returns null instead of
        // throwing.
        List<InfoPOJO> infoPOJOList;
        Gson gson = new Gson();
        try {
            infoPOJOList = Arrays.asList(gson.fromJson(strInfoData, InfoPOJO[].class));
            Log.d(TAG, "parseInfoList" + infoPOJOList.toString());
        } catch (JsonSyntaxException e) {
            return null;
        }
        return infoPOJOList;
    }

    /**
     * Method to show failed toast message
     */
    private void showFailedToast() {
        // Reached only when the background task reported that no rows were inserted while the
        // activity was still alive.
        layNoDataDownloaded.setVisibility(View.VISIBLE);
        Toast.makeText(InfoCenterActivity.this, "Will download when " + strFeatureName + " are finalized !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Method to Update Info list
     */
    private void updateInfoList() {
        // The entries are re-read from the database instead of reusing the downloaded list, so the
        // screen shows exactly what was stored, ordered by title. A new adapter is set, and the
        // field is replaced so the click handler indexes the same list.
        recyclerView_infocenter.setVisibility(View.VISIBLE);
        infoCenterResponseModelList = infoCenterDAO.getAllInfoCenter();
        mAdapter = new InfoCenterAdapter(InfoCenterActivity.this, infoCenterResponseModelList);
        recyclerView_infocenter.setAdapter(mAdapter);

    }

    /**
     * Method to Update the Update table for that particular feature
     *
     * @param eventPOJO      event holding the feature code
     * @param updatePOJOList update entries to match against the feature code
     */
    private void doModifyUpdateTable(EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
        // Each update entry whose feature code equals the event's code is applied in list order.
        // For example, codes "116", "126", "116" give two calls to modifyUpdateTable, and a null
        // or empty list does nothing.
        if (updatePOJOList != null && !updatePOJOList.isEmpty()) {
            for (int i = 0; i < updatePOJOList.size(); i++) {
                if (eventPOJO.getFeatureCode().equals(updatePOJOList.get(i).getFeature_code())) {
                    splashDAO.modifyUpdateTable(eventPOJO, updatePOJOList.get(i));
                }
            }
        }
    }

    /**
     * Method to set Progress Bar visibility
     *
     * @param visibility visibility to apply to the progress bar
     * @param message    unused
     */
    private void setProgressStatus(int visibility, String message) {
        progressBar.setVisibility(visibility);
    }

    /**
     * Method to parse String to POJO Object List using JSON
     *
     * @param updateData String Data to be parsed
     * @return List
     */
    List<UpdatePOJO> parseUpdateList(String updateData) {
        List<UpdatePOJO> updatePOJOList;
        Gson gson = new Gson();
        try {
            // This works the same way as parseInfoList, returning null only when the text is not
            // valid JSON for an array of UpdatePOJO.
            updatePOJOList = Arrays.asList(gson.fromJson(updateData, UpdatePOJO[].class));
            Log.d(TAG, "parseUpdateList" + updatePOJOList.toString());
        } catch (JsonSyntaxException e) {
            return null;
        }
        return updatePOJOList;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the activity through a WeakReference, so the task does not keep a destroyed screen
     * alive. Each step that needs the activity is skipped once the reference has cleared.
     */
    private static class DBProcessingTask extends AsyncTask<List<InfoPOJO>, Void, String> {
        private WeakReference<InfoCenterActivity> mParentActivity = null;
        private SplashDAO spDAO;
        private EventPOJO eventPOJO;
        private List<UpdatePOJO> updatePOJOList;

        DBProcessingTask(InfoCenterActivity activity, EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
            this.eventPOJO = eventPOJO;
            mParentActivity = new WeakReference<>(activity);
            this.updatePOJOList = updatePOJOList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            InfoCenterActivity activity = mParentActivity.get();
            if (activity != null) {
                activity.setProgressStatus(View.VISIBLE, "");
                // spDAO is created only here. A cleared weak reference never becomes non-null
                // again, so doInBackground reaches spDAO only when this branch ran.
                spDAO = new SplashDAO(activity);
            }
        }

        @Override
        protected String doInBackground(List<InfoPOJO>... params) {
            InfoCenterActivity activity = mParentActivity.get();
            if (activity != null) {
                // The table is emptied before inserting, so a download replaces old entries
                // instead of adding to them. If the insert then adds no rows, the table stays
                // empty.
                new HomeDAO(activity).truncateThisFeatureTable("tb_info_center");
                long numberInserted = spDAO.insertFeatureInfoDetails(params[0]);
                // The two status updates on the event's feature run only when at least one row was
                // inserted. The update-table matching runs on both paths.
                if (numberInserted > 0) {
                    spDAO.updateFeatureInsertStatus(eventPOJO);
                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                    activity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "success";
                } else {
                    activity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "failure";
                }
            }
            // This is returned when the activity is gone; onPostExecute then finds no activity and
            // does nothing.
            return "failure";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            InfoCenterActivity activity = mParentActivity.get();
            if (activity != null) {
                activity.setProgressStatus(View.GONE, "");
                // Any result other than "success" or "failure" would leave the screen unchanged
                // apart from hiding the progress bar.
                if (s.equals("success")) {
                    activity.updateInfoList();
                } else if (s.equals("failure")) {
                    activity.showFailedToast();
                }

            }
        }
    }
}
