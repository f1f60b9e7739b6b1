package com.zs.deconfig.directory.committee_chat;

import android.support.v7.app.AppCompatActivity;

// PLACEHOLDER so that the build compiles; its issue writes the real screen.
public class ChatActivity extends AppCompatActivity {
}
