package com.zs.deconfig.accomodation;

import android.support.v7.app.AppCompatActivity;

// PLACEHOLDER so that the build compiles; its issue writes the real screen.
public class GoogleMapActivity extends AppCompatActivity {
}
