package com.zs.deconfig.social_media;

import android.support.v7.app.AppCompatActivity;

// PLACEHOLDER so that the build compiles; its issue writes the real screen.
public class SocialMediaActivity extends AppCompatActivity {
}
