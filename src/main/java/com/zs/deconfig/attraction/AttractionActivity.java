/*
 * Shows attraction categories from the local database as tabbed pages and lets the user download
 * them again from the server. onCreate reads the feature name and the stored categories, builds
 * one AttractionFragment page per category, and shows either the data container or the no-data
 * panel. The download button starts a chain of steps: a GET for the attractions list, then a GET
 * for the update list, then DBProcessingTask, which replaces the tb_attraction rows off the main
 * thread and records the update status. On success updateViewPager re-reads the categories and
 * rebuilds the pager. Each failure along the way hides the progress bar, shows the no-data panel
 * and pops a toast.
 */
package com.zs.deconfig.attraction;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.ViewPagerAdapter;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.home.HomeDAO;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.AttractionsPOJO;
import com.zs.deconfig.splash.feature_models.EventPOJO;
import com.zs.deconfig.splash.feature_models.UpdatePOJO;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class AttractionActivity extends AppCompatActivity {

    /**
     * Tags handed to VolleySingleton with the two download requests, one tag for each kind of
     * request.
     */
    private static final String FEATURE_UPDATE_REQ = "api_update_req";
    private static final String FEATURE_ATTRACTIONS_REQ = "attractions_req";
    private static final String TAG = AttractionActivity.class.getSimpleName();
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private LinearLayout layDataContainer;
    private LinearLayout layNoDataDownloaded;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private AttractionDAO attractionDAO;
    private SplashDAO splashDAO;
    private List<String> attractionCatList;
    private ViewPagerAdapter adapter;
    private ImageView imgDownload;
    private ImageView imageLogo;
    private RelativeLayout rootLayout;
    /**
     * Display name read once in onCreate and used for the toolbar title and the failure toast. It
     * is null when tb_feature has no matching row.
     */
    private String strFeatureName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attraction);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // initViews must run first because setupProgressCircleTint and everything after it use the
        // views it looks up.
        initViews();
        setupProgressCircleTint();

        // The "icon_url" key read in showLogo comes from this file.
        preferences = getSharedPreferences("event_wizard_pref", MODE_PRIVATE);
        attractionDAO = new AttractionDAO(this);
        splashDAO = new SplashDAO(this);
        strFeatureName = attractionDAO.getThisFeatureName("112");
        toolbar.setTitle(strFeatureName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The screen width and the toolbar height together size the toolbar background image, so
        // it spans the full width.
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), width, toolbar, R.drawable.toolbar_bg);
        attractionCatList = attractionDAO.getAllAttractionCategories();
        // A null or empty category list shows the no-data panel, which holds the download button,
        // in place of the tabs.
        if (attractionCatList != null && !attractionCatList.isEmpty()) {
            layNoDataDownloaded.setVisibility(View.GONE);
            layDataContainer.setVisibility(View.VISIBLE);
        } else {
            layDataContainer.setVisibility(View.GONE);
            layNoDataDownloaded.setVisibility(View.VISIBLE);
        }
        Log.d(TAG, "CategoryList::: " + attractionCatList.toString());
        // This runs even with no categories because setupViewPager also wires the download button.
        // With an empty list the pager gets an adapter with no pages.
        setupViewPager(viewPager, attractionCatList);
        showLogo();
    }

    /**
     * Loads the URL stored under "icon_url", falling back to an empty string, centre-crops it, and
     * replaces the bitmap with a circular drawable before it reaches the logo view.
     */
    private void showLogo() {
        Glide.with(this).
                load(preferences.getString("icon_url", "")).
                asBitmap().
                centerCrop().
                into(new BitmapImageViewTarget(imageLogo) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageLogo.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Builds a new adapter on each call, so a rebuild after a download drops every old page. Each
     * tab title is the category string itself. The click listener is set again on each call and
     * replaces the previous one.
     */
    private void setupViewPager(ViewPager viewPager, List<String> attractions) {
        adapter = new ViewPagerAdapter(getFragmentManager());
        for (String attraction : attractions) {
            adapter.addFrag(AttractionFragment.newInstance(attraction), attraction);
        }
        viewPager.setAdapter(adapter);

        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network only the alert is shown; the panels and progress bar stay as
                // they were.
                if (GlobalClass.isNetworkAvailable(AttractionActivity.this)) {
                    // Hides the no-data panel so the progress bar shows alone while the requests
                    // run.
                    layNoDataDownloaded.setVisibility(View.GONE);
                    setProgressStatus(View.VISIBLE, "Getting " + attractionDAO.getThisFeatureName("112") + " details...");
                    String url = attractionDAO.getFeatureUrl("112");
                    JsonArrayRequest arrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d(TAG, response.toString());
                            // Gson parses the array's string form; a null result from
                            // parseAttractionsList means malformed JSON and ends the download as
                            // the error listener does, before the second request.
                            List<AttractionsPOJO> attractionsList = parseAttractionsList(String.valueOf(response));
                            if (attractionsList != null) {
                                makeApiUpdateRequest(attractionsList);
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
                            setProgressStatus(View.GONE, "");
                            layNoDataDownloaded.setVisibility(View.VISIBLE);
                            showInsertErrorAlert();
                        }
                    });
                    VolleySingleton.getInstance(AttractionActivity.this).addToRequestQueue(arrayRequest, FEATURE_ATTRACTIONS_REQ);
                } else {
                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                }
            }
        });

    }

    /**
     * Runs on DBProcessingTask's background thread. It calls modifyUpdateTable once for every
     * update record whose feature code equals the event's. For example, with update codes X, Y, X
     * and event code X, it makes two calls. A null or empty list does nothing.
     */
    private void doModifyUpdateTable(EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
        // Update Table records
        if (updatePOJOList != null && !updatePOJOList.isEmpty()) {
            int size = updatePOJOList.size();
            for (int i = 0; i < size; i++) {
                if (eventPOJO.getFeatureCode().equals(updatePOJOList.get(i).getFeature_code())) {
                    Log.d(TAG, "doModifyUpdateTable:eventPOJO " + eventPOJO.toString());
                    splashDAO.modifyUpdateTable(eventPOJO, updatePOJOList.get(i));
                }
            }
        }


    }

    /**
     * Returns a fixed-size list that wraps the parsed array, so callers must not add to it or
     * remove from it. It returns null when Gson throws JsonSyntaxException.
     */
    public List<AttractionsPOJO> parseAttractionsList(String attractionsResponse) {
        Gson gson = new Gson();
        List<AttractionsPOJO> attractionsList;
        try {
            attractionsList = Arrays.asList(gson.fromJson(attractionsResponse, AttractionsPOJO[].class));
            Log.d(TAG, "parseAttractionsList" + attractionsList.toString());
        } catch (JsonSyntaxException e) {
            return null;
        }
        return attractionsList;
    }

    /**
     * The tabs are linked to the pager once here. The pager's adapter is set later, in
     * setupViewPager.
     */
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);
        layDataContainer = (LinearLayout) findViewById(R.id.lay_data_container);
        layNoDataDownloaded = (LinearLayout) findViewById(R.id.lay_no_data_downloaded);
        progressBar = (ProgressBar) findViewById(R.id.progress_splash);
        imgDownload = (ImageView) findViewById(R.id.image_btn_download);
        imageLogo = (ImageView) findViewById(R.id.imageView);
        rootLayout = (RelativeLayout) findViewById(R.id.lay_root);
    }


    /**
     * Second step of the download. It fetches the update list from the second feature URL and
     * carries the already parsed attractions through to DBProcessingTask.
     */
    private void makeApiUpdateRequest(final List<AttractionsPOJO> attractionsList) {
        String url = attractionDAO.getFeatureUrl("126");

        JsonArrayRequest arrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                List<UpdatePOJO> updatePOJOList = parseUpdateList(response.toString());
                // An empty update list still stores the attractions; an unparsable one ends the
                // download as the error listener does.
                if (updatePOJOList != null) {
                    // Only the feature code is set. Both the update-table match and the feature
                    // status updates in DBProcessingTask use it.
                    EventPOJO eventPOJO = new EventPOJO();
                    eventPOJO.setFeatureCode("112");
                    new DBProcessingTask(AttractionActivity.this, eventPOJO, updatePOJOList).execute(attractionsList);
                } else {
                    layNoDataDownloaded.setVisibility(View.VISIBLE);
                    setProgressStatus(View.GONE, "");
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
        VolleySingleton.getInstance(this).addToRequestQueue(arrayRequest, FEATURE_UPDATE_REQ);
    }

    // Only the visibility is applied; the text is not shown.
    private void setProgressStatus(int status, String text) {
        progressBar.setVisibility(status);
    }

    /**
     * Static, and it holds the activity only through a WeakReference, so a pending task does not
     * keep a closed activity from being collected. If the activity is gone, doInBackground returns
     * "failure" and onPostExecute does nothing.
     */
    private static class DBProcessingTask extends AsyncTask<List<AttractionsPOJO>, Void, String> {
        private WeakReference<AttractionActivity> mParentActivity = null;
        private SplashDAO spDAO;
        private EventPOJO eventPOJO;
        private List<UpdatePOJO> updatePOJOList;

        DBProcessingTask(AttractionActivity context, EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
            this.eventPOJO = eventPOJO;
            mParentActivity = new WeakReference<>(context);
            this.updatePOJOList = updatePOJOList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AttractionActivity activity = mParentActivity.get();
            if (activity != null) {
                activity.setProgressBarStatus(View.VISIBLE);
                // The DAO is created on the main thread, then used in doInBackground only in the
                // branch where the activity still exists.
                spDAO = new SplashDAO(activity);
            }
        }

        @Override
        protected String doInBackground(List<AttractionsPOJO>... params) {
            AttractionActivity activity = mParentActivity.get();
            if (activity != null) {
                // The table is emptied before the insert, so the downloaded rows replace the old
                // ones rather than adding to them.
                new HomeDAO(activity).truncateThisFeatureTable("tb_attraction");
                long insertStatus = spDAO.insertFeatureAttractionDetails(params[0]);
                // A positive insert result counts as success. The update table is modified on both
                // paths; only success also updates the feature's insert and deselect status.
                if (insertStatus > 0) {
                    spDAO.updateFeatureInsertStatus(eventPOJO);
                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                    activity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "success";
                } else {
                    activity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                }
            }

            return "failure";
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            AttractionActivity activity = mParentActivity.get();
            if (activity != null) {
                activity.setProgressBarStatus(View.GONE);
                // "success" rebuilds the pager from the rows just inserted. "failure" shows the
                // no-data panel and a toast.
                if (status.equals("success"))
                    activity.updateViewPager();
                else if (status.equals("failure")) {
                    activity.showFailedToast();
                }
            }
        }
    }

    /**
     * Same effect as setProgressStatus but without the text argument. DBProcessingTask calls this
     * one.
     */
    private void setProgressBarStatus(int status) {
        progressBar.setVisibility(status);
    }

    /**
     * Before Lollipop the indeterminate drawable is tinted through a DrawableCompat wrap and
     * unwrap. From Lollipop on, an SRC_IN colour filter paints it in the accent colour.
     */
    private void setupProgressCircleTint() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable wrapDrawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(this, R.color.colorAccent));
            progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(wrapDrawable));
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }
    }

    private void showInsertErrorAlert() {
        Toast.makeText(this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same contract as parseAttractionsList. It returns a fixed-size list, or null on
     * JsonSyntaxException, which makes makeApiUpdateRequest end the download.
     */
    public List<UpdatePOJO> parseUpdateList(String updateResponse) {
        Gson gson = new Gson();
        List<UpdatePOJO> updatePOJOList;
        try {
            updatePOJOList = Arrays.asList(gson.fromJson(updateResponse, UpdatePOJO[].class));
            Log.d(TAG, "parseUpdateList" + updatePOJOList.toString());
        } catch (JsonSyntaxException e) {
            return null;
        }
        return updatePOJOList;
    }

    /**
     * Brings back the no-data panel so the download button can be tapped again.
     */
    private void showFailedToast() {
        layNoDataDownloaded.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Will download when " + strFeatureName + " are finalized !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Re-queries the categories after the database write and repeats onCreate's panel choice
     * before rebuilding the pager.
     */
    private void updateViewPager() {
        attractionCatList = attractionDAO.getAllAttractionCategories();
        if (attractionCatList != null && !attractionCatList.isEmpty()) {
            layNoDataDownloaded.setVisibility(View.GONE);
            layDataContainer.setVisibility(View.VISIBLE);
        } else {
            layDataContainer.setVisibility(View.GONE);
            layNoDataDownloaded.setVisibility(View.VISIBLE);
        }
        Log.d(TAG, "CategoryList::: " + attractionCatList.toString());
        setupViewPager(viewPager, attractionCatList);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
