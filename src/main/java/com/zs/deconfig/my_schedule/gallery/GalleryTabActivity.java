package com.zs.deconfig.my_schedule.gallery;

import android.support.v7.app.AppCompatActivity;

// PLACEHOLDER so that the build compiles; its issue writes the real screen.
public class GalleryTabActivity extends AppCompatActivity {
}
