package com.zs.deconfig.speaker_details;

import android.support.v7.app.AppCompatActivity;

// PLACEHOLDER so that the build compiles; its issue writes the real screen.
public class SpeakersContainerActivity extends AppCompatActivity {
}
