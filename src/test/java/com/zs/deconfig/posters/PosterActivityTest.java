/*
 * Checks that a poster download into emptied tables still stores the posters after feature "126"
 * has been repointed, which is the case the test name calls an empty update list.
 */
package com.zs.deconfig.posters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.home.HomeActivity2;
import com.zs.deconfig.splash.SplashDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PosterActivityTest {

    @Test
    public void anEmptyUpdateListStillStoresTheDownloadedPosters() {
        HomeActivity2 home = AppFlow.signInToHome();
        AppFlow.pointFeatureAt(home, "126", "directory/NOSUCH");
        new SplashDAO(home).truncateAllTables();
        PosterActivity posters = AppFlow.openTile(home, "101");
        posters.findViewById(R.id.image_btn_download).performClick();
        // The hidden progress bar marks the end of the download; the two downloaded posters are
        // then listed from the stored rows.
        TestHost.waitFor("the posters are stored", () -> posters.findViewById(R.id.progress_splash).getVisibility() == View.GONE);
        assertEquals(2, ((RecyclerView) posters.findViewById(R.id.my_recycler_view_posters)).getAdapter().getItemCount());
    }
}
