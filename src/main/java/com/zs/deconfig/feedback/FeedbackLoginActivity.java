/*
 * Declares an activity with no layout or behaviour of its own.
 */
package com.zs.deconfig.feedback;

import android.support.v7.app.AppCompatActivity;

public class FeedbackLoginActivity extends AppCompatActivity {
}
