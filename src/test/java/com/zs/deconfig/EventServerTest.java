/*
 * Checks over HTTP that the event server used by the tests answers the app's Constants URLs and
 * the request.php query form consistently, and that it remembers what was posted. One server comes
 * from TestHost before any test runs. Each test sends requests through call and compares the JSON,
 * codes or text returned. State is shared across the tests, so posts and issued OTPs stay visible
 * to later calls.
 */
package com.zs.deconfig;

import com.zs.deconfig.common.Constants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import eventserver.EventServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The stand-in answers the app's own URLs, through the proxy settings, from its data and from what was posted. */
public class EventServerTest {

    private static final String API = "http://203.0.113.10:8095/clubwizard-event/api/";
    /**
     * Ends in "&type" so that callers append "=name" plus their own parameters, e.g. QUERY_FORM +
     * "=directory".
     */
    private static final String QUERY_FORM = API + "request.php?event=" + TestHost.EVENT_ID + "&type";
    private static EventServer server;

    @BeforeClass
    public static void startServer() {
        server = TestHost.server();
    }

    @Test
    public void eventsAndFeaturesAreLookedUpById() throws Exception {
        JSONObject event = new JSONObject(call("GET", Constants.EVENT_VALIDATION_URL + TestHost.EVENT_ID, null, null));
        assertEquals("Success", event.getString("status"));
        String codes = event.getJSONArray("mainGroups").toString();
        // Every public Constants field whose name starts with FEATURE_KEY_ must appear as a
        // featureCode in mainGroups. This is a substring search on the JSON text, so adding a key
        // to Constants without serving it fails here.
        for (Field f : Constants.class.getFields()) {
            if (f.getName().startsWith("FEATURE_KEY_")) {
                assertTrue(f.getName(), codes.contains("\"featureCode\":\"" + f.get(null) + "\""));
            }
        }
        assertEquals("Invalid event", new JSONObject(call("GET", Constants.EVENT_VALIDATION_URL + "NOSUCH1", null, null)).getString("status"));
        assertEquals(event.getString("modifiedDate"), new JSONObject(call("POST", Constants.APP_MANDATORY_UPDATE_CHECK_URL,
                "{\"eventID\":\"" + TestHost.EVENT_ID + "\"}", null)).getString("modifiedDate"));

        JSONArray feed = new JSONArray(call("GET", API + "feature/" + TestHost.EVENT_ID + "/126", null, null));
        assertTrue(feed.toString().contains("\"feature_code\":\"100\""));
        assertEquals("2026-03-01 10:00:00", feed.getJSONObject(0).getString("date"));
        JSONObject speaker = new JSONArray(call("GET", API + "feature/" + TestHost.EVENT_ID + "/102", null, null)).getJSONObject(0);
        assertTrue(call("GET", speaker.getString("image"), null, null).startsWith("\u0089PNG"));

        // The REST path and the query form must return identical bodies, here for the directory
        // categories and for the contacts of category 1.
        String categories = call("GET", API + "directory/" + TestHost.EVENT_ID, null, null);
        assertEquals(categories, call("GET", QUERY_FORM + "=directory", null, null));
        String contacts = call("GET", API + "dir/contacts/1", null, null);
        assertTrue(contacts.contains("\"cat_name\":\"Organising Committee\""));
        assertEquals(contacts, call("GET", QUERY_FORM + "=contacts&category=1", null, null));
    }

    @Test
    public void whatWasPostedIsFoundAfterwards() throws Exception {
        String form = "{\"register_name\":\"Anu\",\"register_mobile\":\"%s\",\"register_email\":\"%s\"}";
        // Order matters here, because the first post is what the next two collide with. A new
        // mobile and email give 200, a new mobile with the same email in another case gives 600,
        // and the first mobile with a new email gives 800. postedTo keeps all three posts,
        // rejected ones included.
        assertEquals(200, code(String.format(form, "9000000001", "anu@example.com")));
        assertEquals(600, code(String.format(form, "9000000002", "ANU@example.com")));
        assertEquals(800, code(String.format(form, "9000000001", "other@example.com")));
        assertEquals(3, server.postedTo("type=form-save").size());

        String company = "{\"companyName\":\"Acme\",\"eventId\":\"" + TestHost.EVENT_ID + "\",\"companyEmail\":\"a@acme.example\"";
        // Emailing a company's visitor details gives "03" before any visitors are inserted and
        // "00" afterwards, so these calls must keep this order. Inserting for an unknown event
        // gives "02".
        assertEquals("03", status("emailVisitorDetails", company + "}"));
        assertEquals("00", status("insertVisitorDetails", company + ",\"visitorsList\":[{\"register_number\":\"a001005a\"}]}"));
        assertEquals("00", status("emailVisitorDetails", company + "}"));
        assertEquals("02", status("insertVisitorDetails", "{\"companyName\":\"Acme\",\"eventId\":\"NOSUCH1\"}"));

        assertTrue(new JSONArray(call("GET", QUERY_FORM + "=feedback&unique_id=U26A002&message=Great%20talks&date_time=x", null, null))
                .getJSONObject(0).getBoolean("status"));
        assertEquals(false, new JSONObject(call("POST", API + "feedback", "{\"uniqueId\":\"nobody\",\"eventId\":\""
                + TestHost.EVENT_ID + "\",\"message\":\"Hi\"}", null)).getBoolean("status"));
    }

    @Test
    public void anIssuedOtpVerifiesAndAnotherDoesNot() throws Exception {
        assertEquals("false", new JSONObject(call("GET", QUERY_FORM + "=sms&regNo=DC26A002&mobile=9000000000", null, null)).getString("status"));
        assertEquals("success", new JSONObject(call("GET", QUERY_FORM + "=sms&regNo=DC26A002&mobile=9876500002", null, null)).getString("status"));
        String otp = server.otpSentTo("9876500002");
        String check = QUERY_FORM + "=otp_check&regNo=DC26A002&mobile=9876500002&otp_number=";
        // The wrong OTP is built so that it never equals the issued one: "1111" when the OTP is
        // "0000", and "0000" otherwise.
        assertEquals("false", new JSONObject(call("GET", check + (otp.equals("0000") ? "1111" : "0000"), null, null)).getString("status"));
        assertEquals("success", new JSONObject(call("GET", check + otp, null, null)).getString("status"));
        String uniqueId = new JSONObject(call("GET", QUERY_FORM + "=users&regNo=DC26A002&mobile=9876500002", null, null)).getString("unique_id");
        assertEquals(call("GET", API + "badge/user_details/" + uniqueId, null, null),
                call("GET", QUERY_FORM + "=user_details&uniqueID=" + uniqueId, null, null));

        String chat = "{\"eventID\":\"" + TestHost.EVENT_ID + "\",\"mobileNumber\":\"9876500012\",\"commiteeID\":\"1\"}";
        assertEquals("Success", new JSONObject(call("POST", Constants.OTP_REQUEST_URL, chat, null)).getString("status"));
        String chatOtp = server.otpSentTo("9876500012");
        // An OTP issued for one mobile fails for another, and only the chat mobile's own OTP
        // verifies.
        assertEquals("OTP FAILED", call("GET", Constants.OTP_VALIDATION_URL + "9876500012&otp=" + otp, null, null));
        assertEquals("OTP VERIFIED", call("GET", Constants.OTP_VALIDATION_URL + "9876500012&otp=" + chatOtp, null, null));
        assertEquals("Invalid User", new JSONObject(call("POST", Constants.OTP_REQUEST_URL, chat.replace("9876500012", "9000000000"), null)).getString("status"));

        String push = "{\"to\":\"/topics/" + TestHost.EVENT_ID + "_Android\",\"data\":{\"title\":\"Hi\"}}";
        // The reply carries a message_id only when the right Authorization key is sent; with a
        // wrong key it contains an error.
        assertTrue(new JSONObject(call("POST", Constants.EVENT_NOTIFICATION_URL, push, "key=DECONF26-push-key")).has("message_id"));
        assertTrue(call("POST", Constants.EVENT_NOTIFICATION_URL, push, "key=wrong").contains("error"));
    }

    private static int code(String form) throws Exception {
        return new JSONObject(call("POST", Constants.REG_SUBMIT_URL, form, null)).getInt("code");
    }

    private static String status(String path, String body) throws Exception {
        return new JSONObject(call("POST", Constants.VISITORS_BOOK_COMMON_URL + path, body, null)).getString("status");
    }

    /** As Volley's HurlStack does: HttpURLConnection, which follows the JVM's proxy settings. */
    private static String call(String method, String url, String body, String authorization) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (authorization != null) {
            c.setRequestProperty("Authorization", authorization);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Replies with a code of 400 or above carry their body on the error stream, and
        // getInputStream would throw for them.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int r; (r = in.read(b)) > 0; ) {
            buf.write(b, 0, r);
        }
        // ISO-8859-1 maps each byte to exactly one char, so binary bodies such as the speaker
        // image survive and can be compared as text. Any non-ASCII UTF-8 text comes back as two or
        // more chars per character.
        return buf.toString("ISO-8859-1");
    }
}
