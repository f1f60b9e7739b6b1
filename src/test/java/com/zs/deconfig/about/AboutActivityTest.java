package com.zs.deconfig.about;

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

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void anEmptyUpdateListStillStoresTheDownloadedAbout() {
        HomeActivity2 home = AppFlow.signInToHome();
        SQLiteDatabase db = DataBaseHelper.getHelper(home).getWritableDatabase();
        db.delete("tb_about", null, null);
        ContentValues empty = new ContentValues();
        empty.put("feature_url", "http://203.0.113.10:8095/clubwizard-event/api/directory/NOSUCH");
        db.update("tb_feature", empty, "feature_code=?", new String[]{"126"});

        AboutActivity about = AppFlow.openTile(home, "113");
        assertEquals(View.VISIBLE, about.findViewById(R.id.lay_no_data_downloaded).getVisibility());
        about.findViewById(R.id.image_btn_download).performClick();
        View progress = about.findViewById(R.id.progress_splash);
        TestHost.waitFor("the about download", () -> progress.getVisibility() == View.GONE);
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "tb_about"));
        assertEquals(View.VISIBLE, about.findViewById(R.id.webview_website).getVisibility());
    }
}
