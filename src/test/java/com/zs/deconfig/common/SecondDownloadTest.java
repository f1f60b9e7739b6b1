/*
 * Checks that pressing a feature screen's download button a second time leaves each feature table
 * with the same row count. It signs in to the home screen and adds one hand-made accommodation
 * row. Then, for each of thirteen feature codes, it reads the row count of the mapped table, opens
 * the tile, clicks download and waits for the progress view to hide. Because the count is taken
 * before the click and compared after it, rows appended beside the old ones fail the check, and so
 * does a dropped hand-made row.
 */
package com.zs.deconfig.common;

import android.app.Activity;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.database.DataBaseHelper;
import com.zs.deconfig.home.HomeActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A screen's own download button replaces the feature's rows instead of adding to them. */
@RunWith(RobolectricTestRunner.class)
public class SecondDownloadTest {

    @Test
    public void aSecondDownloadKeepsEachRowOnceAndTheOwnHotels() {
        HomeActivity2 home = AppFlow.signInToHome();
        SQLiteDatabase db = DataBaseHelper.getHelper(home).getWritableDatabase();
        ContentValues ownHotel = new ContentValues();
        ownHotel.put("hotelName", "Guest House");
        // The manually_added flag marks this row as the user's own, so it must survive a download
        // of its table; it is part of the before-count that the check compares against.
        ownHotel.put("manually_added", 1);
        db.insert("tb_accommodation", null, ownHotel);
        for (String code : new String[]{"101", "105", "106", "107", "108", "109", "110", "111", "112", "114", "115", "116", "117"}) {
            String table = GlobalClass.tableNamesMapping().get(code);
            long rows = DatabaseUtils.queryNumEntries(db, table);
            // Each table must already hold rows from the sign-in download, or an empty table that
            // stays empty would pass the equality without testing anything.
            assertTrue(table, rows > 0);
            Activity screen = AppFlow.openTile(home, code);
            screen.findViewById(R.id.image_btn_download).performClick();
            // Screen 115 shows a different progress view from the rest, so that view is the one
            // watched.
            View progress = screen.findViewById(code.equals("115") ? R.id.progress_data_download : R.id.progress_splash);
            TestHost.waitFor(code + " downloads again", () -> progress.getVisibility() == View.GONE);
            assertEquals(table, rows, DatabaseUtils.queryNumEntries(db, table));
        }
    }
}
