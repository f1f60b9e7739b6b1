/*
 * Drives the event-id screen. One test checks only the input errors. The other, with the test
 * server, checks that an unknown id gets an "Invalid Event !" dialog. It then checks that the
 * sample id stores 35 features and the event preferences, and starts SplashActivity flagged as
 * coming from event validation.
 */
package com.zs.deconfig.event_validation;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.home.HomeDAO;
import com.zs.deconfig.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventChooseActivityTest {

    @Test
    public void launcherShowsTheEventIdFormAndRejectsABadId() {
        // No server or fresh install is set up here; both clicks stop at input checks before any
        // request.
        EventChooseActivity activity = Robolectric.setupActivity(EventChooseActivity.class);
        assertNotNull(activity.<Toolbar>findViewById(R.id.toolbar));
        EditText edtEventId = activity.findViewById(R.id.edt_event_id);

        edtEventId.setText("");
        activity.findViewById(R.id.btn_event_details_get).performClick();
        assertEquals("Field Required !", String.valueOf(edtEventId.getError()));

        // An id with punctuation is refused by the format check.
        edtEventId.setText("E-1!");
        activity.findViewById(R.id.btn_event_details_get).performClick();
        assertEquals("Please Enter Valid Event Id !", String.valueOf(edtEventId.getError()));
    }

    @Test
    public void unknownEventIsRefusedAndTheSampleEventIsStoredBeforeTheSplash() {
        // The test server is obtained and the install reset before the screen is built, so the
        // request below reaches the sample server on an empty database.
        TestHost.server();
        AppFlow.freshInstall();
        EventChooseActivity activity = Robolectric.setupActivity(EventChooseActivity.class);
        EditText edtEventId = activity.findViewById(R.id.edt_event_id);

        // Letters and digits pass the format check, so this id reaches the server and is refused
        // there.
        edtEventId.setText("NOSUCH1");
        activity.findViewById(R.id.btn_event_details_get).performClick();
        // ProgressDialog is a subclass of AlertDialog, so the loading spinner is ruled out.
        TestHost.waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid Event !", shadowOf(refusal).getMessage().toString());

        edtEventId.setText(TestHost.EVENT_ID);
        activity.findViewById(R.id.btn_event_details_get).performClick();
        // The screen finishes only after the features and preferences are stored and the splash
        // has been started.
        TestHost.waitFor("the event's features", activity::isFinishing);
        // The sample event has 35 features.
        assertEquals(35, new HomeDAO(activity).getAllFeatures().size());
        SharedPreferences prefs = activity.getSharedPreferences("event_wizard_pref", Context.MODE_PRIVATE);
        assertEquals("DeConf 2026", prefs.getString("event_name", null));
        assertEquals("2026-03-01 10:00:00", prefs.getString("event_modified_date", null));
        assertEquals(TestHost.EVENT_ID, prefs.getString("event_idlogin", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next.getComponent() == null) { // the storage permission request
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // This extra tells the splash that it was reached from event validation.
        assertTrue(next.getBooleanExtra(EventChooseActivity.PARCEL_FROM_EVENT_VALIDATION, false));
    }
}
