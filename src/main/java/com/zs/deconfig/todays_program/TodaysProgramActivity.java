package com.zs.deconfig.todays_program;

import android.support.v7.app.AppCompatActivity;

// PLACEHOLDER so that the build compiles; its issue writes the real screen.
public class TodaysProgramActivity extends AppCompatActivity {
}
