/*
 * Shows the stored flight schedule entries in a list, refreshes them from two server lists, and
 * opens or downloads the document each entry points to. On start it reads the rows and the feature
 * name through FlightScheduleDAO. The download button fetches the flight list, then the update
 * list, and only when both parse does DBProcessingTask replace the flight table off the UI thread
 * and rebuild the adapter. Tapping a row opens the file if it is already in the event's folder on
 * external storage; otherwise the inner Download task fetches it, shows a progress notification,
 * then opens it. The list field, the notification builder and the event name are shared between
 * the listeners and both tasks.
 */
package com.zs.deconfig.flight_schedule;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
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
import com.zs.deconfig.common.DownloadStatus;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.RecyclerTouchListener;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.home.HomeDAO;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.EventPOJO;
import com.zs.deconfig.splash.feature_models.UpdatePOJO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class FlightScheduleActivity extends Activity {

    private static final String TAG = FlightScheduleActivity.class.getCanonicalName();

    /**
     * Backs both the adapter and the tap handler, which indexes into it by adapter position. It
     * must always be replaced together with mAdapter, as onCreate and updateView do.
     */
    private List<FlightSchedulePOJO> flightScheduleModelResponseList = new ArrayList<>();

    private RecyclerView recyclerView_flight_schedule;
    private FlightScheduleAdapter mAdapter;

    private ProgressBar progressBar;
    private ImageView imgDownload;
    private LinearLayout layNoDataDownloaded;

    private SharedPreferences preferences;

    /**
     * Read from preferences at tap time, before Download starts. Download reads it to build the
     * event's folder, both in doInBackground and again in onPostExecute.
     */
    private String strEveName;

    private FlightScheduleDAO flightScheduleDAO;
    private SplashDAO splashDAO;

    private String strFeatureName;

    /**
     * Tags under which the two Volley requests are queued.
     */
    private static final String FEATURE_FLIGHT_REQ = "flight_req";
    private static final String FEATURE_UPDATE_REQ = "flight_update_req";

    private FlightSchedulePOJO flightSchedulePOJO;

    private DownloadManager dManager;

    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder build;
    /**
     * A fixed notification id, so each Download's progress and result notifications replace the
     * previous one rather than stacking.
     */
    private int id = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_schedule);
        setFinishOnTouchOutside(true);

        initViews();

        flightScheduleDAO = new FlightScheduleDAO(this);
        splashDAO = new SplashDAO(this);

        /**
         * getting feature name from database
         */

        strFeatureName = flightScheduleDAO.getThisFeatureName("107");

        /**
         * setting title
         */

        setTitle(strFeatureName);

        // The DAO returns an empty list, not null, when tb_flight has no rows, so the check below
        // shows the no-data layout in that case.
        flightScheduleModelResponseList = flightScheduleDAO.getAllFlightSchedule();

        preferences = getSharedPreferences("event_wizard_pref", MODE_PRIVATE);

        dManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        if (flightScheduleModelResponseList == null || flightScheduleModelResponseList.isEmpty()) {
            layNoDataDownloaded.setVisibility(View.VISIBLE);
        }

        // The adapter gets the same list instance that the tap handler reads.
        mAdapter = new FlightScheduleAdapter(FlightScheduleActivity.this, flightScheduleModelResponseList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(FlightScheduleActivity.this);
        recyclerView_flight_schedule.setItemAnimator(new DefaultItemAnimator());
        recyclerView_flight_schedule.addItemDecoration(new DividerItemDecoration(FlightScheduleActivity.this, DividerItemDecoration.VERTICAL));
        recyclerView_flight_schedule.setAdapter(mAdapter);
        recyclerView_flight_schedule.setLayoutManager(mLayoutManager);

        recyclerView_flight_schedule.addOnItemTouchListener(new RecyclerTouchListener(FlightScheduleActivity.this, recyclerView_flight_schedule, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                if (GlobalClass.isNetworkAvailable(FlightScheduleActivity.this)) {
                    // Requires network even when the file is already on disk. Without a connection
                    // the alert below is shown instead of opening the local copy.
                    String strFile = flightScheduleModelResponseList.get(position).getFile();

                    if (strFile != null && !strFile.isEmpty()) {

                        // Spaces are encoded once here, and the result is used both as the request
                        // URL and as the local file name. For example, ".../docs/My File.pdf" is
                        // stored as "My%20File.pdf", and Download derives the same name, so the
                        // next tap finds the file.
                        strFile = strFile.replace(" ", "%20");

                        if (!strFile.equals("")) {

                            try {

                                // Takes the text after the last '/'. With no '/', lastIndexOf
                                // gives -1, so the whole string becomes the name.
                                String name = strFile.substring(strFile.lastIndexOf("/") + 1);

                                strEveName = preferences.getString("event_name", "");

                                File rootPath = Environment.getExternalStorageDirectory();
                                // The same folder Download writes into: external storage, then
                                // EventWizard/Documents, then the event name. java.io.File
                                // collapses the doubled separator.
                                File documentFile = new File(rootPath.getAbsolutePath() + "/EventWizard/Documents//" + strEveName, name);

                                Log.d("file path", String.valueOf(documentFile));

                                if (documentFile.exists()) {

                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                        Uri fileUri = Uri.fromFile(documentFile);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(fileUri, "application/pdf");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        Intent chooserIntent = Intent.createChooser(intent, "Open File");
                                        startActivity(chooserIntent);
                                    } else {
                                        Uri fileUri = FileProvider.getUriForFile(FlightScheduleActivity.this, "com.zs.deconfig.provider", documentFile);
                                        Intent secondIntent = new Intent(Intent.ACTION_VIEW);
                                        secondIntent.setDataAndType(fileUri, "application/pdf");
                                        secondIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        secondIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        Intent tempIntent = Intent.createChooser(secondIntent, "Open File");
                                        startActivity(tempIntent);
                                    }
                                } else {
                                    // The task keeps running after finish() below. As an inner
                                    // class, it reads this instance's strEveName and
                                    // strFeatureName and the notification fields.
                                    new Download().execute(strFile);
                                }
                            } catch (Exception e) {
                            }
                        }
                        // The activity closes whether the file was opened or a download was
                        // started, and also when an exception in the block above was swallowed.
                        finish();
                    } else {
                        Toast.makeText(FlightScheduleActivity.this, "Can't download file !", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GlobalClass.isNetworkAvailable(FlightScheduleActivity.this)) {

                    // Hidden while loading. Every failure path below shows it again.
                    layNoDataDownloaded.setVisibility(View.GONE);

                    /**
                     * making progress bar visible
                     */

                    setProgressStatus(View.VISIBLE, "");

                    // The list URL comes from the tb_feature row with the same code used for the
                    // title. If no row matches, url is null.
                    String url = flightScheduleDAO.getFeatureUrl("107");

                    JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                            url, null, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d(TAG, response.toString());

                            // A null result means the body was not valid JSON for an array of
                            // flight entries.
                            List<FlightSchedulePOJO> flightPOJOList = parseFlightList(String.valueOf(response));

                            if (flightPOJOList != null) {

                                // The second request runs only after the first has parsed. The
                                // parsed flights are carried through it to the database task and
                                // are not stored until then.
                                makeApiUpdateRequest(flightPOJOList);

                            } else {
                                setProgressStatus(View.GONE, "");
                                layNoDataDownloaded.setVisibility(View.VISIBLE);
                                Toast.makeText(FlightScheduleActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (error.getMessage() != null)
                                Log.d(TAG, error.getMessage());

                            setProgressStatus(View.GONE, "");
                            layNoDataDownloaded.setVisibility(View.VISIBLE);

                            Toast.makeText(FlightScheduleActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Adding request to request queue.
                    VolleySingleton.getInstance(FlightScheduleActivity.this).addToRequestQueue(jsonArrayRequest, FEATURE_FLIGHT_REQ);
                } else {

                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                }
            }
        });

    }

    /**
     * method to init xml views..
     */

    private void initViews() {
        // Must run before any view field is used, which is why onCreate calls it first.
        recyclerView_flight_schedule = findViewById(R.id.my_recycler_view_flight_schedule);
        progressBar = findViewById(R.id.progress_splash);
        imgDownload = findViewById(R.id.image_btn_download);
        layNoDataDownloaded = findViewById(R.id.lay_no_data_downloaded);
    }

    /**
     * making update api resquest with update table data
     *
     * @param flightPOJOList- parsed flight list
     */

    private void makeApiUpdateRequest(final List<FlightSchedulePOJO> flightPOJOList) {

        // The update list is fetched from the URL stored under a second feature code.
        String url = flightScheduleDAO.getFeatureUrl("126");

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                List<UpdatePOJO> updatePOJOList = parseUpdateList(response.toString());

                // An empty update list still stores the flights; an unparsable one ends the
                // download as the error listener does.
                if (updatePOJOList != null) {

                    // Only the feature code is set. DBProcessingTask and doModifyUpdateTable use
                    // it to match update entries and to flag the feature's status.
                    EventPOJO eventPOJO = new EventPOJO();
                    eventPOJO.setFeatureCode("107");

                    // The flight list is the single varargs element, read as pojoList[0] in
                    // doInBackground.
                    new DBProcessingTask(FlightScheduleActivity.this, eventPOJO, updatePOJOList).execute(flightPOJOList);

                } else {
                    layNoDataDownloaded.setVisibility(View.VISIBLE);
                    setProgressStatus(View.GONE, "");
                    Toast.makeText(FlightScheduleActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null)
                    Log.d(TAG, error.getMessage());

                // As on the first request's error path, the no-data layout shows again.
                layNoDataDownloaded.setVisibility(View.VISIBLE);
                setProgressStatus(View.GONE, "");

                Toast.makeText(FlightScheduleActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
            }
        });

        // Adding request to request queue.
        VolleySingleton.getInstance(this).addToRequestQueue(jsonArrayRequest, FEATURE_UPDATE_REQ);
    }

    /**
     * perform on db operation failure status
     */

    private void showFailedToast() {
        // Reached when no flight rows were inserted. The caller has already hidden the progress
        // bar, and the list on screen is left unchanged.
        layNoDataDownloaded.setVisibility(View.VISIBLE);
        Toast.makeText(FlightScheduleActivity.this, "Will download when " + strFeatureName + " are finalized !", Toast.LENGTH_SHORT).show();
    }

    /**
     * updating view of recycler view
     */

    private void updateView() {

        // Re-reads the table instead of reusing the parsed list, so the view shows exactly what
        // was stored. The field and the adapter are swapped together so tap positions stay
        // aligned.
        flightScheduleModelResponseList = flightScheduleDAO.getAllFlightSchedule();

        mAdapter = new FlightScheduleAdapter(FlightScheduleActivity.this, flightScheduleModelResponseList);
        recyclerView_flight_schedule.setAdapter(mAdapter);
    }

    /**
     * @param eventPOJO      :- event pojo
     * @param updatePOJOList :- update pojo list
     * @method is used to perform db operation on update table
     */

    private void doModifyUpdateTable(EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
        // modify update table entries matching this feature code

        if (updatePOJOList != null && !updatePOJOList.isEmpty()) {
            // Every update entry whose feature code matches is applied, including duplicates. This
            // runs on the task's background thread through the activity's splashDAO, not the
            // task's spDAO.
            for (int i = 0; i < updatePOJOList.size(); i++) {

                if (eventPOJO.getFeatureCode().equals(updatePOJOList.get(i).getFeature_code())) {
                    Log.d(TAG, "doModifyUpdateTable:eventPOJO " + eventPOJO.toString());
                    splashDAO.modifyUpdateTable(eventPOJO, updatePOJOList.get(i));

                }

            }

        }
    }

    /**
     * set the progress status
     *
     * @param status : send status to show or not.
     */

    private void setProgressStatus(int status, String message) {
        // The message argument is ignored; only the bar's visibility changes.
        progressBar.setVisibility(status);
    }

    /**
     * DB Processing Task to perform database operation
     * on separate thread to optimize ui thread
     */

    private static class DBProcessingTask extends AsyncTask<List<FlightSchedulePOJO>, Void, String> {

        /**
         * Lets the activity be collected while the task runs, so each phase re-reads it and does
         * nothing if it is gone.
         */
        private WeakReference<FlightScheduleActivity> mParentActivity = null;
        private SplashDAO spDAO;
        private EventPOJO eventPOJO;
        private List<UpdatePOJO> updatePOJOList;


        DBProcessingTask(FlightScheduleActivity flightScheduleActivity, EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
            this.eventPOJO = eventPOJO;
            this.mParentActivity = new WeakReference<>(flightScheduleActivity);
            this.updatePOJOList = updatePOJOList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            /**
             * weak referencing main activity to operate on ui
             */

            final FlightScheduleActivity flightScheduleActivity = mParentActivity.get();

            if (flightScheduleActivity != null) {
                /**
                 * making progress bar visible
                 */

                flightScheduleActivity.setProgressStatus(View.VISIBLE, "");

                // Created only when the activity is alive. A cleared weak reference never comes
                // back, so doInBackground uses spDAO only on a path where this assignment has
                // happened.
                spDAO = new SplashDAO(flightScheduleActivity);
            }
        }

        @Override
        protected String doInBackground(List<FlightSchedulePOJO>... pojoList) {

            /**
             * weak referencing main activity to operate on ui
             */

            final FlightScheduleActivity flightScheduleActivity = mParentActivity.get();

            if (flightScheduleActivity != null) {
                // The table is emptied before the insert, so its contents are replaced wholesale.
                // If the server returned an empty array, insertCount is 0: the table stays empty,
                // "failure" is returned, and the screen keeps the old rows until the next start.
                new HomeDAO(flightScheduleActivity).truncateThisFeatureTable("tb_flight");
                long insertCount = spDAO.insertFeatureFlightDetails(pojoList[0]);

                // The two feature status updates run only when at least one row was inserted. The
                // update table is modified on both outcomes.
                if (insertCount > 0) {

                    spDAO.updateFeatureInsertStatus(eventPOJO);
                    spDAO.updateFeatureDeselectStatus(eventPOJO);

                    flightScheduleActivity.doModifyUpdateTable(eventPOJO, updatePOJOList);

                    return "success";
                } else {

                    flightScheduleActivity.doModifyUpdateTable(eventPOJO, updatePOJOList);

                    return "failure";
                }
            } else {

                return "failure";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            /**
             * weak referencing activity
             */

            final FlightScheduleActivity flightScheduleActivity = mParentActivity.get();

            if (flightScheduleActivity != null) {

                flightScheduleActivity.setProgressStatus(View.GONE, "");

                // result is always one of the two strings returned by doInBackground, so equals
                // cannot be called on null here.
                if (result.equals("success")) {

                    // updating view..
                    flightScheduleActivity.updateView();

                } else if (result.equals("failure")) {

                    flightScheduleActivity.showFailedToast();
                }

            }
        }

    }

    /**
     * parsing update table response
     *
     * @param strMessageAPI :- response string to make a pojo class list
     * @return list of @UpdatePOJO model
     */

    public List<UpdatePOJO> parseUpdateList(String strMessageAPI) {
        List<UpdatePOJO> updatePOJOList;
        Gson gson = new Gson();

        try {
            // Gson maps the JSON array onto the model's fields. A JsonSyntaxException turns into a
            // null return, which callers treat as a failed download.
            UpdatePOJO[] updatePOJOS = gson.fromJson(strMessageAPI, UpdatePOJO[].class);
            // Arrays.asList gives a fixed-size list backed by the array. The callers only read it.
            updatePOJOList = Arrays.asList(updatePOJOS);
            Log.d(TAG, "parseUpdateList" + updatePOJOList.toString());
        } catch (JsonSyntaxException e) {
            updatePOJOList = null;
        }

        return updatePOJOList;
    }

    /**
     * parsing flight schedule table response
     *
     * @param strMessageAPI :- response string to make a pojo class list
     * @return list of @FlightSchedulePOJO model
     */

    public List<FlightSchedulePOJO> parseFlightList(String strMessageAPI) {
        List<FlightSchedulePOJO> flightPOJOList;
        Gson gson = new Gson();

        try {
            // Same mapping as parseUpdateList, for flight entries. A null return stops the chain
            // before the update request.
            FlightSchedulePOJO[] flightPOJOS = gson.fromJson(strMessageAPI, FlightSchedulePOJO[].class);
            flightPOJOList = Arrays.asList(flightPOJOS);
            Log.d(TAG, "parseStallList" + flightPOJOList.toString());
        } catch (JsonSyntaxException e) {
            flightPOJOList = null;
        }

        return flightPOJOList;
    }

    /**
     * Non-static, so it reads and writes the outer activity's notification fields, id, strEveName
     * and strFeatureName. Runs on a background thread, with pre and post steps on the UI thread.
     */
    private class Download extends AsyncTask<String, Integer, String> {

        /**
         * Canonical paths resolve ".." and symbolic links before comparing. The appended separator
         * stops a sibling such as "Documents2" from passing as inside "Documents". For example, an
         * event name of "../x" resolves outside the base and is rejected.
         */
        private boolean isInsideDirectory(File base, File target) throws IOException {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            build = new NotificationCompat.Builder(getApplicationContext(), "default");
            build.setContentTitle(strFeatureName)
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.ic_file_downloads);

            // Starts as an indeterminate bar; onProgressUpdate switches it to a 0–100 value.
            build.setProgress(100, 0, true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Configure the notification channel.
                build.setChannelId("com.zs.apicon");
            }

            // From Android O, a notification is posted only to an existing channel. Creating a
            // channel with the same id again leaves a single channel, so repeating this before
            // each notify is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "APICON";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel("com.zs.apicon", name, importance);

                if (mNotifyManager != null) {
                    mNotifyManager.createNotificationChannel(mChannel);
                }
            }

            mNotifyManager.notify(id, build.build());
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Determinate bar from 0 to 100, using the value passed to publishProgress.
            build.setProgress(100, values[0], false);
            mNotifyManager.notify(id, build.build());
            super.onProgressUpdate(values);

        }

        @Override
        protected String doInBackground(String... strings) {

            String url = strings[0];
            // Derived the same way as in the tap handler, so a later tap finds this file.
            String name = url.substring(url.lastIndexOf("/") + 1);

            /**
             * root path & file name
             */
            String root = Environment.getExternalStorageDirectory().toString();
            // baseDir is the containment root; myDir adds the event name below it.
            File baseDir = new File(root, "EventWizard/Documents");
            File myDir = new File(root, "EventWizard/Documents/" + strEveName);
            File file = new File(myDir, name);

            try {
                // Checked before any directory is created or any network connection is opened. A
                // path outside the root, or a failure to resolve it, ends as "Download failed".
                if (!isInsideDirectory(baseDir, file)) {
                    Log.d("Documents", "File path outside documents folder");
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // A mkdirs failure is only logged. Writing into the missing folder then throws an
            // IOException, which the catch below handles.
            if (!myDir.exists()) {
                if (!myDir.mkdirs())
                    Log.d("Documents", "Oops! Failed create ");
            }

            /**
             * downloading
             */
            String filename = null;
            int count;
            HttpURLConnection connection = null;
            // A 1 MiB copy buffer.
            byte data[] = new byte[1024 * 1024 * 1];

            try {
                connection = (HttpURLConnection) new URL(url).openConnection();

                connection.connect();
                int statusCode = connection.getResponseCode();
                //download the file here
                Log.d("stats_code..........", String.valueOf(statusCode));
                // Any status other than 200 creates no file and returns null, which onPostExecute
                // reports as a failed download.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // createNewFile returns false for an existing file, but FileOutputStream
                    // truncates and overwrites it either way.
                    file.createNewFile(); //creates a new file in filesystem
                    filename = url.substring(url.lastIndexOf("/") + 1);
                    try (InputStream inputStream = connection.getInputStream();
                         OutputStream outputStream = new FileOutputStream(file)) {
                        // read returns -1 at end of stream, which ends the loop. The streams close
                        // before the name is returned.
                        while ((count = inputStream.read(data)) > 0) {
                            outputStream.write(data, 0, count);
                        }
                    }
                    return filename;
                }
            } catch (FileNotFoundException e) {
                // These two subclasses of IOException must be caught before it. On these paths
                // filename stays null.
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A copy cut short leaves a partial file; it is dropped, so the next tap downloads
                // again, and the download is reported as failed.
                file.delete();
                filename = null;
            } finally {
                if (connection != null) {
                    // Runs on every path, including the early return after a successful copy.
                    connection.disconnect();
                }
            }
            return filename;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                File rootPath = Environment.getExternalStorageDirectory();
                File documentFile = new File(rootPath.getAbsolutePath() + "/EventWizard/Documents//" + strEveName, result);
                Log.d("fileuri", documentFile.toString());
                // The MIME type comes from the text after the last dot, so "a.pdf" gives
                // application/pdf. A name with no dot uses the whole name as the extension, and an
                // unknown extension gives null. Only the pre-N branch uses this value.
                String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(documentFile.getName().substring(documentFile.getName().lastIndexOf(".") + 1));
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    viewIntent.setDataAndType(Uri.fromFile(documentFile), mimeString);
                } else {
                    Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.zs.deconfig.provider", documentFile);
                    viewIntent.setDataAndType(fileUri, "application/pdf");
                    viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                }
                Intent chooserIntent = Intent.createChooser(viewIntent, "Open File");
                startActivity(chooserIntent);

                // The extra carries the file name. With request code 0 and FLAG_UPDATE_CURRENT,
                // each completed download updates the same pending broadcast with its own name.
                Intent downloadStatusIntent = new Intent(FlightScheduleActivity.this, DownloadStatus.class);
                downloadStatusIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                downloadStatusIntent.setAction("android.intent.action.PDF_DOWNLOAD");
                downloadStatusIntent.putExtra("extra", result);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(FlightScheduleActivity.this, 0, downloadStatusIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Tapping the finished notification sends that broadcast, and auto-cancel then
                // removes the notification.
                build.setContentIntent(pendingIntent);
                build.setContentText("Download complete");

                // A max and progress of 0 remove the bar from the notification.
                build.setProgress(0, 0, false);
                build.setAutoCancel(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Configure the notification channel.
                    build.setChannelId("com.zs.apicon");
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CharSequence name = "APICON";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel mChannel = new NotificationChannel("com.zs.apicon", name, importance);

                    if (mNotifyManager != null) {
                        mNotifyManager.createNotificationChannel(mChannel);
                    }
                }
                // The same id replaces the progress notification posted in onPreExecute.
                mNotifyManager.notify(id, build.build());
            } else {
                // The failure notification has no tap action and no auto-cancel, so it stays until
                // dismissed.
                build.setContentText("Download failed");

                build.setProgress(0, 0, false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Configure the notification channel.
                    build.setChannelId("com.zs.apicon");
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CharSequence name = "APICON";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel mChannel = new NotificationChannel("com.zs.apicon", name, importance);

                    if (mNotifyManager != null) {
                        mNotifyManager.createNotificationChannel(mChannel);
                    }
                }

                mNotifyManager.notify(id, build.build());
            }
        }
    }
}
