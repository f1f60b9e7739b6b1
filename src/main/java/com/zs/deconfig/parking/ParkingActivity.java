/*
 * Shows the stored parking documents for feature code 105 as a list, refreshes them from the
 * server, and opens or downloads a tapped document. A refresh chains two Volley GETs: the parking
 * feed is parsed into ParkingPOJO rows, then the update feed (feature 126) is fetched. Only when
 * both parse does DBProcessingTask replace the tb_parking rows off the main thread and reload the
 * list. A tapped row is opened from external storage under EventWizard/Documents/<event name> if
 * the file is there; otherwise the Download task fetches it with a progress notification and opens
 * it once saved. Row taps made with a network connection close the activity.
 */
package com.zs.deconfig.parking;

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
import com.zs.deconfig.splash.feature_models.ParkingPOJO;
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

public class ParkingActivity extends Activity {

    private ParkingDAO parkingDAO;
    private ParkingPOJO parkingPOJO;
    /**
     * Rows shown in the list. They are replaced wholesale by onCreate and updateView and indexed
     * by tap position, so this must stay the same list the current adapter was given.
     */
    private List<ParkingPOJO> parkingPOJOList = new ArrayList<>();
    private LinearLayout layNoDataDownloaded;
    private ProgressBar progressBar;
    private ParkingAdapter mAdapter;
    private RecyclerView recyclerView;
    private SplashDAO splashDAO;
    /**
     * Tags under which the update-feed and parking-feed requests are queued in the shared Volley
     * queue.
     */
    private static final String FEATURE_UPDATE_REQ = "api_update_req";
    private String strFeatureName;
    private static final String FEATURE_PARKING_REQ = "parking_req";
    private static final String TAG = ParkingActivity.class.getSimpleName();
    private ImageView imgDownload;
    private DownloadManager downloadManager;
    private SharedPreferences preferences;
    /**
     * Event name read from preferences on each row tap. It names the subfolder documents are saved
     * under, and the Download task reads it later to build the same path.
     */
    private String strEveName;
    public static final String PREF_DOWNLOAD_ID = "downloadID";
    /**
     * Shared with the Download task, which creates them in onPreExecute and reuses them for the
     * progress and completion updates of one notification.
     */
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder build;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking);
        setFinishOnTouchOutside(true);
        initViews();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Preference file that holds "event_name", read on each row tap.
        preferences = getSharedPreferences("event_wizard_pref", Context.MODE_PRIVATE);
        parkingDAO = new ParkingDAO(this);
        splashDAO = new SplashDAO(this);

        // "105" is the parking feature code
        strFeatureName = parkingDAO.getThisFeatureName("105");
        setTitle(strFeatureName);
        // getAllParking returns an empty list, not null, when tb_parking has no rows, so the
        // no-data layout shows on first launch before any download.
        parkingPOJOList = parkingDAO.getAllParking();
        if (parkingPOJOList != null && parkingPOJOList.isEmpty())
            layNoDataDownloaded.setVisibility(View.VISIBLE);

        mAdapter = new ParkingAdapter(this, parkingPOJOList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        // A tap needs a connection even when the document is already saved; without one an alert
        // is shown and the activity stays open.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                if (GlobalClass.isNetworkAvailable(ParkingActivity.this)) {
                    String strPdfUrl = parkingPOJOList.get(position).getFile();

                    if (strPdfUrl != null && !strPdfUrl.isEmpty()) {
                        // Spaces are percent-encoded so the string can be used as a URL, e.g.
                        // ".../Car Park.pdf" becomes ".../Car%20Park.pdf". The saved file name
                        // keeps the %20.
                        strPdfUrl = strPdfUrl.replace(" ", "%20");

                        if (!strPdfUrl.equals("")) {
                            try {
                                // The file name is everything after the last slash, the same rule
                                // Download uses when saving, so a second tap finds the file the
                                // first one fetched.
                                String filename = strPdfUrl.substring(strPdfUrl.lastIndexOf("/") + 1);
                                // An absent event name gives an empty subfolder name, so files
                                // then sit directly in EventWizard/Documents.
                                strEveName = preferences.getString("event_name", "");
                                File rootPath = Environment.getExternalStorageDirectory();
                                File file = new File(rootPath.getAbsolutePath() + "/EventWizard/Documents//" + strEveName, filename);
                                Log.d("file path", String.valueOf(file));
                                if (file.exists()) {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                        Uri uri = Uri.fromFile(file);
                                        Intent mainIntent = new Intent(Intent.ACTION_VIEW);
                                        mainIntent.setDataAndType(uri, "application/pdf");
                                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        Intent pdfOpenintent = Intent.createChooser(mainIntent, "Open File");
                                        startActivity(pdfOpenintent);
                                    } else {

                                        Uri uri = FileProvider.getUriForFile(ParkingActivity.this, "com.zs.deconfig.provider", file);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(uri, "application/pdf");
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        Intent pdfOpenintent = Intent.createChooser(intent, "Open File");
                                        startActivity(pdfOpenintent);
                                    }
                                } else {

                                    // Not saved yet, so a new Download task fetches it in the
                                    // background. The finish() below does not cancel that task.
                                    Download download = new Download();
                                    download.execute(strPdfUrl);

                                }
                            } catch (Exception e) {

                            }
                        }
                        // Reached whether the document was opened or its download started, so the
                        // activity closes after either.
                        finish();
                    } else {
                        Toast.makeText(ParkingActivity.this, "Can't download file !", Toast.LENGTH_SHORT).show();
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

                if (GlobalClass.isNetworkAvailable(ParkingActivity.this)) {
                    // Hides the empty-state layout while loading; every failure path below shows
                    // it again.
                    layNoDataDownloaded.setVisibility(View.GONE);
                    setProgressStatus(View.VISIBLE, "Getting " + parkingDAO.getThisFeatureName("105") + " details...");
                    // The parking feed URL is read from tb_feature; getFeatureUrl returns null
                    // when code 105 has no row.
                    String strUrl = parkingDAO.getFeatureUrl("105");

                    JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, strUrl, null, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d(TAG, response.toString());
                            // parseParkList returns null only on malformed JSON. An empty array
                            // gives an empty list and still goes on to the update feed, whose task
                            // then truncates tb_parking.
                            List<ParkingPOJO> parkingList = parseParkList(String.valueOf(response));
                            if (parkingList != null) {
                                // The parking rows are held in memory and stored only after the
                                // update feed also succeeds, so a failure there leaves the old
                                // rows in place.
                                makeApiUpdateRequest(parkingList);
                            } else {
                                setProgressStatus(View.GONE, "");
                                layNoDataDownloaded.setVisibility(View.VISIBLE);
                                Toast.makeText(ParkingActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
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
                            showInsertErrorAlert();
                        }
                    });

                    VolleySingleton.getInstance(ParkingActivity.this).addToRequestQueue(jsonArrayRequest, FEATURE_PARKING_REQ);
                } else {
                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                }

            }
        });


    }

    private void initViews() {
        layNoDataDownloaded = (LinearLayout) findViewById(R.id.lay_no_data_downloaded);
        progressBar = (ProgressBar) findViewById(R.id.progress_splash);
        imgDownload = (ImageView) findViewById(R.id.image_btn_download);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view_pdf);
    }

    /**
     * Fetches the update feed (feature 126). An empty feed still stores the parking rows; an
     * unparsable one stores nothing and ends the download as the error listener does.
     */
    private void makeApiUpdateRequest(final List<ParkingPOJO> parkingList) {

        // "126" is the update feed feature code
        String strUrl = parkingDAO.getFeatureUrl("126");

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, strUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                List<UpdatePOJO> updatePOJOList = parseUpdateList(response.toString());

                if (updatePOJOList != null) {
                    EventPOJO eventPOJO = new EventPOJO();
                    // Only the feature code is set. It is the key doModifyUpdateTable matches
                    // against each update entry's feature_code, and the event passed to the
                    // SplashDAO status updates.
                    eventPOJO.setFeatureCode("105");

                    // Truncating and inserting run in DBProcessingTask to keep them off the main
                    // thread. The parking list is its single execute argument, read there as
                    // params[0].
                    new DBProcessingTask(ParkingActivity.this, eventPOJO, updatePOJOList).execute(parkingList);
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

        VolleySingleton.getInstance(this).addToRequestQueue(jsonArrayRequest, FEATURE_UPDATE_REQ);

    }

    /**
     * Static nested task that holds the activity only through a WeakReference, so a queued or
     * running task does not keep a closed activity alive. Every step checks get() and does nothing
     * when the activity is gone; in doInBackground that means a "failure" result, which
     * onPostExecute then drops.
     */
    private static class DBProcessingTask extends AsyncTask<List<ParkingPOJO>, Void, String> {

        private WeakReference<ParkingActivity> mParentActivity = null;
        private SplashDAO spDAO;
        private EventPOJO eventPOJO;
        private List<UpdatePOJO> updatePOJOList;

        DBProcessingTask(ParkingActivity parentActivity, EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
            this.eventPOJO = eventPOJO;
            this.mParentActivity = new WeakReference<>(parentActivity);
            this.updatePOJOList = updatePOJOList;

        }

        protected void onPreExecute() {
            super.onPreExecute();
            ParkingActivity activity = mParentActivity.get();
            if (activity != null) {
                activity.setProgressBarStatus(View.VISIBLE);
                // spDAO is created only if the activity is still alive. A cleared WeakReference
                // never comes back, so doInBackground sees a live activity only when this also
                // ran.
                spDAO = new SplashDAO(activity);
            }
        }

        protected String doInBackground(List<ParkingPOJO>... params) {

            ParkingActivity activity = mParentActivity.get();

            if (activity != null) {

                // The old rows are deleted before the insert. If the insert adds nothing, the
                // table is left empty rather than still holding the previous data.
                new HomeDAO(activity).truncateThisFeatureTable("tb_parking");
                // A positive insert count marks the feature as inserted and deselected. Both
                // branches record the update-feed entries, so the update table advances even when
                // no rows were stored.
                if (spDAO.insertFeatureParkingDetails(params[0]) > 0) {
                    spDAO.updateFeatureInsertStatus(eventPOJO);
                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                    activity.doModifyUpdateTable(eventPOJO, updatePOJOList);

                    return "success";
                } else {
                    activity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "failure";
                }
            } else
                return "failure";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ParkingActivity activity = mParentActivity.get();
            if (activity != null) {
                activity.setProgressStatus(View.GONE, "");

                // "success" reloads the list from the database. "failure" keeps the current
                // adapter, shows the empty-state layout and a toast.
                if (result.equals("success")) {
                    activity.updateView();
                } else if (result.equals("failure")) {
                    activity.showFailedToast();
                }
            }
        }
    }

    /**
     * Deserialises a JSON array with Gson into a fixed-size list backed by the array. Malformed
     * JSON gives null, while "[]" gives an empty list, which makeApiUpdateRequest treats as
     * success.
     */
    public List<UpdatePOJO> parseUpdateList(String strFeatureList) {
        Gson gson = new Gson();
        List<UpdatePOJO> updatePOJOList = null;
        try {
            updatePOJOList = Arrays.asList(gson.fromJson(strFeatureList, UpdatePOJO[].class));
            Log.d(TAG, "parseUpdateList" + updatePOJOList.toString());
            return updatePOJOList;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private void showFailedToast() {
        layNoDataDownloaded.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Will download when " + strFeatureName + " are finalized !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads from tb_parking and attaches a new adapter rather than notifying the old one,
     * because the field now points to a new list and the old adapter still holds the previous one.
     */
    private void updateView() {
        parkingPOJOList  = parkingDAO.getAllParking();
        if (parkingPOJOList != null && parkingPOJOList.isEmpty())
            layNoDataDownloaded.setVisibility(View.VISIBLE);
        mAdapter = new ParkingAdapter(ParkingActivity.this, parkingPOJOList);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Passes every entry whose feature_code equals the event's code to
     * SplashDAO.modifyUpdateTable, so duplicate entries are each applied in list order. A null or
     * empty list does nothing. It is called from DBProcessingTask's background thread and uses the
     * activity's own splashDAO.
     */
    private void doModifyUpdateTable(EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
        if (updatePOJOList != null && !updatePOJOList.isEmpty()) {
            for (int i = 0; i < updatePOJOList.size(); i++) {
                if (eventPOJO.getFeatureCode().equals(updatePOJOList.get(i).getFeature_code())) {
                    Log.d(TAG, "doModifyUpdateTable:eventPOJO " +eventPOJO.toString());

                    splashDAO.modifyUpdateTable(eventPOJO, updatePOJOList.get(i));
                }
            }
        }
    }

    /**
     * Same Gson parsing as parseUpdateList, applied to the parking feed: the result is null only
     * on malformed JSON.
     */
    public List<ParkingPOJO> parseParkList(String strFeatureList) {
        Gson gson = new Gson();
        List<ParkingPOJO> parkingList = null;
        try {
            parkingList = Arrays.asList(gson.fromJson(strFeatureList, ParkingPOJO[].class));
            Log.d(TAG, "parseParkingList" + parkingList.toString());
            return parkingList;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private void setProgressStatus(int visibility, String message) {
        progressBar.setVisibility(visibility);
    }

    private void setProgressBarStatus(int visibility) {
        progressBar.setVisibility(visibility);
    }

    private void showInsertErrorAlert() {
        Toast.makeText(this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Notification id shared by every Download task, so each download updates or replaces the same
     * single notification.
     */
    int id = 1;

    /**
     * Inner task, so it reads and writes the activity's notification fields and strEveName
     * directly. onPreExecute posts an indeterminate progress notification and doInBackground
     * copies the file. onPostExecute then opens the file and turns the notification into a
     * completion or failure notice.
     */
    private class Download extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // "default" is only the initial channel id. On Android O and later it is replaced with
            // com.zs.apicon, and that channel is created before notify, because a notification
            // posted to a missing channel is not shown.
            build = new NotificationCompat.Builder(getApplicationContext(), "default");
            build.setContentTitle(strFeatureName)
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.ic_file_downloads);
            // Indeterminate bar: the max and current values are ignored until onProgressUpdate
            // switches to a determinate one.
            build.setProgress(100, 0, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                build.setChannelId("com.zs.apicon");
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                // Creating a channel that already exists with the same settings does nothing, so
                // repeating this on each download leaves the channel as it is.
                NotificationChannel notificationChannel = new NotificationChannel("com.zs.apicon", "APICON", importance);

                if (mNotifyManager != null) {
                    mNotifyManager.createNotificationChannel(notificationChannel);
                }

            }
            mNotifyManager.notify(id, build.build());

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is a percentage against a max of 100, e.g. 40 fills the bar to 40%.
            build.setProgress(100, values[0], false);
            mNotifyManager.notify(id, build.build());
            super.onProgressUpdate(values);
        }


        @Override
        protected String doInBackground(String... strUrlKeys) {
            HttpURLConnection connection = null;
            String strReturnName = null;
            File file;

            String strUrl = strUrlKeys[0];
            // Same last-slash rule as the tap handler, so the saved name matches what a later tap
            // looks for.
            String filename = strUrl.substring(strUrl.lastIndexOf("/") + 1);
            String extstoragedir = Environment.getExternalStorageDirectory().toString();
            // The event subfolder is created on demand. A mkdirs failure is only logged, and the
            // file creation below then throws an IOException.
            File path = new File(extstoragedir, "EventWizard/Documents/" + strEveName);
            if (!path.exists()) {
                if (!path.mkdirs())
                    Log.d("Documents", "Oops! Failed create ");
            }

            file = new File(path, filename);

            try {
                URL url = new URL(strUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
                final int statusCode = connection.getResponseCode();
                Log.d("stats_code..........", String.valueOf(statusCode));
                // Any other status skips the write and returns null, which onPostExecute reports
                // as a failed download.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    file.createNewFile();
                    // Only the bare file name is returned; onPostExecute rebuilds the full path
                    // from strEveName.
                    strReturnName = strUrl.substring(strUrl.lastIndexOf("/") + 1);
                    try (InputStream inputStream = connection.getInputStream();
                         FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        // 1 MiB read buffer. read returns -1 at end of stream, which ends the
                        // loop.
                        byte[] buffer = new byte[1024 * 1024];
                        int bufferLength = 0;
                        while ((bufferLength = inputStream.read(buffer)) > 0) {

                            fileOutputStream.write(buffer, 0, bufferLength);

                        }
                    }


                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A copy cut short leaves a partial file; it is dropped, so the next tap downloads
                // again, and the download is reported as failed.
                file.delete();
                strReturnName = null;
            } finally {
                if (connection != null) {
                    // Runs on every path, including failed ones, releasing the connection.
                    connection.disconnect();
                }
            }
            return strReturnName;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null result means nothing was saved; otherwise result is the file name inside the
            // event folder.
            if (result != null) {
                File rootPath = Environment.getExternalStorageDirectory();
                File downloadedFile = new File(rootPath.getAbsolutePath() + "/EventWizard/Documents//" + strEveName, result);
                Log.d("fileuri", downloadedFile.toString());

                // Before N the MIME type comes from the extension, e.g. "map.pdf" gives
                // "application/pdf". A name without a dot uses the whole name as the extension and
                // may yield null. From N on the type is fixed to application/pdf.
                String extension = downloadedFile.getName().substring(downloadedFile.getName().lastIndexOf(".") + 1);
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                Intent openAttachmentIntent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    openAttachmentIntent.setDataAndType(Uri.fromFile(downloadedFile), type);
                } else {
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.zs.deconfig.provider", downloadedFile);
                    openAttachmentIntent.setDataAndType(uri, "application/pdf");
                    openAttachmentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    openAttachmentIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                }
                Intent pdfOpenintent = Intent.createChooser(openAttachmentIntent, "Open File");
                startActivity(pdfOpenintent);

                // The notification's tap action is a broadcast to DownloadStatus carrying the file
                // name in "extra". With request code 0 and FLAG_UPDATE_CURRENT, the latest
                // download's extras replace those of any earlier pending broadcast.
                Intent intent = new Intent(ParkingActivity.this, DownloadStatus.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                /**Send broadcast to open download**/
                intent.setAction("android.intent.action.PDF_DOWNLOAD");
                intent.putExtra("extra", result);
                PendingIntent contentIntent = PendingIntent.getBroadcast(ParkingActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                build.setContentIntent(contentIntent);
                build.setContentText("Download complete");
                // A max and progress of zero with indeterminate false removes the bar; auto-cancel
                // dismisses the notification when it is tapped.
                build.setProgress(0, 0, false);
                build.setAutoCancel(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    build.setChannelId("com.zs.apicon");
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel = new NotificationChannel("com.zs.apicon", "APICON", importance);

                    if (mNotifyManager != null) {
                        mNotifyManager.createNotificationChannel(notificationChannel);
                    }

                }
                mNotifyManager.notify(id, build.build());

            } else {
                // Failure reuses the same notification id, so the progress notice becomes the
                // failure notice. It has no tap action.
                build.setContentText("Download failed");
                build.setProgress(0, 0, false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    build.setChannelId("com.zs.apicon");
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel = new NotificationChannel("com.zs.apicon", "APICON", importance);

                    if (mNotifyManager != null) {
                        mNotifyManager.createNotificationChannel(notificationChannel);
                    }

                }
                mNotifyManager.notify(id, build.build());
            }
        }


    }





}
