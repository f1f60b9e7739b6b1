package com.zs.deconfig.my_schedule;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zs.deconfig.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Receives a reminder's alarm and raises its notification. The alarm is kept by AlarmManager under
 * the reminder's cancel id, which is the request code of its PendingIntent and the notification id.
 */
public class ReminderReceiver extends BroadcastReceiver {

    /** Formats of the date and time stored with a reminder, e.g. "05-03-2026" and "09:30 AM". */
    static final String DATE_FORMAT = "dd-MM-yyyy";
    static final String TIME_FORMAT = "hh:mm a";

    private static final String EXTRA_CANCEL_ID = "cancel_id";
    private static final String EXTRA_SESSION = "session_name";
    private static final String EXTRA_WHEN = "when";
    private static final String EXTRA_NOTIFY_BY = "notify_by";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The second "notify by" choice adds the default sound; the first posts on a silent channel.
        String withSound = context.getResources().getStringArray(R.array.reminder_notify_by)[1];
        boolean sound = withSound.equals(intent.getStringExtra(EXTRA_NOTIFY_BY));
        String channelId = sound ? "com.zs.apicon" : "com.zs.apicon.silent";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification_white)
                .setContentTitle(intent.getStringExtra(EXTRA_SESSION))
                .setContentText(intent.getStringExtra(EXTRA_WHEN))
                .setAutoCancel(true);
        if (sound) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, sound ? "APICON" : "Silent reminders",
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (!sound) {
                channel.setSound(null, null);
            }
            manager.createNotificationChannel(channel);
        }
        manager.notify(intent.getIntExtra(EXTRA_CANCEL_ID, 0), builder.build());
    }

    /**
     * Sets, or replaces, the alarm under cancelId for the given date and time.
     */
    static void setAlarm(Context context, int cancelId, String sessionName, String date, String time, String notifyBy) {
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.putExtra(EXTRA_CANCEL_ID, cancelId);
        intent.putExtra(EXTRA_SESSION, sessionName);
        intent.putExtra(EXTRA_WHEN, date + " " + time);
        intent.putExtra(EXTRA_NOTIFY_BY, notifyBy);
        try {
            long at = new SimpleDateFormat(DATE_FORMAT + " " + TIME_FORMAT, Locale.ENGLISH).parse(date + " " + time).getTime();
            getAlarmManager(context).set(AlarmManager.RTC_WAKEUP, at, alarmIntent(context, cancelId, intent));
        } catch (ParseException e) {
            Log.d("ReminderReceiver", e.getMessage());
        }
    }

    public static void cancelAlarm(Context context, int cancelId) {
        getAlarmManager(context).cancel(alarmIntent(context, cancelId, new Intent(context, ReminderReceiver.class)));
    }

    private static PendingIntent alarmIntent(Context context, int cancelId, Intent intent) {
        return PendingIntent.getBroadcast(context, cancelId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
