/*
 * Logs an attendee in with a registration number and mobile number and then shows their virtual
 * badge, or, when opened for sending notifications, only checks that the pair belongs to an
 * allowed user. The normal path is a chain of Volley GET calls: request an OTP, verify it (typed
 * or read from an incoming SMS), log in to get a unique id, fetch badge details by that id,
 * download the barcode image to private storage, then open VirtualBadgeActivity. The shared
 * preferences file carries the results (registration number, name, photo, category, unique id,
 * notification status) to later screens. One clickable frame acts as both the login and the
 * continue button, and its label decides which step runs; the SMS receiver is registered only
 * between onResume and onPause.
 */
package com.zs.deconfig.virtual_badge;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.firetrap.permissionhelper.action.OnDenyAction;
import com.firetrap.permissionhelper.action.OnGrantAction;
import com.firetrap.permissionhelper.helper.PermissionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zs.deconfig.R;
import com.zs.deconfig.attendees.LoginPOJO;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.InputStreamVolleyRequest;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.AttendeesPOJO;
import com.zs.deconfig.splash.feature_models.EventPOJO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SmsReceiver.SmsListener so that messageReceived can fill in and submit the OTP; the
 * listener is bound in onCreate.
 */
public class BadgeLoginActivity extends AppCompatActivity
        implements SmsReceiver.SmsListener {

    private static final String TAG = BadgeLoginActivity.class.getSimpleName();
    /**
     * Tags attached to the login, badge-details, OTP-check and notification-lookup requests; each
     * is passed to VolleySingleton.addToRequestQueue together with its request.
     */
    private static final String LOGIN_REQUEST_TAG = "MemberLoginRequest";
    private static final String BADGE_DETAILS_GET_TAG = "BadgeDetailsRequest";
    private static final String OTP_VARIFICATION_REQUEST_TAG = "OtpVarificationRequest";
    private static final String LOGIN_NOTIFICATION_REQUEST_TAG = "NotificationLoginRequest";
    /**
     * Intent extra key under which goToBadge passes the AttendeesPOJO to VirtualBadgeActivity; it
     * is public, so other classes can use the same key.
     */
    public static final String PARCEL_BADGE_DETAILS = "BadgeDetailsParcel";
    /**
     * Request code handed to PermissionHelper for the RECEIVE_SMS request and returned through
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_SMS_PERMISSION = 2;
    private EditText edtLoginRegNo, edtLoginMobNo, edtOtp;
    private FrameLayout layLoginFrame;
    private LinearLayout otpLayout;
    private TextView txtLoginBtn, otpTimerMessage, resendOtp, loginTitle, loginTitleAd;
    /**
     * Opened in onCreate on the event_wizard_pref file; every write in this class goes through
     * apply, so values are saved asynchronously.
     */
    private SharedPreferences preferences;
    private SplashDAO splashDAO;
    /**
     * Tag for the OTP-request call, used the same way as the other request tags.
     */
    private static final String LOGIN_OTP_REQUEST = "login_otp_request";
    private SmsReceiver smsReceiver;
    /**
     * Two-minute OTP wait timer; it stays null until the first OTP request succeeds and is
     * cancelled on resend or when an SMS code arrives.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the sendNotificationId extra; only the value sendNotification switches the screen from
     * the badge login to the notification-permission check.
     */
    private String strFromSendNotification;
    /**
     * Kept so that the deny action and onRequestPermissionsResult reach the same PermissionHelper
     * request.
     */
    private PermissionHelper.PermissionBuilder permissionRequestSms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_login);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Shows the Up arrow, which onOptionsItemSelected handles; the title is left blank.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        initViews();
        // Asks for RECEIVE_SMS up front; without it the registered SMS receiver gets no messages,
        // and the OTP has to be typed.
        runTimeSmsPermissionCheck();
        smsReceiver = new SmsReceiver();
        // Registers this activity as the listener that SmsReceiver passes message text to, via
        // messageReceived.
        SmsReceiver.bindListener(this);
        // Extras are optional; without them the screen stays in normal badge-login mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strFromSendNotification = bundle.getString("sendNotificationId");
        }
        // Set before any click can occur, because every response path below writes to these
        // preferences.
        preferences = getSharedPreferences("event_wizard_pref", MODE_PRIVATE);
        splashDAO = new SplashDAO(this);
        layLoginFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked on every press, before any validation, so an offline tap only shows the
                // alert.
                if (!GlobalClass.isNetworkAvailable(BadgeLoginActivity.this)) {
                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                    return;
                }
                // The button label also serves as the step state: doMessageVisible changes it from
                // Login now to Continue once an OTP has been sent.
                if (txtLoginBtn.getText().equals("Login now")) {
                    if (validateLoginCredential()) {
                        LoginPOJO loginPOJO = new LoginPOJO();
                        loginPOJO.setRegNo(edtLoginRegNo.getText().toString().trim());
                        loginPOJO.setMobNo(edtLoginMobNo.getText().toString().trim());
                        // Notification mode skips the OTP and checks the pair against a user list
                        // from the server instead.
                        if ((strFromSendNotification != null) && (strFromSendNotification.equals("sendNotification"))) {
                            NotificationLoginRequest(loginPOJO);
                        } else {
                            // A debug-only shortcut; in every other case an OTP is requested, and
                            // the flow waits for the code.
                            if (isLocalCredential(loginPOJO)) {
                                doTestLogin();            // This is for testing purpose only
                            } else {
                                doGetOtpRequest(loginPOJO);
                            }
                        }
                    }
                } else if (txtLoginBtn.getText().equals("Continue") && validOtp()) {
                    LoginPOJO loginPOJO = new LoginPOJO();
                    loginPOJO.setRegNo(edtLoginRegNo.getText().toString().trim());
                    loginPOJO.setMobNo(edtLoginMobNo.getText().toString().trim());
                    loginPOJO.setOtp_number(edtOtp.getText().toString().trim());
                    doOtpVarification(loginPOJO);
                }
            }
        });
        // Resend cancels the running countdown first, and doGetOtpRequest starts a new one only if
        // the server answers success again; the current field values are sent without validation.
        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                LoginPOJO loginPOJO = new LoginPOJO();
                loginPOJO.setRegNo(edtLoginRegNo.getText().toString().trim());
                loginPOJO.setMobNo(edtLoginMobNo.getText().toString().trim());
                doGetOtpRequest(loginPOJO);
            }
        });
    }

    /**
     * Binds the views once per onCreate; it must run before any listener or helper below touches a
     * view field.
     */
    private void initViews() {
        edtLoginRegNo = findViewById(R.id.edt_reg_no);
        edtLoginMobNo = findViewById(R.id.edt_mob_no);
        layLoginFrame = findViewById(R.id.layout_badge_login_frame);

        otpLayout = findViewById(R.id.linear_otp);
        edtOtp = findViewById(R.id.edt_otp);
        resendOtp = findViewById(R.id.txt_resend);
        otpTimerMessage = findViewById(R.id.txt_otp_msg);

        txtLoginBtn = findViewById(R.id.btn_login);
        loginTitle = findViewById(R.id.loginTitle);
        loginTitleAd = findViewById(R.id.loginTitleAdmin);
    }

    // The built-in test pair skips the OTP in debuggable builds only.
    private boolean isLocalCredential(LoginPOJO loginPOJO) {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 && (loginPOJO.getRegNo().equals("a001005a") && loginPOJO.getMobNo().equals("1234567890"));
    }

    /**
     * Follows the real branches with no network calls: in notification mode a fixed notification
     * status is stored, otherwise a fixed unique id is stored before the badge opens.
     */
    private void doTestLogin() {
        if ((strFromSendNotification != null) && (strFromSendNotification.equals("sendNotification"))) {
            doTestSendNotification();
        } else {
            showTestVirtualBadge();
        }

    }

    /**
     * Writes uniqueID before starting VirtualBadgeActivity, then finishes, so Back does not return
     * to the login form.
     */
    private void showTestVirtualBadge() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("uniqueID", "a001005a");
        editor.apply();
        startActivity(new Intent(BadgeLoginActivity.this, VirtualBadgeActivity.class));
        finish();
    }

    /**
     * Stores the test value as notification_status and closes, like the real notification success
     * path but without setting status.
     */
    private void doTestSendNotification() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("notification_status", "a001005a");
        editor.apply();
        finish();
    }


    /**
     * Final login call after the OTP is verified; its response carries the unique id that
     * doGetBadgeDetails uses to build its URL.
     */
    private void makeLoginRequest(LoginPOJO loginPOJO) {

        // Blocking dialog that neither Back nor an outside touch closes, so only the response or
        // error listener removes it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("This may take a few seconds...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Log.d(TAG, loginPOJO.toString());
        // makeLoginRequestUrl picks one of two URL shapes from the feature record's link status.
        String url = makeLoginRequestUrl(loginPOJO);
        Log.d(TAG, "LoginURL:::" + url);

        JsonObjectRequest volleyRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.d(TAG, response.toString());
                        // A null result from deserializeFromJson is reported the same way as a
                        // server failure.
                        LoginPOJO loginPOJO = GlobalClass
                                .deserializeFromJson(response.toString(), LoginPOJO.class);
                        if (loginPOJO != null) {
                            // Status matching is an exact, case-sensitive string comparison:
                            // success and Success proceed, Failed and false mean the pair was
                            // rejected, and any other value just closes the dialog with no
                            // message.
                            switch (loginPOJO.getStatus()) {
                                case "success":
                                case "Success":
                                    Log.d(TAG + "pojodata", String.valueOf(loginPOJO));
                                    doGetBadgeDetails(loginPOJO);
                                    break;
                                case "Failed":
                                case "false":
                                    GlobalClass.showAlertFragment("", "Invalid User !", getFragmentManager());
                                    break;
                            }
                        } else {
                            GlobalClass.showAlertFragment("", "Can't Connect To Server ! Try Again Later", getFragmentManager());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        GlobalClass.showAlertFragment("", "Can't Connect To Server ! Try Again Later", getFragmentManager());
                        if (error.getMessage() != null) {
                            Log.d(TAG, error.getMessage());
                        }
                    }
                });

        // Queued on the shared Volley queue; Volley delivers the callbacks on the main thread,
        // which is why they can touch views and dialogs directly.
        VolleySingleton.getInstance(this).addToRequestQueue(volleyRequest, LOGIN_REQUEST_TAG);
    }

    /**
     * Repeats the network check before the login request, since this runs from an OTP-verification
     * callback rather than from the button handler.
     */
    private void doLogin(LoginPOJO loginPOJO) {
        if (!GlobalClass.isNetworkAvailable(this)) {
            GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
            return;
        }

        makeLoginRequest(loginPOJO);
    }

    /**
     * The registration number is checked first; if it fails, the mobile field is not checked, so
     * only one error shows at a time.
     */
    private boolean validateLoginCredential() {
        if (!validRegNo()) {
            return false;
        }
        return validMobNo();
    }

    private boolean validateOtp() {
        if (!validOtp()) {
            return false;
        }
        return true;
    }

    /**
     * Rejects only a value that is empty after trimming; any other text passes.
     */
    private boolean validRegNo() {
        if (TextUtils.isEmpty(edtLoginRegNo.getText().toString().trim())) {
            edtLoginRegNo.setError("Field Required !");
            requestFocus(edtLoginRegNo);
            return false;
        }
        return true;
    }

    /**
     * Rejects only an OTP that is empty after trimming; no length or digit check is made here.
     */
    private boolean validOtp() {
        if (TextUtils.isEmpty(edtOtp.getText().toString().trim())) {
            edtOtp.setError("Field Required !");
            requestFocus(edtOtp);
            return false;
        }
        return true;
    }

    /**
     * The trimmed value must have at least 10 characters, so for example 98765 fails with Invalid
     * Mobile Number; this method checks nothing but emptiness and length.
     */
    private boolean validMobNo() {
        String mobNo = edtLoginMobNo.getText().toString().trim();

        if (TextUtils.isEmpty(mobNo)) {
            edtLoginMobNo.setError("Field Required !");
            requestFocus(edtLoginMobNo);
            return false;
        } else if (mobNo.length() < 10) {
            edtLoginMobNo.setError("Invalid Mobile Number !");
            requestFocus(edtLoginMobNo);
            return false;
        }
        return true;
    }

    /**
     * Forces the soft keyboard visible only when focus actually moved, so the flagged field can be
     * corrected at once.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends the registration and mobile numbers to the sms endpoint; on success the OTP section
     * opens and the registration number is saved as reg_no.
     */
    private void doGetOtpRequest(final LoginPOJO loginPOJO) {
        Log.d(TAG, "doGetOtpRequest");
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Requesting  OTP ...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // makeOTPRequestUrl builds a URL only for link status 1.
        String otpUrl = makeOTPRequestUrl(loginPOJO);
        Log.d(TAG, "OtpURL:::" + otpUrl);
        JsonObjectRequest volleyRequest = new JsonObjectRequest
                (Request.Method.GET, otpUrl, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "OtpResponse received");
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        LoginPOJO otpPOJO = GlobalClass
                                .deserializeFromJson(response.toString(), LoginPOJO.class);
                        if (otpPOJO != null) {
                            Log.d(TAG, "OtpResponse:::" + otpPOJO.getStatus());
                            // Exact lower-case comparisons: success opens the OTP step, false
                            // means the pair did not match, and any other status shows nothing.
                            if (otpPOJO.getStatus().equals("success")) {
                                doMessageVisible(otpPOJO.getOtp_number());
                                SharedPreferences.Editor editor = preferences.edit();
                                // reg_no is stored as soon as the OTP is sent, before
                                // verification; goToBadge later overwrites it with the value
                                // returned by the server.
                                editor.putString("reg_no", loginPOJO.getRegNo());
                                editor.apply();
                            } else if (otpPOJO.getStatus().equals("false")) {
                                GlobalClass.showAlertFragment("", "Mobile number and Register number could not match !", getFragmentManager());
                            }
                        } else {
                            GlobalClass.showAlertFragment("", "Something Went Wrong. Try Again Later !", getFragmentManager());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        GlobalClass.showAlertFragment("", "Can't Connect To Server ! Try Again Later", getFragmentManager());
                        if (error.getMessage() != null) {
                            Log.d(TAG, error.getMessage());
                        }
                    }
                });
        VolleySingleton.getInstance(this).addToRequestQueue(volleyRequest, LOGIN_OTP_REQUEST);
    }

    /**
     * Switches the screen into the OTP step: the button label becomes Continue, which the click
     * handler reads to choose verification, and the auto-read countdown starts.
     */
    private void doMessageVisible(String otpValue) {
        txtLoginBtn.setText("Continue");
        otpLayout.setVisibility(View.VISIBLE);
        otpTimerMessage.setVisibility(View.VISIBLE);
        requestFocus(edtOtp);
        startOTPAutoReadTimer();
    }

    private void startOTPAutoReadTimer() {

        // 120000 ms with 1000 ms ticks, so the message counts down in whole seconds for about two
        // minutes; for example, 45500 ms left shows 45.
        countDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                otpTimerMessage.setText("OTP will be detected in: " + (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // When time runs out, the countdown line is hidden; the OTP field stays visible
                // for typing.
                otpTimerMessage.setVisibility(View.GONE);
                otpTimerMessage.setText("Failed to detect OTP, Type here!");
            }
        }.start();
    }

    /**
     * Verifies the OTP; on success, the form values passed in, not the verification response, go
     * on to doLogin.
     */
    private void doOtpVarification(final LoginPOJO loginPOJO) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("This may take a few seconds...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Log.d(TAG, loginPOJO.toString());
        // Built only for link status 1, with regNo, mobile and otp_number as query parameters.
        String url = makeOTPVarificationRequestUrl(loginPOJO);

        JsonObjectRequest volleyRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Log.d(TAG, response.toString());
                        LoginPOJO pojo = GlobalClass
                                .deserializeFromJson(response.toString(), LoginPOJO.class);
                        if (pojo != null) {
                            switch (pojo.getStatus()) {
                                case "success":
                                case "Success":
                                    Log.d(TAG + "pojodata", String.valueOf(pojo));
                                    doLogin(loginPOJO);
                                    break;
                                // false clears the OTP field so that a new code can be typed or
                                // filled in automatically; Failed means the user was rejected.
                                case "false":
                                    edtOtp.setText(null);
                                    GlobalClass.showAlertFragment("", "Invalid OTP !", getFragmentManager());
                                    break;
                                case "Failed":
                                    GlobalClass.showAlertFragment("", "Invalid User !", getFragmentManager());
                                    break;
                            }
                        } else {
                            GlobalClass.showAlertFragment("", "Can't Connect To Server ! Try Again Later", getFragmentManager());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        GlobalClass.showAlertFragment("", "Can't Connect To Server ! Try Again Later", getFragmentManager());
                        if (error.getMessage() != null) {
                            Log.d(TAG, error.getMessage());
                        }
                    }
                });

        VolleySingleton.getInstance(this).addToRequestQueue(volleyRequest, OTP_VARIFICATION_REQUEST_TAG);
    }

    /**
     * Notification-mode check: downloads a user list from a fixed endpoint and accepts the form
     * only if an entry matches both the mobile number and the registration number.
     */
    private void NotificationLoginRequest(final LoginPOJO loginPOJO) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("This may take a few seconds...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        splashDAO.getThisFeature("130");
        String baseUrl = "http://conference-api.example/api/request.php?type=user_details&user_type=A";

        JsonArrayRequest volleyRequest = new JsonArrayRequest(Request.Method.GET, baseUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Parsed before the dialog closes; a malformed array gives null, which the check
                // below treats like an empty list.
                List<AttendeesPOJO> members = parseNotificationList(response.toString());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.d(TAG, "Response:::" + response.toString());

                if (members != null && !members.isEmpty()) {
                    for (AttendeesPOJO member : members) {
                        // Both fields are compared with equals against the trimmed form values, so
                        // they must match the server's strings exactly, including case and
                        // formatting.
                        if ((member.getMobilenumber()).equals(loginPOJO.getMobNo()) && ((member.getRegister_number()).equals(loginPOJO.getRegNo()))) {
                            SharedPreferences.Editor editor = preferences.edit();
                            // A match stores the registration number as notification_status, sets
                            // status to true and closes the screen.
                            editor.putString("notification_status", member.getRegister_number());
                            editor.putString("status", "true");
                            editor.apply();
                            finish();
                        }
                    }// end of for loop
                    // Reads the stored status flag, which defaults to false when absent, to decide
                    // whether to report that no entry matched.
                    if (preferences.getString("status", "false").equals("false")) {
                        Toast.makeText(BadgeLoginActivity.this, "Not allowed to send notification", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(BadgeLoginActivity.this, "Not allowed to send notification", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                GlobalClass.showAlertFragment("", "Can't Connect To Server ! Try Again Later", getFragmentManager());
                if (error.getMessage() != null) {
                    Log.d(TAG, error.getMessage());
                }
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(volleyRequest, LOGIN_NOTIFICATION_REQUEST_TAG);
    }


    /**
     * Turns a JSON array string into a fixed-size list through Arrays.asList, and returns null
     * instead of throwing on a JsonSyntaxException.
     */
    public List<AttendeesPOJO> parseNotificationList(String jsonArrayString) {
        Gson gson = new Gson();
        List<AttendeesPOJO> members;
        try {
            members = Arrays.asList(gson.fromJson(jsonArrayString, AttendeesPOJO[].class));
            Log.d(TAG, "parseNotificationDetailsList" + members.toString());
            return members;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Fetches badge details for the unique id from the login response and starts one barcode
     * download for each entry that has a barcode URL.
     */
    private void doGetBadgeDetails(final LoginPOJO loginPOJO) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("This may take a few seconds...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        String url = makeBadgeRequestUrl(loginPOJO);
        Log.d(TAG + "BadgeUrl::", "" + url);
        JsonArrayRequest volleyRequest = new JsonArrayRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        Log.d(TAG, response.toString());
                        // null means the body was not a valid AttendeesPOJO array; an empty list
                        // does nothing and leaves the user on this screen.
                        List<AttendeesPOJO> badgeDetailsPOJOList = parseAttendeesList(response.toString());
                        if (badgeDetailsPOJOList != null) {
                            if (!badgeDetailsPOJOList.isEmpty()) {
                                for (int i = 0; i < badgeDetailsPOJOList.size(); i++) {
                                    AttendeesPOJO badgeDetailsPOJO = badgeDetailsPOJOList.get(i);
                                    // An entry with a null or empty barcode URL gets an alert and
                                    // is skipped; every other entry starts its own download.
                                    if ((badgeDetailsPOJO.getBarcode() == null) || (badgeDetailsPOJO.getBarcode().isEmpty())) {
                                        GlobalClass.showAlertFragment("", "Barcode Download Failed !", getFragmentManager());
                                    } else {
                                        doBarcodeDownloadProcess(badgeDetailsPOJO, loginPOJO);
                                    }
                                }
                            }
                        } else {
                            GlobalClass.showAlertFragment("", "Can't Connect To Server ! Try Again Later", getFragmentManager());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.getMessage() != null) {
                            Log.d(TAG, error.getMessage());
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        GlobalClass.showAlertFragment("", "Can't Connect To Server ! Try Again Later", getFragmentManager());
                    }
                });

        VolleySingleton.getInstance(this).addToRequestQueue(volleyRequest, BADGE_DETAILS_GET_TAG);
    }

    /**
     * Downloads the barcode image to a private file and then opens the badge; a successful write
     * and the error listener both end in goToBadge.
     */
    private void doBarcodeDownloadProcess(final AttendeesPOJO memberPOJO, final LoginPOJO loginPOJO) {
        Log.d(TAG, "BarcodeUrl" + memberPOJO.getBarcode());

        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading badge details...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Spaces in the URL are replaced with %20, so for example a b.jpg becomes a%20b.jpg; no
        // other characters are escaped.
        InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, memberPOJO.getBarcode().replace(" ", "%20"),
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        try {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Store the barcode image in the app's private directory
                            ContextWrapper cw = new ContextWrapper(getApplicationContext());
                            // getDir creates the directory on first use, and the file name is
                            // fixed, so each download overwrites the previous barcode image.
                            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                            File file = new File(directory, "member_barcode.jpg");
                            try {
                                OutputStream output = new FileOutputStream(file);
                                output.write(response);
                                Toast.makeText(BadgeLoginActivity.this,
                                        "Download complete.", Toast.LENGTH_LONG).show();
                                // Close the output stream
                                output.close();

                                // Navigation happens only after the bytes are written and the
                                // stream is closed; an IOException here is logged, and the user
                                // stays on this screen.
                                goToBadge(memberPOJO, loginPOJO);
                            } catch (IOException e) {
                                Log.w("ExternalStorage", "Error writing " + file, e);
                            }
                        } catch (Exception e) {
                            // Catches anything else thrown while handling the response: it closes
                            // the dialog and shows a toast without navigating.
                            progressDialog.dismiss();
                            Toast.makeText(BadgeLoginActivity.this, "Unable to download file", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A 404 shows an extra, specific toast before the generic one; in every error case
                // the badge still opens with the details already fetched.
                if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
                    Toast.makeText(BadgeLoginActivity.this, "Virtual Badge not available", Toast.LENGTH_SHORT).show();
                }
                if (error.getMessage() != null) {
                    Log.d(TAG, error.getMessage());
                }
                Toast.makeText(BadgeLoginActivity.this, "Unable to download file", Toast.LENGTH_SHORT).show();
                goToBadge(memberPOJO, loginPOJO);
            }
        }, null);

        // Creates a new RequestQueue with a HurlStack on each call instead of using
        // VolleySingleton, so this request carries no tag.
        RequestQueue mRequestQueue = Volley.newRequestQueue(this, new HurlStack());
        mRequestQueue.add(request);
    }

    /**
     * Saves the badge fields and the unique id from the login response to preferences, then hands
     * the details to VirtualBadgeActivity and finishes.
     */
    private void goToBadge(AttendeesPOJO badgeDetailsPOJO, LoginPOJO loginPOJO) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("name", badgeDetailsPOJO.getName());
        editor.putString("image", badgeDetailsPOJO.getPhoto());
        editor.putString("reg_no", badgeDetailsPOJO.getRegister_number());
        editor.putString("category_name", badgeDetailsPOJO.getCategory_name());
        editor.putString("uniqueID", loginPOJO.getUnique_id());
        editor.apply();
        Intent intent = new Intent(BadgeLoginActivity.this, VirtualBadgeActivity.class);
        intent.putExtra(PARCEL_BADGE_DETAILS, badgeDetailsPOJO);
        startActivity(intent);
        finish();
    }

    /**
     * Same as goToBadge, except that uniqueID in preferences is left unchanged.
     */
    private void goToBadgeWithoutSuccessLogin(AttendeesPOJO badgeDetailsPOJO, LoginPOJO loginPOJO) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("name", badgeDetailsPOJO.getName());
        editor.putString("image", badgeDetailsPOJO.getPhoto());
        editor.putString("reg_no", badgeDetailsPOJO.getRegister_number());
        editor.putString("category_name", badgeDetailsPOJO.getCategory_name());
        editor.apply();
        Intent intent = new Intent(BadgeLoginActivity.this, VirtualBadgeActivity.class);
        intent.putExtra(PARCEL_BADGE_DETAILS, badgeDetailsPOJO);
        startActivity(intent);
        finish();
    }

    /**
     * Parses the same way as parseNotificationList: a fixed-size list from Arrays.asList, or null
     * on malformed JSON.
     */
    public List<AttendeesPOJO> parseAttendeesList(String jsonArrayString) {
        Gson gson = new Gson();
        List<AttendeesPOJO> attendees;
        try {
            attendees = Arrays.asList(gson.fromJson(jsonArrayString, AttendeesPOJO[].class));
            Log.d(TAG, "parseParkingList" + attendees.toString());
            return attendees;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }


    private String makeLoginRequestUrl(LoginPOJO loginPOJO) {
        String url;
        // Looks up the same feature record on each call; its URL and link status decide the
        // format, and values are appended without URL encoding.
        EventPOJO eventPOJO = splashDAO.getThisFeature("131");
        String baseUrl = eventPOJO.getFeatureURL();

        // With base B, registration R and mobile M, link status 0 gives Breg/users/R/M and status
        // 1 gives B=users&regNo=R&mobile=M; any other status returns null.
        if (eventPOJO.getLinkStatus().equals("0")) {
            url = baseUrl + "reg/users/" + loginPOJO.getRegNo() + "/" + loginPOJO.getMobNo();
            Log.d(TAG, "LoginURL:::" + url);
            return url;
        } else if (eventPOJO.getLinkStatus().equals("1")) {
            url = baseUrl + "=users&regNo=" + loginPOJO.getRegNo()
                    + "&mobile=" + loginPOJO.getMobNo();
            return url;
        }
        return null;
    }

    private String makeBadgeRequestUrl(LoginPOJO loginPOJO) {
        String url;
        EventPOJO eventPOJO = splashDAO.getThisFeature("131");
        String baseUrl = eventPOJO.getFeatureURL();

        // Same two shapes keyed by unique id U: status 0 gives Bbadge/user_details/U, status 1
        // gives B=user_details&uniqueID=U, and anything else returns null.
        if (eventPOJO.getLinkStatus().equals("0")) {
            url = baseUrl + "badge/user_details/" + loginPOJO.getUnique_id();
            Log.d(TAG, "LoginURL:::" + url);
            return url;
        } else if (eventPOJO.getLinkStatus().equals("1")) {
            url = baseUrl + "=user_details&uniqueID=" + loginPOJO.getUnique_id();
            return url;
        }
        return null;
    }

    private String makeOTPRequestUrl(LoginPOJO loginPOJO) {
        String url;
        EventPOJO eventPOJO = splashDAO.getThisFeature("131");
        String baseUrl = eventPOJO.getFeatureURL();
        Log.d(TAG, "eventPOJO:::" + eventPOJO.toString());

        // Only link status 1 has an OTP endpoint here; any other status returns null.
        if (eventPOJO.getLinkStatus().equals("1")) {
            url = baseUrl + "=sms&regNo=" + loginPOJO.getRegNo()
                    + "&mobile=" + loginPOJO.getMobNo();
            return url;
        }

        return null;
    }


    private String makeOTPVarificationRequestUrl(LoginPOJO loginPOJO) {
        String url;
        EventPOJO eventPOJO = splashDAO.getThisFeature("131");
        String baseUrl = eventPOJO.getFeatureURL();

        // For example, base B, registration R, mobile M and OTP 4821 give
        // B=otp_check&regNo=R&mobile=M&otp_number=4821.
        if (eventPOJO.getLinkStatus().equals("1")) {
            url = baseUrl + "=otp_check&regNo=" + loginPOJO.getRegNo()
                    + "&mobile=" + loginPOJO.getMobNo()
                    + "&otp_number=" + loginPOJO.getOtp_number();
            return url;
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up arrow closes this screen; other items get the default handling.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void runTimeSmsPermissionCheck() {
        // Requests RECEIVE_SMS through PermissionHelper; the two action fields below are set when
        // the object is constructed, so they exist before onCreate calls this.
        permissionRequestSms = PermissionHelper.with(this)
                .build(Manifest.permission.RECEIVE_SMS)
                .onPermissionsDenied(onDenyAction)
                .onPermissionsGranted(onGrantAction)
                .request(REQUEST_SMS_PERMISSION);
    }

    private OnDenyAction onDenyAction = new OnDenyAction() {
        @Override
        public void call(int requestCode, boolean shouldShowRationale) {
            // On denial, the explanation dialog appears only when the platform reports that a
            // rationale should be shown; otherwise nothing happens.
            if (shouldShowRationale) {
                permissionRequestSms.showRational(
                        R.string.rationale_title,
                        R.string.permission_description,
                        R.style.DialogTheme);
            }
        }
    };

    /**
     * Nothing to do on grant: the receiver is registered in onResume whether or not the permission
     * was granted.
     */
    private OnGrantAction onGrantAction = new OnGrantAction() {
        @Override
        public void call(int requestCode) {
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded so that PermissionHelper can run the grant or deny action for
        // REQUEST_SMS_PERMISSION.
        permissionRequestSms.onRequestPermissionsResult(requestCode, permissions, grantResults);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Called through SmsReceiver with the message text: it fills the OTP field, stops the
     * countdown and, if a code was found, verifies it at once without a press on Continue.
     */
    @Override
    public void messageReceived(String message) {
        Log.d(TAG, "SMS received");
        // A null code leaves the EditText empty, so the check below skips verification.
        edtOtp.setText(getVerificationCode(message));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        otpTimerMessage.setVisibility(View.GONE);
        if (!edtOtp.getText().toString().isEmpty()) {
            LoginPOJO loginPOJO = new LoginPOJO();
            loginPOJO.setRegNo(edtLoginRegNo.getText().toString().trim());
            loginPOJO.setMobNo(edtLoginMobNo.getText().toString().trim());
            loginPOJO.setOtp_number(edtOtp.getText().toString().trim());
            doOtpVarification(loginPOJO);
        }
    }

    // The 4-digit code starts three characters after the first '-' in the SMS
    private String getVerificationCode(String message) {
        String code = null;
        int index = message.indexOf("-");
        if (index != -1) {
            int start = index + 3;
            int length = 4;
            // With the first '-' at index 10, the code is characters 13 to 16, so the message
            // needs at least 17 characters; shorter text, or text with no '-', returns null.
            if (message.length() >= start + length) {
                code = message.substring(start, start + length);
            }
        }
        return code;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so SMS broadcasts reach this screen only
        // while it is in the foreground.
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the registration in onResume, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(smsReceiver);
    }
}
