/*
 * Takes a session reminder through creation, firing, editing from two entry points and deletion,
 * checking the list, the scheduled alarm and the notification at each step. Dates and times are
 * set through the real picker dialogs, and an alarm is fired by sending its PendingIntent and
 * idling the main looper so the notification gets posted. One Calendar value drives the expected
 * list date, the alarm trigger time and the notification text.
 */
package com.zs.deconfig.my_schedule;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.my_schedule.reminder.ReminderActivity;
import com.zs.deconfig.program.ProgramDAO;
import com.zs.deconfig.program.ProgramSpeakerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static com.zs.deconfig.my_schedule.ScheduleSteps.clickText;
import static com.zs.deconfig.my_schedule.ScheduleSteps.returnResult;
import static com.zs.deconfig.my_schedule.ScheduleSteps.row;
import static com.zs.deconfig.my_schedule.ScheduleSteps.rowText;
import static com.zs.deconfig.my_schedule.ScheduleSteps.startedForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void reminderForASessionIsSetFiresEditedAndDeleted() throws Exception {
        MyScheduleActivity schedule = AppFlow.openTile(AppFlow.signInToHome(), "125");
        assertEquals("My Schedule", schedule.getSupportActionBar().getTitle().toString());
        schedule.findViewById(R.id.btn_my_schedule_reminders).performClick();
        ReminderActivity reminders = AppFlow.startNext(schedule, ReminderActivity.class);
        RecyclerView list = reminders.findViewById(R.id.recycler_view_reminder);

        reminders.findViewById(R.id.fab).performClick();
        CreateReminderActivity editor = startedForResult(reminders, CreateReminderActivity.class);
        assertEquals("Create Reminder", editor.getSupportActionBar().getTitle().toString());
        shadowOf(editor).clickMenuItem(R.id.menu_check);
        // Saving with no date chosen puts the required-field error on the date view.
        assertEquals("Field Required !", String.valueOf(editor.<TextView>findViewById(R.id.txt_reminder_date).getError()));
        // Tomorrow at 09:30 with seconds and milliseconds zeroed, because the pickers set only
        // minutes, so the alarm's trigger time can equal at.getTimeInMillis() exactly.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        at.set(Calendar.HOUR_OF_DAY, 9);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        editor.findViewById(R.id.txt_reminder_date).performClick();
        // Idling lets the dialog opened by the click show, so it becomes ShadowDialog's latest.
        shadowOf(getMainLooper()).idle();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pickTime(editor, 9, 30);
        shadowOf(editor).clickMenuItem(R.id.menu_check);
        returnResult(reminders, editor);

        // Built with the same pattern the list shows, day-month-year with two-digit day and month.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(at.getTime());
        assertEquals("Opening Session", rowText(list, 0, R.id.txt_item_reminder_title));
        assertEquals(date, rowText(list, 0, R.id.txt_item_reminder_date));
        assertEquals("09:30 AM", rowText(list, 0, R.id.txt_item_reminder_time));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) editor.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(at.getTimeInMillis(), alarm.triggerAtTime);

        // Sending the alarm's PendingIntent delivers its broadcast, and the idle runs the code
        // that posts the notification.
        alarm.operation.send();
        shadowOf(getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) editor.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Opening Session", notification.extras.getString("android.title"));
        // With the default notify-by choice the channel has no sound; after index 1 is chosen
        // below, the new notification's channel has one.
        assertNull(notifications.getNotificationChannel(notification.getChannelId()).getSound());

        // Opens the editor as the program screen does, with the reminder for topic id "1" and the
        // edit-from-topics flag; it shows the saved time and locks the session spinner.
        Intent fromTopics = new Intent(schedule, CreateReminderActivity.class)
                .putExtra(ProgramSpeakerFragment.PARCEL_REMINDER_ITEM, new ProgramDAO(schedule).getReminderItemByTid("1"))
                .putExtra(ProgramSpeakerFragment.EDIT_FROM_TOPICS, true);
        editor = Robolectric.buildActivity(CreateReminderActivity.class, fromTopics).setup().get();
        assertEquals("09:30 AM", editor.<TextView>findViewById(R.id.txt_reminder_time).getText().toString());
        assertFalse(editor.findViewById(R.id.spinner_reminder_session).isEnabled());

        row(list, 0).performClick();
        editor = startedForResult(reminders, CreateReminderActivity.class);
        assertEquals("Edit Reminder", editor.getSupportActionBar().getTitle().toString());
        assertEquals(date, editor.<TextView>findViewById(R.id.txt_reminder_date).getText().toString());
        // 16:05 in 24-hour form shows as 04:05 PM.
        pickTime(editor, 16, 5);
        editor.<Spinner>findViewById(R.id.spinner_reminder_notify_by).setSelection(1);
        shadowOf(editor).clickMenuItem(R.id.menu_check);
        returnResult(reminders, editor);
        assertEquals("04:05 PM", rowText(list, 0, R.id.txt_item_reminder_time));
        // Editing replaces the earlier alarm instead of adding one, so exactly one stays
        // scheduled.
        assertEquals(1, alarms.getScheduledAlarms().size());
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(getMainLooper()).idle();
        notification = shadowOf(notifications).getAllNotifications().get(0);
        // The notification text is the list date, a space, then the 12-hour time.
        assertEquals(date + " 04:05 PM", notification.extras.getString("android.text"));
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()).getSound());

        // Deleting the row also removes the stored reminder and cancels its alarm.
        row(list, 0).performLongClick();
        clickText(reminders, "Delete");
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(new RemainderDAO(reminders).getAllAlarmDetails().isEmpty());
        assertNull(alarms.getNextScheduledAlarm());
    }

    /**
     * Opens the time dialog from the time view, sets the time and confirms with the positive
     * button; the idle lets the dialog show before getLatestDialog reads it.
     */
    private static void pickTime(CreateReminderActivity editor, int hour, int minute) {
        editor.findViewById(R.id.txt_reminder_time).performClick();
        shadowOf(getMainLooper()).idle();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(hour, minute);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
