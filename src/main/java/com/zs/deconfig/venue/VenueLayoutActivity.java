/*
 * Lists the venue layouts stored in tb_venue and opens or downloads the file behind a tapped
 * entry. A tap takes the file name from the last segment of the entry's URL and looks for it under
 * EventWizard/Documents/<event_name> on external storage. A stored file opens in a chooser;
 * otherwise the Download task fetches it under a notification and then opens it. The download
 * button runs a refresh in order: fetch and parse the feature "109" list, fetch the update list in
 * makeApiUpdateRequest, rewrite tb_venue in DBProcessingTask, then reload the list in updateView.
 */
package com.zs.deconfig.venue;

import android.app.Activity;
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
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class VenueLayoutActivity extends Activity {

    private static final String TAG = "VenueLayoutActivity";

    /**
     * Holds "event_name", which names the subfolder of EventWizard/Documents that layout files are
     * read from and written to.
     */
    private SharedPreferences preferences;
    private VenueLayoutDAO venueLayoutDAO;
    private SplashDAO splashDAO;
    private RecyclerView recyclerView;

    private LinearLayout layNoDataDownloaded;
    private ProgressBar progressBar;
    private ImageView imgDownload;

    /**
     * The click listener indexes this list by adapter position, so it must be replaced together
     * with the adapter, as updateView does.
     */
    private List<VenueLayoutPOJO> venueLayoutList;
    private VenueLayoutAdapter adapter;

    /**
     * Set from preferences on each tap before a Download is started; Download reads it to build
     * its target folder.
     */
    private String strEveName;
    private String strFeatureName;
    /**
     * Created in Download.onPreExecute and reused by its later callbacks, so they all update the
     * same notification.
     */
    private NotificationCompat.Builder build;
    private NotificationManager mNotifyManager;
    /**
     * Every download uses this same ID, so a new download replaces the notification of the
     * previous one.
     */
    private int id = 1;

    /**
     * Tags attached to the two Volley requests of a refresh when they are queued.
     */
    private static final String FEATURE_VENUE_REQ = "venue_req";
    private static final String FEATURE_UPDATE_REQ = "api_update_req";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_venue_layout);
        setFinishOnTouchOutside(true);
        initViews();

        preferences = getSharedPreferences("event_wizard_pref", MODE_PRIVATE);

        venueLayoutDAO = new VenueLayoutDAO(this);
        splashDAO = new SplashDAO(this);

        // The DAO returns an empty list rather than null, so the check below in practice only
        // tests for the empty case.
        venueLayoutList = venueLayoutDAO.getAllVenueLayouts();
        strFeatureName = venueLayoutDAO.getThisFeatureName("109");

        setTitle(strFeatureName);

        // The no-data panel is only made visible here, never hidden; the download button hides it
        // before a refresh.
        if (venueLayoutList != null && venueLayoutList.isEmpty())
            layNoDataDownloaded.setVisibility(View.VISIBLE);
        adapter = new VenueLayoutAdapter(this, venueLayoutList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // A file already stored opens without a connection; only a download needs one.
                if (GlobalClass.isNetworkAvailable(VenueLayoutActivity.this) || isStored(venueLayoutList.get(position).getFile())) {

                    String fileurl = venueLayoutList.get(position).getFile();

                    // An entry without a URL can be neither opened nor downloaded, so the activity
                    // reports it and closes.
                    if(fileurl==null || fileurl.isEmpty())
                    {
                        Toast.makeText(VenueLayoutActivity.this, "Can't download file !", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    else {
                        // Spaces are encoded so the URL can be requested, and the file name
                        // matches what isStored and Download compute. For example, a URL ending in
                        // /layouts/Main Hall.pdf gives the name Main%20Hall.pdf.
                        String getFileUrl = fileurl.replace(" ", "%20");

                        if (!getFileUrl.equals("")) {
                            try {
                                String fileNamePdf = getFileUrl.substring(getFileUrl.lastIndexOf("/") + 1);
                                strEveName = preferences.getString("event_name", "");
                                File sdCard = Environment.getExternalStorageDirectory();
                                // java.io.File collapses the double slash, so this is the same
                                // folder Download creates. With an empty event_name it is
                                // EventWizard/Documents itself.
                                File file = new File(sdCard.getAbsolutePath() + "/EventWizard/Documents//" + strEveName, fileNamePdf);
                                Log.d("file path", String.valueOf(file));
                                if (file.exists()) {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                        Uri uri = Uri.fromFile(file);
                                        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                                        viewIntent.setDataAndType(uri, "application/pdf");
                                        viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        Intent target = Intent.createChooser(viewIntent, "Open File");
                                        startActivity(target);
                                    } else {
                                        // The authority must match the app's declared provider and
                                        // the file must lie in one of its configured paths;
                                        // otherwise getUriForFile throws and the catch below shows
                                        // the error toast.
                                        Uri apkURI = FileProvider.getUriForFile(VenueLayoutActivity.this, "com.zs.deconfig.provider", file);
                                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                        intent1.setDataAndType(apkURI, "application/pdf");
                                        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        Intent target = Intent.createChooser(intent1, "Open File");
                                        startActivity(target);
                                    }

                                } else {
                                    // Download reads strEveName, set just above, and keeps running
                                    // after finish() below closes the activity.
                                    new Download().execute(getFileUrl);
                                }
                            } catch (Exception e) {
                                showInsertErrorAlert();
                            }
                        }

                        // The activity closes after every tap that reaches here, whether the file
                        // was opened or a download was started.
                        finish();
                    }
                } else {
                    // Reached only when there is no connection and the file is not already stored.
                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));


        // Starts a refresh of tb_venue from the server, which needs a connection because both
        // steps of the refresh are network requests.
        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (GlobalClass.isNetworkAvailable(VenueLayoutActivity.this)) {

                    layNoDataDownloaded.setVisibility(View.GONE);
                    setProgressStatus(View.VISIBLE, "Getting " + venueLayoutDAO.getThisFeatureName("109") + " details...");

                    String api_url = venueLayoutDAO.getFeatureUrl("109");

                    // Volley delivers these callbacks on the main thread, so they update views
                    // directly.
                    JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api_url, null, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                            Log.d(TAG, response.toString());

                            // parseVenueList returns null only for malformed JSON. An empty array
                            // gives an empty list, and the refresh still goes on to the update
                            // request.
                            List<VenueLayoutPOJO> mVenueList = parseVenueList(String.valueOf(response));
                            if (mVenueList != null)
                                makeApiUpdateRequest(mVenueList);
                            else {
                                setProgressStatus(View.GONE, "");
                                layNoDataDownloaded.setVisibility(View.VISIBLE);
                                Toast.makeText(VenueLayoutActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // getMessage can be null, so the message is logged only when present.
                            if (error.getMessage() != null)
                                Log.d(TAG, error.getMessage());

                            setProgressStatus(View.GONE, "");
                            layNoDataDownloaded.setVisibility(View.VISIBLE);
                            showInsertErrorAlert();
                        }
                    });
                    VolleySingleton.getInstance(VenueLayoutActivity.this).addToRequestQueue(jsonArrayRequest, FEATURE_VENUE_REQ);
                } else {
                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                }
            }
        });


    }


    private void initViews() {
        recyclerView = findViewById(R.id.my_recycler_view_venue_layout);
        layNoDataDownloaded = findViewById(R.id.lay_no_data_downloaded);
        progressBar = findViewById(R.id.progress_splash);

        imgDownload = findViewById(R.id.image_btn_download);


    }

    /**
     * Whether the file of this URL is already in the folder that onClick opens it from.
     */
    private boolean isStored(String fileurl) {
        // A null URL counts as not stored, so without a connection the tap shows the no-connection
        // alert.
        if (fileurl == null) return false;
        // The name is derived exactly as in onClick and Download, so all three refer to the same
        // file.
        String getFileUrl = fileurl.replace(" ", "%20");
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/EventWizard/Documents//" + preferences.getString("event_name", ""), getFileUrl.substring(getFileUrl.lastIndexOf("/") + 1)).exists();
    }

    /**
     * This is the second step of a refresh. It fetches the update list (feature "126") and stores
     * the venues; an empty update list is a normal answer. An unparsable update list ends the
     * refresh with the no-data panel and an error toast.
     */
    private void makeApiUpdateRequest(final List<VenueLayoutPOJO> mVenueList) {

        String api_url = venueLayoutDAO.getFeatureUrl("126");
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, api_url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                List<UpdatePOJO> mUpdateList = parseUpdateList(response.toString());
                if (mUpdateList != null) {
                    // Only the feature code is set; the DAO status updates and doModifyUpdateTable
                    // all key off it.
                    EventPOJO eventPOJO = new EventPOJO();
                    eventPOJO.setFeatureCode("109");
                    // The database work runs off the main thread. The task holds the activity only
                    // weakly, so a closed activity is not kept alive by it.
                    new DBProcessingTask(VenueLayoutActivity.this, eventPOJO, mUpdateList).execute(mVenueList);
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
        VolleySingleton.getInstance(VenueLayoutActivity.this).addToRequestQueue(jsonArrayRequest, FEATURE_UPDATE_REQ);
    }

    public List<UpdatePOJO> parseUpdateList(String s) {
        Gson gson = new Gson();
        try {
            // Gson maps the JSON array to an UpdatePOJO array, and Arrays.asList wraps it in a
            // fixed-size list, so callers cannot add or remove items. The method returns null only
            // when the text is not valid JSON of that shape.
            List<UpdatePOJO> mList = Arrays.asList(gson.fromJson(s, UpdatePOJO[].class));
            Log.d(TAG, "parseUpdateList" + mList.toString());
            return mList;
        } catch (JsonSyntaxException jse) {
            return null;
        }
    }

    /**
     * Shown when the insert into tb_venue reported no rows; the old list stays and the no-data
     * panel appears.
     */
    private void showFailedToast() {
        layNoDataDownloaded.setVisibility(View.VISIBLE);
        Toast.makeText(VenueLayoutActivity.this, "Will download when " + strFeatureName + " are finalized !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Rereads tb_venue and replaces both the list field and the adapter, so click positions index
     * the rows now on screen. An empty table shows the no-data panel.
     */
    private void updateView() {
        venueLayoutList = venueLayoutDAO.getAllVenueLayouts();
        if (venueLayoutList != null && venueLayoutList.isEmpty())
            layNoDataDownloaded.setVisibility(View.VISIBLE);
        adapter = new VenueLayoutAdapter(VenueLayoutActivity.this, venueLayoutList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on DBProcessingTask's background thread. Each update entry whose feature_code equals
     * the event's code, here "109", modifies the update table, so duplicate entries are each
     * applied. A null or empty list changes nothing.
     */
    private void doModifyUpdateTable(EventPOJO eventPOJO, List<UpdatePOJO> mList) {
        if (mList != null && !mList.isEmpty()) {
            for (int i = 0; i < mList.size(); i++) {
                // The event's code is the receiver of equals, so an update entry with a null
                // feature_code simply does not match.
                if ((eventPOJO.getFeatureCode()).equals(mList.get(i).getFeature_code())) {
                    Log.d(TAG, "doModifyUpdateTable:eventPOJO " + eventPOJO.toString());
                    splashDAO.modifyUpdateTable(eventPOJO, mList.get(i));
                }
            }
        }
    }

    public List<VenueLayoutPOJO> parseVenueList(String s) {
        Gson gson = new Gson();
        try {
            // Same parsing as parseUpdateList: null for malformed JSON, and an empty fixed-size
            // list for an empty array.
            List<VenueLayoutPOJO> mList = Arrays.asList(gson.fromJson(s, VenueLayoutPOJO[].class));
            Log.d(TAG, "parseVenueList" + mList.toString());
            return mList;
        } catch (JsonSyntaxException jse) {
            return null;
        }
    }

    private void setProgressStatus(int progressStatus, String strMsg) {
        progressBar.setVisibility(progressStatus);
    }

    private void setProgressBarStatus(int progressStatus) {
        progressBar.setVisibility(progressStatus);
    }

    private void showInsertErrorAlert() {
        Toast.makeText(VenueLayoutActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Static nested task that holds the activity through a WeakReference, so it can outlive the
     * activity without keeping it in memory. Each step reads the reference; for a gone activity
     * doInBackground returns "failure" and onPostExecute does nothing.
     */
    private static class DBProcessingTask extends AsyncTask<List<VenueLayoutPOJO>, Void, String> {

        private WeakReference<VenueLayoutActivity> mParentActivity = null;
        private EventPOJO eventPOJO;
        private List<UpdatePOJO> updatePOJOList;
        /**
         * Created on the main thread in onPreExecute, then used in doInBackground.
         */
        private SplashDAO spDAO;

        DBProcessingTask(VenueLayoutActivity activity, EventPOJO eventPOJO, List<UpdatePOJO> mUpdateList) {
            this.eventPOJO = eventPOJO;
            mParentActivity = new WeakReference<>(activity);
            updatePOJOList = mUpdateList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            VenueLayoutActivity mActivity = mParentActivity.get();
            if (mActivity != null) {
                mActivity.setProgressBarStatus(View.VISIBLE);
                spDAO = new SplashDAO(mActivity);
            }
        }

        /**
         * The only execute call passes a single list, so only mVenueList[0] is read.
         */
        @SafeVarargs
        @Override
        protected final String doInBackground(List<VenueLayoutPOJO>... mVenueList) {
            VenueLayoutActivity mActivity = mParentActivity.get();

            if (mActivity != null) {
                // The table is emptied before the insert, so after a refresh it holds only the
                // server's list, not old and new rows together.
                new HomeDAO(mActivity).truncateThisFeatureTable("tb_venue");
                long i = spDAO.insertFeatureVenueDetails(mVenueList[0]);
                // A positive insert result counts as success, and only then are the feature's
                // insert and deselect statuses updated. The update table is modified in both
                // branches.
                if (i > 0) {
                    spDAO.updateFeatureInsertStatus(eventPOJO);
                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                    mActivity.doModifyUpdateTable(eventPOJO, updatePOJOList);

                    return "success";
                } else {
                    mActivity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "failure";
                }
            } else
                return "failure";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            VenueLayoutActivity mActivity = mParentActivity.get();
            if (mActivity != null) {
                mActivity.setProgressStatus(View.GONE, "");
                // "success" reloads the list from the table; "failure" keeps the current list and
                // shows the no-data panel with a toast.
                if (s.equals("success")) {
                    mActivity.updateView();
                } else if (s.equals("failure")) {
                    mActivity.showFailedToast();
                }
            }
        }
    }
    /**
     * Inner (non-static) task, so it reads and writes the activity's notification fields and
     * strEveName directly. doInBackground writes the file and returns its name or null.
     * onPostExecute opens the file and turns the progress notification into a "complete" or
     * "failed" one.
     */
    private class Download extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mNotifyManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            build = new NotificationCompat.Builder(getApplicationContext(), "default");
            build.setContentTitle(strFeatureName)
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.ic_file_downloads);
            // Indeterminate progress: the bar animates without a percentage until onPostExecute
            // replaces it.
            build.setProgress(100, 0, true);

            // From Android O a notification needs a channel, so the channel is created before the
            // first notify; creating it again with the same ID does not add a second channel.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                build.setChannelId("com.zs.apicon");
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("com.zs.apicon", "APICON", NotificationManager.IMPORTANCE_DEFAULT);
                if (mNotifyManager != null) {
                    mNotifyManager.createNotificationChannel(notificationChannel);
                }
            }

            mNotifyManager.notify(id, build.build());

        }



        @Override
        protected void onProgressUpdate(Integer... values) {

            // Switches the bar to a determinate value out of 100, taken from the first progress
            // value.
            build.setProgress(100, values[0], false);
            mNotifyManager.notify(id, build.build());

            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... params) {

            String url = params[0];
            // The URL was already space-encoded by onClick, so this name matches the one onClick
            // looked up.
            String fileNamePdf = url.substring(url.lastIndexOf("/") + 1);
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            // Same folder as onClick's path; mkdirs also creates missing parent folders. A failure
            // is only logged here and surfaces later when the file cannot be created.
            File folder = new File(extStorageDirectory, "EventWizard/Documents/" + strEveName);

            if (!folder.exists()) {

                if (!folder.mkdirs()) {
                    Log.d("Documents", "Oops! Failed create ");
                }
            }

            File file = new File(folder, fileNamePdf);

            String fileUrlDownload = null;
            HttpURLConnection urlConnection = null;
            try
            {
                URL url_download = new URL(url);
                urlConnection = (HttpURLConnection) url_download.openConnection();
                urlConnection.connect();
                // Only status 200 writes a file. Any other status skips the write and falls
                // through to return null.
                int statusCode = urlConnection.getResponseCode();
                Log.d("stats_code..........", String.valueOf(statusCode));

                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // Creates an empty file if none exists; the output stream below then writes
                    // the downloaded bytes into it.
                    file.createNewFile();
                    fileUrlDownload = url.substring(url.lastIndexOf("/") + 1);
                    try (InputStream inputStream = urlConnection.getInputStream();
                         FileOutputStream fileOutput = new FileOutputStream(file)) {
                        // Copies in 1 MiB chunks until read returns -1 at the end of the stream.
                        // Try-with-resources closes both streams before the name is returned.
                        byte[] buff = new byte[1024 * 1024];
                        int len = 0;
                        while ((len = inputStream.read(buff)) > 0) {
                            fileOutput.write(buff, 0, len);
                        }
                    }

                    // onPostExecute rebuilds the full path from this name and strEveName.
                    return fileUrlDownload;

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A partial file would be opened by the next tap instead of downloading again.
                file.delete();
                fileUrlDownload = null;
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }

            // Reached when the status was not 200 or an exception was caught.
            return fileUrlDownload;
        }

        @Override
        protected void onPostExecute(String fileUrlDownload) {
            super.onPostExecute(fileUrlDownload);

            // A name means the file was written; null takes the failure branch.
            if (fileUrlDownload != null) {

                File sdCard = Environment.getExternalStorageDirectory();
                File fileReceived = new File(sdCard.getAbsolutePath() + "/EventWizard/Documents//" + strEveName, fileUrlDownload);

                Log.d("fileuri", fileReceived.toString());
                // Get file extension
                String fileExtension = fileReceived.getName().substring(fileReceived.getName().lastIndexOf(".") + 1);
                //To get corresponding MIME type of the file
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                // The extension is everything after the last dot: Main%20Hall.pdf gives "pdf", and
                // a name without a dot gives the whole name. getMimeTypeFromExtension returns null
                // for an unknown extension.
                String mimiType = mime.getMimeTypeFromExtension(fileExtension);

                Intent fileReceivedPath = new Intent(Intent.ACTION_VIEW);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    fileReceivedPath.setDataAndType(Uri.fromFile(fileReceived), mimiType);
                } else {
                    Uri fileURI = FileProvider.getUriForFile(getApplicationContext(), "com.zs.deconfig.provider", fileReceived);
                    fileReceivedPath.setDataAndType(fileURI, "application/pdf");
                    fileReceivedPath.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    fileReceivedPath.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                }

                Intent target = Intent.createChooser(fileReceivedPath, "Open File");
                startActivity(target);

                // Tapping the finished notification sends this broadcast to DownloadStatus, with
                // the file name as "extra".
                Intent iUpdateUi = new Intent(VenueLayoutActivity.this, DownloadStatus.class);
                iUpdateUi.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                iUpdateUi.setAction("android.intent.action.PDF_DOWNLOAD");
                iUpdateUi.putExtra("extra", fileUrlDownload);

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a later
                // download replaces the extra of an earlier one.
                PendingIntent piUpdateUi = PendingIntent.getBroadcast(VenueLayoutActivity.this, 0,
                        iUpdateUi, PendingIntent.FLAG_UPDATE_CURRENT);

                build.setContentIntent(piUpdateUi);
                build.setContentText("Download complete");
                // A maximum of 0 removes the progress bar, and auto-cancel dismisses the
                // notification when it is tapped.
                build.setProgress(0, 0, false);
                build.setAutoCancel(true);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    build.setChannelId("com.zs.apicon");
                }

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("com.zs.apicon", "APICON", NotificationManager.IMPORTANCE_DEFAULT);
                    if (mNotifyManager != null) {
                        mNotifyManager.createNotificationChannel(notificationChannel);
                    }
                }

                // Uses the same ID as the progress notification, so it is replaced in place.
                mNotifyManager.notify(id, build.build());




            } else {

                // On failure the progress notification is replaced by a "failed" message without a
                // bar.
                build.setContentText("Download failed");
                build.setProgress(0, 0, false);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    build.setChannelId("com.zs.apicon");
                }

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("com.zs.apicon", "APICON", NotificationManager.IMPORTANCE_DEFAULT);
                    if (mNotifyManager != null) {
                        mNotifyManager.createNotificationChannel(notificationChannel);
                    }
                }

                mNotifyManager.notify(id, build.build());
            }

        }
    }
}
