/*
 * Shows the posters stored in the local database and lets the user refresh them or open one.
 * Tapping the download image fetches the poster list from the feature "101" URL and then the
 * update list from the feature "126" URL. Only when both lists parse does DBProcessingTask empty
 * tb_posters, store the new posters and set the feature's status, and it rebuilds the adapter on
 * success. Tapping a row opens that poster's file from external storage under
 * EventWizard/Documents and the saved event name. If the file is not there, the Download task
 * saves it to that folder, shows progress in a notification and opens it when done. strEveName is
 * set by the row tap and read later by Download, so a download must follow that assignment.
 */
package com.zs.deconfig.posters;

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
import com.zs.deconfig.splash.feature_models.PostersPOJO;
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

public class PosterActivity extends Activity {

    private RecyclerView recyclerView_posters;
    /**
     * Starts empty and is replaced by posterDAO.getAllPosters() in onCreate and in updateView. Row
     * taps index into it by adapter position, so it must always be the same list the current
     * adapter shows.
     */
    private List<PostersPOJO> postersResponsePOJOList = new ArrayList<>();
    private PosterAdapter mAdapter;

    private ImageView imgDownload;

    private PosterDAO posterDAO;
    private SplashDAO splashDAO;

    private ProgressBar progressBar;

    private LinearLayout layNoDataDownloaded;

    private static final String TAG = "PosterActivity";
    private static final String FEATURE_POSTER_REQ = "poster_req";
    private static final String FEATURE_UPDATE_REQ = "api_update_req";

    private PostersPOJO postersPOJO;

    private DownloadManager dManager;
    private long downloadStatus;

    /**
     * strEveName is read from preferences on each row tap and later used by the Download task to
     * build its target folder. strFeatureName is the feature "101" name, used for the title, the
     * notification title and the failure toast.
     */
    String strEveName, strFeatureName, urlString;
    private SharedPreferences preferences;

    /**
     * mNotifyManager and build are created in Download.onPreExecute and reused by the later
     * progress and completion updates. id is one fixed notification id, so each new download
     * replaces the previous notification.
     */
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder build;
    private int id=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        // Lets a touch outside the window close the activity when it is shown as a floating
        // window.
        setFinishOnTouchOutside(true);

        initViews();

        // event_name in this preferences file names the per-event folder where poster files are
        // saved and looked up.
        preferences = getSharedPreferences("event_wizard_pref",MODE_PRIVATE);
        posterDAO = new PosterDAO(this);
        splashDAO = new SplashDAO(this);

        postersResponsePOJOList = posterDAO.getAllPosters();
        strFeatureName = posterDAO.getThisFeatureName("101");
        setTitle(strFeatureName);

        dManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // A null list skips the empty-state view; the adapter then reports zero rows.
        if(postersResponsePOJOList != null){
            if (postersResponsePOJOList.isEmpty()) {
                layNoDataDownloaded.setVisibility(View.VISIBLE);
            }
        }

        mAdapter = new PosterAdapter(this, postersResponsePOJOList);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView_posters.setItemAnimator(new DefaultItemAnimator());
        recyclerView_posters.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView_posters.setAdapter(mAdapter);
        recyclerView_posters.setLayoutManager(llm);

        recyclerView_posters.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView_posters, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The network check guards the whole tap, including opening a file that is already
                // on disk.
                if (GlobalClass.isNetworkAvailable(PosterActivity.this)) {
                    String file = postersResponsePOJOList.get(position).getFile();
                    if (file != null && !file.isEmpty()) {
                        // Spaces are escaped so the link works as a URL. The same escaped text
                        // also gives the local file name, so a link ending in "/my poster.pdf" is
                        // stored as "my%20poster.pdf".
                        String link = file.replace(" ", "%20");
                        if (!link.equals("")) {
                            try {
                                // Takes the text after the last slash, so a link ending in
                                // "/files/b%20c.pdf" gives "b%20c.pdf". A link with no slash
                                // yields the whole string, because lastIndexOf returns -1 and the
                                // substring then starts at 0.
                                String fileName = link.substring(link.lastIndexOf("/") + 1);
                                strEveName = preferences.getString("event_name","");
                                File sdCard = Environment.getExternalStorageDirectory();
                                // Must name the same folder that Download writes to. File
                                // normalises the doubled slash, so both paths resolve to one
                                // directory.
                                File dir = new File(sdCard.getAbsolutePath() + "/EventWizard/Documents//"+strEveName);
                                File posterFile = new File(dir, fileName);
                                Log.d("file path",String.valueOf(posterFile));
                                if (posterFile.exists()) {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                        Uri path = Uri.fromFile(posterFile);
                                        Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
                                        pdfOpenintent.setDataAndType(path, "application/pdf");
                                        pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        Intent chooserIntent = Intent.createChooser(pdfOpenintent, "Open File");
                                        startActivity(chooserIntent);
                                    } else {
                                        Uri path = FileProvider.getUriForFile(PosterActivity.this, "com.zs.deconfig.provider", posterFile);
                                        Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
                                        pdfOpenintent.setDataAndType(path, "application/pdf");
                                        pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        pdfOpenintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        Intent chooserIntent = Intent.createChooser(pdfOpenintent, "Open File");
                                        startActivity(chooserIntent);
                                    }
                                } else {
                                    // A missing file is fetched in the background; Download reads
                                    // the strEveName set just above.
                                    Download download = new Download();
                                    download.execute(link);
                                }
                            } catch (Exception e) {

                            }
                        }
                        // Closes this screen after every attempt, whether the file was opened or a
                        // download was started.
                        finish();
                    } else {
                        // An entry with an empty or null file shows this toast and also closes the
                        // screen.
                        Toast.makeText(PosterActivity.this, "Can't download file !", Toast.LENGTH_SHORT).show();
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
            public void onClick(View v) {

                if (GlobalClass.isNetworkAvailable(PosterActivity.this)) {
                    // Hides the empty-state view while the fetch runs; each failure path below
                    // decides whether to show it again.
                    layNoDataDownloaded.setVisibility(View.GONE);
                    setProgressStatus(View.VISIBLE, "Getting " + posterDAO.getThisFeatureName("101") + " details...");

                    String posterReqUrl  = posterDAO.getFeatureUrl("101");

                    // Volley delivers onResponse and onErrorResponse on the main thread, so views
                    // are changed here directly.
                    JsonArrayRequest posterReq = new JsonArrayRequest(Request.Method.GET,
                            posterReqUrl, null,
                            new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray response) {
                                    Log.d(TAG, response.toString());
                                    // The array is turned back into text and parsed with Gson. A
                                    // syntax error gives null, which shows the empty state instead
                                    // of requesting updates.
                                    List<PostersPOJO> listPosterPOJO = parsePosterList(String.valueOf(response));
                                    if (listPosterPOJO != null) {
                                        makeApiUpdateRequest(listPosterPOJO);
                                    } else {
                                        setProgressStatus(View.GONE, "");
                                        layNoDataDownloaded.setVisibility(View.VISIBLE);
                                        Toast.makeText(PosterActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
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

                    VolleySingleton.getInstance(PosterActivity.this).addToRequestQueue(posterReq, FEATURE_POSTER_REQ);
                } else {
                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                }

            }
        });

    }

    private void setProgressStatus(int visibility, String message) {
        progressBar.setVisibility(visibility);
    }

    /**
     * Returns a fixed-size list backed by the parsed array, so entries can be read or set but not
     * added or removed. An empty JSON array gives an empty list, so null here means only that the
     * JSON could not be parsed.
     */
    public List<PostersPOJO> parsePosterList(String json) {

        List<PostersPOJO> posterPOJOList = null;
        Gson gson = new Gson();
        try {
            PostersPOJO[] posterArray = gson.fromJson(json, PostersPOJO[].class);
            posterPOJOList = Arrays.asList(posterArray);
            Log.d(TAG, "parsePosterList" + posterPOJOList.toString());
            return posterPOJOList;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Poster data is stored only after the update list is fetched; an empty update list is a
     * normal answer, while an unparsable one fails as a request error does.
     */
    private void makeApiUpdateRequest(final List<PostersPOJO> posterPOJOList) {

        // This second request starts only after the poster list has parsed. A failure here
        // therefore returns before DBProcessingTask runs, and the tb_posters rows stay as they
        // were.
        String updateFeatureUrl = posterDAO.getFeatureUrl("126");
        JsonArrayRequest updateReq = new JsonArrayRequest(Request.Method.GET,
                updateFeatureUrl, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        List<UpdatePOJO> updatePOJOList = parseUpdateList(response.toString());
                        if (updatePOJOList != null) {
                            // Only the feature code is set on this object. DBProcessingTask and
                            // doModifyUpdateTable use it to mark the feature and to pick the
                            // matching update rows.
                            EventPOJO eventPOJO = new EventPOJO();
                            eventPOJO.setFeatureCode("101");
                            DBProcessingTask dbProcessingTask = new DBProcessingTask(PosterActivity.this, eventPOJO, updatePOJOList);
                            dbProcessingTask.execute(posterPOJOList);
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
                layNoDataDownloaded.setVisibility(View.GONE);
                setProgressStatus(View.GONE, "");
                showInsertErrorAlert();
            }
        });
        VolleySingleton.getInstance(PosterActivity.this).addToRequestQueue(updateReq, FEATURE_UPDATE_REQ);

    }


    /**
     * Same contract as parsePosterList: a fixed-size list on success, and null only when Gson
     * throws a syntax error.
     */
    public List<UpdatePOJO> parseUpdateList(String json) {

        List<UpdatePOJO> updatePOJOList = null;
        Gson gson = new Gson();
        try {
            UpdatePOJO[] updateArray = gson.fromJson(json, UpdatePOJO[].class);
            updatePOJOList = Arrays.asList(updateArray);
            Log.d(TAG, "parseUpdateList" + updatePOJOList.toString());
            return updatePOJOList;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Static with a WeakReference so the running task does not keep a closed activity in memory.
     * Each step reads the reference again and skips its work if the activity is gone.
     */
    private static class DBProcessingTask extends AsyncTask<List<PostersPOJO>, Void, String> {
        private SplashDAO spDAO;
        private WeakReference<PosterActivity> mParentActivity = null;
        private EventPOJO eventPOJO;
        private List<UpdatePOJO> updatePOJOList;

        DBProcessingTask(PosterActivity mainActivity, EventPOJO eventPOJO,
                         List<UpdatePOJO> updatePOJOList) {
            this.eventPOJO = eventPOJO;
            mParentActivity = new WeakReference<>(mainActivity);
            this.updatePOJOList = updatePOJOList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PosterActivity mainActivity = mParentActivity.get();
            if (mainActivity != null) {
                mainActivity.setProgressBarStatus(View.VISIBLE);
                spDAO = new SplashDAO(mainActivity);
            }
        }

        /**
         * Runs off the main thread, and only the first list argument is used. The posters table is
         * emptied before the insert, so an insert that does not return a positive count leaves the
         * table empty. The update table is modified in both outcomes.
         */
        @Override
        protected String doInBackground(List<PostersPOJO>... lists) {
            long posterInsertStatus;
            PosterActivity mainActivity = mParentActivity.get();
            if (mainActivity != null) {
                new HomeDAO(mainActivity).truncateThisFeatureTable("tb_posters");
                posterInsertStatus = spDAO.insertFeaturePostersDetails(lists[0]);

                if (posterInsertStatus > 0) {
                    spDAO.updateFeatureInsertStatus(eventPOJO);
                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                    mainActivity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "success";
                } else {
                    mainActivity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "failure";
                }
            }
            return "failure";
        }

        /**
         * Back on the main thread: "success" reloads the list from the database, and "failure"
         * shows the empty state with the toast from showFailedToast.
         */
        @Override
        protected void onPostExecute(String message) {
            super.onPostExecute(message);
            PosterActivity mainActivity = mParentActivity.get();
            if (mainActivity != null) {
                mainActivity.setProgressStatus(View.GONE, "");
                if (message.equals("success")) {
                    mainActivity.updateView();
                } else if (message.equals("failure")) {
                    mainActivity.showFailedToast();
                }
            }
        }
    }


    /**
     * Reached when nothing was inserted or the activity was gone during the background step.
     */
    private void showFailedToast() {
        layNoDataDownloaded.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Will download when " + strFeatureName +" are finalized !", Toast.LENGTH_SHORT).show();
    }

    private void showInsertErrorAlert() {
        Toast.makeText(this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
    }

    private void setProgressBarStatus(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /**
     * Applies each update entry whose feature_code equals the event's code, here "101". A null or
     * empty list changes nothing, and several entries with the same code are each applied in list
     * order.
     */
    private void doModifyUpdateTable(EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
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
     * Re-reads the database and installs a new adapter, because the list field is replaced rather
     * than changed in place. This method can show the empty-state view but never hides it.
     */
    private void updateView() {

        postersResponsePOJOList = posterDAO.getAllPosters();
        if(postersResponsePOJOList != null){
            if (postersResponsePOJOList.isEmpty()) {
                layNoDataDownloaded.setVisibility(View.VISIBLE);
            }
        }
        mAdapter = new PosterAdapter(this, postersResponsePOJOList);
        recyclerView_posters.setAdapter(mAdapter);
    }

    /**
     * Must run after setContentView, since findViewById returns null until the layout is inflated.
     */
    private void initViews() {

        imgDownload = (ImageView) findViewById(R.id.image_btn_download);
        progressBar = (ProgressBar) findViewById(R.id.progress_splash);
        recyclerView_posters = (RecyclerView) findViewById(R.id.my_recycler_view_posters);
        layNoDataDownloaded = (LinearLayout) findViewById(R.id.lay_no_data_downloaded);
    }

    // Usage of AsyncTask to download the file
    private class Download extends AsyncTask<String, Integer, String> {
        /**
         * Runs on the main thread before the transfer starts and posts an indeterminate progress
         * notification. On Android O and later a notification must belong to a channel, so the
         * channel is created before notify; creating an existing channel again changes nothing.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            build = new NotificationCompat.Builder(getApplicationContext(), "default");
            build.setContentTitle(strFeatureName)
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.ic_file_downloads);
            build.setProgress(100,0,true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                build.setChannelId("com.zs.apicon");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel=new NotificationChannel("com.zs.apicon", "APICON", NotificationManager.IMPORTANCE_DEFAULT);
                if (mNotifyManager != null) {
                    mNotifyManager.createNotificationChannel(notificationChannel);
                }
            }
            mNotifyManager.notify(id, build.build());
        }

        /**
         * Turns the notification into a determinate bar, with values[0] read as a percent out of
         * 100.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            build.setProgress(100, values[0], false);
            mNotifyManager.notify(id, build.build());
            super.onProgressUpdate(values);
        }

        // Downloading file in background thread
        @Override
        protected String doInBackground(String... f_url) {
            // Derives the same file name that the row tap looks for, so a later tap finds this
            // file on disk and opens it without downloading.
            String url = f_url[0];
            String fileName = url.substring(url.lastIndexOf("/") + 1);

            String root = Environment.getExternalStorageDirectory().toString();

            // The path is relative to the storage root. mkdirs creates the event folder and any
            // missing parents, and a failure is only logged.
            File fileDir = new File(root, "EventWizard/Documents/" + strEveName);
            boolean success = true;
            if (!fileDir.exists()) {
                success = fileDir.mkdirs();
            }
            if (!success) {
                Log.d("Documents", "Oops! Failed create ");

            }
            File file;
            file = new File(fileDir, fileName);

            HttpURLConnection urlConnection = null;
            try {
                URL urls = new URL(url);
                urlConnection = (HttpURLConnection) urls.openConnection();

                urlConnection.connect();
                int statusCode = urlConnection.getResponseCode();

                Log.d("stats_code..........", String.valueOf(statusCode));
                // Any final status other than 200 writes nothing and falls through to return null,
                // which onPostExecute reports as a failed download.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    file.createNewFile();
                    fileName = url.substring(url.lastIndexOf("/") + 1);
                    try (InputStream inputStream = urlConnection.getInputStream();
                         FileOutputStream fos = new FileOutputStream(file)) {
                        // Copies in 1 MiB chunks. read returns -1 at the end of the stream, which
                        // ends the loop, and try-with-resources closes both streams before the
                        // name is returned.
                        byte[] buffer = new byte[1024 * 1024];
                        int bufferLength = 0;
                        while ((bufferLength = inputStream.read(buffer)) > 0) {
                            fos.write(buffer, 0, bufferLength);
                        }
                    }

                    // onPostExecute rebuilds the path from this name; null means there is no file
                    // to open.
                    return fileName;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A partial file would be opened as if complete on the next tap.
                file.delete();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }

        // Opens the downloaded file and updates the notification
        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            if (fileName != null) {
                File sdCard = Environment.getExternalStorageDirectory();
                // Rebuilds the folder path in the same way as the row tap, so it names the
                // directory the file was just written to.
                File dir = new File(sdCard.getAbsolutePath() + "/EventWizard/Documents//"+strEveName);
                File file = new File(dir, fileName);
                Log.d("fileuri", file.toString());

                String mimeType = null;
                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                // The extension is the text after the last dot, so "b%20c.pdf" gives "pdf" and
                // then the type "application/pdf". Below N this looked-up type is used; from N on
                // the type is fixed to application/pdf.
                String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                mimeType = myMime.getMimeTypeFromExtension(ext);

                Intent newIntent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    newIntent.setDataAndType(Uri.fromFile(file), mimeType);
                } else {
                    newIntent.setDataAndType(FileProvider
                            .getUriForFile(getApplicationContext(), "com.zs.deconfig.provider", file), "application/pdf");
                    newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                }
                Intent chooserIntent = Intent.createChooser(newIntent, "Open File");
                startActivity(chooserIntent);

                // Tapping the notification sends a broadcast to DownloadStatus with action
                // android.intent.action.PDF_DOWNLOAD and the file name under "extra". Request code
                // 0 with FLAG_UPDATE_CURRENT means each finished download updates the extras of
                // the same PendingIntent.
                Intent intent = new Intent(PosterActivity.this, DownloadStatus.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.PDF_DOWNLOAD");
                intent.putExtra("extra", fileName);
                PendingIntent pintent = PendingIntent.getBroadcast(PosterActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                build.setContentIntent(pintent);
                build.setContentText("Download complete");
                build.setProgress(0,0,false);
                // Removes the notification once the user taps it.
                build.setAutoCancel(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    build.setChannelId("com.zs.apicon");
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel=new NotificationChannel("com.zs.apicon", "APICON", NotificationManager.IMPORTANCE_DEFAULT);
                    if (mNotifyManager != null) {
                        mNotifyManager.createNotificationChannel(notificationChannel);
                    }
                }
                mNotifyManager.notify(id, build.build());

            } else {
                // Uses the same id as the progress notification, so the failure message replaces
                // it.
                build.setContentText("Download failed");
                build.setProgress(0,0,false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    build.setChannelId("com.zs.apicon");
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel=new NotificationChannel("com.zs.apicon", "APICON", NotificationManager.IMPORTANCE_DEFAULT);
                    if (mNotifyManager != null) {
                        mNotifyManager.createNotificationChannel(notificationChannel);
                    }
                }
                mNotifyManager.notify(id, build.build());
            }

        }

    }
}
