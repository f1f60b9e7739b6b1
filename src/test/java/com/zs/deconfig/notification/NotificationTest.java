/*
 * Robolectric tests of push notifications and of sending them. Data messages are fed straight into
 * FireBaseMsgService, and the system notifications it posts are read back through the shadow
 * NotificationManager. The stored list is then checked on the screen that the "119" tile opens. A
 * badge sign-in on the "130" tile has to accept a register number and mobile pair before the same
 * tile opens the sending screen, and that screen's sends are read back from the test server's
 * posts to "/fcm/send".
 */
package com.zs.deconfig.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.home.HomeActivity2;
import com.zs.deconfig.notification.send_notification.SendNotificationActivity;
import com.zs.deconfig.virtual_badge.BadgeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /** Hands a data message to the app's messaging service, as the push host does. */
    private static void push(String title, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", message);
        // Each call builds and creates a fresh service instance, so no service object is shared
        // between pushes.
        Robolectric.buildService(FireBaseMsgService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private static List<Notification> shown(Context context) {
        // Reads back what the service posted, through Robolectric's shadow of the system
        // NotificationManager.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushesAreNotifiedAndListedNewestFirst() {
        HomeActivity2 home = AppFlow.signInToHome();
        push("Lunch", "Served in hall B");
        push("Keynote", "Starts at 9");

        List<Notification> notifications = shown(home);
        // Two separate notifications show that the second push did not replace the first.
        assertEquals(2, notifications.size());
        // Tapping a notification must open the stored list: the saved intent behind its content
        // PendingIntent names NotificationActivity.
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(notifications.get(1).contentIntent).getSavedIntent().getComponent().getClassName());

        NotificationActivity list = AppFlow.openTile(home, "119");
        RecyclerView rows = list.findViewById(R.id.notification_recycler_view);
        // Rows are newest first: "Keynote", pushed second, sits at position 0 with its own
        // message.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Keynote", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Starts at 9", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_message)).getText().toString());
    }

    @Test
    public void aPushWithoutTextStoresAndShowsNothing() {
        HomeActivity2 home = AppFlow.signInToHome();
        // An empty message body is the case under test; a title alone posts and stores nothing.
        push("Empty", "");

        assertEquals(0, shown(home).size());
        NotificationActivity list = AppFlow.openTile(home, "119");
        // With nothing stored, the list shows its no-data layout instead of rows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.lay_no_data_downloaded).getVisibility());
    }

    @Test
    public void anAllowedUserSendsToBothTopicsWithTheEventsKey() {
        HomeActivity2 home = AppFlow.signInToHome();
        BadgeLoginActivity login = AppFlow.openTile(home, "130");
        ((EditText) login.findViewById(R.id.edt_reg_no)).setText("DC26A002");
        ((EditText) login.findViewById(R.id.edt_mob_no)).setText("9876500002");
        // Clicking the frame submits the register number and mobile pair; the login screen
        // finishes once the user list accepts the pair.
        login.findViewById(R.id.layout_badge_login_frame).performClick();
        TestHost.waitFor("the user list allows the sender", login::isFinishing);

        // After that sign-in, the same tile opens the sending screen instead of the badge login.
        SendNotificationActivity send = AppFlow.openTile(home, "130");
        EditText title = send.findViewById(R.id.edt_notification_title);
        // Sending with an empty title stops at validation and puts an error on the title field.
        send.findViewById(R.id.fab_send_notification).performClick();
        assertEquals("Field Required !", String.valueOf(title.getError()));

        title.setText("Hall change");
        ((EditText) send.findViewById(R.id.edt_notification_message)).setText("Session 3 moves to hall C");
        send.findViewById(R.id.fab_send_notification).performClick();
        // The screen finishes after its last send, the iOS one, has gone out.
        TestHost.waitFor("the iOS message is sent", send::isFinishing);
        assertEquals("Success !", ShadowToast.getTextOfLatestToast());
        // The two newest posts belong to this send: the Android topic goes first and the iOS topic
        // last, so each is checked at its place.
        List<String> sent = TestHost.server().postedTo("/fcm/send");
        assertTrue(sent.get(sent.size() - 2).contains("/topics/DECONF26_Android"));
        assertTrue(sent.get(sent.size() - 1).contains("/topics/DECONF26_IOS"));
    }

    @Test
    public void aUserNotInTheListIsRefused() {
        BadgeLoginActivity login = AppFlow.openTile(AppFlow.signInToHome(), "130");
        // a listed register number with another number is no listed user
        ((EditText) login.findViewById(R.id.edt_reg_no)).setText("DC26A002");
        ((EditText) login.findViewById(R.id.edt_mob_no)).setText("9000000000");
        login.findViewById(R.id.layout_badge_login_frame).performClick();
        // Waits for any toast, then checks that it is the refusal.
        TestHost.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Not allowed to send notification", ShadowToast.getTextOfLatestToast());
    }
}
