/*
 * Shows the stored about content for feature code "113" in a WebView and lets the user download a
 * fresh copy. onCreate reads the content through AboutDAO and either renders it or shows the
 * no-data layout with a download button. The button fetches the about JSON from the feature's URL,
 * then the update list from the URL of feature "126". Only when both succeed does DBProcessingTask
 * replace the stored row off the main thread. Its result decides whether updateView re-renders
 * from the database or showFailedToast shows the no-data layout again.
 */
package com.zs.deconfig.about;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.AboutPOJO;
import com.zs.deconfig.splash.feature_models.EventPOJO;
import com.zs.deconfig.splash.feature_models.UpdatePOJO;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AboutActivity extends AppCompatActivity {

    private static final String TAG = "AboutActivity";
    /**
     * Tags passed when the two Volley requests are queued: the first for the about request, the
     * second for the update-list request.
     */
    private static final String FEATURE_ABOUT_REQ = "about_req";
    private static final String FEATURE_UPDATE_REQ = "api_update_req";
    private ProgressBar progressBar;
    private WebView webViewAbout;
    private LinearLayout layNoDataDownloaded;
    private AboutDAO aboutDAO;
    private SplashDAO splashDAO;

    /**
     * Content last read from tb_about; downloaded content travels separately as its own AboutPOJO
     * through the requests and the task.
     */
    private AboutPOJO aboutPOJO;
    private ImageView imgDownload;
    private RelativeLayout rootLayout;
    /**
     * Read once for feature "113" and reused in the toolbar title and in the not-yet-available
     * toasts.
     */
    private String strFeatureName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        aboutDAO = new AboutDAO(this);
        splashDAO = new SplashDAO(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // getThisFeatureName returns null when tb_feature has no row for "113", and that null goes
        // straight to setTitle.
        strFeatureName = aboutDAO.getThisFeatureName("113");
        toolbar.setTitle(strFeatureName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getAllDetails never returns null, so toString and getContent are called on a real object
        // even when the table is empty.
        aboutPOJO = aboutDAO.getAllDetails();
        Log.d(TAG, aboutPOJO.toString());
        initViews();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenwidth = metrics.widthPixels;
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this),
                screenwidth, toolbar, R.drawable.toolbar_bg);

        String content = aboutPOJO.getContent();
        // Null and empty content both count as nothing downloaded; updateView repeats the same
        // test after a refresh.
        if (content != null && !content.isEmpty()) {
            layNoDataDownloaded.setVisibility(View.GONE);
            webViewAbout.setVisibility(View.VISIBLE);
            webViewAbout.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
        } else {
            layNoDataDownloaded.setVisibility(View.VISIBLE);
            webViewAbout.setVisibility(View.GONE);
        }

        imgDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a connection nothing is queued and the no-data layout stays as it is.
                if (GlobalClass.isNetworkAvailable(AboutActivity.this)) {
                    layNoDataDownloaded.setVisibility(View.GONE);
                    setProgressStatus(View.VISIBLE, "Getting " + aboutDAO.getThisFeatureName("113") + " details...");
                    String url = aboutDAO.getFeatureUrl("113");
                    Log.d(TAG, "url::::" + url);
                    JsonObjectRequest aboutRequest = new JsonObjectRequest(Request.Method.GET,
                            url, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, response.toString());
                            // Deserialization can yield null for a body it cannot map. Only a
                            // non-null result moves on to the second request, and the progress bar
                            // stays visible until that chain ends.
                            AboutPOJO aboutPOJO = GlobalClass.deserializeFromJson(response.toString(), AboutPOJO.class);
                            if (aboutPOJO != null) {
                                Log.d(TAG, aboutPOJO.toString());
                                // The downloaded content is held in memory and is not written
                                // until the update list has also arrived.
                                makeApiUpdateRequest(aboutPOJO);
                            } else {
                                setProgressStatus(View.GONE, "");
                                Toast.makeText(AboutActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The error message can be null, so it is logged only when present.
                            if (error.getMessage() != null) {
                                Log.d(TAG, error.getMessage());
                            }
                            setProgressStatus(View.GONE, "");
                            layNoDataDownloaded.setVisibility(View.VISIBLE);
                            showInsertErrorAlert();
                        }
                    });
                    VolleySingleton.getInstance(AboutActivity.this).addToRequestQueue(aboutRequest, FEATURE_ABOUT_REQ);
                } else {
                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                }
            }
        });
    }

    /**
     * Second step of a download: fetches the update list from feature "126"'s URL and, once it
     * parses, starts DBProcessingTask with the content from the first step. The EventPOJO carries
     * only feature code "113", which the task uses for status updates and to pick the matching
     * update entries.
     */
    private void makeApiUpdateRequest(final AboutPOJO aboutPOJO) {
        String url = aboutDAO.getFeatureUrl("126");
        JsonArrayRequest updateRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        List<UpdatePOJO> updatePOJOList = parseUpdateList(response.toString());
                        // An empty update list still stores the content; an unparseable one is
                        // reported like a failed about request.
                        if (updatePOJOList != null) {
                            EventPOJO eventPOJO = new EventPOJO();
                            eventPOJO.setFeatureCode("113");
                            new DBProcessingTask(AboutActivity.this, eventPOJO, updatePOJOList).execute(aboutPOJO);
                        } else {
                            setProgressStatus(View.GONE, "");
                            layNoDataDownloaded.setVisibility(View.VISIBLE);
                            showInsertErrorAlert();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null) {
                    Log.d(TAG, error.getMessage());
                }
                // Like the about-request error, this path offers the download again.
                layNoDataDownloaded.setVisibility(View.VISIBLE);
                setProgressStatus(View.GONE, "");
                showInsertErrorAlert();
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(updateRequest, FEATURE_UPDATE_REQ);
    }

    private void showInsertErrorAlert() {
        Toast.makeText(this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps a JSON array onto UpdatePOJO objects with Gson. The list is a fixed-size view over the
     * parsed array, so entries cannot be added or removed. An array with no elements gives an
     * empty list; malformed JSON gives null.
     */
    public List<UpdatePOJO> parseUpdateList(String response) {
        Gson gson = new Gson();
        try {
            UpdatePOJO[] updateArray = gson.fromJson(response, UpdatePOJO[].class);
            List<UpdatePOJO> updatePOJOList = Arrays.asList(updateArray);
            Log.d(TAG, "parseUpdateList" + updatePOJOList.toString());
            return updatePOJOList;
        } catch (JsonSyntaxException e) {
            // malformed response: fall through and report no list
        }

        return null;
    }

    /**
     * Same parsing as parseUpdateList, applied to AboutPOJO arrays; returns null on malformed
     * JSON.
     */
    public List<AboutPOJO> parseAboutList(String response) {
        Gson gson = new Gson();
        try {
            AboutPOJO[] aboutArray = gson.fromJson(response, AboutPOJO[].class);
            List<AboutPOJO> aboutList = Arrays.asList(aboutArray);
            Log.d(TAG, "parseHelpList" + aboutList.toString());
            return aboutList;
        } catch (JsonSyntaxException e) {
            // malformed response: fall through and report no list
        }

        return null;
    }

    private void setProgressStatus(int status, String message) {
        progressBar.setVisibility(status);
    }

    /**
     * Must run after setContentView and before any view field is used; onCreate calls it before
     * the branch that toggles the WebView and the no-data layout.
     */
    private void initViews() {
        webViewAbout = (WebView) findViewById(R.id.webview_website);
        layNoDataDownloaded = (LinearLayout) findViewById(R.id.lay_no_data_downloaded);
        progressBar = (ProgressBar) findViewById(R.id.progress_splash);
        imgDownload = (ImageView) findViewById(R.id.image_btn_download);
        rootLayout = (RelativeLayout) findViewById(R.id.root_view);
    }

    /**
     * Runs after a successful store and reloads tb_about instead of using the downloaded object,
     * so the screen shows what was written. If the stored content is still empty, a toast says it
     * will download later and the no-data layout returns.
     */
    private void updateView() {
        aboutPOJO = aboutDAO.getAllDetails();
        String content = aboutPOJO.getContent();
        if (content != null && !content.isEmpty()) {
            layNoDataDownloaded.setVisibility(View.GONE);
            webViewAbout.setVisibility(View.VISIBLE);
            webViewAbout.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
        } else {
            Toast.makeText(this, "Will download when " + strFeatureName + " are finalized !", Toast.LENGTH_SHORT).show();
            layNoDataDownloaded.setVisibility(View.VISIBLE);
            webViewAbout.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the stored about row and records feature status. The activity is held weakly and
     * each stage checks it again. If it is gone by the background step, that step returns
     * "failure" without writing, and the UI steps do nothing.
     */
    private static class DBProcessingTask extends AsyncTask<AboutPOJO, Void, String> {
        private WeakReference<AboutActivity> mParentActivity = null;
        private SplashDAO spDAO;
        private EventPOJO eventPOJO;
        private List<UpdatePOJO> updatePOJOList;

        DBProcessingTask(AboutActivity parentActivity, EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
            this.eventPOJO = eventPOJO;
            this.mParentActivity = new WeakReference<>(parentActivity);
            this.updatePOJOList = updatePOJOList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AboutActivity parentActivity = mParentActivity.get();
            if (parentActivity != null) {
                parentActivity.setProgressBarStatus(View.VISIBLE);
                // spDAO is created on the main thread only when the activity exists. A cleared
                // weak reference stays cleared, so doInBackground passes the same check only when
                // spDAO was set.
                spDAO = new SplashDAO(parentActivity);
            }
        }

        @Override
        protected String doInBackground(AboutPOJO... aboutPOJOs) {
            AboutActivity parentActivity = mParentActivity.get();
            if (parentActivity != null) {
                //Delete the previous records of the About table.
                spDAO.truncateAboutTable();
                // A result above zero counts as stored, and only then are the feature insert and
                // deselect statuses updated. The table has already been truncated, so a failed
                // insert leaves it empty.
                long value = spDAO.insertFeatureAboutDetails(aboutPOJOs[0]);
                if (value > 0) {
                    spDAO.updateFeatureInsertStatus(eventPOJO);
                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                    parentActivity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "success";
                } else {

                    // Matching update entries are still passed to modifyUpdateTable when the
                    // insert fails.
                    parentActivity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "failure";
                }
            } else {
                return "failure";
            }
        }

        @Override
        protected void onPostExecute(String dbProcessingStatus) {
            super.onPostExecute(dbProcessingStatus);
            AboutActivity parentActivity = mParentActivity.get();
            if (parentActivity != null) {
                parentActivity.setProgressBarStatus(View.GONE);
                if (dbProcessingStatus.equals("success")) {
                    parentActivity.updateView();
                } else if (dbProcessingStatus.equals("failure")) {
                    parentActivity.showFailedToast();
                }

            }
        }
    }

    /**
     * Applies every update entry whose feature_code equals the event's code, here "113". Entries
     * for other codes are skipped, and duplicates are each applied in list order; a null or empty
     * list does nothing. Comparing from the event side keeps a null entry code from throwing. It
     * is called from doInBackground, so it runs on the task's worker thread with the activity's
     * splashDAO.
     */
    private void doModifyUpdateTable(EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
        if (updatePOJOList != null && !updatePOJOList.isEmpty()) {
            for (int i = 0; i < updatePOJOList.size(); i++) {
                if (eventPOJO.getFeatureCode().equals(updatePOJOList.get(i).getFeature_code())) {
                    splashDAO.modifyUpdateTable(eventPOJO,
                            updatePOJOList.get(i));
                }
            }
        }
    }

    private void setProgressBarStatus(int intStatus) {
        progressBar.setVisibility(intStatus);
    }

    /**
     * Used after a failed insert: shows the no-data layout again but leaves the WebView's
     * visibility unchanged.
     */
    private void showFailedToast() {
        layNoDataDownloaded.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Will download when " + strFeatureName + " are finalized !", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //when id is home, close this screen
        switch (id) {
            // The up arrow closes the screen, and the event is still passed to super afterwards.
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

}
