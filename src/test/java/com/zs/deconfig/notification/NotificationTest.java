package com.zs.deconfig.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zs.deconfig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private static void push(String title, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", message);
        Robolectric.buildService(FireBaseMsgService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private static List<Notification> shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void pushesAreStoredNotifiedAndListedNewestFirst() {
        push("Lunch", "Served in hall B");
        push("Keynote", "Starts at 9");

        List<Notification> notifications = shown();
        assertEquals(2, notifications.size());
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(notifications.get(1).contentIntent).getSavedIntent().getComponent().getClassName());

        NotificationActivity list = Robolectric.setupActivity(NotificationActivity.class);
        RecyclerView rows = list.findViewById(R.id.notification_recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertEquals("Keynote", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Starts at 9", ((TextView) first.findViewById(R.id.txt_message)).getText().toString());
    }

    @Test
    public void aPushWithoutTextStoresAndShowsNothing() {
        push("Empty", "");

        assertEquals(0, shown().size());
        NotificationActivity list = Robolectric.setupActivity(NotificationActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.lay_no_data_downloaded).getVisibility());
    }
}
