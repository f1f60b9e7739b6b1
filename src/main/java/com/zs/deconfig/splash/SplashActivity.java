/*
 * Runs the splash screen, which shows the stored event's dates and icon while it decides how to
 * start. It either goes straight into downloading the selected features, or it first asks the
 * server whether the event changed and then whether any feature has newer data. Feature downloads
 * form a loop: doFeatureInsertUpdateProcess asks SplashDAO for the next selected feature, a Volley
 * request fetches it, the reply is parsed with Gson and stored (in DBProcessingTask for some
 * codes), its status is updated and the loop calls itself again. Directory categories and then
 * sponsor images follow one at a time in the same way. Completed paths end in splashScreenThread,
 * which opens HomeActivity2 after a delay.
 */
package com.zs.deconfig.splash;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zs.deconfig.R;
import com.zs.deconfig.common.Constants;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.InputStreamVolleyRequest;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.directory.DirectoryResponsePOJO;
import com.zs.deconfig.event_validation.EventChooseActivity;
import com.zs.deconfig.event_validation.FeatureResponsePOJO;
import com.zs.deconfig.home.HomeActivity2;
import com.zs.deconfig.home.HomeDAO;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the DAOs, the preferences and the update list that the chained network callbacks share.
 * Because each callback starts the next step itself, the order of work comes from who calls whom
 * rather than from a single loop.
 */
public class SplashActivity extends Activity {

    /**
     * These three public keys are the Intent extra names this activity writes when it launches
     * FeatureChooseOptionActivity or EventChooseActivity.
     */
    public static final String PARCEL_FROM_ACTIVITY = "from_splash_activity";
    public static final String PARCEL_FROM_SPLASH_UPDATE_LIST = "parcel_update_list";
    public static final String MANDATORY_UPDATE_START_CODE = "Mandatory_update_req_from_splash";
    /**
     * Used as the log tag and also as the Volley tag for sponsor image requests.
     */
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Volley request tags, one per kind of request queued here, passed to VolleySingleton together
     * with each request.
     */
    private static final String FEATURE_LIST_REQUEST = "feature_list_request";
    private static final String FEATURE_OBJECT_REQUEST = "feature_object_request";
    private static final String DIRECTORY_DETAILS_REQUEST = "directory_details_request";
    private static final String FEATURE_UPDATE_REQUEST = "feature_update_request";
    private static final String MANDATORY_UPDATE_CHECK_REQ = "Mandatory_update_check_request";
    private ProgressBar progressBar;
    private TextView txtMsg,txtDate;
    private ImageView imgSplashBG;
    private SplashDAO splashDAO;
    private HomeDAO homeDAO;
    private SharedPreferences preferences;
    /**
     * Written in onActivityResult from the "feature_update_process" extra returned by the feature
     * choice screen.
     */
    private boolean isUpdate;
    /**
     * Filled by makeAppUpdate from the server's update list. doModifyUpdateTable reads it after
     * each stored feature. When the download loop starts straight from onCreate, makeAppUpdate has
     * not run, so it is null and doModifyUpdateTable does nothing.
     */
    private List<UpdatePOJO> featureUpdateResponseList;

    /**
     * Chooses the start path from two boolean extras. If either "feature_choose_activity" or
     * "parcel_event_validation" is true, the feature download loop starts at once. Otherwise,
     * including when there are no extras, the mandatory update check runs first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android refuses window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_layout);

        // May be null when the activity is launched without extras. The check further down keeps
        // both flags false in that case.
        Bundle bundle = getIntent().getExtras();
        splashDAO = new SplashDAO(this);
        homeDAO = new HomeDAO(this);
        // Private preferences file shared with the rest of the app; event_id, event_name,
        // event_modified_date, icon_url and the registration flags are read from or written to it
        // here.
        preferences = getSharedPreferences("event_wizard_pref", Context.MODE_PRIVATE);
        initViews();
        // initViews must run first, since the tint is applied to the progress bar field that
        // initViews assigns.
        setupProgressCircleTint();
        loadSplashImages();
        // Runs on every start, before either path is chosen, so whatever it does to the feature
        // codes is in place before any feature is read from SplashDAO.
        splashDAO.doUpdateFeatureCodes();

        boolean from_choose_activity = false,
                from_event_validation_activity = false;

        if (bundle != null) {
            from_choose_activity = bundle.getBoolean("feature_choose_activity");
            from_event_validation_activity = bundle.getBoolean("parcel_event_validation");
        }
        // Both extras lead to the same download loop; only a launch with neither flag goes through
        // the server update checks.
        if (from_choose_activity)
            doFeatureInsertUpdateProcess();
        else if (from_event_validation_activity)
            doFeatureInsertUpdateProcess();
        else
            doCheckMandatoryUpdate();
    }

    /**
     * Binds the widgets that setProgressStatus, setProgressBarStatus and loadSplashImages use
     * later. It must run before any of them, or those calls would hit null fields.
     */
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_splash);
        txtMsg = (TextView) findViewById(R.id.txt_msg);
        txtDate= (TextView) findViewById(R.id.textView15);
        imgSplashBG = (ImageView) findViewById(R.id.img_splash_bg);
        setupProgressCircleTint();
    }

    /**
     * Fills the date range text and the background image from values saved earlier in preferences.
     * A missing key gives an empty string, which is then handed to convertDate and Glide as is.
     */
    private void loadSplashImages() {
        String start_date = preferences.getString("start_name", "");
        String end_date = preferences.getString("end_date", "");
        // Each stored date is converted from the "yyyy-MM-dd hh:mm:ss" pattern to "dd MMM yyyy"
        // and the two results are joined by " - ". Note that the start value is read from the key
        // "start_name".
        String textDate=GlobalClass.convertDate(start_date,"yyyy-MM-dd hh:mm:ss","dd MMM yyyy")
                +" - "+GlobalClass.convertDate(end_date,"yyyy-MM-dd hh:mm:ss","dd MMM yyyy");

        txtDate.setText(textDate);
        String iconUrl = preferences.getString("icon_url", "");
        // Glide loads a half-size thumbnail first, shows the launcher icon as a placeholder until
        // the bitmap is ready, center-crops it into the background view, and keeps both source and
        // result in the disk cache.
        Glide.with(SplashActivity.this)
                .load(iconUrl)
                .asBitmap()
                .thumbnail(0.5f)
                .centerCrop()
                .placeholder(R.drawable.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgSplashBG);
    }

    /**
     * Tints the spinner with the accent color. Before Lollipop the drawable is wrapped with
     * DrawableCompat, tinted, then unwrapped and set back. From Lollipop on, an SRC_IN color
     * filter is applied straight to the indeterminate drawable.
     */
    private void setupProgressCircleTint() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.colorAccent));
            progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(drawable));
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }
    }


    /**
     * Entry point of the download loop, called again after each feature is stored. Without network
     * it hides the progress bar and shows the no-internet dialog, which leads to home after 2
     * seconds. With network it asks SplashDAO for the next selected feature and fetches it. Once
     * none is left, it moves on to directory details and sponsors.
     */
    private void doFeatureInsertUpdateProcess() {
        if (GlobalClass.isNetworkAvailable(this)) {
            setProgressBarStatus(View.VISIBLE);
            // Null means the DAO has no selected feature left to download. This is the only way
            // the loop ends and moves on to the directory and sponsors stage.
            EventPOJO eventPOJO = splashDAO.getSelectedFeatureForDownloaded();
            if (eventPOJO == null) {
                /*... if download all the features these booleans are set ...*/
                SharedPreferences.Editor editor = preferences.edit();
                // Marks the device as registered and past its first login. apply() writes in the
                // background, so the values are in memory at once even though the disk write may
                // finish later.
                editor.putBoolean("key_isRegistered", true);
                editor.putBoolean("key_initial_login", false);
                editor.apply();
                // When the DAO reports that the directory table is not empty, each directory
                // category's contacts are fetched. When it is empty, that stage is skipped and
                // sponsors are checked straight away.
                boolean directoryTableStatus = splashDAO.isDirectoryTableEmpty();
                Log.d(TAG, "DirectoryTableStatus:::" + directoryTableStatus);
                if (!directoryTableStatus)
                    makeDirectoryDownloadProcess();
                else
                    checkSponsorsFeatureAvailable();
            } else {
                // Each success path below updates the feature's insert and deselect status before
                // calling doFeatureInsertUpdateProcess again, so the DAO is asked for the next
                // feature only after those updates.
                makeFeaturesGetRequest(eventPOJO);
            }
        } else {
            setProgressStatus(View.GONE, "");
            showInternetFailureAlert();
        }
    }

    /**
     * Sends the feature to the array request when reqType is "1" and to the object request when it
     * is "0". Any other value, or a null reqType, queues nothing, and the loop stops here.
     */
    private void makeFeaturesGetRequest(final EventPOJO eventPOJO) {
        Log.d(TAG, "makeFeaturesGetRequest::::" + eventPOJO.toString());
        if (eventPOJO.getReqType().equals("1")) {
            makeListRequest(eventPOJO);
        } else if (eventPOJO.getReqType().equals("0")) {
            makeObjectRequest(eventPOJO);
        }
    }

    /**
     * Asks the server for the event's last modified date and compares it with the stored one. If
     * the server date is newer, the mandatory update dialog is shown; otherwise it goes on to
     * makeAppUpdate. Without network it shows the no-internet dialog instead.
     */
    private void doCheckMandatoryUpdate() {
        if (GlobalClass.isNetworkAvailable(this)) {
            setProgressStatus(View.VISIBLE, "Checking for App Updates...");

            // POST with a null JSON body in the constructor. The real body comes from the
            // overridden getBody and getBodyContentType below.
            JsonObjectRequest mandatoryReq = new JsonObjectRequest(Request.Method.POST,
                    Constants.APP_MANDATORY_UPDATE_CHECK_URL,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject s) {
                            Log.d(TAG, "MandatoryUpdateRes:::" + s.toString());
                            // The reply is turned back into a string and parsed into
                            // FeatureResponsePOJO. If that parse returns null, nothing further is
                            // started from here and the progress text stays on screen.
                            FeatureResponsePOJO responsePOJO = GlobalClass.deserializeFromJson(s.toString(), FeatureResponsePOJO.class);
                            if (responsePOJO != null) {
                                // Only getModifiedDate of the reply is used. Example: a server
                                // date of "2020-02-01 10:00:00" against a stored "2020-01-01
                                // 10:00:00" gives true, so the dialog is shown.
                                boolean isMandatoryUpdateAvailable = isMandatoryUpdateAvailable(responsePOJO.getModifiedDate());
                                if (isMandatoryUpdateAvailable) {
                                    Log.d(TAG, "UPDATE Available");
                                    showMandatoryUpdateDialog();
                                } else {
                                    Log.d(TAG, "No Updates in Feature table");
                                    makeAppUpdate();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // On any Volley error the spinner and text are cleared and the error
                            // dialog is shown. Its Ok button sends the user home after 100 ms
                            // without checking feature updates.
                            setProgressStatus(View.GONE, "");
                            if (volleyError.getMessage() != null)
                                Log.d(TAG, volleyError.getMessage());
                            showUpdateErrorAlert();
                        }
                    }) {
                // Builds the JSON body from a one-entry map. Example: stored event_id "7" gives
                // the bytes of {"eventID":"7"}. When no event_id is stored, the value is an empty
                // string. getBytes() uses the platform default charset.
                @Override
                public byte[] getBody() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("eventID", preferences.getString("event_id", ""));
                    Log.d(TAG, "Request "+new JSONObject(params).toString());
                    return new JSONObject(params).toString().getBytes();
                }

                // Overrides the content type so it matches the plain JSON bytes returned by
                // getBody.
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            //Adding request to the queue
            VolleySingleton.getInstance(this).addToRequestQueue(mandatoryReq, MANDATORY_UPDATE_CHECK_REQ);
        } else {
            setProgressStatus(View.GONE, "");
            showInternetFailureAlert();
        }
    }

    /**
     * Modal dialog: it cannot be dismissed by back or by tapping outside, so one of the two
     * buttons must be chosen. Ok wipes local data and restarts event selection; Cancel carries on
     * with the feature update check.
     */
    private void showMandatoryUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Mandatory Update Available !");
        builder.setMessage("Some of your data will be lost. Which can be downloaded again !")
                .setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Order matters here. The tables are truncated through HomeDAO before
                // EventChooseActivity starts, key_isRegistered is removed so the app no longer
                // counts as registered, and finish() closes the splash screen so back does not
                // return to it.
                dialogInterface.dismiss();
                /*...Call Truncate All Tables...*/
                homeDAO.truncateAllTables();
                Intent intent = new Intent(SplashActivity.this, EventChooseActivity.class);
                // EventChooseActivity receives MANDATORY_UPDATE_START_CODE set to true, as a
                // boolean extra.
                intent.putExtra(MANDATORY_UPDATE_START_CODE, true);
                startActivity(intent);
                SharedPreferences.Editor editor = preferences.edit();
                editor.remove("key_isRegistered");
                editor.apply();
                finish();
            }
        });
        // Cancel keeps the local data and goes on to the per-feature update check, exactly as if
        // no mandatory update had been found.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                makeAppUpdate();
            }
        });
        builder.show();
    }

    /**
     * Returns true only when the server date is strictly later than event_modified_date, with both
     * parsed as "yyyy-MM-dd HH:mm:ss" in Locale.US. Equal dates return false.
     */
    private boolean isMandatoryUpdateAvailable(String resModifiedDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Both dates start as the current time, and a ParseException leaves the unparsed ones as
        // they are. If the server date fails to parse, neither date changes; resDate was created
        // first, so the method returns false. If only the stored date fails (for example it is
        // empty), prefDate stays at the current time, so only a future server date returns true.
        Date resDate = new Date();
        Date prefDate = new Date();

        try {
            resDate = dateFormat.parse(resModifiedDate);
            prefDate = dateFormat.parse(preferences.getString("event_modified_date", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Example: resDate "2020-03-01 00:00:00" and prefDate "2020-03-01 00:00:00" compare as 0,
        // which logs and returns false. A server date one second later compares as 1 and returns
        // true.
        if (resDate.compareTo(prefDate) <= 0) {
            Log.d(TAG, "ResDate Earlier");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fetches the server's list of feature update entries. It filters the list down to features
     * that changed and are not on the exclusion list, then hands the matching features to
     * FeatureChooseOptionActivity for a result. When nothing is left, there is no update URL, or
     * the reply does not parse, it goes home after 5 seconds.
     */
    private void makeAppUpdate() {
        if (GlobalClass.isNetworkAvailable(this)) {
            // The URL comes from HomeDAO, not from preferences. A null URL skips the request
            // entirely and goes home after 5 seconds.
            String updatePrefURL = homeDAO.getAppUpdateUrl();
            if (updatePrefURL != null) {
                Log.d(TAG, "URL:::" + updatePrefURL);
                setProgressStatus(View.VISIBLE, "Checking for App Updates...");
                JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, updatePrefURL
                        , null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());
                        // Stored in the field, not a local variable, so that doModifyUpdateTable
                        // can later match each downloaded feature against these server entries.
                        featureUpdateResponseList = parseFeatureUpdateDetailsList(response.toString());
                        if (featureUpdateResponseList != null && !featureUpdateResponseList.isEmpty()) {
                            Log.d(TAG, "responseParsed:::" + featureUpdateResponseList.toString());
                            // HomeDAO decides which server entries count as updates by comparing
                            // them with its own records. Only that returned list is filtered and
                            // shown below.
                            List<UpdatePOJO> updateFoundList = homeDAO.compareFeatureListWithUpdateDb(featureUpdateResponseList);
                            if (updateFoundList != null && !updateFoundList.isEmpty()) {
                                Log.d(TAG, "updateFoundLIST::: " + updateFoundList.toString());

                                // Drops entries whose feature code is null or empty, and entries
                                // whose code is in the case list below. After each removal i is
                                // decremented, because the next element shifts into index i.
                                // Example: codes [118, 101] remove 118 at i=0, i becomes -1, the
                                // loop adds 1 back to 0, and 101 is kept.
                                for (int i = 0; i < updateFoundList.size(); i++) {
                                    if ((updateFoundList.get(i).getFeature_code() == null) || (updateFoundList.get(i).getFeature_code().isEmpty())) {
                                        updateFoundList.remove(updateFoundList.get(i));
                                        i--;
                                    } else {
                                        /*...features excluded from the update prompt...*/
                                        switch (updateFoundList.get(i).getFeature_code()) {
                                            case "118":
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
                                                updateFoundList.remove(updateFoundList.get(i));
                                                i--;
                                                break;
                                        }
                                    }
                                }
                                Log.d(TAG, "FinalUpdateLIST::: " + updateFoundList.toString());
                                // Looks up each remaining code in SplashDAO to build the feature
                                // records. Whatever getThisFeature returns is added, so a code
                                // without a stored feature still adds an entry.
                                List<EventPOJO> updateFoundFeature = new ArrayList<>();
                                for (int i = 0; i < updateFoundList.size(); i++) {
                                    EventPOJO eventPOJO = splashDAO.getThisFeature(updateFoundList.get(i).getFeature_code());
                                    updateFoundFeature.add(eventPOJO);
                                }
                                Log.d(TAG, "UpdateFoundFeature:::" + updateFoundFeature);
                                // The list goes as a parcelable extra together with
                                // PARCEL_FROM_ACTIVITY set to true. The reply arrives in
                                // onActivityResult under REQ_SPLASH_UPDATE_CODE.
                                if (!updateFoundFeature.isEmpty()){
                                    Intent intent = new Intent(SplashActivity.this, FeatureChooseOptionActivity.class);
                                    intent.putExtra(PARCEL_FROM_ACTIVITY, true);
                                    intent.putParcelableArrayListExtra(PARCEL_FROM_SPLASH_UPDATE_LIST, (ArrayList<? extends Parcelable>) updateFoundFeature);
                                    startActivityForResult(intent, Constants.REQ_SPLASH_UPDATE_CODE);
                                }
                                else
                                    splashScreenThread(5000);


                            } else {
                                // The server list parsed but HomeDAO found nothing to update, so
                                // the screen goes home after the same 5 second delay.
                                splashScreenThread(5000);
                            }
                        } else {
                            // Reached when the reply is null, empty or not valid JSON for
                            // UpdatePOJO. The alert is shown and navigation to home is still
                            // scheduled.
                            GlobalClass.showAlertFragment("", "Something Went Wrong. Try Again Later !", getFragmentManager());
                            splashScreenThread(5000);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the spinner is hidden here; the "Checking for App Updates..." text
                        // stays until showUpdateErrorAlert clears it.
                        setProgressBarStatus(View.GONE);
                        if (error.getMessage() != null)
                            Log.d(TAG, error.getMessage());
                        showUpdateErrorAlert();
                    }
                });
                VolleySingleton.getInstance(this).addToRequestQueue(request, FEATURE_UPDATE_REQUEST);
            } else {
                // With no stored update URL there is nothing to compare against, so startup
                // continues to home.
                splashScreenThread(5000);
            }
        } else {
            setProgressStatus(View.GONE, "");
            showInternetFailureAlert();
        }
    }

    /**
     * Fetches a feature whose reply is a JSON array and routes it by feature code. Some codes are
     * parsed and stored here; the codes handed to DBProcessingTask are parsed and stored on a
     * background thread. If the URL is null or empty, no request is queued and the loop takes no
     * further step from here.
     */
    private void makeListRequest(final EventPOJO eventPOJO) {
        setProgressStatus(View.VISIBLE, "Getting " + eventPOJO.getFeatureName() + " details...");
        String URL = eventPOJO.getFeatureURL();
        if (URL != null && !URL.isEmpty()) {
            String feature_code = eventPOJO.getFeatureCode();
            // For code "104" the stored URL is only a base. makeDirectoryRequestUrl adds the
            // directory path from the link status, and may return null if the link status is
            // neither "0" nor "1".
            if (feature_code.equals("104")) {
                URL = makeDirectoryRequestUrl(eventPOJO);
                Log.d(TAG, URL);
            }
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET
                    , URL, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    Log.d(TAG, "Loop::::" + response.toString());
                    // A code not listed here gets no handling, so nothing calls
                    // doFeatureInsertUpdateProcess again and the loop stops on that response.
                    switch (eventPOJO.getFeatureCode()) {
                        // Codes 100, 102, 123, 103, 104, 108, 111, 112 and 114 all take this
                        // route. The raw array string is handed to DBProcessingTask, whose
                        // onPostExecute either continues the loop or shows the insert error
                        // dialog.
                        case "100":
                            new DBProcessingTask(SplashActivity.this, eventPOJO)
                                    .execute(String.valueOf(response));
                            break;
                        // Pattern used by each inline case: a null parse result (invalid JSON)
                        // shows the insert error dialog. An empty array marks the feature done
                        // without writing rows. A non-empty list is inserted, and only a result
                        // above 0 marks the feature done, updates the update table and continues.
                        case "101":
                            List<PostersPOJO> postersList = parsePostersList(response.toString());
                            if (postersList != null) {
                                if (postersList.isEmpty()) {
                                    splashDAO.updateFeatureInsertStatus(eventPOJO);
                                    splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                    doFeatureInsertUpdateProcess();
                                } else {
                                    // The DAO returns a long, and only a value above 0 counts as
                                    // success. Zero or a negative value leads to the error dialog,
                                    // whose Retry truncates all tables and starts the loop over.
                                    long result = splashDAO.insertFeaturePostersDetails(postersList);
                                    if (result > 0) {
                                        splashDAO.updateFeatureInsertStatus(eventPOJO);
                                        splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                        // Records the server update entry for this feature code,
                                        // if makeAppUpdate loaded one. This has to happen before
                                        // the loop moves to the next feature.
                                        doModifyUpdateTable(eventPOJO);
                                        doFeatureInsertUpdateProcess();
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                }
                            } else {
                                showInsertErrorAlert();
                            }
                            break;
                        case "102":
                            new DBProcessingTask(SplashActivity.this, eventPOJO)
                                    .execute(String.valueOf(response));
                            break;
                        case "123":
                            new DBProcessingTask(SplashActivity.this, eventPOJO)
                                    .execute(String.valueOf(response));
                            break;
                        case "103":
                            new DBProcessingTask(SplashActivity.this, eventPOJO)
                                    .execute(String.valueOf(response));
                            break;
                        case "104":
                            new DBProcessingTask(SplashActivity.this, eventPOJO)
                                    .execute(String.valueOf(response));
                            break;
                        case "105":
                            List<ParkingPOJO> parkingPOJOList = parseParkingList(response.toString());
                            if (parkingPOJOList != null) {
                                if (parkingPOJOList.isEmpty()) {
                                    splashDAO.updateFeatureInsertStatus(eventPOJO);
                                    splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                    doFeatureInsertUpdateProcess();
                                } else {
                                    long result = splashDAO.insertFeatureParkingDetails(parkingPOJOList);
                                    if (result > 0) {
                                        splashDAO.updateFeatureInsertStatus(eventPOJO);
                                        splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                        doModifyUpdateTable(eventPOJO);
                                        doFeatureInsertUpdateProcess();
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                }
                            } else {
                                showInsertErrorAlert();
                            }
                            break;
                        case "106":
                            List<PickupPOJO> pickUpPOJOList = parsePickUpList(response.toString());
                            if (pickUpPOJOList != null) {
                                if (pickUpPOJOList.isEmpty()) {
                                    splashDAO.updateFeatureInsertStatus(eventPOJO);
                                    splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                    doFeatureInsertUpdateProcess();
                                } else {
                                    long result = splashDAO.insertFeaturePickUpDetails(pickUpPOJOList);
                                    if (result > 0) {
                                        splashDAO.updateFeatureInsertStatus(eventPOJO);
                                        splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                        doModifyUpdateTable(eventPOJO);
                                        doFeatureInsertUpdateProcess();
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                }
                            } else {
                                showInsertErrorAlert();
                            }
                            break;
                        case "107":
                            List<FlightSchedulePOJO> flightPOJOList = parseFlightList(response.toString());
                            if (flightPOJOList != null) {
                                if (flightPOJOList.isEmpty()) {
                                    splashDAO.updateFeatureInsertStatus(eventPOJO);
                                    splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                    doFeatureInsertUpdateProcess();
                                } else {
                                    long result = splashDAO.insertFeatureFlightDetails(flightPOJOList);
                                    if (result > 0) {
                                        splashDAO.updateFeatureInsertStatus(eventPOJO);
                                        splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                        doModifyUpdateTable(eventPOJO);
                                        doFeatureInsertUpdateProcess();
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                }
                            } else {
                                showInsertErrorAlert();
                            }
                            break;
                        case "108":
                            new DBProcessingTask(SplashActivity.this, eventPOJO)
                                    .execute(String.valueOf(response));
                            break;
                        case "109":
                            List<VenueLayoutPOJO> venuePOJOList = parseVenueList(response.toString());
                            if (venuePOJOList != null) {
                                if (venuePOJOList.isEmpty()) {
                                    splashDAO.updateFeatureInsertStatus(eventPOJO);
                                    splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                    doFeatureInsertUpdateProcess();
                                } else {
                                    long result = splashDAO.insertFeatureVenueDetails(venuePOJOList);
                                    if (result > 0) {
                                        splashDAO.updateFeatureInsertStatus(eventPOJO);
                                        splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                        doModifyUpdateTable(eventPOJO);
                                        doFeatureInsertUpdateProcess();
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                }
                            } else {
                                showInsertErrorAlert();
                            }
                            break;
                        case "111":
                            new DBProcessingTask(SplashActivity.this, eventPOJO)
                                    .execute(String.valueOf(response));
                            break;
                        case "112":
                            new DBProcessingTask(SplashActivity.this, eventPOJO)
                                    .execute(String.valueOf(response));
                            break;
                        case "110":
                            List<StallLayoutPOJO> stallPOJOList = parseStallList(response.toString());
                            if (stallPOJOList != null) {
                                if (stallPOJOList.isEmpty()) {
                                    splashDAO.updateFeatureInsertStatus(eventPOJO);
                                    splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                    doFeatureInsertUpdateProcess();
                                } else {
                                    long result = splashDAO.insertFeatureStallDetails(stallPOJOList);
                                    if (result > 0) {
                                        splashDAO.updateFeatureInsertStatus(eventPOJO);
                                        splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                        doModifyUpdateTable(eventPOJO);
                                        doFeatureInsertUpdateProcess();
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                }
                            } else {
                                showInsertErrorAlert();
                            }
                            break;
                        case "114":
                            new DBProcessingTask(SplashActivity.this, eventPOJO)
                                    .execute(String.valueOf(response));
                            break;
                        case "115":
                            List<SponsorsPOJO> sponsorsPOJOList = parseSponsorsList(response.toString());
                            if (sponsorsPOJOList != null) {
                                if (sponsorsPOJOList.isEmpty()) {
                                    splashDAO.updateFeatureInsertStatus(eventPOJO);
                                    splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                    doFeatureInsertUpdateProcess();
                                } else {
                                    long result = splashDAO.insertFeatureSponsorsDetails(sponsorsPOJOList);
                                    if (result > 0) {
                                        splashDAO.updateFeatureInsertStatus(eventPOJO);
                                        splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                        doModifyUpdateTable(eventPOJO);
                                        doFeatureInsertUpdateProcess();
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                }
                            } else {
                                showInsertErrorAlert();
                            }
                            break;
                        case "116":
                            List<InfoPOJO> infoPOJOList = parseInfoList(response.toString());
                            if (infoPOJOList != null) {
                                if (infoPOJOList.isEmpty()) {
                                    splashDAO.updateFeatureInsertStatus(eventPOJO);
                                    splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                    doFeatureInsertUpdateProcess();
                                } else {
                                    long result = splashDAO.insertFeatureInfoDetails(infoPOJOList);
                                    if (result > 0) {
                                        splashDAO.updateFeatureInsertStatus(eventPOJO);
                                        splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                        doModifyUpdateTable(eventPOJO);
                                        doFeatureInsertUpdateProcess();
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                }
                            } else {
                                showInsertErrorAlert();
                            }
                            break;
                        case "117":
                            List<AppHelpPOJO> appHelpPOJOList = parseAppHelpList(response.toString());
                            if (appHelpPOJOList != null) {
                                if (appHelpPOJOList.isEmpty()) {
                                    splashDAO.updateFeatureInsertStatus(eventPOJO);
                                    splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                    doFeatureInsertUpdateProcess();
                                } else {
                                    long result = splashDAO.insertFeatureAppHelpDetails(appHelpPOJOList);
                                    if (result > 0) {
                                        splashDAO.updateFeatureInsertStatus(eventPOJO);
                                        splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                        doModifyUpdateTable(eventPOJO);
                                        doFeatureInsertUpdateProcess();
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                }
                            } else {
                                showInsertErrorAlert();
                            }
                            break;
                        case "126":
                            // The update list itself follows the same pattern, but
                            // doModifyUpdateTable is not called after inserting it.
                            List<UpdatePOJO> updatePOJOList = parseUpdateList(response.toString());
                            if (updatePOJOList != null) {
                                if (updatePOJOList.isEmpty()) {
                                    splashDAO.updateFeatureInsertStatus(eventPOJO);
                                    splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                    doFeatureInsertUpdateProcess();
                                } else {
                                    long result = splashDAO.insertFeatureUpdateTable(updatePOJOList);
                                    if (result > 0) {
                                        splashDAO.updateFeatureInsertStatus(eventPOJO);
                                        splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                        doFeatureInsertUpdateProcess();
                                    } else {
                                        showInsertErrorAlert();
                                    }
                                }
                            } else {
                                showInsertErrorAlert();
                            }
                            break;
                        // For codes "120" and "122" the reply is ignored. The feature is marked
                        // done and the loop moves on.
                        case "120":
                            splashDAO.updateFeatureInsertStatus(eventPOJO);
                            splashDAO.updateFeatureDeselectStatus(eventPOJO);
                            doFeatureInsertUpdateProcess();
                            break;
                        case "122":
                            splashDAO.updateFeatureInsertStatus(eventPOJO);
                            splashDAO.updateFeatureDeselectStatus(eventPOJO);
                            doFeatureInsertUpdateProcess();
                            break;
                    }
                }
            }, new Response.ErrorListener() {
                // Any network or parse error from Volley clears the progress display and shows the
                // insert error dialog, which either wipes the tables and closes, or wipes them and
                // retries from the start.
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error.getMessage() != null)
                        Log.d(TAG, error.getMessage());
                    setProgressStatus(View.GONE, "");
                    showInsertErrorAlert();
                }
            });
            VolleySingleton.getInstance(this).addToRequestQueue(request, FEATURE_LIST_REQUEST);
        }
    }

    /**
     * Fetches a feature whose reply is a single JSON object. Unlike makeListRequest, it does not
     * check the URL for null or empty before queuing the request.
     */
    private void makeObjectRequest(final EventPOJO eventPOJO) {
        setProgressStatus(View.VISIBLE, "Getting " + eventPOJO.getFeatureName() + " details...");
        String URL = eventPOJO.getFeatureURL();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET
                , URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                // Only "113" is handled. For it the object is parsed into AboutPOJO and stored
                // with the same success and failure rules as the list features; any other code
                // leaves the loop stopped.
                switch (eventPOJO.getFeatureCode()) {
                    case "113":
                        AboutPOJO aboutPOJO = GlobalClass.deserializeFromJson(response.toString(), AboutPOJO.class);
                        if (aboutPOJO != null) {
                            long result = splashDAO.insertFeatureAboutDetails(aboutPOJO);
                            if (result > 0) {
                                splashDAO.updateFeatureInsertStatus(eventPOJO);
                                splashDAO.updateFeatureDeselectStatus(eventPOJO);
                                doModifyUpdateTable(eventPOJO);
                                doFeatureInsertUpdateProcess();
                            } else {
                                showInsertErrorAlert();
                            }
                        } else {
                            showInsertErrorAlert();
                        }
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null)
                    Log.d(TAG, error.getMessage());
                setProgressStatus(View.GONE, "");
                showInsertErrorAlert();
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(request, FEATURE_OBJECT_REQUEST);
    }


    /**
     * One step of the directory stage. It takes the next category still to be downloaded from
     * SplashDAO and fetches its contacts; each reply marks that category and calls back here. When
     * the DAO returns null, it moves on to sponsors.
     */
    private void makeDirectoryDownloadProcess() {
        Log.d(TAG, "DirectoryDownloadProcess:::");
        DirectoryCatPOJO directoryCatPOJO = splashDAO.getDirCategoryForDownload();
        if (directoryCatPOJO == null) {
            checkSponsorsFeatureAvailable();
            Log.d(TAG, "DirectoryCategoryTableNull:::");
        } else {
            doDirectoryDetailsDownloadProcess(directoryCatPOJO);
        }
    }

    /**
     * When the DAO reports that the sponsors table is not empty, the sponsor images are downloaded
     * one by one. Otherwise the progress display is cleared and home opens after 2 seconds.
     */
    private void checkSponsorsFeatureAvailable() {
        boolean sponsorsTableStatus = splashDAO.isSponsorsTableEmpty();
        Log.d(TAG, String.valueOf(sponsorsTableStatus));
        if (!sponsorsTableStatus)
            makeSponsorsDownloadProcess();
        else {
            setProgressStatus(View.GONE, "");
            splashScreenThread(2000);
        }
    }

    /**
     * One step of the sponsor stage, repeated until the DAO returns no sponsor, which leads home
     * after 2 seconds. A sponsor with a null or empty image is marked downloaded at once and the
     * next one is taken, without any network call.
     */
    private void makeSponsorsDownloadProcess() {
        SponsorsPOJO sponsorsPOJO = splashDAO.getSponsorsForDownload();
        if (sponsorsPOJO == null) {
            setProgressStatus(View.GONE, "");
            splashScreenThread(2000);
        } else {
            Log.d(TAG, "SPONSORS::" + sponsorsPOJO.toString());
            if (sponsorsPOJO.getImage() == null || sponsorsPOJO.getImage().isEmpty()) {
                splashDAO.updateSponsorsDownloadStatus(sponsorsPOJO);
                makeSponsorsDownloadProcess();
            } else {
                doSponsorsImageDownloadProcess(sponsorsPOJO);
            }
        }
    }

    /**
     * Requests the contacts of one directory category. Success, empty reply and parse failure all
     * mark the category downloaded and go on to the next one. A network error skips the rest of
     * the directory stage and goes to sponsors.
     */
    private void doDirectoryDetailsDownloadProcess(final DirectoryCatPOJO directoryCatPOJO) {
        setProgressStatus(View.VISIBLE, "Downloading Directory details...");
        String URL = makeDirectoryDownloadUrl(directoryCatPOJO);
        Log.d(TAG, "DirectoryDownloadURL::::" + URL);
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET
                , URL, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d(TAG, response.toString());
                List<DirectoryResponsePOJO> responsePOJOList = parseDirectoryDetailsList(response.toString());
                if (responsePOJOList != null && !responsePOJOList.isEmpty()) {
                    Log.d(TAG, responsePOJOList.toString());
                    // The insert result is only logged. The category is marked downloaded whether
                    // or not rows were written, so a failed insert is not retried.
                    long result = splashDAO.insertFeatureDirectoryPersonsDetails(responsePOJOList, directoryCatPOJO.getId());
                    if (result > 0)
                        Log.d(TAG, "DirectoryDownloaded");

                    splashDAO.updateDirectoryDownloadStatus(directoryCatPOJO);
                    makeDirectoryDownloadProcess();
                } else {
                    splashDAO.updateDirectoryDownloadStatus(directoryCatPOJO);
                    makeDirectoryDownloadProcess();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null)
                    Log.d(TAG, error.getMessage());
                // On an error this category is not marked downloaded; the loop jumps to the
                // sponsor stage instead of trying the remaining categories.
                checkSponsorsFeatureAvailable();
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(request, DIRECTORY_DETAILS_REQUEST);
    }

    /**
     * Downloads one sponsor image as raw bytes and writes it to
     * "EventWizard/Sponsors/<event_name>/sponsors<title>.png" under external storage. Success,
     * write failure and network error all mark the sponsor downloaded and move to the next, so one
     * bad image does not stop the stage.
     */
    private void doSponsorsImageDownloadProcess(final SponsorsPOJO sponsorsPOJO) {
        setProgressStatus(View.VISIBLE, "Downloading sponsors details...");
        // Only spaces are percent-encoded before the request. Example: "logo big.png" becomes
        // "logo%20big.png"; other characters are sent as they are.
        String img_URL = sponsorsPOJO.getImage().replace(" ", "%20");
        Log.d(TAG, "SponsorsURL:::" + img_URL);

        InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, img_URL,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        try {
                            // Both branches of the storage state check build the same path under
                            // getExternalStorageDirectory, so the file location does not depend on
                            // the reported state.
                            String state = Environment.getExternalStorageState();
                            File file;
                            String currentPrefEvent_name = preferences.getString("event_name", "");
                            if (Environment.MEDIA_MOUNTED.equals(state)) {
                                // The file name joins "sponsors", the sponsor title and ".png".
                                // resolveInsideDir throws if that name resolves outside the
                                // event's sponsor folder, and the outer catch then skips this
                                // sponsor.
                                file = resolveInsideDir(new File(Environment.getExternalStorageDirectory() + File.separator
                                        + "EventWizard" + File.separator + "Sponsors" + File.separator + currentPrefEvent_name), "sponsors" + sponsorsPOJO.getTitle() + ".png");
                                file.getParentFile().mkdirs();
                            } else {
                                file = resolveInsideDir(new File(Environment.getExternalStorageDirectory() + File.separator
                                        + "EventWizard" + File.separator + "Sponsors" + File.separator + currentPrefEvent_name), "sponsors" + sponsorsPOJO.getTitle() + ".png");
                                file.getParentFile().mkdirs();
                            }
                            try {
                                // The stream is closed only after a successful write. If write
                                // throws, control goes to the IOException handler below.
                                OutputStream output = new FileOutputStream(file);
                                output.write(response);
                                output.close();
                                splashDAO.updateSponsorsDownloadStatus(sponsorsPOJO);
                                makeSponsorsDownloadProcess();
                            } catch (IOException e) {
                                // A failed write still marks the sponsor downloaded and continues
                                // with the next, after a short toast.
                                Log.w("ExternalStorage", "Error writing " + file, e);
                                setProgressStatus(View.GONE, "");
                                Toast.makeText(SplashActivity.this, "Unable to download file", Toast.LENGTH_SHORT).show();
                                splashDAO.updateSponsorsDownloadStatus(sponsorsPOJO);
                                makeSponsorsDownloadProcess();
                            }
                        } catch (Exception e) {
                            // Catches everything the inner block did not, including the
                            // IOException from resolveInsideDir. The sponsor is marked downloaded
                            // and the loop continues.
                            Log.e("Write", "Error writing ", e);
                            setProgressStatus(View.GONE, "");
                            Toast.makeText(SplashActivity.this, "Unable to download file", Toast.LENGTH_SHORT).show();
                            splashDAO.updateSponsorsDownloadStatus(sponsorsPOJO);
                            makeSponsorsDownloadProcess();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // On a network error the sponsor is still marked downloaded, so the next call to
            // makeSponsorsDownloadProcess takes a different sponsor instead of asking for this one
            // again.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null)
                    Log.d(TAG, error.getMessage());
                setProgressStatus(View.GONE, "");
                splashDAO.updateSponsorsDownloadStatus(sponsorsPOJO);
                makeSponsorsDownloadProcess();
            }
        }, null);
        VolleySingleton.getInstance(this).addToRequestQueue(request, TAG);
    }

    /**
     * Returns dir/name only if its canonical path lies strictly inside dir's canonical path.
     * Example: dir "/s/E" with name "sponsors/../../x.png" resolves to "/s/x.png", which fails the
     * check and throws. Adding the separator also rejects a sibling such as "/s/E2/x.png".
     */
    private static File resolveInsideDir(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String basePath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /*............................ALERTS STARTS..................................*/

    private void showInsertErrorAlert() {
        // Shared failure dialog for the download loop; it cannot be cancelled by back or by
        // tapping outside. Ok truncates the SplashDAO tables and closes the activity without
        // opening home. Retry truncates them and restarts the loop, so a retry always begins from
        // empty tables.
        setProgressStatus(View.INVISIBLE, "");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Something Went Wrong. Try Again Later !")
                .setCancelable(false);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The tables are wiped before finish(), so partly downloaded features are not left
                // behind when the user gives up.
                splashDAO.truncateAllTables();
                finish();
            }
        });
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                /*...Before every retry, truncate all tables...*/
                splashDAO.truncateAllTables();
                // The restart asks the DAO for selected features again after the truncate, so what
                // is downloaded next depends on what the DAO still reports as selected.
                doFeatureInsertUpdateProcess();
            }
        });
        builder.show();
    }

    /**
     * Failure dialog for the two update checks. Its only button sends the user home after 100 ms
     * with whatever data is already stored.
     */
    private void showUpdateErrorAlert() {
        setProgressStatus(View.INVISIBLE, "");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Something Went Wrong. Try Again Later !")
                .setCancelable(false);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                splashScreenThread(100);
            }
        });
        builder.show();
    }

    /**
     * Shown when no network is found at any of the three entry points. Ok leads home after 2
     * seconds, so the app can still open offline.
     */
    private void showInternetFailureAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Unable to check for Event Update !");
        builder.setMessage("No Internet Connection !")
                .setCancelable(false);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                splashScreenThread(2000);
            }
        });
        builder.show();
    }

    /* -----------------------------------Response android parsers--------------------------------- */

    public List<ProgramPOJO> parseProgramList(String jsonString) {
        // Each parser below follows the same shape: Gson reads the whole string as an array of the
        // target type, and Arrays.asList wraps it in a fixed-size list. "[]" gives an empty list.
        // These methods are public instance methods so DBProcessingTask can call them through its
        // activity reference.
        Gson gson = new Gson();
        try {
            List<ProgramPOJO> programPOJOs = Arrays.asList(gson.fromJson(jsonString, ProgramPOJO[].class));
            Log.d(TAG, "parseProgramList" + programPOJOs.toString());
            return programPOJOs;
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught, and it becomes null. Callers treat null as a
            // failed download and an empty list as "no rows but done".
            return null;
        }
    }

    /**
     * Used inline for code "101". Its result decides between the empty-list path and the insert
     * path in makeListRequest.
     */
    public List<PostersPOJO> parsePostersList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<PostersPOJO> postersPOJOs = Arrays.asList(gson.fromJson(jsonString, PostersPOJO[].class));
            Log.d(TAG, "parsePostersList" + postersPOJOs.toString());
            return postersPOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Shared by codes "102" and "123"; both parse into SpeakerPOJO and differ only in which DAO
     * insert DBProcessingTask calls.
     */
    public List<SpeakerPOJO> parseSpeakersList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<SpeakerPOJO> speakersPOJOs = Arrays.asList(gson.fromJson(jsonString, SpeakerPOJO[].class));
            Log.d(TAG, "parseSpeakersList" + speakersPOJOs.toString());
            return speakersPOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public List<AttendeesPOJO> parseAttendeesList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<AttendeesPOJO> attendeesPOJOs = Arrays.asList(gson.fromJson(jsonString, AttendeesPOJO[].class));
            Log.d(TAG, "parseAttendeesList" + attendeesPOJOs.toString());
            return attendeesPOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Parses the category list for code "104"; the categories it stores are what
     * makeDirectoryDownloadProcess later walks through one by one.
     */
    public List<DirectoryCatPOJO> parseDirectoryList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<DirectoryCatPOJO> directoryCatPOJOs = Arrays.asList(gson.fromJson(jsonString, DirectoryCatPOJO[].class));
            Log.d(TAG, "parseDirectoryList" + directoryCatPOJOs.toString());
            return directoryCatPOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Used inline for code "105"; its list goes to insertFeatureParkingDetails.
     */
    public List<ParkingPOJO> parseParkingList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<ParkingPOJO> parkingPOJOs = Arrays.asList(gson.fromJson(jsonString, ParkingPOJO[].class));
            Log.d(TAG, "parseParkingList" + parkingPOJOs.toString());
            return parkingPOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public List<PickupPOJO> parsePickUpList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<PickupPOJO> pickUpPOJOs = Arrays.asList(gson.fromJson(jsonString, PickupPOJO[].class));
            Log.d(TAG, "parsePickUpList" + pickUpPOJOs.toString());
            return pickUpPOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Used inline for code "107"; its list goes to insertFeatureFlightDetails.
     */
    public List<FlightSchedulePOJO> parseFlightList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<FlightSchedulePOJO> flightPOJOs = Arrays.asList(gson.fromJson(jsonString, FlightSchedulePOJO[].class));
            Log.d(TAG, "parseFlightList" + flightPOJOs.toString());
            return flightPOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Called from DBProcessingTask on the background thread for code "108".
     */
    public List<AccommodationPOJO> parseAccommodationList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<AccommodationPOJO> accommodationPOJOs = Arrays.asList(gson.fromJson(jsonString, AccommodationPOJO[].class));
            Log.d(TAG, "parseAccommodationList" + accommodationPOJOs.toString());
            return accommodationPOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Used inline for code "109"; its list goes to insertFeatureVenueDetails.
     */
    public List<VenueLayoutPOJO> parseVenueList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<VenueLayoutPOJO> venuePOJOs = Arrays.asList(gson.fromJson(jsonString, VenueLayoutPOJO[].class));
            Log.d(TAG, "parseVenueList" + venuePOJOs.toString());
            return venuePOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Used inline for code "110"; its list goes to insertFeatureStallDetails.
     */
    public List<StallLayoutPOJO> parseStallList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<StallLayoutPOJO> stallPOJOs = Arrays.asList(gson.fromJson(jsonString, StallLayoutPOJO[].class));
            Log.d(TAG, "parseStallList" + stallPOJOs.toString());
            return stallPOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public List<AttractionsPOJO> parseAttractionList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<AttractionsPOJO> attractionsPOJOs = Arrays.asList(gson.fromJson(jsonString, AttractionsPOJO[].class));
            Log.d(TAG, "parseAttractionList" + attractionsPOJOs.toString());
            return attractionsPOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Called from DBProcessingTask on the background thread for code "114".
     */
    public List<ExhibitorsPOJO> parseExhibitorsList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<ExhibitorsPOJO> exhibitorsPOJOs = Arrays.asList(gson.fromJson(jsonString, ExhibitorsPOJO[].class));
            Log.d(TAG, "parseExhibitorsList" + exhibitorsPOJOs.toString());
            return exhibitorsPOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Used inline for code "115"; its list goes to insertFeatureSponsorsDetails, and those records
     * are what the sponsor image stage walks through afterwards.
     */
    public List<SponsorsPOJO> parseSponsorsList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<SponsorsPOJO> sponsorsPOJOs = Arrays.asList(gson.fromJson(jsonString, SponsorsPOJO[].class));
            Log.d(TAG, "parseSponsorsList" + sponsorsPOJOs.toString());
            return sponsorsPOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public List<InfoPOJO> parseInfoList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<InfoPOJO> infoPOJOs = Arrays.asList(gson.fromJson(jsonString, InfoPOJO[].class));
            Log.d(TAG, "parseInfoList" + infoPOJOs.toString());
            return infoPOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public List<AppHelpPOJO> parseAppHelpList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<AppHelpPOJO> infoPOJOs = Arrays.asList(gson.fromJson(jsonString, AppHelpPOJO[].class));
            Log.d(TAG, "parseHelpList" + infoPOJOs.toString());
            return infoPOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Parses the update list stored for feature code "126". It reads the same UpdatePOJO type as
     * parseFeatureUpdateDetailsList.
     */
    public List<UpdatePOJO> parseUpdateList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<UpdatePOJO> updatePOJOs = Arrays.asList(gson.fromJson(jsonString, UpdatePOJO[].class));
            Log.d(TAG, "parseUpdateList" + updatePOJOs.toString());
            return updatePOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Parses the contacts of one directory category. A null result is handled the same way as an
     * empty one in doDirectoryDetailsDownloadProcess.
     */
    public List<DirectoryResponsePOJO> parseDirectoryDetailsList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<DirectoryResponsePOJO> personsPOJOList = Arrays.asList(gson.fromJson(jsonString, DirectoryResponsePOJO[].class));
            Log.d(TAG, "parseDirectoryDetailsList" + personsPOJOList.toString());
            return personsPOJOList;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Called from DBProcessingTask on the background thread for code "111".
     */
    public List<MessagePOJO> parseMessageDetailsList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<MessagePOJO> messagePOJOs = Arrays.asList(gson.fromJson(jsonString, MessagePOJO[].class));
            Log.d(TAG, "parseMessageDetailsList" + messagePOJOs.toString());
            return messagePOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Parses the reply of the update check in makeAppUpdate, and the result is kept in
     * featureUpdateResponseList.
     */
    public List<UpdatePOJO> parseFeatureUpdateDetailsList(String jsonString) {
        Gson gson = new Gson();
        try {
            List<UpdatePOJO> updatePOJOs = Arrays.asList(gson.fromJson(jsonString, UpdatePOJO[].class));
            Log.d(TAG, "parseFeatureUpdateDetailsList" + updatePOJOs.toString());
            return updatePOJOs;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }


    /**
     * Adds the directory path to the feature's base URL. With link status "0" and event id "7",
     * base B becomes "Bdirectory/7". With link status "1" it becomes "B=directory". Any other
     * status returns null.
     */
    private String makeDirectoryRequestUrl(EventPOJO eventPOJO) {
        String pref_URL = eventPOJO.getFeatureURL();
        String pref_event_id = preferences.getString("event_id", "");

        // getLinkStatus must not be null here, since equals is called on it directly.
        if (eventPOJO.getLinkStatus().equals("0")) {
            pref_URL += "directory" + "/" + pref_event_id;
            Log.d(TAG, "DirectoryURL:::" + pref_URL);
            return pref_URL;
        } else if (eventPOJO.getLinkStatus().equals("1")) {
            pref_URL += "=directory";
            Log.d(TAG, "DirectoryURL:::" + pref_URL);
            return pref_URL;
        }
        return null;
    }

    /**
     * Builds the contacts URL for one category from the stored "104" feature's base URL. With
     * category id 12, link status "0" gives "Bdir/contacts/12", "1" gives
     * "B=contacts&category=12", and any other status gives null.
     */
    private String makeDirectoryDownloadUrl(DirectoryCatPOJO directoryCatPOJO) {
        /*...get Preference dir URl...*/
        EventPOJO eventPOJO = splashDAO.getThisFeature("104");
        // Depends on a feature with code "104" being stored. getThisFeature's result is used
        // without a null check.
        String pref_URL = eventPOJO.getFeatureURL();
        Log.d(TAG, "PrefURL:::" + pref_URL);
        if (eventPOJO.getLinkStatus().equals("0")) {
            pref_URL += "dir" + "/" + "contacts" + "/" + directoryCatPOJO.getId();
            return pref_URL;
        } else if (eventPOJO.getLinkStatus().equals("1")) {
            pref_URL += "=" + "contacts" + "&category=" + directoryCatPOJO.getId();
            return pref_URL;
        }
        return null;
    }

    /**
     * Opens HomeActivity2 after time_out milliseconds and then finishes the splash screen, so back
     * from home does not return here.
     */
    private void splashScreenThread(int time_out) {
        // new Handler() binds to the looper of the calling thread; the Runnable is posted to that
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, HomeActivity2.class);
                startActivity(intent);
                finish();
            }
        }, time_out);
    }

    /**
     * This method is used to set the visibility of Progressbar and corresponding message
     *
     * @param visibility : GONE, INVISIBLE, VISIBLE
     * @param text       : Message that corresponds to the Progress status
     */
    private void setProgressStatus(int visibility, String text) {
        progressBar.setVisibility(visibility);
        txtMsg.setText(text);
    }

    /**
     * Changes only the spinner and leaves the message text as it is. DBProcessingTask and the
     * network error in makeAppUpdate rely on that.
     */
    private void setProgressBarStatus(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /**
     * Handles only REQ_SPLASH_UPDATE_CODE. RESULT_OK starts the download loop for the features the
     * user chose; RESULT_CANCELED shows a toast and goes home after 5 seconds. Any other result
     * code does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQ_SPLASH_UPDATE_CODE && resultCode == RESULT_OK) {
            // data is read without a null check, so the choice screen is expected to return an
            // Intent together with RESULT_OK.
            isUpdate = data.getBooleanExtra("feature_update_process", false);
            doFeatureInsertUpdateProcess();
        } else if (requestCode == Constants.REQ_SPLASH_UPDATE_CODE && resultCode == RESULT_CANCELED) {
            setProgressStatus(View.GONE, "");
            Toast.makeText(this, "Update Cancelled !", Toast.LENGTH_SHORT).show();
            splashScreenThread(5000);
        }
    }


    /**
     * For each server update entry whose feature code equals this feature's code,
     * SplashDAO.modifyUpdateTable is called with both. A null or empty featureUpdateResponseList
     * does nothing. DBProcessingTask calls it from its background thread.
     */
    private void doModifyUpdateTable(EventPOJO eventPOJO) {
        if (featureUpdateResponseList != null && !featureUpdateResponseList.isEmpty()) {
            for (int i = 0; i < featureUpdateResponseList.size(); i++) {
                // The feature's own code is the receiver of equals, so a server entry with a null
                // code simply does not match.
                if (eventPOJO.getFeatureCode().equals(featureUpdateResponseList.get(i).getFeature_code())) {
                    splashDAO.modifyUpdateTable(eventPOJO, featureUpdateResponseList.get(i));
                }
            }
        }
    }

    /**
     * Parses and stores the heavier list features off the main thread, then continues the loop or
     * shows the error dialog back on the main thread. The activity is held through a
     * WeakReference, so if the activity is no longer reachable, every step is skipped.
     */
    private static class DBProcessingTask extends AsyncTask<String, Void, Boolean> {
        private WeakReference<SplashActivity> mParentActivity = null;
        /**
         * A SplashDAO of the task's own, created in onPreExecute only if the activity was still
         * reachable then.
         */
        private SplashDAO spDAO;
        private EventPOJO eventPOJO;

        /**
         * Keeps the feature whose code selects the parser and DAO insert in doInBackground.
         */
        DBProcessingTask(SplashActivity mContext, EventPOJO eventPOJO) {
            this.eventPOJO = eventPOJO;
            mParentActivity = new WeakReference<>(mContext);
        }

        /**
         * Runs on the main thread before the background work: it shows the spinner and creates the
         * task's DAO from the activity.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SplashActivity mContext = mParentActivity.get();
            if (mContext != null) {
                mContext.setProgressBarStatus(View.VISIBLE);
                spDAO = new SplashDAO(mContext);
            }
        }

        /**
         * params[0] is the raw JSON array string. It returns true for an empty list (after marking
         * the feature done), or for a successful insert followed by the status and update table
         * changes. It returns false for a parse failure, a zero or negative insert result, an
         * unlisted code, or a lost activity.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            SplashActivity mContext = mParentActivity.get();
            boolean status = false;
            if (mContext != null) {
                switch (eventPOJO.getFeatureCode()) {
                    case "100":
                        List<ProgramPOJO> programPOJOList = mContext.parseProgramList(params[0]);
                        if (programPOJOList != null) {
                            if (programPOJOList.isEmpty()) {
                                spDAO.updateFeatureInsertStatus(eventPOJO);
                                spDAO.updateFeatureDeselectStatus(eventPOJO);
                                // An empty list returns at once, so the feature is marked done
                                // without writing rows and without touching the update table.
                                return true;
                            } else {
                                long result = spDAO.insertFeatureProgramDetails(programPOJOList);
                                if (result > 0) {
                                    spDAO.updateFeatureInsertStatus(eventPOJO);
                                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                                    mContext.doModifyUpdateTable(eventPOJO);
                                    // status becomes true only after the insert returned more than
                                    // 0 and the statuses and update table were written; otherwise
                                    // it stays false.
                                    status = true;
                                }
                            }
                        }
                        break;
                    case "102":
                        List<SpeakerPOJO> speakersPOJOs = mContext.parseSpeakersList(params[0]);
                        if (speakersPOJOs != null) {
                            if (speakersPOJOs.isEmpty()) {
                                spDAO.updateFeatureInsertStatus(eventPOJO);
                                spDAO.updateFeatureDeselectStatus(eventPOJO);
                                return true;
                            } else {
                                long result = spDAO.insertFeatureSpeakersNDetails(speakersPOJOs);
                                if (result > 0) {
                                    spDAO.updateFeatureInsertStatus(eventPOJO);
                                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                                    mContext.doModifyUpdateTable(eventPOJO);
                                    status = true;
                                }
                            }
                        }
                        break;
                    case "123":
                        List<SpeakerPOJO> invitedSpeakersPOJO = mContext.parseSpeakersList(params[0]);
                        if (invitedSpeakersPOJO != null) {
                            if (invitedSpeakersPOJO.isEmpty()) {
                                spDAO.updateFeatureInsertStatus(eventPOJO);
                                spDAO.updateFeatureDeselectStatus(eventPOJO);
                                return true;
                            } else {
                                long result = spDAO.insertFeatureSpeakersIDetails(invitedSpeakersPOJO);
                                if (result > 0) {
                                    spDAO.updateFeatureInsertStatus(eventPOJO);
                                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                                    mContext.doModifyUpdateTable(eventPOJO);
                                    status = true;
                                }
                            }
                        }
                        break;
                    case "103":
                        List<AttendeesPOJO> attendeesPOJOs = mContext.parseAttendeesList(params[0]);
                        if (attendeesPOJOs != null) {
                            if (attendeesPOJOs.isEmpty()) {
                                spDAO.updateFeatureInsertStatus(eventPOJO);
                                spDAO.updateFeatureDeselectStatus(eventPOJO);
                                return true;
                            } else {
                                long result = spDAO.insertFeatureAttendeesDetails(attendeesPOJOs);
                                if (result > 0) {
                                    spDAO.updateFeatureInsertStatus(eventPOJO);
                                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                                    mContext.doModifyUpdateTable(eventPOJO);
                                    status = true;
                                }
                            }
                        }
                        break;
                    case "104":
                        List<DirectoryCatPOJO> directoryCatPOJOs = mContext.parseDirectoryList(params[0]);
                        if (directoryCatPOJOs != null) {
                            if (directoryCatPOJOs.isEmpty()) {
                                spDAO.updateFeatureInsertStatus(eventPOJO);
                                spDAO.updateFeatureDeselectStatus(eventPOJO);
                                return true;
                            } else {
                                long result = spDAO.insertFeatureDirectoryDetails(directoryCatPOJOs);
                                if (result > 0) {
                                    spDAO.updateFeatureInsertStatus(eventPOJO);
                                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                                    mContext.doModifyUpdateTable(eventPOJO);
                                    status = true;
                                }
                            }
                        }
                        break;
                    case "114":
                        List<ExhibitorsPOJO> exhibitorsPOJOs = mContext.parseExhibitorsList(params[0]);
                        if (exhibitorsPOJOs != null) {
                            if (exhibitorsPOJOs.isEmpty()) {
                                spDAO.updateFeatureInsertStatus(eventPOJO);
                                spDAO.updateFeatureDeselectStatus(eventPOJO);
                                return true;
                            } else {
                                long result = spDAO.insertFeatureExhibitorsDetails(exhibitorsPOJOs);
                                if (result > 0) {
                                    spDAO.updateFeatureInsertStatus(eventPOJO);
                                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                                    mContext.doModifyUpdateTable(eventPOJO);
                                    status = true;
                                }
                            }
                        }
                        break;
                    case "108":
                        List<AccommodationPOJO> accommodationPOJOs = mContext.parseAccommodationList(params[0]);
                        if (accommodationPOJOs != null) {
                            if (accommodationPOJOs.isEmpty()) {
                                spDAO.updateFeatureInsertStatus(eventPOJO);
                                spDAO.updateFeatureDeselectStatus(eventPOJO);
                                return true;
                            } else {
                                long result = spDAO.insertFeatureAccommodationDetails(accommodationPOJOs);
                                if (result > 0) {
                                    spDAO.updateFeatureInsertStatus(eventPOJO);
                                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                                    mContext.doModifyUpdateTable(eventPOJO);
                                    status = true;
                                }
                            }
                        }
                        break;
                    case "111":
                        List<MessagePOJO> messagePOJOs = mContext.parseMessageDetailsList(params[0]);
                        if (messagePOJOs != null) {
                            if (messagePOJOs.isEmpty()) {
                                spDAO.updateFeatureInsertStatus(eventPOJO);
                                spDAO.updateFeatureDeselectStatus(eventPOJO);
                                return true;
                            } else {
                                long result = spDAO.insertFeatureMessageDetails(messagePOJOs);
                                if (result > 0) {
                                    spDAO.updateFeatureInsertStatus(eventPOJO);
                                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                                    mContext.doModifyUpdateTable(eventPOJO);
                                    status = true;
                                }
                            }
                        }
                        break;
                    case "112":
                        List<AttractionsPOJO> attractionsPOJOList = mContext.parseAttractionList(params[0]);
                        if (attractionsPOJOList != null) {
                            if (attractionsPOJOList.isEmpty()) {
                                spDAO.updateFeatureInsertStatus(eventPOJO);
                                spDAO.updateFeatureDeselectStatus(eventPOJO);
                                return true;
                            } else {
                                long result = spDAO.insertFeatureAttractionDetails(attractionsPOJOList);
                                if (result > 0) {
                                    spDAO.updateFeatureInsertStatus(eventPOJO);
                                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                                    mContext.doModifyUpdateTable(eventPOJO);
                                    status = true;
                                }
                            }
                        }
                        break;
                }
            }
            // Reached for every non-empty case and for codes outside the switch. False here leads
            // to the insert error dialog.
            return status;
        }

        /**
         * Runs on the main thread. If the activity is still reachable it hides the spinner, then
         * either asks for the next feature or shows the dialog that truncates the tables.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            SplashActivity mContext = mParentActivity.get();
            if (mContext != null) {
                mContext.setProgressBarStatus(View.GONE);
                // True continues the same loop that the inline cases in makeListRequest continue,
                // so every feature code ends up back in doFeatureInsertUpdateProcess.
                if (aBoolean) {
                    mContext.doFeatureInsertUpdateProcess();
                } else {
                    mContext.showInsertErrorAlert();
                }
            }
        }
    }

}
