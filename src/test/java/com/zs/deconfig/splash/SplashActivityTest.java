/*
 * Checks the splash download with Robolectric and the stub event server. The first test compares
 * every feature table with the row count of its stub JSON file and checks the stored sponsor
 * images. The second shows that one image that cannot be written, and two selected features whose
 * URL the stub does not serve, do not stop the way home. The third builds the feature chooser
 * directly and checks that a feature switched off after select-all is not saved as chosen. Each
 * test signs in first and then reads the database the app wrote.
 */
package com.zs.deconfig.splash;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.database.DataBaseHelper;
import com.zs.deconfig.event_validation.EventChooseActivity;
import com.zs.deconfig.home.HomeActivity2;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstDownloadStoresEveryPreselectedFeatureThenOpensHome() throws Exception {
        HomeActivity2 home = AppFlow.signInToHome();
        SQLiteDatabase db = DataBaseHelper.getHelper(home).getReadableDatabase();
        // The stub server's data for the event sits under one folder named after the event id,
        // with one JSON file per feature.
        File data = new File("stubs/eventserver/data/" + TestHost.EVENT_ID);
        // Each mapping entry pairs a feature file name (the key, with ".json" added) with the
        // table its rows go to (the value).
        for (Map.Entry<String, String> feature : GlobalClass.tableNamesMapping().entrySet()) {
            String json = new String(Files.readAllBytes(new File(data, feature.getKey() + ".json").toPath()), "UTF-8");
            // A file that starts with "[" after trimming should give one row per array element, so
            // an array of 3 objects expects 3 rows; a single object expects 1.
            int rows = json.trim().startsWith("[") ? new JSONArray(json).length() : 1;
            // The table name is the assertion message, so a failure names the table whose count
            // differs.
            assertEquals(feature.getValue(), rows, DatabaseUtils.queryNumEntries(db, feature.getValue()));
        }
        // Once the download is done, no feature is left marked as selected.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "tb_feature", "select_status=1"));
        // These counts are fixed by the stub data for this event.
        assertEquals(19, DatabaseUtils.queryNumEntries(db, "tb_update"));
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "tb_dir_person"));
        // The images go to external storage under a folder named after the event, and each file
        // name is "sponsors" followed by the sponsor's name.
        File sponsors = new File(Environment.getExternalStorageDirectory(), "EventWizard/Sponsors/DeConf 2026");
        assertTrue(new File(sponsors, "sponsorsGold Sponsor.png").length() > 0);
        assertTrue(new File(sponsors, "sponsorsSilver Sponsor.png").length() > 0);
    }

    @Test
    public void theDownloadGoesOnPastAFailedSponsorImageAndPastBadgeAndWebsite() {
        // a folder where the first sponsor image goes: writing it fails
        File sponsors = new File(Environment.getExternalStorageDirectory(), "EventWizard/Sponsors/DeConf 2026");
        // A directory at the exact path of the first image file makes writing that file fail;
        // mkdirs returns true only when it created the directory.
        assertTrue(new File(sponsors, "sponsorsGold Sponsor.png").mkdirs());
        HomeActivity2 home = AppFlow.signInToHome();
        // The failure is reported in a toast, yet the second image is still written, so the
        // download goes past the failed one.
        assertTrue(ShadowToast.showedToast("Unable to download file"));
        assertTrue(new File(sponsors, "sponsorsSilver Sponsor.png").length() > 0);

        // the virtual badge and the website, selected with an update, are passed on the way home
        SQLiteDatabase db = DataBaseHelper.getHelper(home).getWritableDatabase();
        ContentValues older = new ContentValues();
        older.put("date", "2026-01-01 10:00:00");
        // Backdating feature 101 makes the splash find an update and open the chooser.
        db.update("tb_update", older, "feature_code=?", new String[]{"101"});
        ContentValues selected = new ContentValues();
        selected.put("select_status", 1);
        selected.put("feature_url", "http://203.0.113.10:8095/clubwizard-event/api/directory/NOSUCH");
        // Both features are marked selected and point to a URL the stub does not serve, so neither
        // can download normally.
        db.update("tb_feature", selected, "feature_code IN ('120', '122')", null);
        SplashActivity splash = AppFlow.startNext(Robolectric.buildActivity(EventChooseActivity.class).setup().get(), SplashActivity.class);
        FeatureChooseOptionActivity chooser = AppFlow.startNext(splash, FeatureChooseOptionActivity.class);
        // Only Posters is chosen here; the two preselected features are still handled before home
        // opens.
        AppFlow.chooseFeature(chooser, "Posters");
        shadowOf(splash).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        AppFlow.startNext(splash, HomeActivity2.class);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "tb_feature", "select_status=1"));
        // Both features end up unselected and with a download status of 1, so the splash moved
        // past them instead of stopping.
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "tb_feature", "feature_code IN ('120', '122') AND download_status=1"));
    }

    @Test
    public void aFeatureSwitchedOffAfterSelectAllIsNotChosen() {
        HomeActivity2 home = AppFlow.signInToHome();
        SQLiteDatabase db = DataBaseHelper.getHelper(home).getReadableDatabase();
        // The case runs twice: first with the row's own switch clicked before select-all, then
        // with select-all alone.
        for (boolean rowFirst : new boolean[]{true, false}) {
            Intent intent = new Intent(home, FeatureChooseOptionActivity.class);
            intent.putExtra("from_app_settings_activity", true);
            intent.putParcelableArrayListExtra("feature_update_found_list",
                    new ArrayList<>(Collections.singletonList(new SplashDAO(home).getThisFeature("101"))));
            FeatureChooseOptionActivity chooser = Robolectric.buildActivity(FeatureChooseOptionActivity.class, intent).setup().get();
            RecyclerView list = chooser.findViewById(R.id.feature_choose_recyclerview);
            if (rowFirst) {
                // Child 0 holds the select-all switch and child 1 is the first feature row.
                list.getChildAt(1).findViewById(R.id.check_feature_select).performClick();
            }
            list.getChildAt(0).findViewById(R.id.check_feature_select_all).performClick();
            // A forced measure and layout puts the rows rebound after select-all in place, so the
            // next click reaches the current row view.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            // Turns the single feature off again after select-all.
            list.getChildAt(1).findViewById(R.id.check_feature_select).performClick();
            chooser.findViewById(R.id.btn_feature_submit).performClick();
            // With nothing chosen, submit must not finish the chooser; the message names the case
            // that failed.
            assertFalse("switched off " + (rowFirst ? "after its own switch" : "alone"), chooser.isFinishing());
            assertEquals(0, DatabaseUtils.queryNumEntries(db, "tb_feature", "select_status=1"));
        }
    }
}
