/*
 * Lets a user type a feedback message and send it to a server, with the screen title and request
 * target taken from the tb_feature row for code "118" through FeedBackDAO. A tap on the send
 * button checks the text, then needs a stored uniqueID and a true result from
 * GlobalClass.isNetworkAvailable before calling checkFeedBackSumbitServer. That method picks one
 * of two Volley requests from the row's link status: a JSON POST, or a GET whose query carries the
 * message. Both requests show the progress bar and disable the button until a reply or error
 * arrives, then restore them; a true status in the reply closes the screen.
 */
package com.zs.deconfig.feedback;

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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.splash.feature_models.EventPOJO;
import com.zs.deconfig.virtual_badge.BadgeLoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity {

    private static final String TAG = FeedbackActivity.class.getName();
    /**
     * Tag attached to both kinds of submit request when they are added to the shared Volley queue.
     */
    private static final String FEED_SUBMIT_TAG = "Feed_submit";
    private FloatingActionButton btnSubmit;
    private EditText edtFeedbackMessage;
    private FeedBackDAO feedBackDAO;
    private ProgressBar progressBar;
    private TextView txtProgressMsg;

    /**
     * Private preferences file from which the user's uniqueID and the current event_id are read.
     */
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        preferences = getSharedPreferences("event_wizard_pref", MODE_PRIVATE);
        feedBackDAO = new FeedBackDAO(FeedbackActivity.this);
        // The toolbar title comes from the stored feature name; with no matching row the title is
        // set to null.
        String featureName = feedBackDAO.getThisFeatureName("118");
        toolbar.setTitle(featureName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();

        // Loading the Toolbar Background Image Dynamically
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The screen width in pixels, together with the toolbar height, sizes the toolbar
        // background image.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        GlobalClass.loadImages(
                FeedbackActivity.this, GlobalClass.getToolbarHeight
                        (FeedbackActivity.this), screenWidth,
                toolbar, R.drawable.toolbar_bg);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String message = edtFeedbackMessage.getText().toString();
                Log.d("feedback",message);

                if (!validFeedback(message)) {
                    return;
                }

                // A missing uniqueID sends the user to BadgeLoginActivity and submits nothing; the
                // typed text stays in the field for a later tap.
                String uniqueId = preferences.getString("uniqueID",
                        null);

                if (uniqueId == null) {
                    Intent intent = new Intent(FeedbackActivity.this, BadgeLoginActivity.class);
                    startActivity(intent);
                }else {
                    if (GlobalClass.isNetworkAvailable(FeedbackActivity.this)) {

                        checkFeedBackSumbitServer(uniqueId);

                    } else {

                        GlobalClass.showAlertFragment("", "No Internet Connection !",
                                getFragmentManager());
                    }
                }
            }
        });

    }

    private void initViews() {
        btnSubmit = (FloatingActionButton) findViewById(R.id.fab_send_feedback);
        edtFeedbackMessage = (EditText) findViewById(R.id.edt_feedback_message);
        progressBar = (ProgressBar) findViewById(R.id.feedback_progress);
        txtProgressMsg = (TextView) findViewById(R.id.txt_notify_progress_msg);
    }

    /**
     * The row is read again here and its link status picks the request style: "0" posts JSON to
     * the stored URL, "1" builds a GET query; any other value sends no request and shows no
     * message.
     */
    private void checkFeedBackSumbitServer(String uniqueId) {
        EventPOJO eventPOJO = feedBackDAO.getThisFeature("118");

        if (eventPOJO.getLinkStatus().equals("0")) {

            doFeedBackSendRequest(uniqueId, eventPOJO.getFeatureURL());

        } else if (eventPOJO.getLinkStatus().equals("1")) {

            doFeedBackSubmitRequest(uniqueId);
        }
    }


    /**
     * Sends the feedback to the server as a JSON body of a POST request.
     * @param userUniqueID      String
     * @param featureUrl        String
     */
    private void doFeedBackSendRequest(
            final String userUniqueID, String featureUrl) {

        setProgressBarStatus(View.VISIBLE, "This may take a few seconds...");
        // The button stays disabled until a reply or an error arrives, so a second tap cannot
        // queue a duplicate request while one is in flight.
        btnSubmit.setClickable(false);
        btnSubmit.setEnabled(false);

        // The null body is replaced by the getBody override below, and getBodyContentType marks
        // the payload as JSON.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, featureUrl, null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d(TAG, "Response::" + response.toString());
                        // Any reply ends the wait, so a failed submit can be sent again.
                        setProgressBarStatus(View.GONE, "");
                        btnSubmit.setClickable(true);
                        btnSubmit.setEnabled(true);

                        // A null result and a false status both show the same failure toast; only
                        // a true status closes the screen.
                        FeedBackPOJO feed = GlobalClass.deserializeFromJson(response.toString(),
                                FeedBackPOJO.class);

                        if (feed != null) {

                            if (feed.isStatus()) {

                                Toast.makeText(FeedbackActivity.this,
                                        "Feedback successfully submited !", Toast.LENGTH_SHORT)
                                        .show();
                                finish();
                            } else {
                                Toast.makeText(FeedbackActivity.this,
                                        "Failed to submit feedback! Try again later", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }else {
                            Toast.makeText(FeedbackActivity.this,
                                    "Failed to submit feedback! Try again later", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {

                if (error.getMessage() != null) {

                    Log.d(TAG, error.getMessage());
                }

                GlobalClass.showAlertFragment("", "Can't Connect To Server ! Try Again Later"
                        ,getFragmentManager());
                setProgressBarStatus(View.GONE, "");
                btnSubmit.setClickable(true);
                btnSubmit.setEnabled(true);
            }

        }) {

            @Override
            public byte[] getBody() {

                // Values are read when Volley asks for the body, so the message sent is the
                // field's trimmed text at that moment; a missing event_id is sent as an empty
                // string.
                Map<String, String> params = new HashMap<>();

                params.put("uniqueId", userUniqueID);
                params.put("eventId", preferences.getString("event_id", ""));
                params.put("message",
                        edtFeedbackMessage.getText().toString().trim());
                // "HH" is the 24-hour clock, so 14:30 and 02:30 stay apart.
                params.put("dateTime",
                        GlobalClass.getCurrentDate("yyyy-MM-dd HH:mm")
                );

                Log.d(TAG, "Request " + new JSONObject(params).toString());

                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        VolleySingleton.getInstance(FeedbackActivity.this)
                .addToRequestQueue(request, FEED_SUBMIT_TAG);

    }

    /**
     *
     * @param visibility Integer
     * @param msg        String
     */
    private void setProgressBarStatus(int visibility, String msg) {
        // Spinner visibility and status text change together; each caller that hides the spinner
        // passes View.GONE with an empty string to clear both.
        progressBar.setVisibility(visibility);
        txtProgressMsg.setText(msg);
    }

    private void doFeedBackSubmitRequest(final String uniqueId) {

        setProgressBarStatus(View.VISIBLE, "This may take a few seconds...");
        btnSubmit.setClickable(false);
        btnSubmit.setEnabled(false);

        // Building the URL may show an alert itself and then return the stored URL unchanged, or
        // null when the row has no URL.
        String submitURL = makeFeedBackRequestUrl(uniqueId);
        Log.d(TAG, "FeedBackURL:::" + submitURL);
        if (TextUtils.isEmpty(submitURL)) {
            // No stored URL: the alert is already shown, and the user may try again.
            setProgressBarStatus(View.GONE, "");
            btnSubmit.setClickable(true);
            btnSubmit.setEnabled(true);
            return;
        }

        // Spaces left in the stored part of the URL are escaped here; the message and date were
        // already encoded by makeFeedBackRequestUrl. The reply is read as a JSON array whose first
        // element carries the status.
        JsonArrayRequest submitRequest = new JsonArrayRequest(
                Request.Method.GET,
                submitURL.replace(" ", "%20"),
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        Log.d(TAG, response.toString());
                        // Any reply ends the wait, so a failed submit can be sent again.
                        setProgressBarStatus(View.GONE, "");
                        btnSubmit.setClickable(true);
                        btnSubmit.setEnabled(true);

                        List<FeedBackPOJO> feedBackPOJOList = parseFeedResult(response.toString());

                        // A null list means the reply was not a valid JSON array of FeedBackPOJO.
                        if (feedBackPOJOList == null) {
                            GlobalClass.showAlertFragment("",
                                    "Can't Connect To Server ! Try Again Later"
                                    ,getFragmentManager());
                            return;
                        }
                        // Only the first element's status is checked; an empty array counts as a
                        // failed submit.
                        if (!feedBackPOJOList.isEmpty()) {
                            if (feedBackPOJOList.get(0).isStatus()){
                                Toast.makeText(FeedbackActivity.this, "Feedback successfully " +
                                                "submited !",
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            }else {
                                Toast.makeText(FeedbackActivity.this, "Failed to " +
                                                "submit feedback! Try again " +
                                                "later",
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            Toast.makeText(FeedbackActivity.this, "Failed to submit " +
                                            "feedback! Try again later", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {

                if(error.getMessage() != null) {
                    Log.d(TAG,error.getMessage());
                }
                setProgressBarStatus(View.GONE, "");
                btnSubmit.setClickable(true);
                btnSubmit.setEnabled(true);
                GlobalClass.showAlertFragment("",
                        "Can't Connect To Server ! Try Again Later"
                        ,getFragmentManager());
            }

        }
        );

        VolleySingleton.getInstance(FeedbackActivity.this)
                .addToRequestQueue(submitRequest, FEED_SUBMIT_TAG);

    }

    /**
     * Gson maps the text to an array of FeedBackPOJO, wrapped as a fixed-size list. Malformed JSON
     * returns null, which the caller reports as a connection problem, while "[]" gives an empty
     * list that the caller reports as a failed submit.
     */
    private List<FeedBackPOJO> parseFeedResult(String result) {

        //Parse from the gson
        Gson gson = new Gson();
        try {

            List<FeedBackPOJO> feedList = Arrays.asList(gson.fromJson(result, FeedBackPOJO[]
                    .class));

            Log.d(TAG, "parseFeedList" + feedList.toString());

            return feedList;

        } catch (JsonSyntaxException syntaxException){
            return null;
        }
    }

    private String makeFeedBackRequestUrl(String uniqueId) {

        // The row is read again rather than passed in, so the URL and link status are those stored
        // at the time of the tap.
        EventPOJO pojo = feedBackDAO.getThisFeature("118");

        String request = pojo.getFeatureURL();
        String message;
        // Example: "Hi & bye" encodes to "Hi+%26+bye", and replacing "+" gives "Hi%20%26%20bye"; a
        // typed "+" becomes "%2B" first, so the replace leaves it alone.
        try {
            // Encode the whole message so characters like '&' or '#' cannot alter the query
            message = URLEncoder.encode(edtFeedbackMessage.getText().toString().trim(), "UTF-8")
                    .replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this fallback only swaps spaces and leaves other
            // characters unescaped.
            message = edtFeedbackMessage.getText().toString().trim().replace(" ", "%20");
        }
        // The formatted time has one space between date and time, sent as %20.
        String date = GlobalClass.getCurrentDate("yyyy-MM-dd HH:mm").replace(" ", "%20");

        if (request != null && !request.isEmpty()) {

            if (pojo.getLinkStatus().equals("1")) {

                // The parameters are appended straight onto the stored value, starting with
                // "=feedback"; for a stored value ending in "?action" and uniqueId "U1" the result
                // ends "?action=feedback&unique_id=U1&message=...&date_time=...".
                request = request + "=feedback&unique_id=" + uniqueId
                        + "&message=" + message + "&date_time=" + date;
            } else {
                GlobalClass.showAlertFragment("", "Something Went Wrong. Try Again Later !",
                        getFragmentManager());
            }
        } else {
            GlobalClass.showAlertFragment("", "Something Went Wrong. Try Again Later !",
                    getFragmentManager());
        }
        // After the alert the unchanged URL is still returned; the caller stops on null or empty.
        return request;
    }

    /**
     * Used for checking whether the message entered by the user is valid or not
     */
    private boolean validFeedback(String message) {
        // TextUtils.isEmpty is true only for null or zero length, so a message of spaces passes
        // this check.
        if (TextUtils.isEmpty(message)) {
            edtFeedbackMessage.requestFocus();
            edtFeedbackMessage.setError("Field Required !");
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
