/*
 * Checks that when the messages download fails, the no-data panel with its download button comes
 * back once the progress view hides.
 */
package com.zs.deconfig.message;

import android.app.Activity;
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
public class MessageActivityTest {

    @Test
    public void aFailedDownloadOffersTheButtonAgain() {
        HomeActivity2 home = AppFlow.signInToHome();
        SQLiteDatabase db = DataBaseHelper.getHelper(home).getWritableDatabase();
        // Emptying tb_message makes the screen open on the no-data panel, and pointing feature 111
        // at a path that cannot be found makes the download fail.
        db.delete("tb_message", null, null);
        AppFlow.pointFeatureAt(home, "111", "feature/NOSUCH/111");
        Activity messages = AppFlow.openTile(home, "111");
        View panel = messages.findViewById(R.id.lay_no_data_downloaded);
        messages.findViewById(R.id.image_btn_download).performClick();
        // The panel hides as soon as download is tapped, before the failure arrives.
        assertEquals(View.GONE, panel.getVisibility());
        TestHost.waitFor("the download button back", () -> panel.getVisibility() == View.VISIBLE
                && messages.findViewById(R.id.progress_splash).getVisibility() == View.GONE);
    }
}
