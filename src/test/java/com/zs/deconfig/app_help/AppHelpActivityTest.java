package com.zs.deconfig.app_help;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.database.DataBaseHelper;
import com.zs.deconfig.home.HomeActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppHelpActivityTest {

    @Test
    public void anEmptyUpdateListStillStoresTheDownloadedHelp() {
        HomeActivity2 home = AppFlow.signInToHome();
        SQLiteDatabase db = DataBaseHelper.getHelper(home).getWritableDatabase();
        db.delete("tb_help", null, null);
        ContentValues empty = new ContentValues();
        empty.put("feature_url", "http://203.0.113.10:8095/clubwizard-event/api/directory/NOSUCH");
        db.update("tb_feature", empty, "feature_code=?", new String[]{"126"});

        AppHelpActivity help = AppFlow.openTile(home, "117");
        assertEquals(View.VISIBLE, help.findViewById(R.id.lay_no_data_downloaded).getVisibility());
        help.findViewById(R.id.image_btn_download).performClick();
        View progress = help.findViewById(R.id.progress_splash);
        TestHost.waitFor("the help download", () -> progress.getVisibility() == View.GONE);
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "tb_help"));
        assertEquals("Downloading features", ((TextView) help.findViewById(R.id.txt_title)).getText().toString());
    }
}
