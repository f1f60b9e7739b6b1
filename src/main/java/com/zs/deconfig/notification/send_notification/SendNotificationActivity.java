/*
 * Sends a typed title and message as push notifications through the FCM HTTP endpoint, first to
 * the event's Android topic and then, only once that send returns a message_id, to the event's iOS
 * topic. The submit listener validates both fields and checks a stored notification status. It
 * then builds the Android payload and calls doSendAndroidNotification, whose success callback
 * chains doSendIosNotification; a successful iOS send closes the screen. Both requests share the
 * "event_wizard_pref" preferences (event id and server key) and the submit button, which stays
 * disabled while a send is pending and is re-enabled when a request errors or its response cannot
 * be parsed.
 */
package com.zs.deconfig.notification.send_notification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.notification.NotificationDAO;
import com.zs.deconfig.notification.send_notification.ios_send_notification_model.Data;
import com.zs.deconfig.notification.send_notification.ios_send_notification_model.IosPostDataPOJO;
import com.zs.deconfig.notification.send_notification.ios_send_notification_model.Msg;
import com.zs.deconfig.notification.send_notification.ios_send_notification_model.Notification;
import com.zs.deconfig.virtual_badge.BadgeLoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendNotificationActivity extends AppCompatActivity {

    /**
     * Log tag used for the request and response dumps in both send methods.
     */
    private static final String TAG = SendNotificationActivity.class.getSimpleName();
    private FloatingActionButton btnSubmit;
    private EditText edtTitle, edtMsg;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    /**
     * Tags passed to the shared request queue with each request, "100" for the Android send and
     * "101" for the iOS send.
     */
    private static final String SEND_NOTIFICATION_REQUEST_ANDROID = "100";
    private static final String SEND_NOTIFICATION_REQUEST_IOS = "101";
    private TextView txtProgressMsg;
    /**
     * Only used to look up the toolbar title in onCreate.
     */
    private NotificationDAO notificationDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_noti);
        Toolbar toolbar = findViewById(R.id.toolbar);
        notificationDAO = new NotificationDAO(this);
        // The title comes from the DAO's feature lookup, not from a fixed string resource.
        toolbar.setTitle(notificationDAO.getThisFeatureName("130"));
        setSupportActionBar(toolbar);
        // Shows the up arrow; onOptionsItemSelected handles its press by finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        /*Init View*/
        initViews();
        // Screen width in pixels, passed with the toolbar height so the toolbar background image
        // can be sized to the bar.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), width, toolbar, R.drawable.toolbar_bg);
        // Read again on each click, so values such as event_id and notification_key are taken at
        // send time, not at creation.
        preferences = getSharedPreferences("event_wizard_pref",MODE_PRIVATE);

        btnSubmit.setOnClickListener(v -> {
            // The checks short-circuit: if both fields are blank, only the title shows an error
            // until it is filled in.
            if (!validTitle()) {
                return;
            } else if (!validMessage()) {
                return;
            }
            /*Check Notification Enabled Or not*/
            String notificationStatus = preferences.getString("notification_status",null);
            // Only a missing key blocks sending; any stored string, whatever its text, lets the
            // send go ahead.
            if (notificationStatus != null) {
                PostDataPOJO postDataPOJO = new PostDataPOJO();
                PostDataPOJO.DataPOJO dataPOJO = postDataPOJO.new DataPOJO();
                dataPOJO.setTitle(edtTitle.getText().toString());
                dataPOJO.setMessage(edtMsg.getText().toString());
                // Topic name is built from the event id, e.g. event_id "42" gives
                // "/topics/42_Android"; with no stored id it becomes "/topics/_Android". The title
                // and message here are sent untrimmed.
                postDataPOJO.setTo("/topics/" + preferences.getString("event_id", "") + "_Android");
                postDataPOJO.setData(dataPOJO);

                // Network is checked before any request is made, so the button is never disabled
                // when offline.
                if (GlobalClass.isNetworkAvailable(SendNotificationActivity.this)) {
                    doSendAndroidNotification(postDataPOJO);
                } else {
                    GlobalClass.showAlertFragment("", "No Internet Connection !", getFragmentManager());
                }
            } else {
                // Without a notification status, the user is sent to badge login with an extra
                // marking the send-notification path; this screen stays open underneath.
                Intent intent = new Intent(this, BadgeLoginActivity.class);
                intent.putExtra("sendNotificationId", "sendNotification");
                startActivity(intent);
            }
        });
    }

    /*set progress bar status*/
    private void setProgressBarStatus(int visibility, String message) {
        // Visibility and message change together, so hiding passes "" to clear the text.
        progressBar.setVisibility(visibility);
        txtProgressMsg.setText(message);
    }

    /*Valid Message Title*/
    private boolean validTitle() {
        // Trimming makes a whitespace-only title count as empty; setError shows the message inline
        // on the field.
        String title = edtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            edtTitle.setError("Field Required !");
            return false;
        } else {
            return true;
        }
    }

    /*Valid Message*/
    private boolean validMessage() {
        String msg = edtMsg.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            edtMsg.setError("Field Required !");
            return false;
        } else {
            return true;
        }
    }

    /*Initialize Views*/
    private void initViews() {
        btnSubmit = findViewById(R.id.fab_send_notification);
        edtTitle = findViewById(R.id.edt_notification_title);
        edtMsg = findViewById(R.id.edt_notification_message);
        progressBar = findViewById(R.id.notification_progress);
        txtProgressMsg = findViewById(R.id.txt_notify_progress_msg);
    }

    /*Create Volley Request To Send Android Notification */
    private void doSendAndroidNotification(PostDataPOJO postDataPOJO) {
        // Disabling the button before queuing stops a second tap from sending a duplicate
        // notification while this request is pending.
        setProgressBarStatus(View.VISIBLE, "This may take a few seconds...");
        btnSubmit.setEnabled(false);
        btnSubmit.setClickable(false);
        // The request body is passed as null here because getBody below supplies the
        // Gson-serialized payload instead.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://fcm.googleapis.com/fcm/send", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getString throws JSONException when the response has no message_id, which
                    // sends that case to the catch block below.
                    String serverResponse = response.getString("message_id");
                /*Notification Sent Successfully*/
                    if (!serverResponse.isEmpty()) {
                        /*Now Send iOS Notification*/
                        doSendIosNotification();
                    } else {
                    /*Notification Send Failed !*/
                        setProgressBarStatus(View.GONE, "");
                        // This branch hides the progress bar but leaves the submit button
                        // disabled.
                        Toast.makeText(SendNotificationActivity.this, "Notification send failed !", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures reset the progress bar and button so the user can retry.
                    setProgressBarStatus(View.GONE, "");
                    btnSubmit.setEnabled(true);
                    btnSubmit.setClickable(true);
                    Toast.makeText(SendNotificationActivity.this, "Notification send failed !", Toast.LENGTH_SHORT).show();

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this for network failures and error HTTP statuses; the UI is reset
                // the same way as for parse failures.
                setProgressBarStatus(View.GONE, "");
                btnSubmit.setEnabled(true);
                btnSubmit.setClickable(true);
                Toast.makeText(SendNotificationActivity.this, "Notification send failed !", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public byte[] getBody() {
                // The payload is serialized when Volley asks for the body, using the object
                // captured from the click handler.
                String json = new Gson().toJson(postDataPOJO);
                Log.d(TAG, "Request " + json);
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                return json.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Uses the legacy FCM server-key header format; if no key is stored, the header is
                // just "key=".
                map.put("Authorization", "key=" + preferences.getString("notification_key", ""));
                return map;
            }

            @Override
            public String getBodyContentType() {
                // Overrides the content type so it matches the raw JSON bytes returned by getBody.
                return "application/json";
            }


        };
        // Only queues the request; the result arrives later in the listeners above on Volley's
        // delivery thread.
        VolleySingleton.getInstance(this).addToRequestQueue(request, SEND_NOTIFICATION_REQUEST_ANDROID);
    }

    /*Create Volley Request To Send iOS Notification*/
    private void doSendIosNotification() {
        /*Now Send iOS Notification To Specific Topic*/
        final IosPostDataPOJO iosPostDataPOJO = makeJsonData();
        // The payload is built once, before the request, so the logged object is the same one
        // serialized in getBody.
        Log.d(TAG, "ReqIOS:::" + iosPostDataPOJO.toString());
        JsonObjectRequest iosRequest = new JsonObjectRequest(Request.Method.POST, "https://fcm.googleapis.com/fcm/send", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.d(TAG, "ResponseIOS:::" + response.toString());
                    // As with the Android send, a missing message_id throws and is handled by the
                    // catch block.
                    String serverResponse = response.getString("message_id");
                    /*Notification Sent Successfully*/
                    if (!serverResponse.isEmpty()) {
                        // Only this path completes the whole flow: both sends succeeded, so the
                        // screen is closed.
                        setProgressBarStatus(View.GONE, "");
                        Toast.makeText(SendNotificationActivity.this, "Success !", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                    /*Notification Send Failed !*/
                        setProgressBarStatus(View.GONE, "");
                        Toast.makeText(SendNotificationActivity.this, "Notification send failed !", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setProgressBarStatus(View.GONE, "");
                    btnSubmit.setEnabled(true);
                    btnSubmit.setClickable(true);
                    Toast.makeText(SendNotificationActivity.this, "Notification send failed !", Toast.LENGTH_SHORT).show();

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setProgressBarStatus(View.GONE, "");
                btnSubmit.setEnabled(true);
                btnSubmit.setClickable(true);
                Toast.makeText(SendNotificationActivity.this, "Notification send failed !", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public byte[] getBody() {

                // Serializes the object built by makeJsonData; its JSON field names depend on the
                // model classes.
                String json = new Gson().toJson(iosPostDataPOJO);
                Log.d(TAG, "RequestIOS::: " + json);
                return json.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Same server key as the Android request, read again from preferences at send
                // time.
                map.put("Authorization", "key=" + preferences.getString("notification_key", ""));
                return map;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }


        };
        // Queued only from the Android success callback, so iOS devices are never notified when
        // the Android send fails.
        VolleySingleton.getInstance(this).addToRequestQueue(iosRequest, SEND_NOTIFICATION_REQUEST_IOS);
    }

    /**
     * Builds the iOS payload from the trimmed field text. It has a visible notification block
     * (title, body, default sound, icon, empty tag) and a data block with key
     * "event_notification", whose Msg repeats the same title and body. content_available is set on
     * the top-level object.
     */
    private IosPostDataPOJO makeJsonData() {
        IosPostDataPOJO postDataPOJO = new IosPostDataPOJO();
        Notification notification = new Notification();
        Data data = new Data();
        Msg message = new Msg();
        postDataPOJO.setContentAvailable(true);
        notification.setTitle(edtTitle.getText().toString().trim());
        notification.setBody(edtMsg.getText().toString().trim());
        notification.setSound("default");
        notification.setIcon("myicon");
        notification.setTag("");
        data.setKey("event_notification");
        message.setTitle(edtTitle.getText().toString().trim());
        message.setBody(edtMsg.getText().toString().trim());
        data.setMsg(message);
        postDataPOJO.setNotification(notification);
        postDataPOJO.setData(data);
        // Same topic scheme as Android with an "_IOS" suffix, e.g. event_id "42" gives
        // "/topics/42_IOS".
        postDataPOJO.setTo("/topics/" + preferences.getString("event_id", "") + "_IOS");
        return postDataPOJO;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar's up arrow closes this screen; other items fall through to the superclass.
        if (i == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
