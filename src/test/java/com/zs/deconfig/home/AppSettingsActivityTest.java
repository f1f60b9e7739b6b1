/*
 * Drives the app-settings screen through logout, two feature updates and event exit, in one
 * sequence on a signed-in home screen. Each option is triggered by tap, which finds a settings row
 * by its label. Each update ages a feature's tb_update row so the chooser offers it, hands the
 * chooser's result back to settings by hand, and waits for the success toast. Exit runs last
 * because it empties the preferences and tables the earlier steps read, then settings finishes
 * with RESULT_OK and home moves to event selection.
 */
package com.zs.deconfig.home;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.database.DataBaseHelper;
import com.zs.deconfig.event_validation.EventChooseActivity;
import com.zs.deconfig.splash.FeatureChooseOptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsActivityTest {

    @Test
    public void settingsLogOutUpdateFeaturesAndExitTheEvent() {
        HomeActivity2 home = AppFlow.signInToHome();
        SQLiteDatabase db = DataBaseHelper.getHelper(home).getWritableDatabase();
        SharedPreferences prefs = home.getSharedPreferences("event_wizard_pref", Context.MODE_PRIVATE);
        // Seeds both keys that logout should remove, so the assertions after the tap prove removal
        // rather than absence.
        prefs.edit().putString("uniqueID", "U-1").putString("notification_status", "A").apply();
        home.findViewById(R.id.img_btn_app_settings).performClick();
        AppSettingsActivity settings = AppFlow.startNext(home, AppSettingsActivity.class);

        tap(settings, "Logout User");
        assertFalse(prefs.contains("uniqueID"));
        assertFalse(prefs.contains("notification_status"));
        assertEquals("Success !", ShadowToast.getTextOfLatestToast());

        // An older date on feature 101's tb_update row makes the chooser list it as needing an
        // update; the expected rows show Posters alone under Update Required, then the Not
        // Downloaded header.
        ContentValues older = new ContentValues();
        older.put("date", "2026-01-01 10:00:00");
        db.update("tb_update", older, "feature_code=?", new String[]{"101"});
        tap(settings, "Update Features");
        FeatureChooseOptionActivity chooser = AppFlow.startNext(settings, FeatureChooseOptionActivity.class);
        assertEquals(Arrays.asList("Update Required", "Posters", "Not Downloaded"),
                AppFlow.chooserRows(chooser));
        AppFlow.chooseFeature(chooser, "Posters");
        // Choosing a feature only sets the chooser's result, so tb_posters stays empty until
        // settings receives that result.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "tb_posters"));
        // Robolectric does not pass a finished activity's result to its caller, so receiveResult
        // replays the chooser's result code and intent into settings.
        shadowOf(settings).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The update completes later, so waitFor polls until the success toast appears instead of
        // asserting at once.
        TestHost.waitFor("the update", () -> "Successfully Updated !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "tb_posters"));

        // a folder where the first sponsor image goes: its write fails, the update still ends
        File sponsors = new File(Environment.getExternalStorageDirectory(), "EventWizard/Sponsors/DeConf 2026");
        File gold = new File(sponsors, "sponsorsGold Sponsor.png");
        // A directory with the image's file name makes the image write fail; && short-circuits, so
        // the assertion fails if there was no file to delete and no directory is made.
        assertTrue(gold.delete() && gold.mkdir());
        // Ages feature 115's row the same way, so the chooser offers Sponsors.
        db.update("tb_update", older, "feature_code=?", new String[]{"115"});
        // Clears earlier toasts, so the waitFor below cannot match the success toast left by the
        // Posters update.
        ShadowToast.reset();
        tap(settings, "Update Features");
        chooser = AppFlow.startNext(settings, FeatureChooseOptionActivity.class);
        AppFlow.chooseFeature(chooser, "Sponsors");
        shadowOf(settings).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        TestHost.waitFor("the sponsors update", () -> "Successfully Updated !".equals(ShadowToast.getTextOfLatestToast()));
        // showedToast looks through every toast since the reset, so the failure toast is found
        // even though the success toast came later.
        assertTrue(ShadowToast.showedToast("Unable to download file"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "tb_sponsors", "download_status=0"));

        // The topic must be subscribed before exit, so the assertFalse after exit proves that exit
        // unsubscribed it.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains(TestHost.EVENT_ID + "_Android"));
        tap(settings, "Exit Event");
        // Exit clears every preference key, not only the two that logout removed.
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "tb_feature"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "tb_program"));
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains(TestHost.EVENT_ID + "_Android"));
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // Replays settings' RESULT_OK into home, and home answers by starting event selection,
        // which startNext checks.
        shadowOf(home).receiveResult(settings.getIntent(), Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        AppFlow.startNext(home, EventChooseActivity.class);
    }

    /**
     * Looks only at the rows the RecyclerView has laid out as children, matches the label exactly,
     * clicks the first match and throws AssertionError naming the option when none matches.
     */
    private static void tap(AppSettingsActivity settings, String option) {
        ViewGroup options = settings.findViewById(R.id.settings_recyclerview);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView row = options.getChildAt(i).findViewById(R.id.txt_settings_option);
            if (row.getText().toString().equals(option)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no setting " + option);
    }
}
