/*
 * Shows a slideshow of sponsor images stored under a per-event folder on external storage and lets
 * the user refresh them from the server. A tap on the download button starts a chain: fetch the
 * sponsors list, then the update feed, then run a background task that replaces the sponsors table
 * and records status. After that, images are fetched one sponsor at a time, each finished or
 * failed row triggering the next, until none are left and the slideshow is rebuilt from the
 * folder. The event name in shared preferences picks the folder for both writing and reading.
 */
package com.zs.deconfig.sponsors;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.viewpagerindicator.CirclePageIndicator;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.InputStreamVolleyRequest;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.home.HomeDAO;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.EventPOJO;
import com.zs.deconfig.splash.feature_models.SponsorsPOJO;
import com.zs.deconfig.splash.feature_models.UpdatePOJO;
import com.zs.deconfig.todays_program.TodayDAO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class SponsorsActivity extends AppCompatActivity {
    private static final String TAG = SponsorsActivity.class.getName();
    private TodayDAO todayDAO;
    private String strFeatureName;
    /**
     * Queue tag for the update-feed request; the sponsors tag below serves both the list request
     * and every image download.
     */
    private static final String FEATURE_UPDATE_REQ = "api_update_req";
    private static final String FEATURE_SPONSORS_REQ = "sponcers_req";
    private LinearLayout layNoDataDownloaded;
    private ProgressBar progressBar;
    private ImageView imgDownload;
    private SplashDAO splashDAO;
    private ViewPager mPager;
    /**
     * Index of the next page the timer will show; the page listener also sets it when the user
     * swipes.
     */
    private int currentPage = 0;
    private Timer swipeTimer;

    /**
     * Passed as is to each adapter; the pages themselves come from the path list.
     */
    private ArrayList<Integer> ImagesArray = new ArrayList<>();
    /**
     * Page count used by the auto-advance wrap, taken from the latest path list.
     */
    private int NUM_PAGES = 0;
    private File[] listFile;
    private SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sponsors);
        todayDAO = new TodayDAO(SponsorsActivity.this);
        splashDAO = new SplashDAO(SponsorsActivity.this);

        // "115" is the sponsors feature code used throughout this screen; its stored name becomes
        // the toolbar title and appears in the failure toast.
        strFeatureName = todayDAO.getThisFeatureName("115");
        //init activity toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarss);
        toolbar.setTitle(strFeatureName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen width in pixels sizes the toolbar background image.
        int width = dm.widthPixels;
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), width, toolbar, R.drawable.toolbar_bg);
        // Must be set before getFromSdcard, which reads the event name from these preferences.
        preferences = getSharedPreferences("event_wizard_pref", Context.MODE_PRIVATE);
        // Views must be bound first, because getFromSdcard sets the no-data panel's visibility.
        initView();


        // Shows whatever is already on disk before any download happens.
        final ArrayList<String> pathList = getFromSdcard();
        initImageSlideView(pathList);
        Log.d(TAG, pathList.toString());

        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, only a toast is shown and nothing is queued.
                if (GlobalClass.isNetworkAvailable(SponsorsActivity.this)) {
                    layNoDataDownloaded.setVisibility(View.GONE);

                    setProgressStatus(View.VISIBLE);

                    final String FEATURE_URL = todayDAO.getFeatureUrl("115");
                    Log.d(TAG, "SponsorURL:::" + FEATURE_URL);
                    JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                            Request.Method.GET, FEATURE_URL, null,
                            new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray response) {
                                    Log.d(TAG, response.toString());
                                    List<SponsorsPOJO> sponsorsPOJOList = parseSponsorsList(response.toString());

                                    // Null means Gson failed to parse the body; an empty array
                                    // still gives an empty list and goes on to the update feed.
                                    if (sponsorsPOJOList != null) {
                                        makeApiUpdateRequest(sponsorsPOJOList);
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Logging is skipped when the error carries no message.
                            if (error.getMessage() != null) {
                                Log.d(TAG, error.getMessage());
                            }

                            setProgressStatus(View.GONE);
                            layNoDataDownloaded.setVisibility(View.VISIBLE);
                            showInsertErrorAlert();
                        }
                    });

                    VolleySingleton.getInstance(SponsorsActivity.this).addToRequestQueue(jsonArrayRequest, FEATURE_SPONSORS_REQ);
                } else {
                    Toast.makeText(SponsorsActivity.this, "No Internet Connection !", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView() {
        layNoDataDownloaded = (LinearLayout) findViewById(R.id.lay_no_data_downloaded);
        progressBar = (ProgressBar) findViewById(R.id.progress_data_download);
        imgDownload = (ImageView) findViewById(R.id.image_btn_download);
    }

    /**
     * Runs only after the sponsors list has parsed; the update feed (feature 126) is fetched next
     * and the DB step starts once it parses, empty or not. An unparsable feed ends with the no-data
     * panel and an error toast.
     */
    private void makeApiUpdateRequest(final List<SponsorsPOJO> sponsorsPOJOList) {

        Log.d(TAG, "makeApiUpdateRequest");
        // "126" is the feature whose URL serves the update feed.
        final String FEATURE_UPDATE_URL = todayDAO.getFeatureUrl("126");
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET, FEATURE_UPDATE_URL, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        List<UpdatePOJO> updatePOJOList = parseUpdateList(response.toString());
                        if (updatePOJOList != null) {
                            //Create EventPOJO object for DB operations first.
                            EventPOJO eventPOJO = new EventPOJO();
                            // Only the feature code is set; doModifyUpdateTable matches update
                            // entries against it, and the DAO status calls receive this object.
                            eventPOJO.setFeatureCode("115");
                            // The sponsors list travels as the task's single varargs parameter and
                            // arrives as params[0].
                            new DBProcessingTask(SponsorsActivity.this, eventPOJO, updatePOJOList)
                                    .execute(sponsorsPOJOList);
                        } else {
                            setProgressStatus(View.GONE);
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
                layNoDataDownloaded.setVisibility(View.VISIBLE);
                setProgressStatus(View.GONE);
                showInsertErrorAlert();
            }
        });

        VolleySingleton.getInstance(this).addToRequestQueue(jsonArrayRequest, FEATURE_UPDATE_REQ);
    }

    /**
     * Static and holding the activity only through a WeakReference, so a running task does not
     * keep a closed activity alive. If the activity is gone, doInBackground returns "failure" and
     * onPostExecute does nothing.
     */
    private static class DBProcessingTask extends AsyncTask<List<SponsorsPOJO>, Void, String> {

        private EventPOJO eventPOJO;
        /**
         * Created in onPreExecute on the UI thread, which runs before doInBackground reads it.
         */
        private SplashDAO spDAO;
        private WeakReference<SponsorsActivity> mParentActivity = null;
        private List<UpdatePOJO> updatePOJOList;

        DBProcessingTask(SponsorsActivity activity, EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
            this.eventPOJO = eventPOJO;
            mParentActivity = new WeakReference<>(activity);

            this.updatePOJOList = updatePOJOList;
        }

        @SafeVarargs
        @Override
        protected final String doInBackground(List<SponsorsPOJO>... params) {

            SponsorsActivity activity = mParentActivity.get();
            if (activity != null) {
                // The table is emptied first, so after a successful insert it holds only the
                // freshly fetched list.
                new HomeDAO(activity).truncateThisFeatureTable("tb_sponsors");
                long sponsorsRecordInsertStatus = spDAO.insertFeatureSponsorsDetails(params[0]);

                // A positive insert result counts as success. For zero or less, the update table
                // is still modified but the task reports failure.
                if (sponsorsRecordInsertStatus > 0) {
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
        protected void onPreExecute() {
            super.onPreExecute();
            SponsorsActivity activity = mParentActivity.get();
            if (activity != null) {
                activity.setProgressStatus(View.VISIBLE);
                spDAO = new SplashDAO(activity);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            SponsorsActivity activity = mParentActivity.get();
            if (activity != null) {
                // Success moves on to the per-sponsor image downloads; failure hides progress and
                // shows the no-data panel with a toast.
                if (result.equals("success")) {

                    //go to download sponsors...
                    activity.makeSponsorsDownloadProcess();
                } else if (result.equals("failure")) {
                    activity.setProgressStatus(View.GONE);
                    activity.showFailedToast();
                }
            }
        }
    }

    private void makeSponsorsDownloadProcess() {
        // Each call handles one pending sponsor, and null means none are pending. The loop ends
        // only if marking a row takes it out of what this query returns.
        SponsorsPOJO sponsorsForDownload = splashDAO.getSponsorsForDownload();

        if (sponsorsForDownload == null) {
            //It means all sponsors downloaded
            setProgressStatus(View.GONE);
            updateView();
        } else {

            Log.d(TAG, "SPONSORS::" + sponsorsForDownload.toString());

            // A sponsor with no image URL is marked as done without a request, and the next one is
            // taken up at once on the same call stack.
            if (sponsorsForDownload.getImage() != null && !sponsorsForDownload.getImage().isEmpty()) {
                doSponsorsImageDownloadProcess(sponsorsForDownload);
            } else {
                splashDAO.updateSponsorsDownloadStatus(sponsorsForDownload);
                makeSponsorsDownloadProcess();
            }


        }
    }

    private void doSponsorsImageDownloadProcess(final SponsorsPOJO sponsorsPOJO) {
        // Shown again for each image, because the failure paths below hide it before moving to the
        // next sponsor.
        setProgressStatus(View.VISIBLE);

        Log.d(TAG, "SponsorsURL:::" + sponsorsPOJO.getImage().replace(" ", "%20"));
        // Only spaces are encoded: "a b.png" becomes "a%20b.png", and other characters pass
        // through unchanged.
        InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, sponsorsPOJO.getImage().replace(" ", "%20"),
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        try {
                            String root;
                            File sponsorFile = null;
                            String storageState = Environment.getExternalStorageState();
                            // Same key and default as getFromSdcard, so files are written to the
                            // folder the slideshow later reads.
                            String strEventName = preferences.getString("event_name", "");
                            // Both branches build the same path, so the storage state does not
                            // change where the file goes.
                            if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                                root = Environment.getExternalStorageDirectory() + File.separator + "EventWizard" + File.separator + "Sponsors" + File.separator + strEventName;
                                // The file name is "sponsors" + title + ".png", so the title
                                // "Gold" gives sponsorsGold.png. A title holding path parts such
                                // as "../" could resolve outside root, and the check rejects that
                                // with an IOException handled like a failed write.
                                sponsorFile = new File(root, "sponsors" + sponsorsPOJO.getTitle() + ".png");
                                if (!isInsideFolder(new File(root), sponsorFile)) {
                                    throw new IOException("Invalid sponsor file name: " + sponsorFile);
                                }
                                // The result of mkdirs is not checked; a folder that could not be
                                // made surfaces as an exception when the file is opened.
                                sponsorFile.getParentFile().mkdirs();

                            } else {
                                root = Environment.getExternalStorageDirectory() + File.separator + "EventWizard" + File.separator + "Sponsors" + File.separator + strEventName;
                                sponsorFile = new File(root, "sponsors" + sponsorsPOJO.getTitle() + ".png");
                                if (!isInsideFolder(new File(root), sponsorFile)) {
                                    throw new IOException("Invalid sponsor file name: " + sponsorFile);
                                }
                                sponsorFile.getParentFile().mkdirs();
                            }

                            try {
                                // An existing file for the same title is overwritten.
                                OutputStream output = new FileOutputStream(sponsorFile);
                                output.write(response);
                                output.close();

                                // Only after the bytes are written is the row marked downloaded
                                // and the next sponsor fetched. A failed write goes on through the
                                // handler below, which marks the row and fetches the next one.
                                splashDAO.updateSponsorsDownloadStatus(sponsorsPOJO);
                                makeSponsorsDownloadProcess();
                            } catch (IOException e) {
                                Log.w("ExternalStorage", "Error writing " + sponsorFile, e);
                                // Rethrown so the outer handler runs the shared failure steps.
                                throw e;
                            }

                        } catch (Exception exception) {
                            // Any failure hides progress and shows a toast, yet still marks the
                            // row and moves on, so one bad image does not stop the remaining
                            // sponsors.
                            Log.e("Write", "Error writing ", exception);
                            setProgressStatus(View.GONE);
                            Toast.makeText(SponsorsActivity.this, "Unable to download file", Toast.LENGTH_SHORT).show();
                            splashDAO.updateSponsorsDownloadStatus(sponsorsPOJO);
                            makeSponsorsDownloadProcess();
                            exception.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null) {
                    Log.d(TAG, error.getMessage());
                }

                setProgressStatus(View.GONE);

                // A network error is handled the same way: the row is marked and the chain
                // continues with the next sponsor.
                splashDAO.updateSponsorsDownloadStatus(sponsorsPOJO);
                makeSponsorsDownloadProcess();
            }
        }, null);

        VolleySingleton.getInstance(SponsorsActivity.this).addToRequestQueue(request, FEATURE_SPONSORS_REQ);
    }


    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The trailing
     * separator stops a sibling folder from matching: with base /s/ev and target /s/ev2/x,
     * "/s/ev2/x" starts with "/s/ev" but not with "/s/ev/".
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    private void showFailedToast() {
        layNoDataDownloaded.setVisibility(View.VISIBLE);
        // Reached when the background task reports failure, that is, when no sponsor row was
        // inserted.
        Toast.makeText(SponsorsActivity.this, "Will download when " + strFeatureName + " are finalized !", Toast.LENGTH_SHORT).show();
    }


    private void showInsertErrorAlert() {
        Toast.makeText(SponsorsActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
    }


    /**
     * Runs once no sponsor is pending; it rescans the folder and rebuilds the pager with the new
     * files.
     */
    private void updateView() {

        Log.d(TAG, "updateView");

        layNoDataDownloaded.setVisibility(View.GONE);
        setProgressStatus(View.GONE);

        final ArrayList<String> pathList = getFromSdcard();
        initImageSlideView(pathList);
    }


    private void doModifyUpdateTable(EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
        // A null or empty feed leaves the update table untouched.
        if (updatePOJOList != null && !updatePOJOList.isEmpty()) {
            for (int i = 0; i < updatePOJOList.size(); i++) {
                // Every entry whose code matches is applied, not just the first, so duplicate
                // entries each trigger a modify call.
                if (eventPOJO.getFeatureCode().equals(updatePOJOList.get(i).getFeature_code())) {
                    Log.d(TAG, "doModifyUpdateTable:eventPOJO " + eventPOJO.toString());
                    splashDAO.modifyUpdateTable(eventPOJO, updatePOJOList.get(i));
                }
            }
        }
    }


    public List<UpdatePOJO> parseUpdateList(final String jsonString) {
        Gson gson = new Gson();
        try {
            // The list is fixed-size and backed by the parsed array. Only JsonSyntaxException is
            // turned into a null result.
            List<UpdatePOJO> updatePOJOList = Arrays.asList(gson.fromJson(jsonString, UpdatePOJO[].class));
            Log.d(TAG, "parseUpdateList" + updatePOJOList.toString());
            return updatePOJOList;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public List<SponsorsPOJO> parseSponsorsList(final String jsonString) {
        Gson gson = new Gson();
        try {
            List<SponsorsPOJO> sponsorsPOJOList = Arrays.asList(gson.fromJson(jsonString, SponsorsPOJO[].class));
            Log.d(TAG, "parseSponsorsList" + sponsorsPOJOList.toString());
            return sponsorsPOJOList;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }


    private void setProgressStatus(int status) {
        progressBar.setVisibility(status);
    }

    /**
     * Collects the absolute path of every entry in the event's sponsor folder, in the order
     * listFiles returns them.
     */
    public ArrayList<String> getFromSdcard() {
        ArrayList<String> pathList = new ArrayList<>();

        String strEventName = preferences.getString("event_name", "");
        // The event name is read from preferences, so a change of event points the slideshow at
        // another folder.
        File file = new File(Environment.getExternalStorageDirectory(), "/EventWizard/Sponsors/" + strEventName);

        if (file.isDirectory()) {
            listFile = file.listFiles();
            // listFile is null if listing fails even though the path is a directory.
            if (listFile != null && listFile.length != 0) {
                for (int i = 0; i < listFile.length; i++) {
                    pathList.add(listFile[i].getAbsolutePath());
                    Log.v("File: " + i, "" + listFile[i].toString());
                }
            } else {
                layNoDataDownloaded.setVisibility(View.VISIBLE);
                return pathList;
            }
        } else {
            layNoDataDownloaded.setVisibility(View.VISIBLE);
            return pathList;
        }
        // The panel is made visible on every path out of this method. initImageSlideView hides it
        // again when the list has entries, so the two calls are made together.
        layNoDataDownloaded.setVisibility(View.VISIBLE);
        return pathList;
    }

    private void initImageSlideView(ArrayList<String> pathList) {
        // Only a non-empty list hides the panel; otherwise it stays as getFromSdcard left it.
        if (pathList != null && !pathList.isEmpty()) {
            layNoDataDownloaded.setVisibility(View.GONE);
            Log.d("######", "layNoDataDownloaded.setVisibility(View.GONE);");
        }
        // Each call sets a new adapter and replaces the auto-advance timer, so one timer runs.
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImageAdapter(SponsorsActivity.this, ImagesArray, pathList));

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        indicator.setViewPager(mPager);

        // The radius is 4 dp converted to pixels, so a density of 2.0 gives 8 px.
        final float density = getResources().getDisplayMetrics().density;

        //Set circle indicator radius
        indicator.setRadius(4 * density);

        // Auto start of viewpager
        if (pathList != null) {
            // With 3 pages the timer shows 0, 1, 2, and then currentPage reaches 3 and wraps to 0.
            NUM_PAGES = pathList.size();
        }

        // Created on the main thread, so Update runs there; the Timer fires on its own thread and
        // only posts to this handler.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);

            }
        };
        if (swipeTimer != null) swipeTimer.cancel();
        swipeTimer = new Timer();
        // The first advance comes after 500 ms, and after that one every 1500 ms.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 500, 1500);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps auto-advance going on from the page the user swiped to.
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops the timer so it no longer posts page changes once the activity is destroyed.
        if (swipeTimer != null) swipeTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
