/*
 * Shows accommodation in two sections, the user's own hotels and downloaded event hotels, both
 * read from the local database through AccomodationDAO. When the download button is tapped, a
 * chain of two requests runs. The accommodation list is fetched and parsed first. Only then is the
 * update list fetched, and DBProcessingTask replaces the stored rows on a background thread, then
 * rebuilds the list. Own hotels are added or edited in AddMyHotelActivity and come back through
 * onActivityResult, and a long press opens a contextual action mode for deleting them. The
 * progress bar and the no-data panel are shared UI state that each step of the download shows or
 * hides.
 */
package com.zs.deconfig.accomodation;

import android.Manifest;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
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
import com.firetrap.permissionhelper.action.OnDenyAction;
import com.firetrap.permissionhelper.action.OnGrantAction;
import com.firetrap.permissionhelper.helper.PermissionHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zs.deconfig.R;
import com.zs.deconfig.common.Constants;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.home.HomeDAO;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.AccommodationPOJO;
import com.zs.deconfig.splash.feature_models.EventPOJO;
import com.zs.deconfig.splash.feature_models.UpdatePOJO;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * Receives row clicks from AccomodationAdapter and connection failures from the Google API client;
 * the second interface is needed because initGoogleAPI passes this activity to enableAutoManage as
 * the failure listener.
 */
public class AccomodationActivity extends AppCompatActivity implements AccomodationAdapter.ClickAdapterListener,
        GoogleApiClient.OnConnectionFailedListener{

    /**
     * Holds the number last passed to makePhoneCall.
     */
    private String mobileNo;

    private static final String TAG = AccomodationActivity.class.getSimpleName();

    /**
     * Tag sent with the accommodation list request to the shared Volley queue; the update request
     * uses its own tag below.
     */
    private static final String FEATURE_ACCOMODATION_REQ ="accomodation_req";
    private static final String FEATURE_UPDATE_REQ ="api_update_req";


    /**
     * Both DAOs are created in onCreate, before any click can start a download, because the
     * download callbacks and doModifyUpdateTable use them.
     */
    private AccomodationDAO accomodationDAO;
    private SplashDAO splashDAO;

    //Inner Class for DataBase Processing
    private static class DBProcessingTask extends AsyncTask<List<AccommodationPOJO>, Void, String>{

        /**
         * Carries only the feature code, which decides the status rows and update entries the task
         * touches.
         */
        private EventPOJO eventPOJO;
        /**
         * A weak reference keeps the task from holding a closed activity in memory. Each callback
         * checks get() for null and does nothing then. A cleared reference never becomes non-null
         * again, so spDAO is used only when onPreExecute created it.
         */
        private WeakReference<AccomodationActivity> mParentActivity = null;
        private SplashDAO spDAO;
        private List<UpdatePOJO> updatePOJOList;

        DBProcessingTask(AccomodationActivity activityInstance, EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList) {
            this.eventPOJO = eventPOJO;
            mParentActivity = new WeakReference<>(activityInstance);
            this.updatePOJOList = updatePOJOList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AccomodationActivity mActivity = mParentActivity.get();
            if (mActivity != null) {
                // Show progress bar.
                mActivity.setProgressBarStatus(View.VISIBLE);
                // Created on the UI thread before the background work, which uses it.
                spDAO = new SplashDAO(mActivity);
            }
        }

        @Override
        protected String doInBackground(List<AccommodationPOJO>... params) {
            AccomodationActivity mActivity = mParentActivity.get();
            if (mActivity != null){
                // Stored accommodation is deleted before the new list is inserted, so the table
                // holds only the downloaded rows.
                new HomeDAO(mActivity).deleteAccommodationDetails();
                long row = spDAO.insertFeatureAccommodationDetails(params[0]);
                // A positive row value counts as a successful insert, e.g. a five-item list that
                // returns a row id. Only then are the insert and deselect statuses set for the
                // feature. The update table is modified in both branches, but only success returns
                // "success".
                if (row > 0){
                    spDAO.updateFeatureInsertStatus(eventPOJO);
                    spDAO.updateFeatureDeselectStatus(eventPOJO);
                    mActivity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                    return "success";
                }else {
                    mActivity.doModifyUpdateTable(eventPOJO, updatePOJOList);
                }
            }
            // Also reached when the activity is gone; onPostExecute then finds the same null
            // reference and ignores the result.
            return "failure";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            AccomodationActivity mActivity = mParentActivity.get();
            if (mActivity != null) {
                //Hide progress bar.
                mActivity.setProgressBarStatus(View.GONE);
                // "success" rebuilds the list from the database; "failure" shows the no-data panel
                // again with a toast naming the feature.
                if (result.equals("success")){
                    mActivity.updateRecylerView();
                }else if (result.equals("failure")){
                    mActivity.showFailedToast();
                }
            }
        }
    }

    /**
     * Second step of a download: fetches the update list and only then stores the accommodation
     * list, so both are written in one task. An empty update list still stores the list; one that
     * cannot be parsed stores nothing and ends the download as a failure.
     */
    private void makeApiUpdateRequest(final List<AccommodationPOJO> accommodationPOJOList){
        // The update list comes from the URL the DAO stores for code "126".
        String updateUrl = accomodationDAO.getFeatureUrl("126");
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, updateUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                String responseStr = response.toString();
                // Null here means the response could not be parsed into update entries.
                List<UpdatePOJO> updatePOJOList = parseUpdateList(responseStr);
                if (updatePOJOList != null){
                    EventPOJO eventPOJO = new EventPOJO();
                    // "108" is the same code used for the list URL and the toolbar title;
                    // doModifyUpdateTable applies only update entries whose feature code equals
                    // it.
                    eventPOJO.setFeatureCode("108");
                    new DBProcessingTask(AccomodationActivity.this, eventPOJO,updatePOJOList).execute(accommodationPOJOList);
                }else {
                    setProgressStatus(View.GONE);
                    layNoDataDownloaded.setVisibility(View.VISIBLE);
                    showInsertErrorAlert();
                }
            }}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null)
                    Log.d(TAG, error.getMessage());
                // As on the first request's failure, the "no data" panel with its download
                // button shows again.
                layNoDataDownloaded.setVisibility(View.VISIBLE);
                setProgressStatus(View.GONE);
                showInsertErrorAlert();
            }
        });
        // Set the tag on the request.
        VolleySingleton.getInstance(this).addToRequestQueue(request, FEATURE_UPDATE_REQ);
    }

    /**
     * Runs on the task's background thread. It walks every update entry and calls
     * splashDAO.modifyUpdateTable for each one whose feature code equals the event's. For codes
     * "108", "110" and "108" that makes two calls. A null or empty list does nothing.
     */
    private void doModifyUpdateTable(EventPOJO eventPOJO, List<UpdatePOJO> updatePOJOList){
        if (updatePOJOList != null && !updatePOJOList.isEmpty()){
            for (int i = 0; i < updatePOJOList.size(); i++){
                if (eventPOJO.getFeatureCode().equals(updatePOJOList.get(i).getFeature_code())){
                    splashDAO.modifyUpdateTable(eventPOJO, updatePOJOList.get(i));
                }
            }
        }
    }

    //Parse data into a list of Update POJO
    public List<UpdatePOJO> parseUpdateList(String json) {

        // Gson maps the JSON array into an array of UpdatePOJO.
        Gson gson = new Gson();
        List<UpdatePOJO> updatePOJOList;
        try {
            UpdatePOJO[] updateArr = gson.fromJson(json, UpdatePOJO[].class);
            // Arrays.asList wraps the array in a fixed-size list backed by it, so callers cannot
            // add or remove entries.
            updatePOJOList = Arrays.asList(updateArr);
            Log.d(TAG, "parseUpdateList"+updatePOJOList.toString());

        } catch (JsonSyntaxException e) {
            // Null is the signal to callers that the text was not valid JSON for this shape.
            updatePOJOList = null;
        }
        return updatePOJOList;
    }

    //Request code for the call permission
    private static final int REQUEST_STORAGE_CONTACTS = 2;

    /**
     * Intent extra key for the hotel sent to GoogleMapActivity.
     */
    public static final String PARCEL_LOCATION_DETAILS = "LocationDetails";

    /**
     * Boolean extra telling AddMyHotelActivity whether it is editing (true) or adding (false).
     */
    public static final String EDIT_MY_HOTEL = "my_hotel_detail_edit";

    /**
     * Extra key for the hotel passed in edit mode.
     */
    public static final String PARCEL_MY_HOTEL_DETAILS = "parcel_for_edit_hotel";

    //Permission Lib Variables
    private PermissionHelper.PermissionBuilder permissionRequest;

    /**
     * Shows the rationale dialog only when the system reports that one should be shown; otherwise
     * a denial has no visible effect here.
     */
    private OnDenyAction onDenyAction = new OnDenyAction() {
        @Override
        public void call(int permissionCode, boolean shouldShowRational) {
            if (shouldShowRational) {
                permissionRequest.showRational(R.string.rationale_title, R.string.permission_call, R.style.DialogTheme);
            }
        }
    };

    private OnGrantAction onGrantAction = new OnGrantAction() {
        @Override
        public void call(int permissionsCode) {

        }
    };

    //RecyclerView Data Set
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * The own-hotels section. Row clicks, selection, deletion and the add and edit results all
     * work through this adapter only.
     */
    private AccomodationAdapter myHotelAdapter;
    /**
     * The downloaded event-hotels section.
     */
    private AccomodationAdapter eventHotelAdapter;

    /**
     * Connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient mGoogleApiClient;

    //Action Mode
    private ActionModeCallback actionModeCallback;
    /**
     * Non-null while the contextual bar is showing; onRowClicked uses this to choose between
     * toggling a selection and opening the editor.
     */
    private ActionMode actionMode;

    /**
     * Replaced on every rebuild in updateRecylerView, so later calls reach the adapter currently
     * set on the list.
     */
    private SectionedRecyclerViewAdapter sectionAdapter;

    //Layout Item
    private LinearLayout layNoDataDownloaded;
    /**
     * Starts the download; the floating action button opens the add screen.
     */
    private ImageView imgDownload;
    private FloatingActionButton fab;
    private RelativeLayout rootLayout;

    // Feature name shown in the toolbar
    private String strFeatureName;

    //Create the ActionMode.Callback Here
    private class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // inflate a menu resource providing context menu items

            mode.getMenuInflater().inflate(R.menu.menu_memo_action, menu);
            // Returning true lets the action mode start.
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            // False tells Android the menu was not changed, so it is not redrawn here.
            return false;
        }

        // called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            // Delete is the only handled item. deleteRows must read the selections before
            // mode.finish(), because onDestroyActionMode clears them.
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // delete all the selected hotels
                    deleteRows();
                    mode.finish();
                    break;

            }
            return false;
        }

        // called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {

            // Clearing the selections and the mode means the next tap opens the editor again.
            myHotelAdapter.clearSelections();
            actionMode = null;

        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accomodation);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Views must be looked up before the progress tint and the visibility logic below use
        // them.
        initViews();

        //init Google Client Api Service
        initGoogleAPI();

        //set up the progress circle tint
        setupProgressCircleTint();

        accomodationDAO = new AccomodationDAO(this);

        splashDAO = new SplashDAO(this);

        // The toolbar title is the feature name stored in the database for code "108", and
        // showFailedToast reuses it.
        strFeatureName = accomodationDAO.getThisFeatureName("108");
        toolbar.setTitle(strFeatureName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The screen width in pixels and the toolbar height are handed to GlobalClass.loadImages
        // with the toolbar background.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this),width,toolbar,R.drawable.toolbar_bg);

        sectionAdapter = new SectionedRecyclerViewAdapter();
        actionModeCallback = new ActionModeCallback();

        List<AccommodationPOJO> accommodationList = accomodationDAO.getAllAccomodation();
        List<AccommodationPOJO> myAccommodationList = accomodationDAO.getMyAccommodation();
        // The no-data panel shows only when both lists are null or empty. If either list has rows,
        // the list and the add button show instead.
        if (accommodationList == null || accommodationList.isEmpty()){
            if (myAccommodationList == null || myAccommodationList.isEmpty()){
                layNoDataDownloaded.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else {
                recyclerView.setVisibility(View.VISIBLE);
                fab.setVisibility(View.VISIBLE);
                layNoDataDownloaded.setVisibility(View.GONE);
            }
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            fab.setVisibility(View.VISIBLE);
            layNoDataDownloaded.setVisibility(View.GONE);
        }

        // Both sections are added even when their lists are empty, with own hotels first.
        myHotelAdapter = new AccomodationAdapter(this, "My Own Hotels", myAccommodationList, sectionAdapter, this, true);
        sectionAdapter.addSection(myHotelAdapter);

        eventHotelAdapter = new AccomodationAdapter(this, "Event Hotels", accommodationList, sectionAdapter, this, false);
        sectionAdapter.addSection(eventHotelAdapter);

        recyclerView.setAdapter(sectionAdapter);

        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a network connection no request is made and an alert is shown instead.
                if( GlobalClass.isNetworkAvailable(AccomodationActivity.this) ) {
                    // The panel is hidden and the progress bar shown for the whole download chain.
                    layNoDataDownloaded.setVisibility(View.GONE);
                    // start the progress bar here
                    setProgressStatus(View.VISIBLE);
                    String url = accomodationDAO.getFeatureUrl("108");
                    JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d(TAG, response.toString());
                            String responseStr = String.valueOf(response);
                            List<AccommodationPOJO> accommodationPOJOList = parseAccommodationList(responseStr);
                            // A parse failure ends the download as the error listener does.
                            if (accommodationPOJOList != null){
                                // The progress bar stays visible here; the chain continues with
                                // the update request and ends in DBProcessingTask.onPostExecute.
                                makeApiUpdateRequest(accommodationPOJOList);
                            }else {
                                setProgressStatus(View.GONE);
                                layNoDataDownloaded.setVisibility(View.VISIBLE);
                                Toast.makeText(AccomodationActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                            }

                        }}, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Volley errors may have no message, so it is logged only when
                            // present.
                            if (error.getMessage() != null)
                                Log.d(TAG, error.getMessage());
                            setProgressStatus(View.GONE);
                            // Showing the panel again makes the download button available for a
                            // retry.
                            layNoDataDownloaded.setVisibility(View.VISIBLE);
                            showInsertErrorAlert();
                        }
                    });
                    // Set the tag on the request.
                    VolleySingleton.getInstance(AccomodationActivity.this).addToRequestQueue(request, FEATURE_ACCOMODATION_REQ);
                }else {
                    GlobalClass.showAlertFragment("","No Internet Connection !", getFragmentManager());
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(AccomodationActivity.this, AddMyHotelActivity.class);
                // Add mode; the new hotel comes back under REQ_CODE_ADD_MY_HOTEL.
                myIntent.putExtra(EDIT_MY_HOTEL, false);
                startActivityForResult(myIntent, Constants.REQ_CODE_ADD_MY_HOTEL);
            }
        });
    }

    /**
     * Used by the request callbacks; setProgressBarStatus does the same thing for
     * DBProcessingTask.
     */
    private void setProgressStatus(int status) {

        progressBar.setVisibility(status);

    }

    private void setProgressBarStatus(int status) {
        progressBar.setVisibility(status);
    }

    private void setupProgressCircleTint() {
        // Below Lollipop the drawable is wrapped with DrawableCompat so it can be tinted. From
        // Lollipop on, an SRC_IN colour filter keeps the drawable's shape and paints it in the
        // accent colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable circleDrawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(circleDrawable, ContextCompat.getColor(this, R.color.colorAccent));
            progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(circleDrawable));
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(this, R.color.colorAccent),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    private void showFailedToast(){
        // The panel shows again so the download can be retried. With a feature name of "Hotels",
        // the toast reads "Will download when Hotels are finalized !".
        layNoDataDownloaded.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Will download when "+strFeatureName+" are finalized !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds both sections from the database with a new sectioned adapter, so the list matches
     * what was just stored.
     */
    private void updateRecylerView(){
        // The list is made visible first and hidden again below only when both lists are empty,
        // which also hides the add button.
        recyclerView.setVisibility(View.VISIBLE);

        sectionAdapter = new SectionedRecyclerViewAdapter();

        List<AccommodationPOJO> accommodationList = accomodationDAO.getAllAccomodation();
        List<AccommodationPOJO> myAccommodationList = accomodationDAO.getMyAccommodation();
        if (accommodationList == null || accommodationList.isEmpty()){
            if (myAccommodationList == null || myAccommodationList.isEmpty()){
                layNoDataDownloaded.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
            }else {
                fab.setVisibility(View.VISIBLE);
            }
        }else {
            fab.setVisibility(View.VISIBLE);
        }

        //set header one
        myHotelAdapter = new AccomodationAdapter(this, "My Own Hotels", myAccommodationList, sectionAdapter, this, true);
        sectionAdapter.addSection(myHotelAdapter);
        //set header two
        eventHotelAdapter = new AccomodationAdapter(this, "Event Hotels", accommodationList, sectionAdapter, this, false);
        sectionAdapter.addSection(eventHotelAdapter);

        recyclerView.setAdapter(sectionAdapter);
    }

    private void showInsertErrorAlert(){
        Toast.makeText(this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
    }

    // Parse data into a list of Accommodation POJO
    public List<AccommodationPOJO> parseAccommodationList(String json) {

        // Parses the same way as parseUpdateList: a fixed-size list on success, null on a JSON
        // syntax error.
        Gson gson = new Gson();
        List<AccommodationPOJO> accomodationPOJOList;
        try {
            AccommodationPOJO[] accommodationArr = gson.fromJson(json, AccommodationPOJO[].class);
            accomodationPOJOList = Arrays.asList(accommodationArr);
            Log.d(TAG, "parseAccommodationList"+accomodationPOJOList.toString());
        } catch (JsonSyntaxException e) {
            accomodationPOJOList = null;
        }
        return accomodationPOJOList;
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_splash);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_accomodation);
        // A vertical linear list with divider lines and default item animations.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        layNoDataDownloaded = (LinearLayout)findViewById(R.id.lay_no_data_downloaded);
        imgDownload = (ImageView)findViewById(R.id.image_btn_download);
        rootLayout = (RelativeLayout) findViewById(R.id.root_view);
    }

    /**
     * enableAutoManage ties the client to this activity's lifecycle and reports failures it cannot
     * resolve to onConnectionFailed.
     */
    private void initGoogleAPI(){
        // Construct a GoogleApiClient for the {@link Places#GEO_DATA_API} using AutoManage
        // functionality

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();
    }

    //Open the dialer with the given number
    public void makePhoneCall(String mobileNo) {

        this.mobileNo = mobileNo;

        if (this.mobileNo != null) {

            // ACTION_DIAL opens the dialer with the number filled in without placing the call, so
            // it needs no call permission. A null number shows a toast instead, while an empty
            // string still opens the dialer.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + this.mobileNo));
            startActivity(callIntent);

        } else
            Toast.makeText(AccomodationActivity.this, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();

    }

    public void goToMapView(AccommodationPOJO accommodationPOJO) {

        // The hotel goes to the map screen as an extra under PARCEL_LOCATION_DETAILS.
        Intent intentDetails = new Intent(this,GoogleMapActivity.class);
        intentDetails.putExtra(PARCEL_LOCATION_DETAILS, accommodationPOJO);
        startActivity(intentDetails);
    }

    /**
     * Requests CALL_PHONE through the permission helper; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void runTimePermissionCheck() {
        // request for permission

        permissionRequest = PermissionHelper.with(AccomodationActivity.this)
                .build(Manifest.permission.CALL_PHONE)
                .onPermissionsDenied(onDenyAction)
                .onPermissionsGranted(onGrantAction)
                .request(REQUEST_STORAGE_CONTACTS);

    }

    //Pass Permission Result To Permission Library

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        // Forwards the answer to the helper, which relies on runTimePermissionCheck having already
        // set permissionRequest.
        permissionRequest.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled add or edit changes nothing.
        if( resultCode == RESULT_OK ){
            switch (requestCode){
                case Constants.REQ_CODE_ADD_MY_HOTEL:
                    // The new hotel's id is read from the result and its row loaded from the
                    // database. It is then appended to the own-hotels section, and the list
                    // replaces the no-data panel.
                    String id = data.getStringExtra(AddMyHotelActivity.NEW_HOTEL_ID);
                    AccommodationPOJO accommodationPOJO = accomodationDAO.getAddedHotelItemById(id);
                    myHotelAdapter.addNewItemToList(accommodationPOJO);
                    layNoDataDownloaded.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    break;
                case Constants.REQ_CODE_EDIT_MY_HOTEL:
                    String editId = data.getStringExtra(AddMyHotelActivity.EDIT_HOTEL_ID);
                    // Reloads the edited row by id and replaces it in the own-hotels section.
                    AccommodationPOJO editedPOJO = accomodationDAO.getAddedHotelItemById(editId);
                    myHotelAdapter.updateListItem(editedPOJO);
                    break;
            }
        }
    }

    //Handels Click Listener for various cards
    @Override
    public void onRowClicked(int position) {
        // While action mode is active a tap toggles the row's selection; otherwise it opens the
        // editor for the own-hotels row at that position.
        if (actionMode != null) {
            enableActionMode(position);
        }else {
            AccommodationPOJO accommodationPOJO = myHotelAdapter.getItemAtPosition(position);
            startEditMyHotelActivity(accommodationPOJO);
        }
    }

    @Override
    public void onRowLongClicked(int position) {
        // A long press starts action mode if needed and selects the row.
        enableActionMode(position);
    }

    public void startEditMyHotelActivity(AccommodationPOJO accommodationPOJO){
        Intent myIntent = new Intent(this, AddMyHotelActivity.class);
        // Edit mode; the hotel itself is passed so the form can be filled, and the result comes
        // back under REQ_CODE_EDIT_MY_HOTEL.
        myIntent.putExtra(EDIT_MY_HOTEL, true);
        myIntent.putExtra(PARCEL_MY_HOTEL_DETAILS, accommodationPOJO);
        startActivityForResult(myIntent, Constants.REQ_CODE_EDIT_MY_HOTEL);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    /**
     * The mode is started only once; later calls only toggle rows.
     */
    private void enableActionMode(int position) {
        if (actionMode == null) {
            actionMode = startSupportActionMode(actionModeCallback);
        }
        toggleSelection(position);
    }

    private void toggleSelection(int position) {
        myHotelAdapter.toggleSelection(position);
        int count = myHotelAdapter.getSelectedItemCount();

        // Deselecting the last selected row ends the mode. Otherwise the title shows the count,
        // e.g. "3", and invalidate re-runs onPrepareActionMode.
        if (count == 0) {
            actionMode.finish();
            actionMode = null;
        } else {
            actionMode.setTitle(String.valueOf(count));
            actionMode.invalidate();
        }
    }

    // deleting the selected hotels from recycler view
    private void deleteRows() {
        List<Integer> selectedItemPositions = myHotelAdapter.getSelectedItems();
        // Walks the selected positions from last to first. For ascending positions such as [1, 4],
        // it removes 4 before 1, so a removal never shifts a position still waiting to be removed.
        for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
            AccommodationPOJO accommodationPOJO = myHotelAdapter.getItemAtPosition(selectedItemPositions.get(i));
            // Each hotel is deleted from the database by id before its row leaves the adapter.
            accomodationDAO.deleteMyHotelById(accommodationPOJO.getId());
            myHotelAdapter.removeData(selectedItemPositions.get(i));
        }
        // The whole sectioned adapter is told to redraw once, after all removals.
        sectionAdapter.notifyDataSetChanged();
        actionMode = null;
    }

    private void selectAll(){
        // Selects every own hotel. A count of zero finishes the mode; otherwise the count becomes
        // the title.
        myHotelAdapter.selectAll();
        int count = myHotelAdapter.getSelectedItemCount();

        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(count));
            actionMode.invalidate();
        }
        actionMode = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects when the activity becomes visible, paired with the disconnect in onStop.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
