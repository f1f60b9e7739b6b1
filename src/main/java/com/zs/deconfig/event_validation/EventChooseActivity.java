/*
 * Lets the user enter an event ID, fetches that event's feature configuration from the server with
 * Volley, stores the feature rows through EventDAO and the event details in the
 * "event_wizard_pref" preferences, then hands over to SplashActivity. If the "key_isRegistered"
 * flag is already set, onCreate skips the screen and forwards to SplashActivity at once. The ID
 * flows from validEventId into strEventId; doGetEventDetails checks connectivity, and
 * makeEventDetailsGetRequest appends the ID to the request path, maps the reply to
 * FeatureResponsePOJO and branches on its status. The storage permission is requested at launch,
 * and its results are routed back to the same PermissionHelper builder.
 */
package com.zs.deconfig.event_validation;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.firetrap.permissionhelper.action.OnDenyAction;
import com.firetrap.permissionhelper.action.OnGrantAction;
import com.firetrap.permissionhelper.helper.PermissionHelper;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.splash.SplashActivity;

import java.util.List;

import org.json.JSONObject;

public class EventChooseActivity extends AppCompatActivity {

    //Member Variables.........
    private FrameLayout btnEventDetailsGet;
    private EditText edtEventId;
    /**
     * Passed with the request to VolleySingleton, so every request from this screen is queued
     * under one tag.
     */
    private static final String EVENT_VALIDATION_REQUEST_TAG = "event_validation_request";
    /**
     * Set either by validEventId from the text field or by onCreate from preferences; it is
     * appended as the last path segment of the request, so it must be set before
     * makeEventDetailsGetRequest runs.
     */
    private String strEventId;
    /**
     * A new dialog is created for each request; both the success and the error listener dismiss
     * it.
     */
    private ProgressDialog progressDialog;
    /**
     * Boolean extra key that is set to true on the intent to SplashActivity after the feature rows
     * and event details have been stored.
     */
    public static final String PARCEL_FROM_EVENT_VALIDATION = "parcel_event_validation";
    private SharedPreferences preferences;
    private RelativeLayout rootView;
    private EventDAO eventDAO;
    /**
     * Kept so that onRequestPermissionsResult and the deny action reach the same builder; it stays
     * null on the registered path, because runTimePermissionCheck never runs there.
     */
    private PermissionHelper.PermissionBuilder permissionRequest;

    private static final String TAG = EventChooseActivity.class.getSimpleName();
    /**
     * Request code handed to the helper, which matches permission results against it.
     */
    private static final int REQUEST_STORAGE_CONTACTS = 2;

    /**
     * Shows the rationale dialog only when the flag passed in is true; otherwise a denial is
     * ignored.
     */
    private OnDenyAction onDenyAction = new OnDenyAction() {
        @Override
        public void call(int i, boolean b) {
            if (b) {
                permissionRequest.showRational(R.string.rationale_title, R.string.permission_description, R.style.DialogTheme);
            }
        }
    };

    private OnGrantAction onGrantAction = new OnGrantAction() {
        @Override
        public void call(int i) {
        }
    };

    //Override Methods..........
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("event_wizard_pref", Context.MODE_PRIVATE);
        // Defaults to false, so a device with nothing stored shows this screen.
        boolean isRegistered = preferences.getBoolean("key_isRegistered", false);
        Log.d(TAG, String.valueOf(isRegistered));
        if (isRegistered) {
            jumpToInitialActivity();
            // The early return skips layout and view setup, since this activity is already
            // finishing.
            return;
        }
        setContentView(R.layout.activity_event_choose);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Bundle extras = getIntent().getExtras();
        initViews();
        eventDAO = new EventDAO(this);
        preferences = getSharedPreferences("event_wizard_pref", Context.MODE_PRIVATE);
        /**
         * here we request the storage permission in runtime
         */
        runTimePermissionCheck();
        // When launched with "Mandatory_update_req_from_splash" true, the fetch repeats without
        // user input, using the last ID stored under "event_idlogin"; missing extras or a missing
        // key count as false. If nothing was stored, strEventId is "" and the request goes to the
        // bare base path.
        if (extras != null ? extras.getBoolean("Mandatory_update_req_from_splash") : false) {
            strEventId = preferences.getString("event_idlogin", "");
            Log.d(TAG, "strEventId:::" + strEventId);
            doGetEventDetails();
        }
        btnEventDetailsGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invalid input stops here; validEventId has already put the error on the field.
                if (!validEventId()) {
                    return;
                }
                doGetEventDetails();
            }
        });
    }

    /**
     * Trims the typed text and saves it under "event_idlogin" before any check, so the stored
     * value is whatever was typed, even if it is then rejected. Returns false for an empty ID or
     * any character outside letters, digits and spaces. Example: "  AB 12 " trims to "AB 12" and
     * passes, while "AB-12" fails the pattern and shows "Please Enter Valid Event Id !".
     */
    private boolean validEventId() {
        strEventId = edtEventId.getText().toString().trim();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("event_idlogin", strEventId);
        editor.apply();
        if (TextUtils.isEmpty(strEventId)) {
            edtEventId.requestFocus();
            edtEventId.setError("Field Required !");
            return false;
        } else if (!strEventId.matches("[a-zA-Z0-9 ]+")) {
            edtEventId.requestFocus();
            edtEventId.setError("Please Enter Valid Event Id !");
            return false;
        }
        return true;
    }

    //Member Methods.................
    private void initViews() {
        btnEventDetailsGet = findViewById(R.id.btn_event_details_get);
        edtEventId = findViewById(R.id.edt_event_id);
        rootView = findViewById(R.id.root_view);
    }

    private void doGetEventDetails() {
        // With no connectivity only an alert is shown, and no request is built.
        if (!GlobalClass.isNetworkAvailable(EventChooseActivity.this)) {
            GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
            return;
        }
        makeEventDetailsGetRequest();
    }

    /**
     * Passes "feature_choose_activity" as false and finishes, so Back does not return to this
     * screen.
     */
    private void jumpToInitialActivity() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("feature_choose_activity", false);
        startActivity(intent);
        finish();
    }

    /**
     * here we request the external storage permission while the activity is launching
     */
    private void runTimePermissionCheck() {
        // The request is fired as soon as it is built; grant or deny is delivered later through
        // onRequestPermissionsResult.
        permissionRequest = PermissionHelper.with(this).build(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onPermissionsDenied(onDenyAction)
                .onPermissionsGranted(onGrantAction)
                .request(REQUEST_STORAGE_CONTACTS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards to the helper first so its grant or deny action runs for this result.
        permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void makeEventDetailsGetRequest() {
        // The dialog cannot be cancelled, so the user cannot start a second request while one is
        // pending.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("This may take a few seconds...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        final String url = "http://203.0.113.10:8095/clubwizard-event/api/feature/";
        Log.d(TAG, url);
        // The request URL is the base path with strEventId appended as its last segment, and no
        // body is sent with the GET.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url + strEventId, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.d(TAG, response.toString());
                // The JSONObject is turned back into a string and deserialized into the POJO; a
                // null result is treated as a server failure.
                FeatureResponsePOJO responsePOJO = GlobalClass.deserializeFromJson(response.toString(), FeatureResponsePOJO.class);
                if (responsePOJO == null) {
                    GlobalClass.showAlertFragment("", "Can't Connect To Server ! Try Again Later", getFragmentManager());
                } else {
                    Log.d(TAG, responsePOJO.toString());
                    String status = responsePOJO.getStatus();
                    if (status != null && !status.isEmpty()) {
                        // "Failed" and "Invalid event" show the same message, any other non-empty
                        // status is treated as a connection failure, and a null or empty status
                        // shows a generic message.
                        switch (status) {
                            case "Success":
                                List<FeatureMainGroupPOJO> mainGroups = responsePOJO.getMainGroups();
                                if (mainGroups == null || mainGroups.isEmpty()) {
                                    GlobalClass.showAlertFragment("", "No Data Found !", getFragmentManager());
                                } else {
                                    // Old feature rows are cleared before inserting, so the table
                                    // holds only this event's features.
                                    eventDAO.removeAllFeatures();
                                    long id = eventDAO.addEventDetails(mainGroups);
                                    // The id comes from the last inserted row only. If it is 0 (no
                                    // group had features) or -1 (that insert failed), nothing is
                                    // saved, the screen stays open and no message is shown.
                                    if (id > 0) {
                                        // "event_id" holds the ID the server returns, while
                                        // "event_id_for_directory" holds the ID the user typed.
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putBoolean("key_initial_login", true);
                                        editor.putString("common_app_url", responsePOJO.getBaseURL());
                                        editor.putString("notification_key", responsePOJO.getNotificationKey());
                                        editor.putString("event_id", responsePOJO.getEventID());
                                        editor.putString("event_modified_date", responsePOJO.getModifiedDate());
                                        editor.putString("event_name", responsePOJO.getEventName());
                                        editor.putString("start_name", responsePOJO.getEventStartDate());
                                        editor.putString("end_date", responsePOJO.getEventEndDate());
                                        editor.putString("location", responsePOJO.getLocation());
                                        editor.putString("icon_url", responsePOJO.getEventIcon());
                                        editor.putString("event_id_for_directory", strEventId);
                                        editor.apply();
                                        // Finishing after starting SplashActivity removes this
                                        // screen from the back stack.
                                        Intent intent = new Intent(EventChooseActivity.this, SplashActivity.class);
                                        intent.putExtra(PARCEL_FROM_EVENT_VALIDATION, true);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                                break;
                            case "Failed":
                                GlobalClass.showAlertFragment("", "Invalid Event !", getFragmentManager());
                                break;
                            case "Invalid event":
                                GlobalClass.showAlertFragment("", "Invalid Event !", getFragmentManager());
                                break;
                            default:
                                GlobalClass.showAlertFragment("", "Can't Connect To Server ! Try Again Later", getFragmentManager());
                                break;
                        }
                    } else {
                        GlobalClass.showAlertFragment("", "Something Went Wrong. Try Again Later !", getFragmentManager());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed before the alert so the alert is not covered.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Log.d is given only a non-null message.
                if (error.getMessage() != null) {
                    Log.d(TAG, error.getMessage());
                }
                GlobalClass.showAlertFragment("", "Can't Connect To Server ! Try Again Later", getFragmentManager());
            }
        });
        // Adding the request to the queue starts it; the listeners above run when it completes.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(request, EVENT_VALIDATION_REQUEST_TAG);
    }
}
