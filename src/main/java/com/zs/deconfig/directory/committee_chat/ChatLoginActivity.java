/*
 * Runs a two-step phone login for a committee's chat. The user enters a mobile number and the
 * server is asked to send an OTP. The OTP, typed or pulled from an incoming SMS, is then checked
 * by a second request, after which the member is written to Firebase and ChatActivity opens. The
 * login button's label ("Login now", then "Continue") decides which step a tap performs. The
 * chatLoginPOJO field carries the user details from the OTP response into the Firebase write after
 * verification. Shared preferences hold the event id and, after login, the member id and name,
 * which onCreate reuses to skip straight to the chat.
 */
package com.zs.deconfig.directory.committee_chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.directory.DirectoryDAO;
import com.zs.deconfig.directory.DirectoryResponsePOJO;
import com.zs.deconfig.virtual_badge.SmsReceiver;

import org.json.JSONObject;

/* Class: ChatLoginActivity
 * Activity used for User to Login
 * with their mobile number & OTP validation
 */
public class ChatLoginActivity extends AppCompatActivity implements SmsReceiver.SmsListener {

    private static final String TAG = ChatLoginActivity.class.getSimpleName();
    private static final String CHAT_LOGIN_OTP_REQUEST = "Chat_otp_request";
    private static final String CHAT_OTP_VERIFICATION_REQUEST = "Chat_otp_request";
    public static final String PARCEL_CHAT_COMMITTEE_DETAILS = "Chat_committee_details";
    public static final String PARCEL_CHAT_MEMBER_DETAILS = "Chat_member_details";
    private static final int FCM_CHAT_AUTH_ID = 100;

    private FrameLayout btnLoginFrame; // Clickable frame of the login button
    private EditText edtMobNo;
    private EditText edtOTP;
    private TextView txtOtpMsg;
    private TextView txtOtpResendBtn;
    private TextView txtLoginBtn;
    private LinearLayout layOtpContainer; // LinearLayout shown when OTP requested

    /**
     * Assigned only in the OTP request's response handler and read by the verification success
     * branch, so it always holds the details of the most recent OTP response, or null if none
     * parsed.
     */
    private ChatLoginPOJO chatLoginPOJO; // Used for pass/receive data to/from server
    private DirectoryResponsePOJO committeePOJO; // Details of the selected committee

    private FirebaseDatabase fcmDB;
    /**
     * Points at <event_id>/<cat_name> and is set in onCreate only when a committee parcel is
     * present; addUserDetailsToFcmDB writes under its Users child.
     */
    private DatabaseReference fcmDbRef;
    /**
     * Stays null until the first Success response to an OTP request; it is cancelled on resend and
     * when an SMS arrives.
     */
    private CountDownTimer countDownTimer;

    private DirectoryDAO directoryDAO;
    private SmsReceiver smsReceiver;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();

        // The receiver is created and bound here but only receives broadcasts while registered
        // between onResume and onPause.
        smsReceiver = new SmsReceiver();
        smsReceiver.bindListener(this);

        preferences = getSharedPreferences("event_wizard_pref", MODE_PRIVATE);

        committeePOJO = new DirectoryResponsePOJO();
        directoryDAO = new DirectoryDAO(this);

        // Without extras, the empty DirectoryResponsePOJO created above stays in place; with
        // extras, getParcelable returns null if the key is absent, which the check below handles.
        if (bundle != null) {
            committeePOJO = bundle.getParcelable("Directory_item_parcel_to_chat");
        }

        // Must run before the click listeners are attached further down, since they reference the
        // view fields.
        initViews();

        fcmDB = FirebaseDatabase.getInstance();

        if (committeePOJO != null) {
            Log.d(TAG, "parcel:::" + committeePOJO.toString());
            // Builds the database path from the saved event id and the committee's category name.
            fcmDbRef = fcmDB.getReference().child(preferences.getString("event_id", null))
                    .child(committeePOJO.getCat_name());

            DirectoryResponsePOJO directoryResultPOJO = directoryDAO.getThisCategory(committeePOJO.getCat_id());
            // A stored login status of "1" skips the login screen: the member id and name saved by
            // addUserDetailsToFcmDB are handed to ChatActivity together with the stored category,
            // and this activity finishes.
            if (directoryResultPOJO.getLoginStatus().equals("1")) {
                MessagePOJO messagePOJO = new MessagePOJO(); // Stored member details passed to the chat
                messagePOJO.setMemberId(preferences.getString("chat_member_id", ""));
                messagePOJO.setMemberName(preferences.getString("chat_member_name", ""));
                Intent chatActivityIntent = new Intent(ChatLoginActivity.this, ChatActivity.class);
                chatActivityIntent.putExtra(PARCEL_CHAT_MEMBER_DETAILS, messagePOJO);
                chatActivityIntent.putExtra(PARCEL_CHAT_COMMITTEE_DETAILS, directoryResultPOJO);
                startActivity(chatActivityIntent);
                finish();
            }
        }

        btnLoginFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes first, so neither request is sent while offline.
                if (!GlobalClass.isNetworkAvailable(ChatLoginActivity.this)) {
                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                } else {
                    // "Login now" requests an OTP and switches the label to "Continue" at once,
                    // before the server answers, so the next tap goes to verification.
                    if (txtLoginBtn.getText().equals("Login now")) {
                        if (validateLoginCredential()) {
                            ChatLoginPOJO chatLoginPOJO = new ChatLoginPOJO(); // POJO used to Pass the Mobile number to Generate OTP
                            chatLoginPOJO.setEventID(preferences.getString("event_id", ""));
                            chatLoginPOJO.setMobileNumber(edtMobNo.getText().toString().trim());
                            chatLoginPOJO.setCommiteeID(committeePOJO.getCat_id());
                            doGetOtpRequest(chatLoginPOJO);
                            txtLoginBtn.setText("Continue");
                            layOtpContainer.setVisibility(View.VISIBLE);
                        }
                    } else if (txtLoginBtn.getText().equals("Continue")) {
                        // The verification request carries only the number and the typed code; the
                        // user details come from the chatLoginPOJO field.
                        if (validOTP()) {
                            ChatLoginPOJO chatLoginPOJO = new ChatLoginPOJO(); // POJO used to Pass the Mobile number to validate OTP
                            chatLoginPOJO.setMobileNumber(edtMobNo.getText().toString().trim());
                            chatLoginPOJO.setOTPCode(edtOTP.getText().toString().trim());
                            doOtpVerification(chatLoginPOJO);
                        }
                    }
                }
            }
        });

        // Listener for Resend OTP
        txtOtpResendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the running countdown so an old timer doesn't keep writing to txtOtpMsg; a
                // new Success response starts a fresh one through doMessageVisible.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Builds the same three fields as the first OTP request, so a resend re-sends the
                // current number for the same event and committee.
                ChatLoginPOJO chatLoginPOJO = new ChatLoginPOJO(); // POJO used to Pass the Mobile number to Generate OTP
                chatLoginPOJO.setEventID(preferences.getString("event_id", ""));
                chatLoginPOJO.setMobileNumber(edtMobNo.getText().toString().trim());
                chatLoginPOJO.setCommiteeID(committeePOJO.getCat_id());
                doGetOtpRequest(chatLoginPOJO);
            }
        });

    }

    private void initViews() {
        btnLoginFrame = findViewById(R.id.layout_badge_login_frame);
        edtMobNo = findViewById(R.id.edt_mob_no);
        edtOTP = findViewById(R.id.edt_otp);
        txtOtpMsg = findViewById(R.id.txt_otp_msg);
        txtOtpResendBtn = findViewById(R.id.txt_resend);
        txtLoginBtn = findViewById(R.id.btn_login);
        layOtpContainer = findViewById(R.id.linear_otp);
    }

    // Method to Validate Mobile number
    private boolean validateLoginCredential() {
        // Only the mobile number is checked here.
        if (!validMobNo()) {
            return false;
        }
        return true;
    }

    // Validate Mobile number
    private boolean validMobNo() {
        String edtMobNoStr = edtMobNo.getText().toString().trim();
        if (TextUtils.isEmpty(edtMobNoStr)) {
            edtMobNo.setError("Field Required !");
            requestFocus(edtMobNo);
            return false;
        } else if (edtMobNoStr.length() < 10) {
            edtMobNo.setError("Invalid Mobile Number !");
            requestFocus(edtMobNo);
            return false;
        } else {
            return true;
        }
    }

    // Method For Testing OTP field on Button Click
    private boolean validOTP() {
        String edtOTPStr = edtOTP.getText().toString().trim();
        // Only emptiness is checked; the length and content of the code are left to the
        // verification service.
        if (TextUtils.isEmpty(edtOTPStr)) {
            edtOTP.setError("Field Required !");
            requestFocus(edtOTP);
            return false;
        } else {
            return true;
        }
    }


    // Method for Requesting Server for OTP
    private void doGetOtpRequest(final ChatLoginPOJO loginPOJO) {
        // The body is produced by the overridden getBody, not by the null JSONObject argument, and
        // the response is parsed into the chatLoginPOJO field.
        Log.d(TAG, "doGetOtpRequest");

        //ProgressDialog showing until server respond to our OTP request
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Requesting OTP...");
        // The dialog cannot be cancelled, so the user can't tap again until the response or error
        // handler dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // Posting OTP Request
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.POST,
                "http://203.0.113.10:8095/clubwizard-event/api/otp/get",
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "OtpResponse:::" + response.toString());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Overwrites the field on every response, so a resend replaces the user details
                // that verification will later use.
                chatLoginPOJO = GlobalClass.deserializeFromJson(response.toString(), ChatLoginPOJO.class);
                if (chatLoginPOJO != null) {
                    Log.d(TAG, "OtpResponse:::" + chatLoginPOJO.toString());
                    // "Success" shows the OTP area and starts the countdown, the two refusal
                    // statuses raise alerts, and any other status text only dismisses the dialog.
                    switch (chatLoginPOJO.getStatus()) {
                        case "Success":
                            doMessageVisible();
                            break;
                        case "Invalid User":
                            GlobalClass.showAlertFragment("", "Invalid User !", getFragmentManager());
                            break;
                        case "Failed":
                            GlobalClass.showAlertFragment("", "You Are Not Allowed to Login !", getFragmentManager());
                            break;
                    }
                } else {
                    // Reached when the response could not be turned into a ChatLoginPOJO.
                    GlobalClass.showAlertFragment("", "Something Went Wrong. Try Again Later !", getFragmentManager());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Network failures and HTTP error statuses both land here, and the message is
                // logged only when Volley supplies one.
                GlobalClass.showAlertFragment("", "Can't Connect To Server ! Try Again Later", getFragmentManager());
                if (error.getMessage() != null) {
                    Log.d(TAG, error.getMessage());
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                Gson gson = new Gson();
                // Gson keys the JSON by field name and by default skips null fields, so this body
                // carries only eventID, mobileNumber and commiteeID.
                String request = gson.toJson(loginPOJO);
                Log.d(TAG, "Request " + request);

                return request.getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Declares the body as JSON so the server parses the Gson output.
                return "application/json";
            }
        };
        // Adding Request to Volley Queue
        VolleySingleton.getInstance(ChatLoginActivity.this).addToRequestQueue(loginRequest, CHAT_LOGIN_OTP_REQUEST);
    }

    // Method for Show OTP detector Message
    private void doMessageVisible() {
        // Repeats the label and visibility set on the first tap because a resend also ends here.
        txtLoginBtn.setText("Continue");
        layOtpContainer.setVisibility(View.VISIBLE);
        txtOtpMsg.setVisibility(View.VISIBLE);
        requestFocus(edtOTP);
        startOTPAutoReadTimer();
    }

    //Method For OTP reading Timer
    private void startOTPAutoReadTimer() {
        // Counts down 120000 ms in 1000 ms ticks, which is two minutes for the SMS to arrive
        // before the message tells the user to type the code.
        countDownTimer = new CountDownTimer(120000, 1000) { // Max 2 Minute
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns milliseconds into whole seconds, for example 119500 /
                // 1000 shows 119.
                txtOtpMsg.setText("OTP will be detected in: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                txtOtpMsg.setText("Failed to detect OTP, Type here!");
            }
        }.start();
    }


    // Method for Requesting Server for OTP and checking response for validation code
    private void doOtpVerification(final ChatLoginPOJO chatLoginPOJO) {

        //Showing ProgressDialog until response from server

        final ProgressDialog progressDialog = new ProgressDialog(this);
        // The number and code are URL-encoded with Uri.encode before being added to the GET query,
        // so characters such as '+' or spaces don't break the query string.
        progressDialog.setMessage("This may take a few seconds...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // Verifying the entered OTP
        StringRequest otpRequest = new StringRequest(Request.Method.GET,
                "http://www.webpostservice.com/sendsms/otp_response.php?username=YOUR_SMS_USERNAME"
                        + "&password=YOUR_SMS_PASSWORD" + "&mobile=" + Uri.encode(chatLoginPOJO.getMobileNumber()) +
                        "&otp=" + Uri.encode(chatLoginPOJO.getOTPCode()), new Response.Listener<String>() {
            // The plain-text reply is compared after trimming: "OTP VERIFIED" continues to
            // Firebase, "OTP FAILED" raises an alert, and any other text only dismisses the
            // dialog.
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "RESPONSE:::" + response);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.trim().equals("OTP VERIFIED")) {
                    // The user details come from the activity's chatLoginPOJO field, filled by the
                    // last OTP response, not from the parameter, which holds only the number and
                    // code.
                    Log.d(TAG, "RESPONSE:::" + ChatLoginActivity.this.chatLoginPOJO.toString());
                    //Add User details to Firebase
                    addUserDetailsToFcmDB(ChatLoginActivity.this.chatLoginPOJO);
                } else if (response.trim().equals("OTP FAILED")) {
                    GlobalClass.showAlertFragment("", "Invalid OTP !", getFragmentManager());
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
        // Adding Request to Volley Queue
        VolleySingleton.getInstance(ChatLoginActivity.this).addToRequestQueue(otpRequest, CHAT_OTP_VERIFICATION_REQUEST);
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // Adding User details to Firebase
    private void addUserDetailsToFcmDB(ChatLoginPOJO chatLoginPOJO) {
        // The field is null when no OTP response was parsed, and then nothing is written and the
        // screen stays open.
        if (chatLoginPOJO != null) {
            MessagePOJO messagePOJO = new MessagePOJO(); // POJO used to send data to Firebase.
            messagePOJO.setMemberId(chatLoginPOJO.getUserDetailsID());
            messagePOJO.setMemberName(chatLoginPOJO.getUserName());
            DatabaseReference dbRef = fcmDbRef.child("Users").getRef();
            // This resolves to <event_id>/<cat_name>/Users/<userDetailsID>, so logging in again
            // with the same id overwrites that entry with setValue instead of adding a new one.
            DatabaseReference usernameRef = dbRef.child(dbRef.child(chatLoginPOJO.getUserDetailsID()).getKey());
            usernameRef.setValue(messagePOJO);
            Intent chatActivityIntent = new Intent(ChatLoginActivity.this, ChatActivity.class);
            chatActivityIntent.putExtra(PARCEL_CHAT_MEMBER_DETAILS, messagePOJO);
            chatActivityIntent.putExtra(PARCEL_CHAT_COMMITTEE_DETAILS, committeePOJO);
            // The member id and name are saved before leaving so that onCreate's already-logged-in
            // path can rebuild the member from preferences next time.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("chat_member_successfully_logged_in", true); // login flag
            editor.putString("chat_member_id", messagePOJO.getMemberId());
            editor.putString("chat_member_name", messagePOJO.getMemberName());
            editor.apply();
            // The chat opens only when the local category row was updated (a count above zero);
            // the activity finishes either way.
            if (directoryDAO.updateLoginStatus(committeePOJO.getCat_id()) > 0) {
                startActivity(chatActivityIntent);
            }
            finish();
        }
    }

    /**
     * @param messageText this method receives the message when broadcast is receiving.
     */
    @Override
    public void messageReceived(String messageText) {
        // Called by SmsReceiver through bindListener, and only while the receiver is registered.
        Log.d(TAG, messageText);
        // A null result from getVerificationCode leaves the field empty, which the emptiness check
        // below catches.
        edtOTP.setText(getVerificationCode(messageText));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Hides the countdown text once an SMS has arrived, whether or not a code was found in it.
        txtOtpMsg.setVisibility(View.GONE);
        // Verification is sent automatically, without a tap, only when a code was extracted.
        if (!edtOTP.getText().toString().isEmpty()) {
            ChatLoginPOJO chatLoginPOJO = new ChatLoginPOJO();
            chatLoginPOJO.setMobileNumber(edtMobNo.getText().toString().trim());
            chatLoginPOJO.setOTPCode(edtOTP.getText().toString().trim());
            doOtpVerification(chatLoginPOJO);
        }
    }

    // Extracts up to six characters following the first ':' of the SMS text
    private String getVerificationCode(String message) {
        String OTP = null;
        // Takes up to six characters after the first ':', for example "Your OTP:482913 thanks"
        // gives "482913" and "OTP:12" gives "12"; a message without ':' gives null.
        int index = message.indexOf(":");
        if (index != -1) {
            OTP = message.substring(index + 1, Math.min(index + 7, message.length()));
            return OTP;
        }
        return OTP;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with the unregister in onPause, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(smsReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the toolbar's up arrow, enabled in onCreate with setDisplayHomeAsUpEnabled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
