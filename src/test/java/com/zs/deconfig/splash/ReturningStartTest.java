/*
 * Drives one signed-in user through three fresh launches and checks the database and preferences
 * after each. In the first launch nothing is newer on the server, so the launcher goes through the
 * splash straight to home. In the second, one stored feature date is moved back, so the splash
 * opens the chooser and downloads the program again. In the third, the stored event date is moved
 * back, so a mandatory update dialog leads to a second sign-in. The three launches share one
 * database and one preference file, so each must run in the order written.
 */
package com.zs.deconfig.splash;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.database.DataBaseHelper;
import com.zs.deconfig.event_validation.EventChooseActivity;
import com.zs.deconfig.home.HomeActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReturningStartTest {

    @Test
    public void returningUserGoesThroughTheUpdateChecks() {
        // Sign-in leaves the database filled; the helper returns the same store that later
        // launches of the splash read and write.
        HomeActivity2 home = AppFlow.signInToHome();
        SQLiteDatabase db = DataBaseHelper.getHelper(home).getWritableDatabase();

        // nothing new on the server: the launcher forwards to the splash, which goes on to home
        EventChooseActivity launcher = Robolectric.buildActivity(EventChooseActivity.class).setup().get();
        // With a stored sign-in the launcher shows no event id field and forwards instead.
        assertNull(launcher.findViewById(R.id.edt_event_id));
        // The inner call returns the splash that the launcher started, and the outer call waits
        // for the home screen that the splash starts.
        AppFlow.startNext(AppFlow.startNext(launcher, SplashActivity.class), HomeActivity2.class);
        // The first body posted to the feature modification endpoint carries the stored event id
        // as JSON.
        assertEquals("{\"eventID\":\"DECONF26\"}", TestHost.server().postedTo("/clubwizard-event/api/featureModification").get(0));

        // the update feed dates the program after the stored copy: the chooser offers it again
        ContentValues older = new ContentValues();
        older.put("date", "2026-01-01 10:00:00");
        // Giving the row with feature code 100 a date older than the one in the update feed makes
        // the splash report an update for it.
        db.update("tb_update", older, "feature_code=?", new String[]{"100"});
        SplashActivity splash = startSplash();
        FeatureChooseOptionActivity chooser = AppFlow.startNext(splash, FeatureChooseOptionActivity.class);
        assertEquals(Arrays.asList("Update Required", "Program", "Not Downloaded"),
                AppFlow.chooserRows(chooser));
        AppFlow.chooseFeature(chooser, "Program");
        // Choosing alone stores nothing: the program table stays empty until the splash receives
        // the chooser's result.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "tb_program"));
        // The chooser and splash were built separately, so the chooser's result code and intent
        // are handed to the splash by hand.
        shadowOf(splash).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        AppFlow.startNext(splash, HomeActivity2.class);
        assertTrue(DatabaseUtils.queryNumEntries(db, "tb_program") > 0);
        // After the download the stored date matches the feed's date, so a later launch finds no
        // update for this feature.
        assertEquals("2026-03-01 10:00:00", DatabaseUtils.stringForQuery(db,
                "SELECT date FROM tb_update WHERE feature_code=?", new String[]{"100"}));

        // the server's event is newer than the stored one: Ok signs in again with the stored id
        home.getSharedPreferences("event_wizard_pref", Context.MODE_PRIVATE).edit()
                .putString("event_modified_date", "2026-01-01 10:00:00").apply();
        splash = startSplash();
        // The dialog appears only once the asynchronous server check returns, so the test polls
        // for it.
        TestHost.waitFor("the mandatory update", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog mandatory = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Mandatory Update Available !", ((TextView) mandatory.findViewById(R.id.alertTitle)).getText().toString());
        mandatory.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EventChooseActivity again = AppFlow.startNext(splash, EventChooseActivity.class);
        // The second sign-in runs asynchronously and finishes the activity when it is done.
        TestHost.waitFor("the second sign-in", again::isFinishing);
        assertEquals("2026-03-01 10:00:00", again.getSharedPreferences("event_wizard_pref", Context.MODE_PRIVATE)
                .getString("event_modified_date", null));
        // Intents with no component are taken from the queue and skipped until the intent that
        // names an activity.
        Intent next = shadowOf(again).getNextStartedActivity();
        while (next.getComponent() == null) { // the storage permission request
            next = shadowOf(again).getNextStartedActivity();
        }
        assertTrue(next.getBooleanExtra(EventChooseActivity.PARCEL_FROM_EVENT_VALIDATION, false));
    }

    /**
     * Each launch starts from a new launcher, so it goes through the same forwarding as a real
     * start.
     */
    private static SplashActivity startSplash() {
        return AppFlow.startNext(Robolectric.buildActivity(EventChooseActivity.class).setup().get(), SplashActivity.class);
    }
}
