package com.zs.deconfig.my_schedule;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zs.deconfig.R;
import com.zs.deconfig.common.Constants;
import com.zs.deconfig.common.DatePickerFragment;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.program.ProgramDAO;
import com.zs.deconfig.program.ProgramSpeakerFragment;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Creates a reminder for a session of the program, or edits a stored one (the "reminder_item"
 * extra with an edit flag). On save the alarm is set under the reminder's cancel id and the
 * reminder's row id is returned as a String extra with RESULT_OK.
 */
public class CreateReminderActivity extends AppCompatActivity {

    /**
     * Intent flag of an edit started from the reminder list; the speaker's topic list sends
     * ProgramSpeakerFragment.EDIT_FROM_TOPICS instead.
     */
    public static final String EDIT_REMINDER = "reminder_edit";
    /**
     * Result extra key holding the row id of the new or edited reminder, as a String.
     */
    public static final String REMINDER_ID = "reminder_id";

    private Spinner spinnerSession;
    private Spinner spinnerNotifyBy;
    private TextView txtDate;
    private TextView txtTime;
    private RemainderDAO remainderDAO;
    private List<ProgramPOJO> sessionList;
    private ProgramPOJO reminder;
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_reminder);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), metrics.widthPixels, toolbar, R.drawable.toolbar_bg);

        remainderDAO = new RemainderDAO(this);
        spinnerSession = findViewById(R.id.spinner_reminder_session);
        spinnerNotifyBy = findViewById(R.id.spinner_reminder_notify_by);
        txtDate = findViewById(R.id.txt_reminder_date);
        txtTime = findViewById(R.id.txt_reminder_time);

        sessionList = new ProgramDAO(this).getAllPrograms();
        List<String> sessionNames = new ArrayList<>();
        for (ProgramPOJO session : sessionList) {
            sessionNames.add(session.getTopic_name().replace("\n", "").trim());
        }
        spinnerSession.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, sessionNames));

        isEdit = getIntent().getBooleanExtra(EDIT_REMINDER, false)
                || getIntent().getBooleanExtra(ProgramSpeakerFragment.EDIT_FROM_TOPICS, false);
        reminder = getIntent().getParcelableExtra(ProgramSpeakerFragment.PARCEL_REMINDER_ITEM);
        if (reminder != null) {
            for (int i = 0; i < sessionList.size(); i++) {
                if (sessionList.get(i).getTID().equals(reminder.getTID())) {
                    spinnerSession.setSelection(i);
                }
            }
        }
        if (isEdit) {
            getSupportActionBar().setTitle("Edit Reminder");
            // The reminder list finds the edited row by its session, so the session stays.
            spinnerSession.setEnabled(false);
            txtDate.setText(reminder.getSession_date());
            txtTime.setText(reminder.getSession_time_from());
            String[] modes = getResources().getStringArray(R.array.reminder_notify_by);
            for (int i = 0; i < modes.length; i++) {
                if (modes[i].equals(reminder.getNotifyBy())) {
                    spinnerNotifyBy.setSelection(i);
                }
            }
        } else {
            getSupportActionBar().setTitle("Create Reminder");
        }
        setUpPickers();
    }

    private void setUpPickers() {
        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment datePicker = new DatePickerFragment();
                datePicker.setCallBack(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar c = Calendar.getInstance();
                        c.set(year, month, dayOfMonth);
                        txtDate.setText(format(c, ReminderReceiver.DATE_FORMAT));
                        txtDate.setError(null);
                    }
                });
                datePicker.show(getFragmentManager(), "reminder_date");
            }
        });
        txtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                new TimePickerDialog(CreateReminderActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        c.set(Calendar.MINUTE, minute);
                        txtTime.setText(format(c, ReminderReceiver.TIME_FORMAT));
                        txtTime.setError(null);
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
            }
        });
    }

    private static String format(Calendar c, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(c.getTime());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_memo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_check:
                saveReminder();
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A date and a time are required. A new reminder takes the next row id as its cancel id; an
     * edited one keeps its cancel id, so its alarm is replaced.
     */
    private void saveReminder() {
        String date = txtDate.getText().toString();
        String time = txtTime.getText().toString();
        if (TextUtils.isEmpty(date)) {
            txtDate.setError(Constants.ERR_FIELD_REQUIRED);
            return;
        }
        if (TextUtils.isEmpty(time)) {
            txtTime.setError(Constants.ERR_FIELD_REQUIRED);
            return;
        }
        if (spinnerSession.getSelectedItemPosition() < 0) {
            Toast.makeText(this, Constants.ERR_NO_DATA_MSG, Toast.LENGTH_SHORT).show();
            return;
        }
        ProgramPOJO session = sessionList.get(spinnerSession.getSelectedItemPosition());
        String notifyBy = spinnerNotifyBy.getSelectedItem().toString();
        long cancelId;
        String reminderId;
        if (isEdit) {
            cancelId = Long.parseLong(reminder.getCancelId());
            if (remainderDAO.updateReminderToDB(reminder, date, time, notifyBy, cancelId) <= 0) {
                return;
            }
            reminderId = reminder.get_id();
            Toast.makeText(this, Constants.MSG_REMINDER_UPDATED, Toast.LENGTH_SHORT).show();
        } else {
            cancelId = remainderDAO.getMaxId() + 1;
            long rowId = remainderDAO.addRemainderToDB(session.getTID(), date, time, notifyBy, cancelId);
            if (rowId <= 0) {
                return;
            }
            reminderId = String.valueOf(rowId);
            Toast.makeText(this, Constants.MSG_REMINDER_ADDED, Toast.LENGTH_SHORT).show();
        }
        ReminderReceiver.setAlarm(this, (int) cancelId, session.getTopic_name(), date, time, notifyBy);
        Intent result = new Intent();
        result.putExtra(REMINDER_ID, reminderId);
        setResult(RESULT_OK, result);
        finish();
    }
}
