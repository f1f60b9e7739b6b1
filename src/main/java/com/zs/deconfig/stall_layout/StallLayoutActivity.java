/*
 * Shows the stall layout entries kept in the local database, and turns a tap on one into opening
 * its file, downloading it first when it is not yet in external storage. The download button
 * refreshes the list as a chain of steps. A GET of the feature-110 URL is parsed by
 * parseStallList, then makeApiUpdateRequest fetches the update list, then DBProcessingTask
 * rewrites the table off the main thread, and finally updateView or showFailedToast runs. The
 * Download task saves a file under EventWizard/Documents/<event name>, reports its state through
 * one notification and then opens the file. The tap handler sets strEveName before it starts
 * Download, which reads that field.
 */
package com.zs.deconfig.stall_layout;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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

public class StallLayoutActivity extends Activity {
    private static final String TAG = StallLayoutActivity.class.getSimpleName();
    private static final String FEATURE_STALL_REQ = "stall_req";
    private static final String FEATURE_UPDATE_REQ = "api_update_req";
    private ImageView imgDownload;
    private ProgressBar progressBar;
    private StallLayoutAdapter mAdapter;
    private RecyclerView recyclerView;
    private DownloadManager dManager;
    private SharedPreferences preferences;
    private String strEveName;
    private StallLayoutDAO stallLayoutDAO;
    private SplashDAO splashDAO;
    private StallLayoutPOJO stallLayoutPOJO;
    /**
     * Rows that are shown and tapped. The click listener reads this field at tap time, so when
     * updateView reassigns it, taps still match the rows of the new adapter.
     */
    private List<StallLayoutPOJO> stallLayoutResponseModelList = new ArrayList<>();
    private String strFeatureName;
    private LinearLayout layNoDataDownloaded;
    private NotificationCompat.Builder build;
    private NotificationManager mNotifyManager;
    /**
     * Notification id shared by every Download. Each notify with it replaces the earlier
     * notification instead of adding another one.
     */
    private int id = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stall_layout);
        setFinishOnTouchOutside(true);
        initViews();
        stallLayoutDAO = new StallLayoutDAO(this);
        splashDAO = new SplashDAO(this);
        // Loaded before the adapter is built. A null result still gives an adapter with zero rows,
        // because getItemCount treats null as empty.
        stallLayoutResponseModelList = stallLayoutDAO.getAllStallLayout();
        strFeatureName = stallLayoutDAO.getThisFeatureName("110");
        setTitle(strFeatureName);
        dManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        preferences = getSharedPreferences("event_wizard_pref", MODE_PRIVATE);
        // Only a non-null empty list shows the no-data panel; a null list leaves the panel hidden.
        if (stallLayoutResponseModelList!=null && stallLayoutResponseModelList.isEmpty()) {
            layNoDataDownloaded.setVisibility(View.VISIBLE);
        }
        mAdapter = new StallLayoutAdapter(this, stallLayoutResponseModelList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        // Taps are resolved by position into stallLayoutResponseModelList, so that list must be
        // the same one the adapter is showing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A file already stored opens without a connection; only a download needs one.
                if (GlobalClass.isNetworkAvailable(StallLayoutActivity.this) || isStored(stallLayoutResponseModelList.get(position).getFile())) {
                    String stallURL = stallLayoutResponseModelList.get(position).getFile();
                    if (stallURL != null && !stallURL.isEmpty()) {
                        String encodedUrl = stallURL.replace(" ", "%20");
                        Log.d("StallURL:::", encodedUrl);
                        if (!encodedUrl.equals("")) {
                            try {
                                String fileNameStr = encodedUrl.substring(encodedUrl.lastIndexOf("/") + 1);
                                // Read on each tap so the folder follows the current event name.
                                // Download reads this same field, so it must be set before the
                                // task is executed.
                                strEveName = preferences.getString("event_name", "");
                                File parentFile = Environment.getExternalStorageDirectory();
                                // File collapses the doubled slash, so this is the same folder
                                // that isStored checks and Download writes to.
                                File file = new File(parentFile.getAbsolutePath() + "/EventWizard/Documents/" + "/" + strEveName, fileNameStr);
                                Log.d("file path", String.valueOf(file));
                                if (file.exists()) {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                        Uri uri = Uri.fromFile(file);
                                        String type = "application/pdf";
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(uri, type);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        Intent chooserIntent = Intent.createChooser(intent, "Open File");
                                        startActivity(chooserIntent);
                                    } else {
                                        // The authority string must match the FileProvider that
                                        // the app declares, or getUriForFile throws; that
                                        // exception ends in the catch below.
                                        Uri fileUri = FileProvider.getUriForFile(StallLayoutActivity.this, "com.zs.deconfig.provider", file);
                                        Intent target = new Intent(Intent.ACTION_VIEW);
                                        target.setDataAndType(fileUri, "application/pdf");
                                        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        Intent chooserIntent = Intent.createChooser(target, "Open File");
                                        startActivity(chooserIntent);
                                    }

                                }
                                else {
                                    // The download runs on a background thread. Its outcome is
                                    // reported only through the notification and the viewer it
                                    // opens, not through this activity's list.
                                    new Download().execute(encodedUrl);
                                }
                            } catch (Exception e) {
                                showInsertErrorAlert();
                            }
                            // An exception from the open or download attempt shows an error toast,
                            // and the activity closes either way.
                            finish();
                        }
                    }else {
                        // A null or empty file entry can be neither opened nor fetched, so only a
                        // toast is shown before the activity closes.
                        Toast.makeText(StallLayoutActivity.this, "Can't download file !", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }else {
                    GlobalClass.showAlertFragment("","No Internet Connection !",getFragmentManager());
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.isNetworkAvailable(StallLayoutActivity.this)) {
                    // The panel is hidden while the refresh runs, and each failure path below
                    // shows it again.
                    layNoDataDownloaded.setVisibility(View.GONE);
                    setProgressStatus(View.VISIBLE, "Getting " + stallLayoutDAO.getThisFeatureName("110") + " details...");
                    String featureUrl = stallLayoutDAO.getFeatureUrl("110");
                    // GET with no request body. Volley delivers both listeners on the main thread,
                    // so they can touch views directly.
                    JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, featureUrl, null, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d(TAG, response.toString());
                            // Re-serialising the JSONArray lets Gson map it to StallLayoutPOJO[].
                            // Malformed JSON gives null and a toast, and the progress bar is left
                            // visible.
                            List<StallLayoutPOJO> stallList = parseStallList(String.valueOf(response));
                            if (stallList != null) {
                                // The update list is requested only after the stall list has
                                // parsed, and the parsed list is carried along so both can be
                                // stored together.
                                makeApiUpdateRequest(stallList);
                            } else {
                                setProgressStatus(View.GONE, "");
                                layNoDataDownloaded.setVisibility(View.VISIBLE);
                                Toast.makeText(StallLayoutActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Log.d rejects a null message, so the error is logged only when it
                            // has one.
                            if (error.getMessage() != null) {
                                Log.d(TAG, error.getMessage());
                            }

                            setProgressStatus(View.GONE, "");
                            layNoDataDownloaded.setVisibility(View.VISIBLE);
                            showInsertErrorAlert();
                        }
                    });
                    VolleySingleton.getInstance(StallLayoutActivity.this).addToRequestQueue(jsonArrayRequest, FEATURE_STALL_REQ);
                } else {
                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                }
            }
        });
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_splash);
        imgDownload = (ImageView) findViewById(R.id.image_btn_download);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view_stallLayout);
        layNoDataDownloaded = (LinearLayout) findViewById(R.id.lay_no_data_downloaded);
    }

    /**
     * Whether the file of this URL is already in the folder that onClick opens it from.
     */
    private boolean isStored(String stallURL) {
        // A null URL counts as not stored, so the tap handler then needs a connection.
        if (stallURL == null) return false;
        String encodedUrl = stallURL.replace(" ", "%20");
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/EventWizard/Documents/" + "/" + preferences.getString("event_name", ""), encodedUrl.substring(encodedUrl.lastIndexOf("/") + 1)).exists();
    }

    /**
     * Fetches the update list, then stores the stall list and update records off the main thread.
     * An empty update list is a normal answer; an unparsable one ends with the no-data panel and
     * an error toast.
     */
    private void makeApiUpdateRequest(final List<StallLayoutPOJO> stallList) {
        // The update list comes from the URL stored for feature code 126, unlike the stall list,
        // which uses code 110.
        String featureUrl = stallLayoutDAO.getFeatureUrl("126");
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, featureUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                List<UpdatePOJO> updateList = parseUpdateList(response.toString());
                if (updateList != null) {
                    // Only the feature code is set on this event. The status updates and
                    // doModifyUpdateTable match update rows against that code.
                    EventPOJO eventPOJO = new EventPOJO();
                    eventPOJO.setFeatureCode("110");
                    new DBProcessingTask(StallLayoutActivity.this, eventPOJO, updateList).execute(stallList);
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
                layNoDataDownloaded.setVisibility(View.VISIBLE);
                setProgressStatus(View.GONE, "");
                showInsertErrorAlert();
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(jsonArrayRequest, FEATURE_UPDATE_REQ);
    }

    /**
     * A JSON array becomes a fixed-size list backed by the parsed array; "[]" gives an empty list.
     * Malformed JSON returns null, which callers treat as a failure.
     */
    public List<UpdatePOJO> parseUpdateList(final String response) {
        Gson gson = new Gson();
        try {
            List<UpdatePOJO> updatePOJOList = Arrays.asList(gson.fromJson(response, UpdatePOJO[].class));
            Log.d(TAG, "parseUpdateList" + updatePOJOList.toString());
            return updatePOJOList;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Reached only when DBProcessingTask reports "failure" while the activity is still reachable.
     * It shows the panel without clearing the current adapter.
     */
    private void showFailedToast() {
        layNoDataDownloaded.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Will download when " + strFeatureName + " are finalized !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Re-reads the table after a successful refresh and installs a new adapter. The panel was
     * hidden when the refresh started and is shown again only if the new list is empty.
     */
    private void updateView() {
        stallLayoutResponseModelList=stallLayoutDAO.getAllStallLayout();

        if (stallLayoutResponseModelList != null && stallLayoutResponseModelList.isEmpty()) {
            layNoDataDownloaded.setVisibility(View.VISIBLE);
        }
        mAdapter = new StallLayoutAdapter(this, stallLayoutResponseModelList);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Holds the activity only weakly. Each callback re-reads it and skips its work once the
     * activity has been collected.
     */
    private static class DBProcessingTask extends AsyncTask<List<StallLayoutPOJO>, Void, String> {

        private WeakReference<StallLayoutActivity> mParentActivity = null;
        private EventPOJO eventPOJO;
        private SplashDAO spDAO;
        private List<UpdatePOJO> updatePOJOList;

        DBProcessingTask(StallLayoutActivity activity, EventPOJO eventPOJO, List<UpdatePOJO> updateList) {
            this.eventPOJO = eventPOJO;
            mParentActivity = new WeakReference<>(activity);
            this.updatePOJOList = updateList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StallLayoutActivity parentActivity = mParentActivity.get();
            if (parentActivity != null) {
                parentActivity.setProgressBarStatus(View.VISIBLE);
                // spDAO is set only here. doInBackground uses it only when the activity is still
                // reachable, which means this branch also ran.
                spDAO = new SplashDAO(parentActivity);
            }
        }

        @Override
        protected String doInBackground(List<StallLayoutPOJO>... params) {
            StallLayoutActivity parentActivity = mParentActivity.get();
            if (parentActivity != null) {
                // The table is emptied before the insert, so an insert that stores nothing leaves
                // the table empty and ends in the failure toast.
                new HomeDAO(parentActivity).truncateThisFeatureTable("tb_stall_Layout");
                long insert = spDAO.insertFeatureStallDetails(params[0]);
                // A positive return from insertFeatureStallDetails counts as success; zero or less
                // is treated as failure.
                if (insert > 0) {
                    spDAO.updateFeatureInsertStatus(eventPOJO);
                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                    parentActivity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "success";
                } else {
                    // The update table is changed on both branches, so the matching update rows
                    // are applied even when the stall insert fails.
                    parentActivity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "failure";
                }

            } else {
                return "failure";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StallLayoutActivity parentActivity = mParentActivity.get();
            if (parentActivity != null) {
                parentActivity.setProgressStatus(View.GONE, "");
                // doInBackground returns only "success" or "failure", so exactly one branch runs
                // when the activity is still there.
                if (result.equals("success")) {
                    parentActivity.updateView();
                } else if (result.equals("failure")) {
                    parentActivity.showFailedToast();
                }
            }
        }
    }

    /**
     * Runs on the DBProcessingTask background thread and uses this activity's splashDAO. Each
     * update row whose feature_code equals the event's code is applied in list order, so
     * duplicates are applied more than once. A null or empty list does nothing.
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
     * Works the same way as parseUpdateList: the result is fixed-size, and malformed JSON gives
     * null, which the refresh listener handles.
     */
    public List<StallLayoutPOJO> parseStallList(final String response) {
        Gson gson = new Gson();
        try {
            List<StallLayoutPOJO> stallPOJOList = Arrays.asList(gson.fromJson(response, StallLayoutPOJO[].class));
            Log.d(TAG, "parseStallList" + stallPOJOList.toString());
            return stallPOJOList;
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
     * Turns one implicit broadcast into one explicit broadcast for each receiver that
     * PackageManager resolves for the intent. If there are no matches, nothing is sent.
     */
    private void sendImplicitBroadcast(Context ctxt, Intent i) {
        PackageManager pm = ctxt.getPackageManager();
        List<ResolveInfo> matches = pm.queryBroadcastReceivers(i, 0);
        for (ResolveInfo resolveInfo : matches) {
            Intent explicit = new Intent(i);
            ComponentName cn =
                    new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                            resolveInfo.activityInfo.name);
            explicit.setComponent(cn);
            ctxt.sendBroadcast(explicit);
        }
    }

    /**
     * Inner class: it reads strEveName and strFeatureName and fills the build and mNotifyManager
     * fields. onPreExecute must run before the other callbacks use them.
     */
    private class Download extends AsyncTask<String, Integer, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            build = new NotificationCompat.Builder(getApplicationContext(), "default");
            build.setContentTitle(strFeatureName)
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.ic_file_downloads);
            // Indeterminate bar; the maximum and current values are ignored until a determinate
            // update arrives.
            build.setProgress(100, 0, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "com.zs.apicon";
                build.setChannelId(NOTIFICATION_CHANNEL_ID);
            }
            // Channels exist only from Android O on. Creating one again with the same id keeps the
            // existing channel, so repeating this for each download does not reset user settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "com.zs.apicon";
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "APICON", NotificationManager.IMPORTANCE_DEFAULT);
                if (mNotifyManager != null) {
                    mNotifyManager.createNotificationChannel(notificationChannel);
                }
            }
            // Posted with the shared id, so the result notification in onPostExecute replaces this
            // one.
            mNotifyManager.notify(id, build.build());
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Switches to a determinate bar showing values[0] out of 100.
            build.setProgress(100, values[0], false);
            mNotifyManager.notify(id, build.build());
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... params) {
            // Same name rule as the tap handler, taken after the last slash of the already encoded
            // URL.
            String fileNameStr = params[0].substring(params[0].lastIndexOf("/") + 1);
            String savePath = Environment.getExternalStorageDirectory().toString();
            int bufferLength;
            byte[] buffer;
            File folder = new File(savePath, "EventWizard/Documents/" + strEveName);
            boolean success = true;
            // mkdirs also creates any missing parent folders. A false result is only logged, and
            // opening the output stream would then fail with an IOException.
            if (!folder.exists()) {
                success = folder.mkdirs();
            }
            if (!success) {
                Log.d("Documents", "Oops! Failed create ");
            }
            File file = new File(folder, fileNameStr);
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                int statusCode = urlConnection.getResponseCode();
                Log.d("stats_code..........", String.valueOf(statusCode));
                // Only a 200 response saves the file. Any other status returns null without
                // creating it, which leads to the failed notification.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // FileOutputStream truncates an existing file anyway, so the result of
                    // createNewFile does not matter.
                    file.createNewFile();
                    String fileNameStrSub = params[0].substring(params[0].lastIndexOf("/") + 1);
                    // A 1 MiB buffer; the loop stops when read returns 0 or -1.
                    try (InputStream inputStream = urlConnection.getInputStream();
                         FileOutputStream foutStream = new FileOutputStream(file)) {
                        buffer = new byte[1024 * 1024];
                        while ((bufferLength = inputStream.read(buffer)) > 0) {
                            foutStream.write(buffer, 0, bufferLength);
                        }
                    }
                    return fileNameStrSub;
                } else {
                    return null;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A partial file would be opened by the next tap instead of downloading again.
                file.delete();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // Reached after any caught exception, giving the failed notification.
            return null;
        }

        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            // A non-null name means the whole body was written. The path is rebuilt from the same
            // folder rule used in doInBackground.
            if (fileName != null) {
                File externalStorage = Environment.getExternalStorageDirectory();
                File downloadedFile = new File(externalStorage.getAbsolutePath() + "/EventWizard/Documents/" + "/" + strEveName, fileName);
                Log.d("fileuri", downloadedFile.toString());
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                // Takes the text after the last dot: "plan.pdf" gives "pdf", which MimeTypeMap
                // maps to "application/pdf". A name with no dot uses the whole name as the
                // extension, and the lookup may then return null.
                String ext = downloadedFile.getName().substring(downloadedFile.getName().lastIndexOf(".") + 1);
                String type = mime.getMimeTypeFromExtension(ext);
                Intent target = new Intent(Intent.ACTION_VIEW);
                // Below N the guessed type is used with a file Uri. From N on, the type is fixed
                // to PDF and a FileProvider Uri is used, as in the tap handler.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    target.setDataAndType(Uri.fromFile(downloadedFile), type);
                } else {
                    Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.zs.deconfig.provider", downloadedFile);
                    target.setDataAndType(fileUri, "application/pdf");
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                }
                Intent intent = Intent.createChooser(target, "Open File");
                startActivity(intent);
                Intent downloadStatusIntent = new Intent(StallLayoutActivity.this,DownloadStatus.class);
                downloadStatusIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                downloadStatusIntent.setAction("android.intent.action.PDF_DOWNLOAD");
                downloadStatusIntent.putExtra("extra", fileName);
                // Tapping the notification sends a broadcast to DownloadStatus carrying the file
                // name. With request code 0 and FLAG_UPDATE_CURRENT, a later download replaces the
                // extra in the existing PendingIntent.
                PendingIntent resultPendingIntent = PendingIntent.getBroadcast(StallLayoutActivity.this, 0, downloadStatusIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                build.setContentIntent(resultPendingIntent);
                build.setContentText("Download complete");
                // A zero maximum removes the progress bar from the notification.
                build.setProgress(0, 0, false);
                // The notification is dismissed once it is tapped.
                build.setAutoCancel(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String NOTIFICATION_CHANNEL_ID = "com.zs.apicon";
                    build.setChannelId(NOTIFICATION_CHANNEL_ID);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String NOTIFICATION_CHANNEL_ID = "com.zs.apicon";
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "APICON", NotificationManager.IMPORTANCE_DEFAULT);
                    if (mNotifyManager != null)
                        mNotifyManager.createNotificationChannel(notificationChannel);
                }
                mNotifyManager.notify(id, build.build());
            } else {
                // The failed notification has no content intent and no auto-cancel, so it stays
                // until the user clears it.
                build.setContentText("Download failed");
                build.setProgress(0, 0, false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String NOTIFICATION_CHANNEL_ID = "com.zs.apicon";
                    build.setChannelId(NOTIFICATION_CHANNEL_ID);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String NOTIFICATION_CHANNEL_ID = "com.zs.apicon";
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "APICON", NotificationManager.IMPORTANCE_DEFAULT);
                    if (mNotifyManager != null)
                        mNotifyManager.createNotificationChannel(notificationChannel);
                }
                mNotifyManager.notify(id, build.build());
            }
        }
    }

}
