/*
 * Shows a help page (a title and an HTML body) stored in the local tb_help table, and lets the
 * user download it again. Tapping the download image while online sends a GET to the URL stored
 * for feature code "117". Once that help list parses, a second GET fetches the update list for
 * code "126". Only when both lists parse does a background task refill tb_help, mark the feature's
 * statuses and apply the matching update rows. Success reloads the view from the database. Any
 * failure brings back the no-data layout and shows a toast.
 */
package com.zs.deconfig.app_help;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.home.HomeDAO;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.AppHelpPOJO;
import com.zs.deconfig.splash.feature_models.EventPOJO;
import com.zs.deconfig.splash.feature_models.UpdatePOJO;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class AppHelpActivity extends AppCompatActivity {

    private static final String TAG = "AppHelpActivity";
    /**
     * Queue tags for the two chained requests, passed to VolleySingleton.addToRequestQueue so each
     * request is tagged separately.
     */
    private static final String FEATURE_HELP_REQ = "help_req";
    private static final String FEATURE_UPDATE_REQ = "api_update_req";

    private ProgressBar progressBar;
    private ImageView imgDownload;
    private TextView title;
    private WebView wv;
    private LinearLayout layNoDataDownloaded;
    private LinearLayout rootLayout;

    /**
     * Read once in onCreate from tb_feature for code "117". It is reused in the failure toast and
     * is null when no feature row exists.
     */
    private String strFeatureName;

    private AppHelpDAO appHelpDAO;
    private AppHelpPOJO appHelpPOJO;

    private SplashDAO splashDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_help);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        appHelpDAO = new AppHelpDAO(this);
        splashDAO = new SplashDAO(this);
        strFeatureName = appHelpDAO.getThisFeatureName("117");
        toolbar.setTitle(strFeatureName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // The toolbar height and the screen width together size the background image that
        // GlobalClass loads into the toolbar.
        int height = GlobalClass.getToolbarHeight(AppHelpActivity.this);
        GlobalClass.loadImages(AppHelpActivity.this, height, width, toolbar, R.drawable.toolbar_bg);

        // getAppHelp never returns null, but its fields are only filled when tb_help has a row, so
        // the description check below decides what is shown.
        appHelpPOJO = appHelpDAO.getAppHelp();
        title.setText(appHelpPOJO.getTitle());

        if (appHelpPOJO.getDescription() != null ) {
            wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            wv.loadData(appHelpPOJO.getDescription(), "text/html", null);
        } else {
            // With no stored description, the no-data layout is shown instead of the web view
            // content.
            layNoDataDownloaded.setVisibility(View.VISIBLE);
        }

        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the tap only shows an alert and nothing is queued.
                if (GlobalClass.isNetworkAvailable(AppHelpActivity.this)) {
                    // The no-data layout is hidden before the request starts, so it reappears only
                    // on a failure path.
                    layNoDataDownloaded.setVisibility(View.GONE);
                    setProgressStatus(View.VISIBLE, "Getting " + appHelpDAO.getThisFeatureName("117") + " details...");
                    String url = appHelpDAO.getFeatureUrl("117");
                    JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                            new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray response) {
                                    Log.d(TAG, response.toString());
                                    // Gson reads the array's text form. The result is null only
                                    // when the JSON does not match AppHelpPOJO, and "[]" gives an
                                    // empty but non-null list.
                                    List<AppHelpPOJO> helpList = parseHelpList(String.valueOf(response));
                                    if (helpList != null) {
                                        // The progress bar stays visible through the chained
                                        // update request and the database task, which hide it when
                                        // they finish.
                                        makeApiUpdateRequest(helpList);
                                    }else {
                                        setProgressStatus(View.GONE, "");
                                        layNoDataDownloaded.setVisibility(View.VISIBLE);
                                        Toast.makeText( AppHelpActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Log.d is only called when the error carries a message.
                            if (error.getMessage() != null)
                                Log.d(TAG, error.getMessage());
                            setProgressStatus(View.GONE, "");
                            layNoDataDownloaded.setVisibility(View.VISIBLE);
                            showInsertErrorAlert();
                        }
                    });
                    VolleySingleton.getInstance(AppHelpActivity.this).addToRequestQueue(request, FEATURE_HELP_REQ);
                } else {
                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                }
            }
        });
    }
    private void setProgressStatus(int status, String message) {
        progressBar.setVisibility(status);
    }

    /**
     * Fetches the update list only after the help list has parsed, so the database task receives
     * both lists together. An empty update list still saves the help list; an unparseable one is
     * reported like a failed help request.
     */
    private void makeApiUpdateRequest(final List<AppHelpPOJO> appHelpList) {
        String url = appHelpDAO.getFeatureUrl("126");
        JsonArrayRequest apiUpdateRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        List<UpdatePOJO> fetchList = parseUpdateList(response.toString());
                        if (fetchList != null) {
                            EventPOJO eventPOJO = new EventPOJO();
                            // The event carries only the feature code, which the task uses to mark
                            // feature statuses and to pick matching update rows.
                            eventPOJO.setFeatureCode("117");
                            // The help list becomes params[0] in doInBackground, while the update
                            // list travels through the constructor.
                            new DBProcessingTask(AppHelpActivity.this, eventPOJO, fetchList).execute(appHelpList);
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
        VolleySingleton.getInstance(this).addToRequestQueue(apiUpdateRequest, FEATURE_UPDATE_REQ);
    }

    /**
     * Gson builds an array, which Arrays.asList wraps as a fixed-size list backed by that array.
     * JSON that fails to match the type returns null instead of throwing.
     */
    public List<UpdatePOJO> parseUpdateList(String json) {
        Gson gson = new Gson();
        try {
            UpdatePOJO[] fetchArray = gson.fromJson(json, UpdatePOJO[].class);
            List<UpdatePOJO> fetchList = Arrays.asList(fetchArray);
            Log.d(TAG, "parseUpdateList" + fetchList.toString());
            return fetchList;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Same approach as parseUpdateList, applied to help entries.
     */
    public List<AppHelpPOJO> parseHelpList(String json) {
        Gson gson = new Gson();
        try {
            AppHelpPOJO[] helpArray = gson.fromJson(json, AppHelpPOJO[].class);
            List<AppHelpPOJO> appHelpList = Arrays.asList(helpArray);
            Log.d(TAG, "parseHelpList" + appHelpList.toString());
            return appHelpList;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private void showInsertErrorAlert() {
        Toast.makeText(AppHelpActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reached when the database task returns "failure". Besides the toast, it shows the no-data
     * layout again so the user can retry.
     */
    private void showFailedToast() {
        layNoDataDownloaded.setVisibility(View.VISIBLE);
        Toast.makeText(AppHelpActivity.this, "Will download when " + strFeatureName + " are finalized !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called only after a successful insert, so it rereads the freshly refilled tb_help instead of
     * reusing the parsed list.
     */
    private void updateView() {
        appHelpPOJO = appHelpDAO.getAppHelp();
        title.setText(appHelpPOJO.getTitle());
        wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv.loadData(appHelpPOJO.getDescription(), "text/html", null);
    }

    private void setProgressBarStatus(int status) {
        progressBar.setVisibility(status);
    }

    /**
     * Scans every update entry and applies each one whose feature_code equals the event's code, so
     * zero, one or several rows may be modified. For example, codes ["101", "117"] apply only the
     * second entry. A null or empty list does nothing.
     */
    private void doModifyUpdateTable(EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
        if (updatePOJOList != null && !updatePOJOList.isEmpty()) {
            for (int i = 0; i < updatePOJOList.size(); i++) {
                if (eventPOJO.getFeatureCode().equals(updatePOJOList.get(i).getFeature_code())) {
                    splashDAO.modifyUpdateTable(eventPOJO, updatePOJOList.get(i));
                }
            }
        }
    }

    /**
     * Being static and holding the activity through a WeakReference, the task does not keep a
     * finished activity alive. Each callback checks whether the activity still exists before
     * touching it.
     */
    private static class DBProcessingTask extends AsyncTask<List<AppHelpPOJO>, Void, String> {

        private WeakReference<AppHelpActivity> mParentActivity = null;
        private EventPOJO eventPOJO;
        private List<UpdatePOJO> updatePOJOList;
        /**
         * Created in onPreExecute on the main thread, and only when the activity is still present.
         */
        private SplashDAO spDAO;

        DBProcessingTask(AppHelpActivity activity, EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
            this.eventPOJO = eventPOJO;
            mParentActivity = new WeakReference<>(activity);
            this.updatePOJOList = updatePOJOList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppHelpActivity activity = mParentActivity.get();
            if (activity != null) {
                activity.setProgressBarStatus(View.VISIBLE);
                spDAO = new SplashDAO(activity);
            }
        }

        @Override
        protected String doInBackground(List<AppHelpPOJO>... params) {
            AppHelpActivity activity = mParentActivity.get();
            if (activity != null) {
                // tb_help is emptied before the insert, so it ends up holding only the downloaded
                // rows.
                new HomeDAO(activity).truncateThisFeatureTable("tb_help");
                long status = spDAO.insertFeatureAppHelpDetails(params[0]);
                // An insert status above zero counts as success and also marks the feature's
                // insert and deselect statuses. Both branches still apply the matching update
                // rows.
                if (status > 0) {
                    spDAO.updateFeatureInsertStatus(eventPOJO);
                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                    activity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "success";
                } else {
                    activity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "failure";
                }
            }
            // If the activity has been collected, the task reports failure, and onPostExecute then
            // finds no activity and shows nothing.
            return "failure";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            AppHelpActivity activity = mParentActivity.get();
            if (activity != null) {
                activity.setProgressBarStatus(View.GONE);
                // doInBackground only returns "success" or "failure", so exactly one branch runs.
                if (s.equals("success")) {
                    activity.updateView();
                } else if (s.equals("failure")) {
                    activity.showFailedToast();
                }
            }
        }
    }

    private void initViews(){
        progressBar = (ProgressBar) findViewById(R.id.progress_splash);
        imgDownload = (ImageView) findViewById(R.id.image_btn_download);
        title = (TextView) findViewById(R.id.txt_title);
        layNoDataDownloaded = (LinearLayout) findViewById(R.id.lay_no_data_downloaded);
        wv = (WebView) findViewById(R.id.webview_website_apphelp);
        rootLayout = (LinearLayout) findViewById(R.id.root_view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
