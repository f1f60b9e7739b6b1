package com.zs.deconfig.info_center;

import android.support.v7.app.AppCompatActivity;

// PLACEHOLDER so that the build compiles; its issue writes the real screen.
public class InfoCenterDetailActivity extends AppCompatActivity {
}
