/*
 * Receives Firebase data messages and strips every slash from the message and title. It stamps
 * each one with the current date and time and stores it in the notification table through
 * NotificationDAO. Only when the insert returns a positive row id does it post a system
 * notification, which opens NotificationActivity on top of its parent back stack.
 */
package com.zs.deconfig.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;

public class FireBaseMsgService extends FirebaseMessagingService {
    private static final String TAG = FireBaseMsgService.class.getSimpleName();

    /**
     * A new DAO is created on every received message.
     */
    private NotificationDAO notificationDAO;

    // This method is called when notification is received.
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        notificationDAO = new NotificationDAO(getApplicationContext());

        // Only the data map is read, so a message with an empty data map is ignored here.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "FireBaseData: " + remoteMessage.getData());
            String message = remoteMessage.getData().get("message");
            if (message != null) {
                // replaceAll treats "/" as a regex and removes every occurrence, so "a/b/c"
                // becomes "abc".
                message = message.replaceAll("/", "");
            }
            String title = remoteMessage.getData().get("title");
            if (title != null) {
                title = title.replaceAll("/", "");
            }
            Log.d(TAG, "FireBaseDataJSON: " + message);
            // A missing or empty message stores and shows nothing. A null title is still allowed
            // through.
            if (message != null && !message.isEmpty()) {
                String fullDateTime = GlobalClass.getCurrentDate("dd-MMM-yyyy HH:mm:ss");
                // The format has exactly one space, so the split gives the date part at index 0
                // and the 24-hour clock part at index 1.
                String[] dateTime = fullDateTime.split(" ");
                String date = dateTime[0];
                String time = dateTime[1];
                long notificationId = notificationDAO.insertNotificationMessage(message, date, time, title);
                // SQLite insert returns -1 on failure, so a failed insert also suppresses the
                // notification.
                if (notificationId>0){
                    showNotification(title, message);
                }
            }
        }
    }

    private void showNotification(String title, String message){
        int color = ContextCompat.getColor(this, R.color.colorPrimaryDark);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent resultIntent = new Intent(this, NotificationActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds any parent declared for NotificationActivity, so Back from the opened screen goes
        // up the stack instead of leaving the app.
        stackBuilder.addParentStack(NotificationActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification reuses one
        // PendingIntent, which is updated rather than duplicated.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        bigTextStyle.setBigContentTitle(title);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext(), "default")
                        .setSmallIcon(getNotificationIcon())
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSound(defaultSoundUri)
                        .setColor(color)
                        .setStyle(bigTextStyle)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setShowWhen(true)
                        .setAutoCancel(true)
                        .setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, the id set here must equal the id of the channel created
            // below. Without a channel, the notification is not shown there.
            notificationBuilder.setChannelId("com.zs.apicon");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel that already exists does nothing, so this is safe to repeat for
            // each message. On O and later, importance comes from the channel, and the
            // PRIORITY_MAX set above applies only to older versions.
            NotificationChannel notificationChannel = new NotificationChannel("com.zs.apicon", "apicon", importance);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(notificationChannel);
        }

        // The id comes from the current time cast to int, keeping the low 32 bits. Each message
        // therefore normally gets its own id and does not replace an earlier one.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }

    private int getNotificationIcon() {
        // From Lollipop on, the system draws small icons as a white silhouette, so a separate
        // white icon is used. Older versions get the launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_notification_white : R.drawable.ic_launcher;
    }
}
