package com.zs.deconfig.my_schedule;

import android.support.v7.app.AppCompatActivity;

// PLACEHOLDER so that the build compiles; its issue writes the real screen.
public class CreateReminderActivity extends AppCompatActivity {
}
