/*
 * Runs the settings screen of an event app: it lists settings options in a RecyclerView and
 * carries out three actions on stored event data, which are removing the user keys, leaving the
 * event, and updating features. An update first fetches a JSON array of feature versions, compares
 * it with the local database, and sends the changed and never-downloaded features to
 * FeatureChooseOptionActivity. When that screen returns RESULT_OK, doFeatureInsertUpdateProcess
 * starts a chain in which each Volley response or DBProcessingTask result stores one feature and
 * then calls the chain again. After the features, directory contact lists and then sponsor images
 * are fetched one at a time in the same way. featureUpdateResponseList is kept from the version
 * check and read each time a feature is stored, so per-feature version records are updated only
 * when that check ran earlier in the same activity instance.
 */
package com.zs.deconfig.home;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zs.deconfig.R;
import com.zs.deconfig.common.Constants;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.InputStreamVolleyRequest;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.directory.DirectoryResponsePOJO;
import com.zs.deconfig.splash.FeatureChooseOptionActivity;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.AboutPOJO;
import com.zs.deconfig.splash.feature_models.AccommodationPOJO;
import com.zs.deconfig.splash.feature_models.AppHelpPOJO;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;
import com.zs.deconfig.splash.feature_models.AttractionsPOJO;
import com.zs.deconfig.splash.feature_models.DirectoryCatPOJO;
import com.zs.deconfig.splash.feature_models.EventPOJO;
import com.zs.deconfig.splash.feature_models.ExhibitorsPOJO;
import com.zs.deconfig.flight_schedule.FlightSchedulePOJO;
import com.zs.deconfig.splash.feature_models.InfoPOJO;
import com.zs.deconfig.splash.feature_models.MessagePOJO;
import com.zs.deconfig.splash.feature_models.ParkingPOJO;
import com.zs.deconfig.pickup.PickupPOJO;
import com.zs.deconfig.splash.feature_models.PostersPOJO;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;
import com.zs.deconfig.speaker_details.SpeakerPOJO;
import com.zs.deconfig.splash.feature_models.SponsorsPOJO;
import com.zs.deconfig.stall_layout.StallLayoutPOJO;
import com.zs.deconfig.splash.feature_models.UpdatePOJO;
import com.zs.deconfig.venue.VenueLayoutPOJO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppSettingsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private AppSettingsAdapter adapter;
    private TextView txtProgressMessage;
    private ProgressBar progressBar;
    /**
     * Parsed server version list from the last doFeatureUpdate response; doModifyUpdateTable reads
     * it after each feature is stored. It stays null until a check returns, and it is set to null
     * again when a response does not parse as an array of UpdatePOJO.
     */
    private List<UpdatePOJO> featureUpdateResponseList;

    /**
     * Opened in onCreate on the "event_wizard_pref" file. It holds the event id used for the topic
     * name and directory URLs, the event name used for the sponsor image folder, and the user keys
     * that exitUserLogin removes.
     */
    private SharedPreferences preferences;
    /**
     * Used for the update check URL, the version comparison and the table truncation when leaving
     * an event.
     */
    private HomeDAO homeDAO;
    /**
     * Used for choosing the next feature, for every insert and status flag in the download chain,
     * and for the directory and sponsor loops.
     */
    private SplashDAO splashDAO;

    /**
     * Keys for the extras put on the intent to FeatureChooseOptionActivity: a flag marking
     * launches from this screen, a flag set to false when only never-downloaded features are
     * offered, and the keys for the two feature lists.
     */
    public static final String PARCEL_FROM_APP_SETTINGS = "from_app_settings_activity";
    public static final String PARCEL_FROM_APP_SETTINGS_UPDATE = "from_app_settings_activity_update";
    public static final String PARCEL_FEATURE_DOWNLOAD_LIST = "feature_download_found_list";
    public static final String PARCEL_FEATURE_UPDATE_LIST = "feature_update_found_list";
    private static final String TAG = AppSettingsActivity.class.getSimpleName();
    /**
     * Volley tags for the version check, list, object and directory requests; the sponsor image
     * request is queued under TAG instead.
     */
    private static final String FEATURE_UPDATE_REQUEST = "feature_update_request";
    private static final String FEATURE_LIST_REQUEST = "feature_update_list_request";
    private static final String FEATURE_OBJECT_REQUEST = "feature_update_object_request";
    private static final String DIRECTORY_DETAILS_REQUEST = "directory_detail_download_request";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar set on the line before, so it is not null here.
        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // initViews has to run before anything uses recyclerView, progressBar or
        // txtProgressMessage; the adapter is attached to recyclerView at the end of onCreate.
        initViews();

        //Dynamic Sizing for toolbar
        DisplayMetrics metrics = new DisplayMetrics();
        // The screen width in pixels and the toolbar height are handed to GlobalClass.loadImages
        // along with the toolbar and its background drawable.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int toolbarHeight = GlobalClass.getToolbarHeight(AppSettingsActivity.this);

        GlobalClass.loadImages(AppSettingsActivity.this, toolbarHeight, screenWidth, toolbar, R.drawable.toolbar_bg);

        // Preferences and both DAOs are created after the views and before the adapter. Every
        // action method below depends on them, so none of those methods can run before onCreate
        // has finished.
        preferences = getSharedPreferences("event_wizard_pref", MODE_PRIVATE);
        homeDAO = new HomeDAO(this);
        splashDAO = new SplashDAO(this);

        // The option labels come from GlobalClass, and the adapter receives this activity together
        // with them.
        List<String> appSettingsList = GlobalClass.appSettingsOptions();

        adapter = new AppSettingsAdapter(this, appSettingsList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Looks up the progress bar, its message text and the list, then gives the list a vertical
     * layout, divider lines between rows and the default item animations.
     */
    private void initViews() {

        progressBar = (ProgressBar) findViewById(R.id.progress_settings);
        txtProgressMessage = (TextView) findViewById(R.id.txt_progress_msg);

        recyclerView = (RecyclerView) findViewById(R.id.settings_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * Removes only the two user keys and leaves event data, tables and the topic subscription in
     * place. apply writes to disk in the background, so the toast can appear before the write has
     * finished.
     */
    public void exitUserLogin() {

        //REMOVE ALL USER DETAILS FROM PREFERENCES
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("uniqueID");
        editor.remove("notification_status");
        editor.apply();
        Toast.makeText(AppSettingsActivity.this, "Success !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Leaves the current event. It clears every preference key, empties the tables through
     * homeDAO, unsubscribes from the event's messaging topic, and hands RESULT_OK back to the
     * caller. The topic name is the event id followed by "_Android"; for an event id of 42 the
     * topic is "42_Android".
     */
    public void doExitEvent() {

        //READ THE EVENT ID BEFORE THE PREFERENCES ARE CLEARED
        String eventId = preferences.getString("event_id", "");

        //REMOVE ALL EVENT DETAILS FROM PREFERENCES
        SharedPreferences.Editor editor = preferences.edit();
        // clear also removes uniqueID and notification_status, which are the same two keys that
        // exitUserLogin removes.
        editor.clear();
        editor.apply();

        //TRUNCATE ALL SPLASH PROCESSING DATABASE TABLES

        homeDAO.truncateAllTables();

        //UNSUBSCRIBE FROM TOPIC
        FirebaseMessaging.getInstance().unsubscribeFromTopic(eventId + "_Android");

        //FINISH THIS ACTIVITY AND GO TO LANDING ACTIVITY (HOME ACTIVITY2)
        Intent intent = new Intent(AppSettingsActivity.this, HomeActivity2.class);
        // The intent is only the result handed back to whichever activity started this one for a
        // result; HomeActivity2 is not started here.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Checks the server for changed features and gathers features that were never downloaded. If
     * either set is non-empty, it hands both to FeatureChooseOptionActivity under request code
     * REQ_SETTINGS_UPDATE_CODE. The actual download starts in onActivityResult once the user
     * confirms.
     */
    public void doFeatureUpdate() {

        // Without a network connection nothing is requested and only the alert appears. With a
        // connection, a null update URL from homeDAO shows a toast instead of sending a request.
        if (GlobalClass.isNetworkAvailable(this)) {
            String apiUrl = homeDAO.getAppUpdateUrl();

            if (apiUrl != null) {

                Log.d(TAG, "URL:::" + apiUrl);

                //Visibility of progress bar
                setProgressStatus(View.VISIBLE, "Checking for App Updates...");


                // Volley delivers both listeners on the main thread, so the DAO calls, list
                // filtering and UI updates in them all run there.
                JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, apiUrl, null,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {

                                Log.d(TAG, response.toString());
                                //Do Skipping and get the skipping and those found list
                                List<String> skippingList = GlobalClass.notDownloadedList();

                                // Features never downloaded, minus any whose code is on the skip
                                // list from GlobalClass. For example, skip list [X] and
                                // not-downloaded codes [X, Y] leave [Y]. Removal goes through the
                                // iterator because removing from the list during the loop would
                                // throw ConcurrentModificationException. This filtering happens
                                // before the response is parsed, so it applies to every branch
                                // below.
                                List<EventPOJO> notDownloadedList = splashDAO.getAllNotDownloadedFeatures();

                                for (int i = 0; i < skippingList.size(); i++) {

                                    for (Iterator<EventPOJO> featureIterator = notDownloadedList.iterator(); featureIterator.hasNext(); ) {

                                        EventPOJO notDownLoaded = featureIterator.next();

                                        if ((skippingList.get(i)).equals(notDownLoaded.getFeatureCode())) {
                                            featureIterator.remove();
                                        }
                                    }
                                }
                                //Convert the response to POJO class
                                featureUpdateResponseList = parseFeatureUpdateDetailsList(response.toString());

                                // The parsed list is also stored in the field for
                                // doModifyUpdateTable. A null result (the body did not parse) and
                                // an empty list both go to the last branch, which can only offer
                                // not-downloaded features.
                                if (featureUpdateResponseList != null && !featureUpdateResponseList.isEmpty()) {

                                    Log.d(TAG, "responseParsed:::" + featureUpdateResponseList.toString());

                                    //Compare the list containing List and Object table with the update response.
                                    List<UpdatePOJO> updateFoundList = homeDAO.compareFeatureListWithUpdateDb(featureUpdateResponseList);

                                    // updateFoundList comes from comparing the server versions
                                    // with the stored update table. It is filtered against the
                                    // same skip list, and every element is checked against every
                                    // skip code, so duplicate entries are all removed.
                                    if (updateFoundList != null && !updateFoundList.isEmpty()) {

                                        Log.d(TAG, "UpdateFoundList::: " + updateFoundList.toString());

                                        //Do Skipping and get the skipping and those found list
                                        Log.d(TAG, "SkippingLIST::: " + updateFoundList.toString());

                                        for (int i = 0; i < skippingList.size(); i++) {

                                            for (Iterator<UpdatePOJO> iterator = updateFoundList.iterator(); iterator.hasNext(); ) {

                                                UpdatePOJO update = iterator.next();

                                                if ((skippingList.get(i)).equals(update.getFeature_code())) {
                                                    iterator.remove();
                                                }
                                            }
                                        }

                                        Log.d(TAG, "FinalUpdateLIST::: " + updateFoundList.toString());

                                        Log.d(TAG, "DownloadLIST::: " + notDownloadedList.toString());

                                        // Each remaining code is turned back into its full
                                        // EventPOJO through splashDAO.getThisFeature, keeping the
                                        // order of updateFoundList. The chooser receives this
                                        // EventPOJO list, not the UpdatePOJO one.
                                        List<EventPOJO> updateFoundFeatureList = new ArrayList<>();
                                        //Get the features to be updated
                                        for (int i = 0; i < updateFoundList.size(); i++) {

                                            EventPOJO eventPOJO = splashDAO.getThisFeature(updateFoundList.get(i).getFeature_code());
                                            updateFoundFeatureList.add(eventPOJO);
                                        }

                                        Log.d(TAG, "UpdateFoundFeature:::" + updateFoundFeatureList);


                                        //If either list is not empty show the feature options, otherwise no updates are available.
                                        if (!updateFoundFeatureList.isEmpty() || !notDownloadedList.isEmpty()) {

                                            Log.d(TAG, "Update&DownloadNotEmpty:::");

                                            //GO TO ANOTHER ACTIVITY TO SHOW THE UPDATE AND DOWNLOAD FEATURE OPTIONS
                                            Intent intent = new Intent(AppSettingsActivity.this, FeatureChooseOptionActivity.class);
                                            // This launch puts only the update list on the intent
                                            // and does not set PARCEL_FROM_APP_SETTINGS_UPDATE.
                                            // The two launches further down put the not-downloaded
                                            // list on the intent and set that flag to false.
                                            intent.putExtra(PARCEL_FROM_APP_SETTINGS,true);
                                            // The cast holds because updateFoundFeatureList was
                                            // created as an ArrayList a few lines above.
                                            intent.putParcelableArrayListExtra(PARCEL_FEATURE_UPDATE_LIST, (ArrayList<? extends Parcelable>) updateFoundFeatureList);
                                            // This request code is checked in onActivityResult. All
                                            // three chooser launches in this method share it.
                                            startActivityForResult(intent, Constants.REQ_SETTINGS_UPDATE_CODE);

                                            //Visibility of progress bar
                                            setProgressStatus(View.GONE, "");


                                        } else {
                                            //Visibility of progress bar
                                            setProgressStatus(View.GONE, "");
                                            // Reached when the comparison found updates but every
                                            // one of them was on the skip list, and no feature is
                                            // left undownloaded.
                                            Toast.makeText(AppSettingsActivity.this, "No updates available !", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {

                                        // The comparison found nothing changed, so only
                                        // never-downloaded features can be offered.
                                        if (!notDownloadedList.isEmpty()) {

                                            Log.d(TAG, "DownloadNotEmpty:::" + notDownloadedList.toString());
                                            //ALERT TO DOWNLOAD REMAINING FEATURE
                                            Log.d(TAG, "DownloadNotEmpty::: ");

                                            //GO TO ANOTHER ACTIVITY TO SHOW THE UPDATE AND DOWNLOAD FEATURE OPTIONS
                                            Intent intent = new Intent(AppSettingsActivity.this, FeatureChooseOptionActivity.class);
                                            intent.putExtra(PARCEL_FROM_APP_SETTINGS,true);
                                            intent.putExtra(PARCEL_FROM_APP_SETTINGS_UPDATE, false);
                                            intent.putParcelableArrayListExtra(PARCEL_FEATURE_DOWNLOAD_LIST, (ArrayList<? extends Parcelable>) notDownloadedList);
                                            startActivityForResult(intent, Constants.REQ_SETTINGS_UPDATE_CODE);

                                            //Visibility of progress bar
                                            setProgressStatus(View.GONE, "");

                                        } else {
                                            //Visibility of progress bar
                                            setProgressStatus(View.GONE, "");
                                            Toast.makeText(AppSettingsActivity.this, "No updates available !", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {

                                    // The version response was empty or did not parse.
                                    // Never-downloaded features are still offered; only when there
                                    // are none does the error alert appear instead of the
                                    // no-updates toast.
                                    if (!notDownloadedList.isEmpty()) {
                                        //GO TO ANOTHER ACTIVITY TO SHOW THE UPDATE AND DOWNLOAD FEATURE OPTIONS
                                        Intent intent = new Intent(AppSettingsActivity.this, FeatureChooseOptionActivity.class);
                                        intent.putExtra(PARCEL_FROM_APP_SETTINGS,true);
                                        intent.putExtra(PARCEL_FROM_APP_SETTINGS_UPDATE, false);
                                        intent.putParcelableArrayListExtra(PARCEL_FEATURE_DOWNLOAD_LIST, (ArrayList<? extends Parcelable>) notDownloadedList);
                                        startActivityForResult(intent, Constants.REQ_SETTINGS_UPDATE_CODE);

                                        //Visibility of progress bar
                                        setProgressStatus(View.GONE, "");
                                    } else {
                                        //Visibility of progress bar
                                        setProgressStatus(View.GONE, "");
                                        GlobalClass.showAlertFragment("", "Something Went Wrong. Try Again Later !", getFragmentManager());
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                // A network or HTTP failure hides the progress row and shows an
                                // alert whose only button dismisses it; no data is changed.
                                if (error.getMessage() != null) {
                                    Log.d(TAG, error.getMessage());
                                }
                                //Visibility of progress bar
                                setProgressStatus(View.GONE, "");
                                //Show Alert with update error messages
                                showUpdateErrorAlert();

                            }
                        });

                // The method returns at once after queuing, and all further work happens in the
                // two listeners above.
                VolleySingleton.getInstance(this).addToRequestQueue(request, FEATURE_UPDATE_REQUEST);
            } else {

                Toast.makeText(this, "Can't Update Now !", Toast.LENGTH_SHORT).show();
            }
        } else {

            showInternetFailureAlert();

        }
    }

    /**
     * Parses a JSON array into UpdatePOJO objects with a new Gson instance. Arrays.asList wraps
     * the array in a fixed-size list, so calling add or remove on the result throws
     * UnsupportedOperationException. Malformed JSON returns null, and "[]" returns an empty list.
     * The parse methods further down follow this same pattern for their own types.
     */
    public List<UpdatePOJO> parseFeatureUpdateDetailsList(String responseList) {

        Gson gson = new Gson();
        try {
            List<UpdatePOJO> updateList = Arrays.asList(gson.fromJson(responseList, UpdatePOJO[].class));
            Log.d(TAG, "parseFeatureUpdateDetailsList" + updateList.toString());
            return updateList;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    //=============================== ALERT METHODS ASSOCIATED WITH FEATURE UPDATING =========================================
    private void showUpdateErrorAlert() {
        // The dialog is not cancelable, so back or a touch outside does not close it. Its single
        // Ok button only dismisses, unlike showInsertErrorAlert, whose buttons also truncate
        // tables.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Something Went Wrong. Try Again Later !")
                .setCancelable(false);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    //=============================== ALERT METHODS ASSOCIATED WITH FEATURE UPDATING =========================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The chooser launches in doFeatureUpdate use this request code. A cancel or any other
        // result code starts no download and leaves the data untouched.
        if (requestCode == Constants.REQ_SETTINGS_UPDATE_CODE && resultCode == RESULT_OK) {

            //Do the feature processing and insert
            doFeatureInsertUpdateProcess();
        }
    }

    /**
     * Drives the download chain one step at a time. Each call asks splashDAO for a selected
     * feature not yet stored and passes it to makeFeaturesGetRequest. Every success path comes
     * back here, so the directory step is reached only when no feature is left. The network check
     * repeats at each step, so losing the connection partway through stops the chain with an
     * alert.
     */
    private void doFeatureInsertUpdateProcess() {

        if (GlobalClass.isNetworkAvailable(this)) {

            // Only the bar is shown here; the message text is set by the request method that
            // handles the feature.
            setProgressBarStatus(View.VISIBLE);
            //========================= SYNC PROCESSING OF GETTING FEATURES FROM EACH URL ========================================
            //Synchronous processing of getting list from each apis and inserting into tables
            EventPOJO eventPOJO = splashDAO.getSelectedFeatureForDownloaded();

            // null means no selected feature is left to download.
            if (eventPOJO == null) {
                //NO FEATURE LEFT, SO EXECUTE DIRECTORY DOWNLOAD

                if (!splashDAO.isDirectoryTableEmpty()) {
                    makeDirectoryDownloadProcess();
                } else {

                    //IF DIRECTORY NOT AVAILABLE GO FOR NEXT ONE
                    checkSponsorsFeatureAvailable();
                }
            } else {
                makeFeaturesGetRequest(eventPOJO);
            }
        } else {
            showInternetFailureAlert();
        }
    }

    private void makeFeaturesGetRequest(EventPOJO eventPOJO) {

        Log.d(TAG, "makeFeaturesGetRequest::::" + eventPOJO.toString());

        // reqType "1" sends a JSON array request and "0" sends a JSON object request. Any other
        // value sends nothing and does not call the chain again, so the chain stops at this
        // feature.
        if (eventPOJO.getReqType().equals("1")) {

            // These codes are marked inserted and deselected without any request, and the chain
            // moves on at once. Because the call back into doFeatureInsertUpdateProcess is direct,
            // several such features in a row run as nested calls on the same stack.
            switch (eventPOJO.getFeatureCode()) {
                case "118":
                case "126":
                case "119":
                case "130":
                case "120":
                case "121":
                case "122":
                case "124":
                case "125":
                case "127":
                case "128":
                case "129":
                case "131":
                case "132":
                case "1001":

                    splashDAO.updateFeatureInsertStatus(eventPOJO);
                    splashDAO.updateFeatureDeselectStatus(eventPOJO);
                    doFeatureInsertUpdateProcess();
                    break;
                //Make list request to different api urls
                default:

                    makeListRequest(eventPOJO);

                    break;
            }
        } else if (eventPOJO.getReqType().equals("0")) {

            makeObjectRequest(eventPOJO);
        }

    }

    /**
     * Fetches a JSON array for one feature and stores it. Code "104" gets its URL from
     * makeDirectoryRequestUrl, and every other code uses the stored feature URL unchanged. When
     * the stored URL is null or empty, no request is queued and the chain does not move on.
     */
    private void makeListRequest(final EventPOJO eventPOJO) {

        setProgressStatus(View.VISIBLE, "Updating " + eventPOJO.getFeatureName() + " details...");

        String featureUrl;

        if (eventPOJO.getFeatureURL() != null && !eventPOJO.getFeatureURL().isEmpty()) {
            if (eventPOJO.getFeatureCode().equals("104")) {
                featureUrl = makeDirectoryRequestUrl(eventPOJO);
                Log.d(TAG, featureUrl);
            } else {
                featureUrl = eventPOJO.getFeatureURL();
            }
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, featureUrl, null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                            Log.d(TAG, "Loop" + response.toString());

                            // Storing happens in two ways. Codes handed to DBProcessingTask are
                            // parsed and inserted off the main thread and continue in
                            // onPostExecute. The rest are parsed and inserted here on the main
                            // thread. Both ways mark the feature inserted and deselected before
                            // the next step. A code with no case here neither stores anything nor
                            // continues the chain.
                            switch (eventPOJO.getFeatureCode()) {

                                case "100": //PROGRAM LIST - PROGRAM TABLE

                                    // String.valueOf gives the JSONArray's text, which the task
                                    // parses with Gson in doInBackground.
                                    new DBProcessingTask(AppSettingsActivity.this, eventPOJO).execute(String.valueOf(response));

                                    break;

                                case "114": //EXHIBITORS LIST - EXHIBITORS TABLE

                                    new DBProcessingTask(AppSettingsActivity.this, eventPOJO).execute(String.valueOf(response));

                                    break;
                                case "123": //SPEAKERSI LIST - SPEAKERSI TABLE
                                case "102": //SPEAKERSNID LIST - SPEAKERSNID TABLE
                                    new DBProcessingTask(AppSettingsActivity.this, eventPOJO).execute(String.valueOf(response));

                                    break;

                                case "103": //ATTENDEES LIST - ATTENDEE TABLE

                                    new DBProcessingTask(AppSettingsActivity.this, eventPOJO).execute(String.valueOf(response));

                                    break;

                                case "101": //POSTER LIST - POSTERS TABLE

                                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                                    List<PostersPOJO> postersList = parsePostersList(response.toString());

                                    // null means the body did not parse; the error alert appears
                                    // and the feature is not marked.
                                    if (postersList != null) {

                                        // An empty array still counts as done. Nothing is inserted
                                        // and doModifyUpdateTable is not called, so the stored
                                        // version record for this feature stays as it was.
                                        if (postersList.isEmpty()) {

                                            splashDAO.updateFeatureInsertStatus(eventPOJO);
                                            splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                            //Do Insert the next feature
                                            doFeatureInsertUpdateProcess();
                                        } else {
                                            // The insert returns a long, and any value above 0
                                            // counts as success. On 0 or less the feature stays
                                            // unmarked and the error alert offers Retry.
                                            long insert = splashDAO.insertFeaturePostersDetails(postersList);

                                            if (insert > 0) {

                                                splashDAO.updateFeatureInsertStatus(eventPOJO);
                                                splashDAO.updateFeatureDeselectStatus(eventPOJO);

                                                // Reached only after a successful insert, so a
                                                // failed insert leaves the old version record in
                                                // place.
                                                doModifyUpdateTable(eventPOJO);
                                                //Do Insert the next feature
                                                doFeatureInsertUpdateProcess();
                                            } else {
                                                //SHOW ERROR ALERT
                                                showInsertErrorAlert();
                                            }
                                        }
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                                    break;
                                // Follows the posters case step for step, using ParkingPOJO and
                                // insertFeatureParkingDetails.
                                case "105": //PARKING LIST - PARKING TABLE

                                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                                    List<ParkingPOJO> parkingList = parseParkingList(response.toString());

                                    if (parkingList != null) {

                                        if (parkingList.isEmpty()) {

                                            splashDAO.updateFeatureInsertStatus(eventPOJO);
                                            splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                            //DO INSERT NEXT FEATURE
                                            doFeatureInsertUpdateProcess();
                                        } else {
                                            long insert = splashDAO.insertFeatureParkingDetails(parkingList);

                                            if (insert > 0) {
                                                splashDAO.updateFeatureInsertStatus(eventPOJO);
                                                splashDAO.updateFeatureDeselectStatus(eventPOJO);

                                                doModifyUpdateTable(eventPOJO);
                                                //DO INSERT NEXT FEATURE
                                                doFeatureInsertUpdateProcess();
                                            } else {
                                                //SHOW ERROR ALERT
                                                showInsertErrorAlert();
                                            }
                                        }
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                                    break;

                                // Follows the posters case step for step, using PickupPOJO and
                                // insertFeaturePickUpDetails.
                                case "106": //PICKUP LIST - PICKUP TABLE

                                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                                    List<PickupPOJO> pickUpList = parsePickUpList(response.toString());

                                    if (pickUpList != null) {

                                        if (pickUpList.isEmpty()) {
                                            splashDAO.updateFeatureInsertStatus(eventPOJO);
                                            splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                            //DO INSERT NEXT FEATURE
                                            doFeatureInsertUpdateProcess();
                                        } else {

                                            long insert = splashDAO.insertFeaturePickUpDetails(pickUpList);

                                            if (insert > 0) {
                                                splashDAO.updateFeatureInsertStatus(eventPOJO);
                                                splashDAO.updateFeatureDeselectStatus(eventPOJO);

                                                doModifyUpdateTable(eventPOJO);
                                                //DO INSERT NEXT FEATURE
                                                doFeatureInsertUpdateProcess();
                                            } else {
                                                //SHOW ERROR ALERT
                                                showInsertErrorAlert();
                                            }
                                        }
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                                    break;

                                // Follows the posters case step for step, using FlightSchedulePOJO
                                // and insertFeatureFlightDetails.
                                case "107": //FLIGHTS LIST - FLIGHTS TABLE

                                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                                    List<FlightSchedulePOJO> flightList = parseFlightList(response.toString());

                                    if (flightList != null) {

                                        if (flightList.isEmpty()) {
                                            splashDAO.updateFeatureInsertStatus(eventPOJO);
                                            splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                            //DO INSERT NEXT FEATURE
                                            doFeatureInsertUpdateProcess();
                                        } else {
                                            long insert = splashDAO.insertFeatureFlightDetails(flightList);

                                            if (insert > 0) {
                                                splashDAO.updateFeatureInsertStatus(eventPOJO);
                                                splashDAO.updateFeatureDeselectStatus(eventPOJO);

                                                doModifyUpdateTable(eventPOJO);
                                                //DO INSERT NEXT FEATURE
                                                doFeatureInsertUpdateProcess();
                                            } else {
                                                //SHOW ERROR ALERT
                                                showInsertErrorAlert();
                                            }
                                        }

                                    } else {
                                        showInsertErrorAlert();
                                    }
                                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                                    break;

                                // Follows the posters case step for step, using VenueLayoutPOJO
                                // and insertFeatureVenueDetails.
                                case "109": //VENUE LIST - VENUE TABLE

                                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                                    List<VenueLayoutPOJO> venueList = parseVenueList(response.toString());

                                    if (venueList != null) {

                                        if (venueList.isEmpty()) {
                                            splashDAO.updateFeatureInsertStatus(eventPOJO);
                                            splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                            //DO INSERT NEXT FEATURE
                                            doFeatureInsertUpdateProcess();
                                        } else {
                                            long insert = splashDAO.insertFeatureVenueDetails(venueList);

                                            if (insert > 0) {
                                                splashDAO.updateFeatureInsertStatus(eventPOJO);
                                                splashDAO.updateFeatureDeselectStatus(eventPOJO);

                                                doModifyUpdateTable(eventPOJO);
                                                //DO INSERT NEXT FEATURE
                                                doFeatureInsertUpdateProcess();
                                            } else {
                                                //SHOW ERROR ALERT
                                                showInsertErrorAlert();
                                            }
                                        }
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                                    break;

                                // Follows the posters case step for step, using StallLayoutPOJO
                                // and insertFeatureStallDetails.
                                case "110": //STALL LIST - STALL TABLE

                                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                                    List<StallLayoutPOJO> stallList = parseStallList(response.toString());

                                    if (stallList != null) {

                                        if (stallList.isEmpty()) {
                                            splashDAO.updateFeatureInsertStatus(eventPOJO);
                                            splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                            //DO INSERT NEXT FEATURE
                                            doFeatureInsertUpdateProcess();
                                        } else {
                                            long insert = splashDAO.insertFeatureStallDetails(stallList);

                                            if (insert > 0) {
                                                splashDAO.updateFeatureInsertStatus(eventPOJO);
                                                splashDAO.updateFeatureDeselectStatus(eventPOJO);

                                                doModifyUpdateTable(eventPOJO);
                                                //DO INSERT NEXT FEATURE
                                                doFeatureInsertUpdateProcess();
                                            } else {
                                                //SHOW ERROR ALERT
                                                showInsertErrorAlert();
                                            }
                                        }
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                                    break;

                                // Parsed with parseAccommodationList inside DBProcessingTask,
                                // where the same empty, insert and version-record steps run off
                                // the main thread.
                                case "108": //ACCOMMODATION LIST - ACCOMMODATION TABLE

                                    new DBProcessingTask(AppSettingsActivity.this, eventPOJO).execute(String.valueOf(response));


                                    break;

                                case "112": //ATTRACTION LIST - ATTRACTION TABLE

                                    new DBProcessingTask(AppSettingsActivity.this, eventPOJO).execute(String.valueOf(response));


                                    break;
                                // Follows the posters case step for step, using InfoPOJO and
                                // insertFeatureInfoDetails.
                                case "116": //INFO LIST - INFO TABLE

                                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                                    List<InfoPOJO> infoList = parseInfoList(response.toString());

                                    if (infoList != null) {

                                        if (infoList.isEmpty()) {
                                            splashDAO.updateFeatureInsertStatus(eventPOJO);
                                            splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                            //DO INSERT NEXT FEATURE
                                            doFeatureInsertUpdateProcess();
                                        } else {
                                            long insert = splashDAO.insertFeatureInfoDetails(infoList);

                                            if (insert > 0) {
                                                splashDAO.updateFeatureInsertStatus(eventPOJO);
                                                splashDAO.updateFeatureDeselectStatus(eventPOJO);

                                                doModifyUpdateTable(eventPOJO);
                                                //DO INSERT NEXT FEATURE
                                                doFeatureInsertUpdateProcess();
                                            } else {
                                                //SHOW ERROR ALERT
                                                showInsertErrorAlert();
                                            }
                                        }
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                                    break;

                                // Follows the posters case step for step, using AppHelpPOJO and
                                // insertFeatureAppHelpDetails.
                                case "117": //APP HELP LIST - APP HELP TABLE

                                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                                    List<AppHelpPOJO> appHelpList = parseAppHelpList(response.toString());

                                    if (appHelpList != null) {

                                        if (appHelpList.isEmpty()) {
                                            splashDAO.updateFeatureInsertStatus(eventPOJO);
                                            splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                            //DO INSERT NEXT FEATURE
                                            doFeatureInsertUpdateProcess();
                                        } else {
                                            long insert = splashDAO.insertFeatureAppHelpDetails(appHelpList);

                                            if (insert > 0) {
                                                splashDAO.updateFeatureInsertStatus(eventPOJO);
                                                splashDAO.updateFeatureDeselectStatus(eventPOJO);

                                                doModifyUpdateTable(eventPOJO);
                                                //DO INSERT NEXT FEATURE
                                                doFeatureInsertUpdateProcess();
                                            } else {
                                                //SHOW ERROR ALERT
                                                showInsertErrorAlert();
                                            }
                                        }
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                                    break;

                                // Follows the posters case step for step, using SponsorsPOJO and
                                // insertFeatureSponsorsDetails. The stored sponsor rows are what
                                // makeSponsorsDownloadProcess later walks through for images.
                                case "115": //SPONSORS LIST - SPONSORS TABLE

                                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                                    List<SponsorsPOJO> sponsorsList = parseSponsorsList(response.toString());

                                    if (sponsorsList != null) {

                                        if (sponsorsList.isEmpty()) {
                                            splashDAO.updateFeatureInsertStatus(eventPOJO);
                                            splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                            //DO INSERT NEXT FEATURE
                                            doFeatureInsertUpdateProcess();
                                        } else {
                                            long insert = splashDAO.insertFeatureSponsorsDetails(sponsorsList);

                                            if (insert > 0) {
                                                splashDAO.updateFeatureInsertStatus(eventPOJO);
                                                splashDAO.updateFeatureDeselectStatus(eventPOJO);

                                                doModifyUpdateTable(eventPOJO);
                                                //DO INSERT NEXT FEATURE
                                                doFeatureInsertUpdateProcess();
                                            } else {
                                                //SHOW ERROR ALERT
                                                showInsertErrorAlert();
                                            }
                                        }
                                    } else {
                                        showInsertErrorAlert();
                                    }

                                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                                    break;
                                // These codes are only marked done, and the chain goes on to the
                                // next feature.
                                case "126":
                                case "120":
                                case "122":

                                    //ONLY MARK THE FEATURE AS INSERTED

                                    splashDAO.updateFeatureInsertStatus(eventPOJO);
                                    splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                    doFeatureInsertUpdateProcess();

                                    break;
                                // After all features are done, makeDirectoryDownloadProcess asks
                                // splashDAO for categories to download. makeDirectoryDownloadUrl
                                // builds each contacts URL from this feature's stored URL.
                                case "104": //DIRECTORY LIST - DIRECTORY CATEGORIES TABLE

                                    new DBProcessingTask(AppSettingsActivity.this, eventPOJO).execute(String.valueOf(response));

                                    break;

                                // Parsed with parseMessageDetailsList and inserted inside
                                // DBProcessingTask.
                                case "111": //MESSAGE LIST - MESSAGE TABLE

                                    new DBProcessingTask(AppSettingsActivity.this, eventPOJO).execute(String.valueOf(response));

                                    break;
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // A failed request hides the progress row and leaves the feature
                            // unmarked. Both buttons of the alert truncate the splash tables, and
                            // Retry then starts the chain again.
                            if (error.getMessage() != null) {
                                Log.d(TAG, error.getMessage());
                            }
                            //Visibility of progress bar
                            setProgressStatus(View.GONE, "");
                            //Show Alert telling download problem
                            showInsertErrorAlert();

                        }
                    });
            // The method returns once the request is queued; the chain continues from the
            // listeners above.
            VolleySingleton.getInstance(this).addToRequestQueue(request, FEATURE_LIST_REQUEST);
        }
    }

    /**
     * Fetches a single JSON object for features with reqType "0". Only code "113" has a handler,
     * which deserializes the object into AboutPOJO and stores it. For any other code the response
     * is only logged, so the chain stops there with the progress message still on screen.
     */
    private void makeObjectRequest(final EventPOJO eventPOJO) {

        setProgressStatus(View.VISIBLE, "Getting " + eventPOJO.getFeatureName() + " details...");

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, eventPOJO.getFeatureURL(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString());

                        AboutPOJO aboutPOJO;

                        switch (eventPOJO.getFeatureCode()) {
                            case "113":

                                //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------

                                aboutPOJO = GlobalClass.deserializeFromJson(response.toString(), AboutPOJO.class);

                                // A null from GlobalClass.deserializeFromJson is treated like a
                                // parse failure and brings up the error alert.
                                if (aboutPOJO != null) {

                                    long insert = splashDAO.insertFeatureAboutDetails(aboutPOJO);

                                    if (insert > 0) {
                                        splashDAO.updateFeatureInsertStatus(eventPOJO);
                                        splashDAO.updateFeatureDeselectStatus(eventPOJO);

                                        doModifyUpdateTable(eventPOJO);
                                        //DO INSERT NEXT FEATURE
                                        doFeatureInsertUpdateProcess();
                                    } else {
                                        //SHOW ERROR ALERT
                                        showInsertErrorAlert();
                                    }
                                } else {
                                    //SHOW ERROR ALERT
                                    showInsertErrorAlert();
                                }

                                //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                                break;

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.getMessage() != null) {
                            Log.d(TAG, error.getMessage());
                        }
                        //Visibility of progress bar
                        setProgressStatus(View.GONE, "");
                        //Show Alert telling download problem
                        showInsertErrorAlert();

                    }
                });
        VolleySingleton.getInstance(this).addToRequestQueue(request, FEATURE_OBJECT_REQUEST);
    }

    /**
     * One step of the directory loop: it takes the next category that still needs contacts and
     * downloads it, or moves to the sponsor step when none remain.
     * doDirectoryDetailsDownloadProcess calls back here after marking each category, so the loop
     * ends only when the DAO returns null or a request fails.
     */
    private void makeDirectoryDownloadProcess() {

        //DIRECTORY DETAILS DOWNLOAD

        DirectoryCatPOJO directoryCatPOJO = splashDAO.getDirCategoryForDownload();

        if (directoryCatPOJO == null) {

            checkSponsorsFeatureAvailable();
            Log.d(TAG, "DirectoryCategoryTableNull:::");
        } else {

            doDirectoryDetailsDownloadProcess(directoryCatPOJO);
        }
    }

    /**
     * The last stage of the chain. If sponsor rows exist it starts the image loop; otherwise the
     * update is finished and the success toast appears. It is also reached when the directory
     * table is empty or a contacts request fails.
     */
    private void checkSponsorsFeatureAvailable() {
        //CHECK SPONSORS TABLE EMPTY OR NOT
        boolean sponsorsTableEmpty = splashDAO.isSponsorsTableEmpty();
        Log.d(TAG, String.valueOf(sponsorsTableEmpty));

        if (!sponsorsTableEmpty) {

            makeSponsorsDownloadProcess();
        } else {

            Log.d(TAG, "UpdateCompleted>>>>>>");
            //Visibility of progress bar
            setProgressStatus(View.GONE, "");
            Toast.makeText(AppSettingsActivity.this, "Successfully Updated !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One step of the sponsor loop; a null from getSponsorsForDownload ends the update with the
     * success toast. A sponsor without an image URL is marked and the loop continues by a direct
     * recursive call, so a long run of such sponsors nests that many calls on the main thread.
     * Sponsors with an image continue from the download listeners instead.
     */
    private void makeSponsorsDownloadProcess() {

        SponsorsPOJO sponsorsPOJO = splashDAO.getSponsorsForDownload();

        if (sponsorsPOJO == null) {

            //Visibility of progress bar
            setProgressStatus(View.GONE, "");
            Toast.makeText(AppSettingsActivity.this, "Successfully Updated !", Toast.LENGTH_SHORT).show();
        } else {

            Log.d(TAG, "SPONSORS::" + sponsorsPOJO.toString());
            //ACTUAL IMAGE DOWNLOAD
            if (sponsorsPOJO.getImage() != null && !sponsorsPOJO.getImage().isEmpty()) {

                doSponsorsImageDownloadProcess(sponsorsPOJO);
            } else {

                splashDAO.updateSponsorsDownloadStatus(sponsorsPOJO);
                makeSponsorsDownloadProcess();
            }
        }
    }

    /**
     * Fetches the contact list of one directory category and stores it with that category's id.
     * The category is marked downloaded whether its list was stored, empty, unparsable or not
     * inserted, so one bad category does not stall the loop. The insert count is only logged.
     */
    private void doDirectoryDetailsDownloadProcess(final DirectoryCatPOJO directoryCatPOJO) {

        setProgressStatus(View.VISIBLE, "Downloading Directory details...");

        String directoryDetailUrl = makeDirectoryDownloadUrl(directoryCatPOJO);

        Log.d(TAG, "DirectoryDownloadURL::::" + directoryDetailUrl);

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, directoryDetailUrl, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        //Handling Directory Detail Response
                        Log.d(TAG, response.toString());

                        //INSERT INTO DIRECTORY DETAIL
                        //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------

                        List<DirectoryResponsePOJO> detailsList = parseDirectoryDetailsList(response.toString());

                        // A null (unparsable) list and an empty list take the same path as a
                        // stored one, except that nothing is inserted.
                        if (detailsList != null && !detailsList.isEmpty()) {

                            Log.d(TAG, detailsList.toString());

                            long insert = splashDAO.insertFeatureDirectoryPersonsDetails(detailsList, directoryCatPOJO.getId());

                            if (insert > 0) {

                                //Directory downloaded details insert success
                                Log.d(TAG, "DirectoryDownloaded");
                            }
                            // The category is marked before makeDirectoryDownloadProcess asks the
                            // DAO for the next one.
                            splashDAO.updateDirectoryDownloadStatus(directoryCatPOJO);
                            makeDirectoryDownloadProcess();
                        } else {
                            splashDAO.updateDirectoryDownloadStatus(directoryCatPOJO);
                            makeDirectoryDownloadProcess();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A failed contacts request leaves the remaining categories undone. The
                        // progress row is hidden and the chain jumps to the sponsor step, which
                        // shows the row again if it downloads an image.
                        if (error.getMessage() != null) {
                            Log.d(TAG, error.getMessage());
                        }
                        //Visibility of progress bar
                        setProgressStatus(View.GONE, "");
                        checkSponsorsFeatureAvailable();
                    }
                });
        VolleySingleton.getInstance(this).addToRequestQueue(request, DIRECTORY_DETAILS_REQUEST);

    }

    /**
     * Downloads one sponsor image as raw bytes and writes it to a PNG in a folder named after the
     * event under external storage. Spaces in the image URL are replaced with %20, so "gold
     * logo.png" becomes "gold%20logo.png"; no other characters are encoded. Every outcome except
     * an unexpected exception marks the sponsor and calls makeSponsorsDownloadProcess for the next
     * one.
     */
    private void doSponsorsImageDownloadProcess(final SponsorsPOJO sponsorsPOJO) {

        Log.d(TAG, "SponsorsURL:::" + sponsorsPOJO.getImage().replace(" ", "%20"));
        setProgressStatus(View.VISIBLE, "Downloading Sponsors details...");

        InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, sponsorsPOJO.getImage().replace(" ", "%20"),
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        try {
                            //Saving image to device and updating after successful saving
                            //SAVE THE IMAGE IN DIRECTORY
                            File dir;
                            File file;
                            String state = Environment.getExternalStorageState();

                            // The event name from preferences becomes the last folder of the path,
                            // which keeps images from different events apart.
                            String eventName = preferences.getString("event_name", "");

                            // Both branches build the same folder and file; the mounted state only
                            // decides which branch runs.
                            if (Environment.MEDIA_MOUNTED.equals(state)) {
                                dir = new File(Environment.getExternalStorageDirectory()
                                        + File.separator
                                        + "EventWizard"
                                        + File.separator
                                        + "Sponsors"
                                        + File.separator
                                        + eventName
                                );

                                // With the title "Gold" the file is "sponsorsGold.png" in the
                                // event folder, and a later sponsor with the same title overwrites
                                // it. The result of mkdirs is not checked; if the folder cannot be
                                // made, the write below throws an IOException.
                                file = new File(dir, "sponsors" + sponsorsPOJO.getTitle() + ".png");
                                dir.mkdirs();
                            } else {
                                dir = new File(Environment.getExternalStorageDirectory()
                                        + File.separator
                                        + "EventWizard"
                                        + File.separator
                                        + "Sponsors"
                                        + File.separator
                                        + eventName
                                );
                                file = new File(dir, "sponsors" + sponsorsPOJO.getTitle() + ".png");
                                dir.mkdirs();
                            }

                            // The title becomes part of the path, so a title containing separators
                            // can point somewhere else. For example, "/../../x" gives
                            // <dir>/sponsors/../../x.png, which resolves outside the event folder.
                            // Such a sponsor is marked and skipped without writing anything.
                            if (!isInsideDirectory(dir, file)) {
                                Log.w("ExternalStorage", "Skipping sponsor image outside " + dir);
                                splashDAO.updateSponsorsDownloadStatus(sponsorsPOJO);
                                //Recursive Call
                                makeSponsorsDownloadProcess();
                                return;
                            }

                            try {

                                // The whole response body is written in a single call, and the
                                // stream is closed before the sponsor is marked and the loop moves
                                // on.
                                OutputStream outputStream = new FileOutputStream(file);
                                outputStream.write(response);
                                outputStream.close();

                                splashDAO.updateSponsorsDownloadStatus(sponsorsPOJO);
                                //Recursive Call
                                makeSponsorsDownloadProcess();

                            } catch (IOException e) {
                                // Unable to create file, likely because external storage is
                                // not currently mounted; the sponsor is marked so the rest follow.
                                Log.w("ExternalStorage", "Error writing " + file, e);
                                setProgressStatus(View.GONE, "");
                                Toast.makeText(AppSettingsActivity.this, "Unable to download file", Toast.LENGTH_SHORT).show();
                                splashDAO.updateSponsorsDownloadStatus(sponsorsPOJO);
                                //Recursive Call
                                makeSponsorsDownloadProcess();
                            }
                        } catch (Exception e) {

                            // Reached for errors outside the write, such as canonical path
                            // resolution failing in isInsideDirectory. In that case the sponsor is
                            // not marked and makeSponsorsDownloadProcess is not called, so the
                            // sponsor loop ends with this toast.
                            setProgressStatus(View.GONE, "");
                            Toast.makeText(AppSettingsActivity.this, "Unable to download file", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error.getMessage() != null) {
                            Log.d(TAG, error.getMessage());
                        }
                        //Visibility of progress bar
                        setProgressBarStatus(View.GONE);

                        // A failed image request hides only the bar and leaves the message text.
                        // The sponsor is still marked, so one missing image does not stop the
                        // others.
                        splashDAO.updateSponsorsDownloadStatus(sponsorsPOJO);
                        //Recursive Call
                        makeSponsorsDownloadProcess();
                    }
                }, null);

        VolleySingleton.getInstance(AppSettingsActivity.this).addToRequestQueue(request, TAG);
    }

    /**
     * Same Gson pattern as parseFeatureUpdateDetailsList. It is called from
     * DBProcessingTask.doInBackground, so it runs on the worker thread.
     */
    public List<ProgramPOJO> parseProgramList(String responseList) {
        Gson gson = new Gson();

        try {
            List<ProgramPOJO> list = Arrays.asList(gson.fromJson(responseList, ProgramPOJO[].class));
            Log.d(TAG, "parseProgramList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Same Gson pattern as parseFeatureUpdateDetailsList; it is called on the main thread from the
     * list response listener.
     */
    public List<PostersPOJO> parsePostersList(String responseList) {
        Gson gson = new Gson();

        try {
            List<PostersPOJO> list = Arrays.asList(gson.fromJson(responseList, PostersPOJO[].class));
            Log.d(TAG, "parsePostersList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Used for both speaker codes in DBProcessingTask; the two results go to different insert
     * methods.
     */
    public List<SpeakerPOJO> parseSpeakersList(String responseList) {

        Gson gson = new Gson();
        try {
            List<SpeakerPOJO> list = Arrays.asList(gson.fromJson(responseList, SpeakerPOJO[].class));
            Log.d(TAG, "parseSpeakersList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Same Gson pattern; it is called from DBProcessingTask on the worker thread.
     */
    public List<AttendeesPOJO> parseAttendeesList(String responseList) {
        Gson gson = new Gson();
        try {
            List<AttendeesPOJO> list = Arrays.asList(gson.fromJson(responseList, AttendeesPOJO[].class));
            Log.d(TAG, "parseAttendeesList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Parses directory categories for DBProcessingTask; the contacts inside each category are
     * parsed by parseDirectoryDetailsList instead.
     */
    public List<DirectoryCatPOJO> parseDirectoryList(String responseList) {

        Gson gson = new Gson();
        try {
            List<DirectoryCatPOJO> list = Arrays.asList(gson.fromJson(responseList, DirectoryCatPOJO[].class));
            Log.d(TAG, "parseDirectoryList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Same Gson pattern; it is called on the main thread from the list response listener.
     */
    public List<ParkingPOJO> parseParkingList(String responseList) {

        Gson gson = new Gson();
        try {
            List<ParkingPOJO> list = Arrays.asList(gson.fromJson(responseList, ParkingPOJO[].class));
            Log.d(TAG, "parseParkingList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public List<PickupPOJO> parsePickUpList(String responseList) {

        Gson gson = new Gson();
        try {
            List<PickupPOJO> list = Arrays.asList(gson.fromJson(responseList, PickupPOJO[].class));
            Log.d(TAG, "parsePickUpList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public List<FlightSchedulePOJO> parseFlightList(String responseList) {

        Gson gson = new Gson();
        try {
            List<FlightSchedulePOJO> list = Arrays.asList(gson.fromJson(responseList, FlightSchedulePOJO[].class));
            Log.d(TAG, "parseFlightList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Same Gson pattern; it is called from DBProcessingTask on the worker thread.
     */
    public List<AccommodationPOJO> parseAccommodationList(String responseList) {
        Gson gson = new Gson();
        try {
            List<AccommodationPOJO> list = Arrays.asList(gson.fromJson(responseList, AccommodationPOJO[].class));
            Log.d(TAG, "parseAccommodationList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public List<VenueLayoutPOJO> parseVenueList(String responseList) {
        Gson gson = new Gson();
        try {
            List<VenueLayoutPOJO> list = Arrays.asList(gson.fromJson(responseList, VenueLayoutPOJO[].class));
            Log.d(TAG, "parseVenueList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public List<StallLayoutPOJO> parseStallList(String responseList) {
        Gson gson = new Gson();
        try {
            List<StallLayoutPOJO> list = Arrays.asList(gson.fromJson(responseList, StallLayoutPOJO[].class));
            Log.d(TAG, "parseStallList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public List<AttractionsPOJO> parseAttractionList(String responseList) {

        Gson gson = new Gson();
        try {
            List<AttractionsPOJO> list = Arrays.asList(gson.fromJson(responseList, AttractionsPOJO[].class));
            Log.d(TAG, "parseAttractionList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Same Gson pattern; it is called from DBProcessingTask on the worker thread.
     */
    public List<ExhibitorsPOJO> parseExhibitorsList(String responseList) {

        Gson gson = new Gson();
        try {
            List<ExhibitorsPOJO> list = Arrays.asList(gson.fromJson(responseList, ExhibitorsPOJO[].class));
            Log.d(TAG, "parseExhibitorsList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public List<SponsorsPOJO> parseSponsorsList(String responseList) {

        Gson gson = new Gson();
        try {
            List<SponsorsPOJO> list = Arrays.asList(gson.fromJson(responseList, SponsorsPOJO[].class));
            Log.d(TAG, "parseSponsorsList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public List<InfoPOJO> parseInfoList(String responseList) {

        Gson gson = new Gson();
        try {
            List<InfoPOJO> list = Arrays.asList(gson.fromJson(responseList, InfoPOJO[].class));
            Log.d(TAG, "parseInfoList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }

    }

    public List<AppHelpPOJO> parseAppHelpList(String responseList) {

        Gson gson = new Gson();
        try {
            List<AppHelpPOJO> list = Arrays.asList(gson.fromJson(responseList, AppHelpPOJO[].class));
            Log.d(TAG, "parseHelpList" + list.toString());
            return list;
        } catch (JsonSyntaxException e) {
            return null;
        }

    }

    public List<UpdatePOJO> parseUpdateList(String responseList) {

        Gson gson = new Gson();
        try {
            List<UpdatePOJO> arrayList = Arrays.asList(gson.fromJson(responseList, UpdatePOJO[].class));
            Log.d(TAG, "parseUpdateList" + arrayList.toString());
            return arrayList;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Parses the contacts of one directory category. It is called on the main thread, and a null
     * result still lets the category be marked downloaded.
     */
    public List<DirectoryResponsePOJO> parseDirectoryDetailsList(String responseList) {

        Gson gson = new Gson();
        try {
            List<DirectoryResponsePOJO> directoryResponse = Arrays.asList(gson.fromJson(responseList, DirectoryResponsePOJO[].class));
            Log.d(TAG, "parseDirectoryDetailsList" + directoryResponse.toString());

            return directoryResponse;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Same Gson pattern; it is called from DBProcessingTask on the worker thread.
     */
    public List<MessagePOJO> parseMessageDetailsList(String responseList) {

        Gson gson = new Gson();
        try {
            List<MessagePOJO> messageResponse = Arrays.asList(gson.fromJson(responseList, MessagePOJO[].class));
            Log.d(TAG, "parseMessageDetailsList" + messageResponse.toString());
            return messageResponse;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }


    /**
     * Appends a suffix to the stored feature URL according to the feature's link status. With
     * stored URL U and event id 42, status "0" gives U + "directory/42" and status "1" gives U +
     * "=directory"; any other status returns null. Nothing is placed between U and the suffix, so
     * U has to end with whatever the suffix expects.
     */
    private String makeDirectoryRequestUrl(EventPOJO eventPOJO) {

        String featureUrl = eventPOJO.getFeatureURL();
        String eventId = preferences.getString("event_id", "");

        if (eventPOJO.getLinkStatus().equals("0")) {
            featureUrl += ("directory" + "/" + eventId);
            Log.d(TAG, "DirectoryURL:::" + featureUrl);
            return featureUrl;

        } else if (eventPOJO.getLinkStatus().equals("1")) {
            featureUrl += ("=" + "directory");
            Log.d(TAG, "DirectoryURL:::" + featureUrl);
            return featureUrl;
        }
        return null;
    }

    /**
     * Builds the contacts URL for one category from the stored directory feature, code "104". For
     * category id 7 and stored URL U, status "0" gives U + "dir/contacts/7" and status "1" gives U
     * + "=contacts&category=7"; any other status returns null. getThisFeature has to find code
     * "104", because its result is used without a null check.
     */
    private String makeDirectoryDownloadUrl(DirectoryCatPOJO directoryCatPOJO) {

        EventPOJO directoryFeature = splashDAO.getThisFeature("104");

        String prefURL = directoryFeature.getFeatureURL();
        Log.d(TAG, "PrefURL:::" + prefURL);

        if (directoryFeature.getLinkStatus().equals("0")) {

            return prefURL + ("dir/contacts/" + directoryCatPOJO.getId());
        } else if (directoryFeature.getLinkStatus().equals("1")) {

            return prefURL + ("=contacts" + "&category=" + directoryCatPOJO.getId());
        }

        return null;
    }

    /**
     * Shown for any failed feature fetch or store. Both buttons call splashDAO.truncateAllTables,
     * and Retry then calls doFeatureInsertUpdateProcess to start the chain again. The dialog is
     * not cancelable, so only these two buttons close it.
     */
    private void showInsertErrorAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Something Went Wrong. Try Again Later !")
                .setCancelable(false);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //Truncate all tables related with feature table
                splashDAO.truncateAllTables();
            }
        });
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Truncate all tables related with feature table
                splashDAO.truncateAllTables();
                doFeatureInsertUpdateProcess();
            }
        });
        builder.show();
    }


    private void showInternetFailureAlert() {

        // Shown before the version check and again at any chain step that finds no connection. Ok
        // only dismisses the dialog, and nothing here resumes the chain.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Unable to check for Event Update !");
        builder.setMessage("No Internet Connection !").setCancelable(false);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void dismissProgressDialog(ProgressDialog mProgressDialog) {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Sets both the bar's visibility and the message, so GONE with "" also clears the text.
     * setProgressBarStatus below changes only the bar and leaves any earlier message on screen.
     */
    private void setProgressStatus(int visibilityValue, String message) {
        progressBar.setVisibility(visibilityValue);
        txtProgressMessage.setText(message);
    }

    private void setProgressBarStatus(int visibilityValue) {
        progressBar.setVisibility(visibilityValue);
    }

    /**
     * Compares canonical paths, which resolve "..", "." and symbolic links, so a file counts as
     * inside only when its resolved path starts with the resolved folder path. The added separator
     * stops a sibling folder with a longer name from matching: folder ".../Expo" gives the prefix
     * ".../Expo/", so ".../Expo2/a.png" is rejected. An IOException from resolving a path goes to
     * the caller.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow finishes the activity without setting a result; super is still called for
        // every item.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    //--------------------------- ASYNC TASK FOR DB OPERATIONS -------------------------------------------------

    private static class DBProcessingTask extends AsyncTask<String, Void, Boolean> {

        /**
         * The task is static and holds the activity only through a weak reference, so a running
         * task does not keep a finished activity from being collected. If the activity is gone by
         * onPostExecute, the result is dropped and the chain does not continue.
         */
        private WeakReference<AppSettingsActivity> mParentActivity = null;
        /**
         * Created in onPreExecute from the activity, separate from the activity's own splashDAO,
         * and used on the worker thread in doInBackground.
         */
        private SplashDAO splDAO;
        private EventPOJO eventPOJO;

        /**
         * Keeps the feature whose JSON text is passed to execute; its code picks the parser and
         * insert method in doInBackground.
         */
        public DBProcessingTask(AppSettingsActivity context, EventPOJO eventPOJO) {
            super();
            this.eventPOJO = eventPOJO;
            mParentActivity = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            AppSettingsActivity activity = mParentActivity.get();
            if (activity != null) {
                // onPreExecute runs on the main thread before doInBackground, so the bar can be
                // shown here.
                activity.setProgressBarStatus(View.VISIBLE);
                splDAO = new SplashDAO(activity);
            }

        }

        @Override
        protected Boolean doInBackground(String... params) {

            // doInBackground runs on a worker thread. The activity is used only for its parse
            // methods and doModifyUpdateTable, never for its views.
            AppSettingsActivity activity = mParentActivity.get();

            // Every case returns, so no case falls through. true means the feature was marked
            // inserted and deselected, either for an empty list or after an insert above 0. false
            // means the JSON did not parse, the insert returned 0 or less, or the code has no case
            // here.
            switch (eventPOJO.getFeatureCode()) {
                case "100": //PROGRAM LIST - PROGRAM TABLE
                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                    List<ProgramPOJO> programList = activity.parseProgramList(params[0]);

                    if (programList != null) {

                        if (programList.isEmpty()) {

                            splDAO.updateFeatureInsertStatus(eventPOJO);
                            splDAO.updateFeatureDeselectStatus(eventPOJO);
                            return true;
                        } else {
                            long insert = splDAO.insertFeatureProgramDetails(programList);

                            if (insert > 0) {
                                splDAO.updateFeatureInsertStatus(eventPOJO);
                                splDAO.updateFeatureDeselectStatus(eventPOJO);

                                // doModifyUpdateTable runs here on the worker thread and uses the
                                // activity's splashDAO and featureUpdateResponseList.
                                activity.doModifyUpdateTable(eventPOJO);
                                //DO INSERT NEXT FEATURE
                                return true;
                            } else {
                                return false;
                            }
                        }
                    } else {
                        return false;
                    }
                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                case "114": //EXHIBITORS LIST - EXHIBITORS TABLE
                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                    List<ExhibitorsPOJO> exhibitorsList = activity.parseExhibitorsList(params[0]);

                    if (exhibitorsList != null) {

                        if (exhibitorsList.isEmpty()) {
                            splDAO.updateFeatureInsertStatus(eventPOJO);
                            splDAO.updateFeatureDeselectStatus(eventPOJO);
                            //DO INSERT NEXT FEATURE
                            return true;
                        } else {
                            long insert = splDAO.insertFeatureExhibitorsDetails(exhibitorsList);

                            if (insert > 0) {
                                splDAO.updateFeatureInsertStatus(eventPOJO);
                                splDAO.updateFeatureDeselectStatus(eventPOJO);

                                activity.doModifyUpdateTable(eventPOJO);
                                //DO INSERT NEXT FEATURE
                                return true;
                            } else {
                                return false;
                            }
                        }
                    } else {
                        return false;
                    }
                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                case "123": //SPEAKERSI LIST - SPEAKERSI TABLE
                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                    List<SpeakerPOJO> speakersIList = activity.parseSpeakersList(params[0]);

                    if (speakersIList != null) {

                        if (speakersIList.isEmpty()) {

                            splDAO.updateFeatureInsertStatus(eventPOJO);
                            splDAO.updateFeatureDeselectStatus(eventPOJO);
                            //DO INSERT NEXT FEATURE
                            return true;
                        } else {
                            // The two speaker codes are parsed the same way and differ only in the
                            // insert method, which puts them into separate tables.
                            long insert = splDAO.insertFeatureSpeakersIDetails(speakersIList);

                            if (insert > 0) {
                                splDAO.updateFeatureInsertStatus(eventPOJO);
                                splDAO.updateFeatureDeselectStatus(eventPOJO);

                                activity.doModifyUpdateTable(eventPOJO);
                                return true;
                            } else {
                                return false;
                            }
                        }
                    } else {
                        return false;
                    }
                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                case "102": //SPEAKERSNID LIST - SPEAKERSNID TABLE
                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                    List<SpeakerPOJO> speakersNIdList = activity.parseSpeakersList(params[0]);

                    if (speakersNIdList != null) {

                        if (speakersNIdList.isEmpty()) {

                            splDAO.updateFeatureInsertStatus(eventPOJO);
                            splDAO.updateFeatureDeselectStatus(eventPOJO);

                            //DO INSERT NEXT FEATURE
                            return true;
                        } else {
                            long insert = splDAO.insertFeatureSpeakersNDetails(speakersNIdList);

                            if (insert > 0) {
                                splDAO.updateFeatureInsertStatus(eventPOJO);
                                splDAO.updateFeatureDeselectStatus(eventPOJO);

                                activity.doModifyUpdateTable(eventPOJO);
                                //DO INSERT NEXT FEATURE
                                return true;
                            } else {
                                return false;
                            }
                        }
                    } else {
                        return false;
                    }
                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                case "103": //ATTENDEES LIST - ATTENDEE TABLE
                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                    List<AttendeesPOJO> attendeesList = activity.parseAttendeesList(params[0]);

                    if (attendeesList != null) {

                        if (attendeesList.isEmpty()) {
                            splDAO.updateFeatureInsertStatus(eventPOJO);
                            splDAO.updateFeatureDeselectStatus(eventPOJO);
                            //DO INSERT NEXT FEATURE
                            return true;
                        } else {
                            long insert = splDAO.insertFeatureAttendeesDetails(attendeesList);

                            if (insert > 0) {
                                splDAO.updateFeatureInsertStatus(eventPOJO);
                                splDAO.updateFeatureDeselectStatus(eventPOJO);

                                activity.doModifyUpdateTable(eventPOJO);
                                //DO INSERT NEXT FEATURE
                                return true;
                            } else {
                                return false;
                            }
                        }
                    } else {
                        return false;
                    }
                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                case "108": //ACCOMMODATION LIST - ACCOMMODATION TABLE
                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                    List<AccommodationPOJO> accommodationList = activity.parseAccommodationList(params[0]);

                    if (accommodationList != null) {

                        if (accommodationList.isEmpty()) {
                            splDAO.updateFeatureInsertStatus(eventPOJO);
                            splDAO.updateFeatureDeselectStatus(eventPOJO);
                            //DO INSERT NEXT FEATURE
                            return true;
                        } else {
                            long insert = splDAO.insertFeatureAccommodationDetails(accommodationList);

                            if (insert > 0) {
                                splDAO.updateFeatureInsertStatus(eventPOJO);
                                splDAO.updateFeatureDeselectStatus(eventPOJO);

                                activity.doModifyUpdateTable(eventPOJO);
                                //DO INSERT NEXT FEATURE
                                return true;
                            } else {
                                return false;
                            }
                        }
                    } else {
                        return false;
                    }
                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                case "112": //ATTRACTION LIST - ATTRACTION TABLE
                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                    List<AttractionsPOJO> attractionsList = activity.parseAttractionList(params[0]);

                    if (attractionsList != null) {

                        if (attractionsList.isEmpty()) {
                            splDAO.updateFeatureInsertStatus(eventPOJO);
                            splDAO.updateFeatureDeselectStatus(eventPOJO);
                            //DO INSERT NEXT FEATURE
                            return true;
                        } else {
                            long insert = splDAO.insertFeatureAttractionDetails(attractionsList);

                            if (insert > 0) {
                                splDAO.updateFeatureInsertStatus(eventPOJO);
                                splDAO.updateFeatureDeselectStatus(eventPOJO);

                                activity.doModifyUpdateTable(eventPOJO);
                                //DO INSERT NEXT FEATURE
                                return true;
                            } else {
                                return false;
                            }

                        }
                    } else {
                        return false;
                    }
                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                case "104": //DIRECTORY LIST - DIRECTORY CATEGORIES TABLE
                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                    List<DirectoryCatPOJO> directoryList = activity.parseDirectoryList(params[0]);

                    if (directoryList != null) {

                        if (directoryList.isEmpty()) {
                            splDAO.updateFeatureInsertStatus(eventPOJO);
                            splDAO.updateFeatureDeselectStatus(eventPOJO);
                            //DO INSERT NEXT FEATURE
                            return true;
                        } else {
                            // The categories inserted here are the ones the directory step later
                            // reads back one at a time to fetch their contacts.
                            long insert = splDAO.insertFeatureDirectoryDetails(directoryList);

                            if (insert > 0) {
                                splDAO.updateFeatureInsertStatus(eventPOJO);
                                splDAO.updateFeatureDeselectStatus(eventPOJO);

                                activity.doModifyUpdateTable(eventPOJO);
                                //DO INSERT NEXT FEATURE
                                return true;
                            } else {
                                return false;
                            }
                        }
                    } else {
                        return false;
                    }
                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------

                case "111": //MESSAGE LIST - MESSAGE TABLE
                    //------------------------------------------ Parsing and DB Insertion Process -------------------------------------------------------
                    List<MessagePOJO> msgList = activity.parseMessageDetailsList(params[0]);

                    if (msgList != null) {

                        if (msgList.isEmpty()) {
                            splDAO.updateFeatureInsertStatus(eventPOJO);
                            splDAO.updateFeatureDeselectStatus(eventPOJO);
                            //DO INSERT NEXT FEATURE
                            return true;
                        } else {
                            long insert = splDAO.insertFeatureMessageDetails(msgList);

                            if (insert > 0) {
                                splDAO.updateFeatureInsertStatus(eventPOJO);
                                splDAO.updateFeatureDeselectStatus(eventPOJO);

                                activity.doModifyUpdateTable(eventPOJO);
                                //DO INSERT NEXT FEATURE
                                return true;
                            } else {
                                return false;
                            }
                        }
                    } else {
                        return false;
                    }
                    //------------------------------------------- End of Parsing and DB Insertion Process -------------------------------------------------------
                default:
                    // A code sent to this task without a case here ends in the insert error alert.
                    return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // onPostExecute runs on the main thread. true continues the chain with the next
            // feature, and false shows the alert that offers Retry. The bar is hidden first, and
            // doFeatureInsertUpdateProcess shows it again if it continues.
            AppSettingsActivity activity = mParentActivity.get();
            if (activity != null) {
                activity.setProgressBarStatus(View.GONE);
                if (aBoolean) {
                    activity.doFeatureInsertUpdateProcess();
                } else {
                    activity.showInsertErrorAlert();
                }
            }
        }

    }

    //--------------------------- END OF --  ASYNC TASK FOR DB OPERATIONS -------------------------------------------------

    //------------------------------ CALLING SINGLE RECORD UPDATION INTO DB FROM HERE ------------------------------------
    private void doModifyUpdateTable(EventPOJO eventPOJO) {

        // Looks up the feature's code in the version list from the last check and passes each
        // matching entry to splashDAO.modifyUpdateTable. If no check ran in this activity
        // instance, or the response did not parse, the list is null and nothing is updated. For
        // example, feature code "101" with a list whose second entry has code "101" calls
        // modifyUpdateTable once, with that entry.
        if (featureUpdateResponseList != null && !featureUpdateResponseList.isEmpty()) {

            for (int i = 0; i < featureUpdateResponseList.size(); i++) {

                if (eventPOJO.getFeatureCode().equals(featureUpdateResponseList.get(i).getFeature_code())) {

                    //SINGLE RECORD UPDATION PROCESS INSIDE THE DAO.
                    splashDAO.modifyUpdateTable(eventPOJO, featureUpdateResponseList.get(i));
                }
            }
        }
    }

}
