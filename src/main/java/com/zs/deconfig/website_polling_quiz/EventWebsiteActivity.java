package com.zs.deconfig.website_polling_quiz;

import android.support.v7.app.AppCompatActivity;

// PLACEHOLDER so that the build compiles; its issue writes the real screen.
public class EventWebsiteActivity extends AppCompatActivity {
}
