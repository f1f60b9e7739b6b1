package com.zs.deconfig.exhibitors;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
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
public class ExhibitorsActivityTest {

    @Test
    public void anEmptyUpdateListStillStoresTheExhibitors() {
        HomeActivity2 home = AppFlow.signInToHome();
        SQLiteDatabase db = DataBaseHelper.getHelper(home).getWritableDatabase();
        ContentValues emptyList = new ContentValues();
        emptyList.put("feature_url", "http://203.0.113.10:8095/clubwizard-event/api/directory/NOSUCH");
        db.update("tb_feature", emptyList, "feature_code=?", new String[]{"126"});
        db.delete("tb_exhibitors", null, null);

        ExhibitorsActivity exhibitors = AppFlow.openTile(home, "114");
        exhibitors.findViewById(R.id.image_btn_download).performClick();
        RecyclerView list = exhibitors.findViewById(R.id.my_recycler_view_exhibitors);
        TestHost.waitFor("the exhibitors are stored", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, exhibitors.findViewById(R.id.progress_splash).getVisibility());
    }
}
