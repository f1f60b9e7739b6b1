/*
 * Shows the pickup documents stored in the local tb_pickup table and lets the user open or refresh
 * them. onCreate loads the list through PickUpDAO into PickUpAdapter. A tap opens the entry's file
 * from external storage if it was saved before; otherwise the Download task fetches it, shows a
 * progress notification and then opens it. The download button starts a chain of steps: a Volley
 * request for the list at the URL of feature "106", then, only if that list parses, a request for
 * the update list at the URL of "126", then DBProcessingTask, which rewrites tb_pickup off the
 * main thread and rebuilds the adapter. These steps share the list field, strEveName, the
 * notification builder and id.
 */
package com.zs.deconfig.pickup;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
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
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class PickupActivity extends Activity {
    /**
     * Tags under which the two requests are added to the VolleySingleton queue.
     */
    private static final String FEATURE_PICK_REQ = "pickup_req";
    private static final String FEATURE_UPDATE_REQ = "pick_update_req";
    private static final String TAG = PickupActivity.class.getName();
    private RecyclerView recyclerView_pickup_schedule;
    private  ImageView imgDownload;
    /**
     * Backs the adapter and is indexed by tap position. On reload it is replaced rather than
     * changed in place, so updateView has to build a new adapter around the new list.
     */
    private List<PickupPOJO> pickupScheduleResponseModelArrayList = new ArrayList<>();
    private PickUpAdapter mAdapter;
    private SharedPreferences preferences;
    private PickUpDAO pickUpDAO;
    private PickupPOJO pickupPOJO;
    private String strFeatureName;
    private LinearLayout layNoDataDownloaded;

    private ProgressBar progressBar;
    private SplashDAO splashDAO;
    private DownloadManager dManager;
    private  NotificationManager mNotifyManager;
    /**
     * The download's start, progress and end all use one builder and one notification id, so each
     * notify replaces the same notification instead of adding a new one.
     */
    private NotificationCompat.Builder build;
    private int id = 1;


    /**
     * Read from preferences when an entry is tapped. It names the subfolder used both to check for
     * a saved file and, in the Download task, to write and reopen it.
     */
    private String strEveName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup);
        // A touch outside the activity's window finishes it.
        setFinishOnTouchOutside(true);

        // Must run before anything below, since the empty-state layout and the RecyclerView are
        // used right after.
        initViews();


        preferences = this.getSharedPreferences("event_wizard_pref", this.MODE_PRIVATE);

        pickUpDAO = new PickUpDAO(PickupActivity.this);
        splashDAO = new SplashDAO(PickupActivity.this);

        pickupScheduleResponseModelArrayList = pickUpDAO.getAllPickUp();
        // The title is tb_feature's feature_name for code "106"; when no row matches it stays
        // null, and the same field later feeds the toast in showFailedToast and the notification
        // title.
        strFeatureName = pickUpDAO.getThisFeatureName("106");
        setTitle(strFeatureName);

        dManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);


        // An empty stored list shows the no-data placeholder.
        if (pickupScheduleResponseModelArrayList != null) {
            if (pickupScheduleResponseModelArrayList.isEmpty()) {
                layNoDataDownloaded.setVisibility(View.VISIBLE);
            }
        }

        mAdapter = new PickUpAdapter(this, pickupScheduleResponseModelArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView_pickup_schedule.setItemAnimator(new DefaultItemAnimator());
        recyclerView_pickup_schedule.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView_pickup_schedule.setAdapter(mAdapter);
        recyclerView_pickup_schedule.setLayoutManager(mLayoutManager);

        // position indexes the list field. updateView replaces that field and the adapter
        // together, so taps and rows stay in step.
        recyclerView_pickup_schedule.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView_pickup_schedule, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The network is checked even when the file is already on disk, so without a
                // connection a saved document cannot be opened from here.
                if (GlobalClass.isNetworkAvailable(PickupActivity.this)) {
                    PickupPOJO pickupPOJO = pickupScheduleResponseModelArrayList.get(position);
                    Log.d("PICKUP", pickupPOJO.toString());
                    String strpath = pickupPOJO.getFile();

                    if (strpath != null && !(strpath.isEmpty())) {
                        // Spaces become %20 before the URL and the file name are derived from it.
                        // For example, a path ending in "Pick Up.pdf" is requested as
                        // "Pick%20Up.pdf" and also saved and looked up under that encoded name, so
                        // the exists check below and the Download task agree on the name.
                        strpath = strpath.replace(" ", "%20");

                        if (!strpath.equals("")) {

                            try {
                                // The file name is everything after the last slash. With no slash,
                                // lastIndexOf gives -1, adding 1 makes 0, and the whole string is
                                // used.
                                String filename = strpath.substring(strpath.lastIndexOf("/") + 1);
                                strEveName = preferences.getString("event_name", "");

                                File rootPath = Environment.getExternalStorageDirectory();
                                // Builds the same path that the Download task writes to and
                                // reopens, so a document downloaded earlier is found here.
                                File file = new File(rootPath.getAbsolutePath() + "/EventWizard/Documents//" + strEveName, filename);

                                Log.d("file path",String.valueOf(file));

                                if (file.exists()) {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                        Uri path = Uri.fromFile(file);
                                        Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
                                        // The type is always set to PDF here, whatever the file's
                                        // extension is.
                                        pdfOpenintent.setDataAndType(path, "application/pdf");
                                        pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // A chooser asks the user to pick a viewer instead of
                                        // going straight to a default app.
                                        Intent intent = Intent.createChooser(pdfOpenintent, "Open File");
                                        startActivity(intent);
                                    } else {
                                        Uri uriPath = FileProvider.getUriForFile(PickupActivity.this, "com.zs.deconfig.provider", file);

                                        Intent onTap = new Intent(Intent.ACTION_VIEW);
                                        onTap.setDataAndType(uriPath, "application/pdf");
                                        onTap.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        onTap.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                                        Intent intent = Intent.createChooser(onTap, "Open File");
                                        startActivity(intent);
                                    }
                                } else {
                                    // The task runs on its own; the finish() below does not wait
                                    // for it to complete.
                                    new Download().execute(strpath);
                                }
                            } catch (Exception e) {

                            }

                        }
                        // Each tap on an entry with a usable path closes the screen once the
                        // viewer or the download has been started.
                        finish();
                    } else {
                        // An entry without a file path shows a toast and also closes the screen.
                        Toast.makeText(PickupActivity.this, "Can't download file !", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                } else {
                    // Without a connection the screen stays open and only an alert is shown.
                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                }
            }


            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // Starts the refresh chain: show progress, fetch the list, fetch the update list, then
        // store both. The progress bar stays visible until one of those steps ends the chain by
        // success or error.
        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GlobalClass.isNetworkAvailable(PickupActivity.this)) {
                    layNoDataDownloaded.setVisibility(View.GONE);
                    setProgressStatus(View.VISIBLE, "");
                    String featureUrl = pickUpDAO.getFeatureUrl("106");

                    JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, featureUrl, null, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                            Log.d(TAG, response.toString());
                            // The JSONArray is turned back into a string so that Gson can map it
                            // to PickupPOJO objects. A parse failure returns null and takes the
                            // same path as a network error.
                            List<PickupPOJO> pickupScheduleResponseModelList = parsePickUpList(String.valueOf(response));
                            if (pickupScheduleResponseModelList != null) {
                                // The update list is requested only after the pickup list has
                                // parsed. The pickup list is passed along so that both are stored
                                // in one step.
                                makeApiUpdateRequest(pickupScheduleResponseModelList);

                            } else {
                                setProgressStatus(View.GONE, "");
                                layNoDataDownloaded.setVisibility(View.VISIBLE);
                                Toast.makeText(PickupActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (error.getMessage() != null)
                                Log.d(TAG, error.getMessage());
                            setProgressStatus(View.GONE, "");
                            layNoDataDownloaded.setVisibility(View.VISIBLE);
                            Toast.makeText(PickupActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                        }
                    });
                    VolleySingleton.getInstance(PickupActivity.this).addToRequestQueue(request, FEATURE_PICK_REQ);
                } else {
                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                }
            }
        });

    }
    private void initViews() {
        recyclerView_pickup_schedule = (RecyclerView) findViewById(R.id.my_recycler_view_pickupschedule);
        layNoDataDownloaded = (LinearLayout) findViewById(R.id.lay_no_data_downloaded);
        progressBar = (ProgressBar) findViewById(R.id.progress_splash);
         imgDownload =(ImageView)findViewById(R.id.image_btn_download);

    }

    /**
     * This is the second step of the refresh. It fetches the update list from the URL of feature
     * "126" and, if the response parses, starts DBProcessingTask with feature code "106" and both
     * lists.
     */
    private void makeApiUpdateRequest(final List<PickupPOJO> pickupScheduleResponseModelList) {
        String featureUrl = pickUpDAO.getFeatureUrl("126");

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, featureUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                List<UpdatePOJO> updatePOJOList = parseUpdateList(response.toString());
                // An empty update list still stores the pickup list; an unparseable one ends the
                // flow as the error listener does.
                if (updatePOJOList != null) {
                    // Only the feature code is set on this EventPOJO. doModifyUpdateTable compares
                    // it with each update's feature_code, and it is also the value passed to the
                    // SplashDAO status calls.
                    EventPOJO eventPOJO = new EventPOJO();
                    eventPOJO.setFeatureCode("106");
                    new DBProcessingTask(PickupActivity.this, eventPOJO, updatePOJOList).execute(pickupScheduleResponseModelList);
                } else {
                    layNoDataDownloaded.setVisibility(View.VISIBLE);
                    setProgressStatus(View.GONE, "");
                    Toast.makeText(PickupActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null)
                    Log.d(TAG, error.getMessage());
                // As on the first request's error path, the no-data placeholder shows again.
                layNoDataDownloaded.setVisibility(View.VISIBLE);
                setProgressStatus(View.GONE, "");
                Toast.makeText(PickupActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
            }
        });
        VolleySingleton.getInstance(PickupActivity.this).addToRequestQueue(request, FEATURE_UPDATE_REQ);
    }

    /**
     * Called when storing fails. It brings the placeholder back, since it was hidden when the
     * refresh began.
     */
    private void showFailedToast() {
        layNoDataDownloaded.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Will download when " + strFeatureName + " are finalized !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Re-reads tb_pickup and sets a new adapter instead of notifying the old one, because the list
     * field now points to a new object. The no-data layout stays hidden, as it was hidden when the
     * refresh started.
     */
    private  void updateView() {
        pickupScheduleResponseModelArrayList = pickUpDAO.getAllPickUp();
        mAdapter = new PickUpAdapter(PickupActivity.this, pickupScheduleResponseModelArrayList);
        recyclerView_pickup_schedule.setAdapter(mAdapter);
    }

    /**
     * Walks the update list in order and passes every entry whose feature_code equals the event's
     * code to SplashDAO.modifyUpdateTable, one entry at a time. Duplicate matches are passed more
     * than once, and a null or empty list does nothing.
     */
    private  void doModifyUpdateTable(EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
        if (updatePOJOList != null && !updatePOJOList.isEmpty()) {

            for (int i = 0; i < updatePOJOList.size(); i++) {
                if (eventPOJO.getFeatureCode().equals(updatePOJOList.get(i).getFeature_code())) {
                    Log.d(TAG, "doModifyUpdateTable:eventPOJO " + eventPOJO.toString());
                    splashDAO.modifyUpdateTable(eventPOJO, updatePOJOList.get(i));
                }
            }
        }
    }

    /**
     * Gson maps the whole array to UpdatePOJO[], which Arrays.asList wraps in a fixed-size list.
     * Malformed JSON returns null, so callers can tell it apart from an empty array, which gives
     * an empty list.
     */
    public List<UpdatePOJO> parseUpdateList(String jsonString) {
        Gson gson = new Gson();
        List<UpdatePOJO> updatePOJOList;
        try {
            updatePOJOList = Arrays.asList(gson.fromJson(jsonString, UpdatePOJO[].class));
            Log.d(TAG, "parseUpdateList"  + updatePOJOList.toString());

        } catch (JsonSyntaxException e) {
            updatePOJOList = null;
        }
        return updatePOJOList;
    }

    /**
     * Works like parseUpdateList but for PickupPOJO, with Gson matching JSON keys to field names.
     */
    public List<PickupPOJO> parsePickUpList(String jsonString) {
        Gson gson = new Gson();
        List<PickupPOJO> pickupPOJOList;
        try {
            pickupPOJOList = Arrays.asList(gson.fromJson(jsonString, PickupPOJO[].class));
            Log.d(TAG, "parseStallList" + pickupPOJOList.toString());
        } catch (JsonSyntaxException e) {
            pickupPOJOList = null;
        }
        return pickupPOJOList;
    }
    /**
     * Shows or hides the one progress bar used by both the network steps and DBProcessingTask.
     */
    private void setProgressStatus(int visibility, String str) {
        progressBar.setVisibility(visibility);
    }

    /**
     * Stores the downloaded pickup list once both requests have succeeded. onPreExecute and
     * onPostExecute run on the main thread and doInBackground on a worker. The task is static and
     * holds the activity through a WeakReference, so it does not keep a closed activity alive;
     * each step re-reads the reference and skips its work if the activity is gone.
     */
    private static class DBProcessingTask extends AsyncTask<List<PickupPOJO>, Void, String> {
        private WeakReference<PickupActivity> mParentActivity = null;
        private EventPOJO eventPOJO;
        private List<UpdatePOJO> updatePOJOList;
        private SplashDAO spDAO;

        DBProcessingTask(PickupActivity mParentActivity, EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
            this.eventPOJO = eventPOJO;
            this.mParentActivity = new WeakReference<>(mParentActivity);
            this.updatePOJOList = updatePOJOList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PickupActivity activity = mParentActivity.get();
            if (activity != null) {
                // set visible progressHud
                activity.setProgressStatus(View.VISIBLE, "");
                // The SplashDAO is created here, on the main thread, and then used in
                // doInBackground.
                spDAO = new SplashDAO(activity);
            }
        }

        @Override
        protected String doInBackground(List<PickupPOJO>... params) {
            String queryStatus;
            PickupActivity activity = mParentActivity.get();
            if (activity != null) {
                // tb_pickup is emptied before the insert, so afterwards the table holds only what
                // this insert adds.
                new HomeDAO(activity).truncateThisFeatureTable("tb_pickup");
                // Success means the insert returned more than zero; only then are the insert and
                // deselect statuses updated for feature "106". The update table is changed in both
                // branches.
                if (spDAO.insertFeaturePickUpDetails(params[0]) > 0) {
                    spDAO.updateFeatureInsertStatus(eventPOJO);
                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                    activity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    queryStatus = "success";
                } else {
                    activity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    queryStatus = "failure";
                }
            } else {
                // If the activity is gone, nothing is written, and onPostExecute then finds no
                // activity and does nothing.
                queryStatus = "failure";
            }
            return queryStatus;
        }

        @Override
        protected void onPostExecute(String queryStatus) {
            super.onPostExecute(queryStatus);
            PickupActivity activity = mParentActivity.get();
            if (activity != null) {
                activity.setProgressStatus(View.GONE, "");
                // doInBackground returns only these two strings, so one of the two branches runs
                // whenever the activity still exists.
                if (queryStatus.equals("success")) {
                    activity.updateView();
                } else if (queryStatus.equals("failure")) {
                    activity.showFailedToast();
                }
            }
        }
    }

    /**
     * Downloads one URL into the event's documents folder while a notification tracks it, then
     * opens the file and turns the notification into a completion notice. As an inner class it
     * reads strEveName, strFeatureName and the shared notification fields of the activity.
     */
    private  class Download extends AsyncTask<String, Integer, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mNotifyManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            build = new NotificationCompat.Builder(
                    getApplicationContext(), "default");
            build.setContentTitle(strFeatureName)
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.ic_file_downloads);
            // Starts as an indeterminate bar. The maximum of 100 matches the percent values used
            // in onProgressUpdate.
            build.setProgress(100, 0, true);
            // From Android O a notification needs a channel, so the channel id is set and the
            // channel created before notify. Creating it again for an existing id does not add a
            // second channel.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                build.setChannelId("com.zs.apicon");
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new
                        NotificationChannel("com.zs.apicon", "APICON",
                        NotificationManager.IMPORTANCE_DEFAULT);
                if (mNotifyManager != null) {
                    mNotifyManager.createNotificationChannel(notificationChannel);
                }
            }
            mNotifyManager.notify(id, build.build());

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            // values[0] is a percent; for example, 40 shows the bar 40% full and turns it from
            // indeterminate into determinate.
            build.setProgress(100, values[0], false);
            mNotifyManager.notify(id, build.build());
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... urls) {

            String url = urls[0];
            // Uses the same naming rule as the tap handler. The URL already carries %20 for
            // spaces, so the saved name matches the one checked there.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            String downloadedFileName = null;

            File directory;
            File file = null;

            directory = new File(Environment.getExternalStorageDirectory().toString());
            // create storage directories, if they don't exist
            directory = new File(directory , "EventWizard/Documents/"+ strEveName);
            // A failed mkdirs is only logged, and the download still goes ahead.
            if (!directory.exists() && !directory.mkdirs()) {
                Log.d("Documents", "Oops! Failed create ");
            }
             file = new File(directory, fileName);



            HttpURLConnection myConnection = null;
            try
            {
                URL documentURL = new URL(url);
                myConnection = (HttpURLConnection) documentURL.openConnection();
                myConnection.connect();
                int responseCode = myConnection.getResponseCode();
                Log.d("stats_code..........",String.valueOf(responseCode));
                // A file is written only for a 200 response. Any other status leaves the name
                // null, so onPostExecute reports a failure.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    file.createNewFile();
                    // Equals fileName computed above, so onPostExecute rebuilds the same path.
                    downloadedFileName = url.substring(url.lastIndexOf("/") + 1);
                    try (InputStream myInputStream = myConnection.getInputStream();
                         FileOutputStream myOutput = new FileOutputStream(file))
                    {
                        // Copies in 1 MiB chunks. An IOException mid-copy drops the partial file
                        // and the name below.
                        int size = 1024*1024;
                        byte[] buffer = new byte[size];
                        int length = 0;

                        while ((length = myInputStream.read(buffer)) > 0)
                        {
                            myOutput.write(buffer, 0, length);
                        }
                    }
                }

            } catch (FileNotFoundException e)
            {
                e.printStackTrace();

            } catch (MalformedURLException e)
            {
                e.printStackTrace();

            } catch (IOException e)
            {
                e.printStackTrace();
                // A partial file is dropped so the next tap downloads again.
                file.delete();
                downloadedFileName = null;

            } finally
            {
                // The connection is released whether the copy finished or failed.
                if (myConnection != null) {
                    myConnection.disconnect();
                }
            }
            return downloadedFileName;
        }

        //downloading complete
        @Override
        protected void onPostExecute(String result) {
        super.onPostExecute(result);
            // A non-null name means the response was written to disk. The path is rebuilt with the
            // same folder rule used on tap.
            if (result != null) {
                File rootPath = Environment.getExternalStorageDirectory();
                File file = new File(rootPath.getAbsolutePath() + "/EventWizard/Documents//" + strEveName, result);
                Log.d("fileuri", file.toString());
                // The extension is the text after the last dot, so "Pick%20Up.pdf" gives "pdf". A
                // name with no dot gives the whole name, because -1 + 1 is 0.
                String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);

                MimeTypeMap myMime = MimeTypeMap.getSingleton();

                Intent newIntent = new Intent(Intent.ACTION_VIEW);
                // The MIME type from MimeTypeMap is used only before Android N and may be null for
                // an unknown extension. From N on, the type is set to PDF, as in the tap handler.
                String mimeType = myMime.getMimeTypeFromExtension(extension);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    newIntent.setDataAndType(Uri.fromFile(file), mimeType);
                } else {
                    Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.zs.deconfig.provider", file);
                    newIntent.setDataAndType(fileUri, "application/pdf");
                    newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                }

                Intent intent = Intent.createChooser(newIntent, "Open File");

                startActivity(intent);
              // Tapping the completion notice sends a broadcast to DownloadStatus with the file
              // name in "extra". Request code 0 with FLAG_UPDATE_CURRENT means later downloads
              // reuse this PendingIntent and overwrite its extra.
              Intent notificationIntent = new Intent(PickupActivity.this, DownloadStatus.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                notificationIntent.setAction("android.intent.action.PDF_DOWNLOAD");
                notificationIntent.putExtra("extra",result);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(PickupActivity.this,0,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);

                build.setContentIntent(pendingIntent);
                build.setContentText("Download complete");
                // setProgress(0, 0, false) removes the bar, and auto-cancel dismisses the notice
                // once it is tapped.
                build.setProgress(0, 0, false);
                build.setAutoCancel(true);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    build.setChannelId("com.zs.apicon");
                }


                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new
                            NotificationChannel("com.zs.apicon", "APICON",
                            NotificationManager.IMPORTANCE_DEFAULT);
                    if (mNotifyManager != null) {
                        mNotifyManager.createNotificationChannel(notificationChannel);
                    }
                }
                // Uses the same id as the in-progress notice, so this notice replaces it.
                mNotifyManager.notify(id, build.build());
            }else {
                // The failure notice gets no content intent and no auto-cancel, so it stays until
                // the user dismisses it.
                build.setContentText("Download failed");
                build.setProgress(0, 0, false);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    build.setChannelId("com.zs.apicon");
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new
                            NotificationChannel("com.zs.apicon", "APICON",
                            NotificationManager.IMPORTANCE_DEFAULT);
                    if (mNotifyManager != null) {
                        mNotifyManager.createNotificationChannel(notificationChannel);
                    }
                }
                mNotifyManager.notify(id, build.build());
            }

        }
    }

}
