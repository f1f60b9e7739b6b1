/*
 * Shows the activity_audio_recorder layout and nothing more; it keeps no state and handles no
 * input.
 */
package com.zs.deconfig.program;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zs.deconfig.R;

public class AudioRecorderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recorder);

    }
}
