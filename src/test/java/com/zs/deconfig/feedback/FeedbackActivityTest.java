/*
 * Sends feedback from tile 118. The first test checks that an empty message is refused and that
 * sending without a badge login opens the badge login. After logging in, the same screen posts the
 * message, URL-encoded with the login's unique id, and closes. The second test sets the feature's
 * URL mode and address three ways and sends each time. After each send it checks that the button
 * is enabled again and the screen stays open. For the two ways that post, it checks that the body
 * carries a 15:xx or 16:xx local time.
 */
package com.zs.deconfig.feedback;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.database.DataBaseHelper;
import com.zs.deconfig.home.HomeActivity2;
import com.zs.deconfig.virtual_badge.BadgeLoginActivity;
import com.zs.deconfig.virtual_badge.VirtualBadgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackNeedsAMessageAndALoginAndIsStoredByTheServer() {
        HomeActivity2 home = AppFlow.signInToHome();
        FeedbackActivity feedback = AppFlow.openTile(home, "118");
        EditText message = feedback.findViewById(R.id.edt_feedback_message);
        feedback.findViewById(R.id.fab_send_feedback).performClick();
        assertEquals("Field Required !", String.valueOf(message.getError()));

        message.setText("Great sessions & talks");
        // With a message but no badge login, the send opens BadgeLoginActivity instead of posting.
        feedback.findViewById(R.id.fab_send_feedback).performClick();
        BadgeLoginActivity login = AppFlow.startNext(feedback, BadgeLoginActivity.class);
        AppFlow.badgeLogin(login, "a001005a", "1234567890");
        // After the login the badge screen opens; the feedback screen is still there and can send
        // again.
        AppFlow.startNext(login, VirtualBadgeActivity.class);

        feedback.findViewById(R.id.fab_send_feedback).performClick();
        TestHost.waitFor("the feedback sent", feedback::isFinishing);
        assertEquals("Feedback successfully submited !", ShadowToast.getTextOfLatestToast());
        List<String> posted = TestHost.server().postedTo("feedback");
        String sent = posted.get(posted.size() - 1);
        // Space is encoded as %20 and & as %26, so the message cannot break the form fields apart.
        assertTrue(sent, sent.contains("unique_id=a001005a") && sent.contains("message=Great%20sessions%20%26%20talks"));
    }

    /** A refused or impossible submit (GET, POST, no URL) lets the user try again; times go out in 24-hour form. */
    @Test
    public void aFailedSubmitCanBeRetriedAndSendsTheAfternoonHour() {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // Sets a GMT offset that puts local time at 15:xx. For example, at 10 UTC: (15 - 10 + 33)
        // % 24 - 9 = 14 - 9 = 5, so GMT+5 gives 15. At 0 UTC: 48 % 24 - 9 = -9, so GMT-9 gives 15
        // of the day before. The +33 keeps the modulo operand positive for every UTC hour, and
        // offsets stay between -9 and +14. The patterns allow 16 in case the hour turns over
        // during the run.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (15 - utcHour + 33) % 24 - 9)));
        try {
            HomeActivity2 home = AppFlow.signInToHome();
            // The unique id is set directly, so the send goes out without a badge login.
            home.getSharedPreferences("event_wizard_pref", 0).edit().putString("uniqueID", "a001005a").commit();
            SQLiteDatabase db = DataBaseHelper.getHelper(home).getWritableDatabase();
            // Each way gives url_from_status, the URL suffix after the API base (or none), and a
            // regex the posted body must match. Mode 1 with request.php expects a query-style
            // date_time with %20 before the hour. Mode 0 with feedback expects a JSON dateTime
            // with a plain space. Mode 1 with no URL has nothing to match.
            String[][] ways = {{"1", "request.php?event=DECONF26&type", "date_time=\\d{4}-\\d\\d-\\d\\d%201[56]:"},
                    {"0", "feedback", "\"dateTime\":\"\\d{4}-\\d\\d-\\d\\d 1[56]:"}, {"1", null, null}};
            for (String[] way : ways) {
                ContentValues feature = new ContentValues();
                feature.put("url_from_status", way[0]);
                feature.put("feature_url", way[1] == null ? null : "http://203.0.113.10:8095/clubwizard-event/api/" + way[1]);
                db.update("tb_feature", feature, "feature_code=?", new String[]{"118"});
                FeedbackActivity feedback = AppFlow.openTile(home, "118");
                ((EditText) feedback.findViewById(R.id.edt_feedback_message)).setText("   ");
                View send = feedback.findViewById(R.id.fab_send_feedback);
                send.performClick();
                // The button being enabled again marks the end of the attempt, whatever its
                // outcome.
                TestHost.waitFor("the submit ends", send::isEnabled);
                assertEquals(View.GONE, feedback.findViewById(R.id.feedback_progress).getVisibility());
                // A failed submit keeps the screen open so the user can send again.
                assertFalse(feedback.isFinishing());
                if (way[2] != null) {
                    assertEquals("Failed to submit feedback! Try again later", ShadowToast.getTextOfLatestToast());
                    List<String> sent = TestHost.server().postedTo("feedback");
                    String last = sent.get(sent.size() - 1);
                    // (?s) lets .* cross line breaks, so the pattern can match anywhere in a
                    // multi-line body.
                    assertTrue(last, last.matches("(?s).*" + way[2] + ".*"));
                }
            }
        } finally {
            // The default zone is JVM-wide, so it is put back even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
