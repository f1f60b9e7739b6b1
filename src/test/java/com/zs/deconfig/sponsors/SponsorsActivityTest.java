/*
 * Covers the sponsors screen against the images stored at sign-in. Activity state is read through
 * its views, Glide requests held in view tags, and live JVM threads: java.util.Timer threads are
 * named "Timer-…", and each Volley request queue runs NetworkDispatcher and CacheDispatcher
 * threads. Counting those threads before and after an action shows whether the screen started an
 * extra swipe timer, stopped its own timer, or created a new request queue.
 */
package com.zs.deconfig.sponsors;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.bumptech.glide.request.Request;
import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.home.HomeActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The sponsor images: shown from the tile, downloaded again from the home strip. */
@RunWith(RobolectricTestRunner.class)
public class SponsorsActivityTest {

    @Test
    public void tileShowsTheStoredImagesInAnAdvancingPager() {
        // Tile 115 opens the sponsors screen.
        Activity sponsors = AppFlow.openTile(AppFlow.signInToHome(), "115");
        // Sign-in already stored the images, so the "no data" layout stays hidden.
        assertEquals(View.GONE, sponsors.findViewById(R.id.lay_no_data_downloaded).getVisibility());
        ViewPager pager = sponsors.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView image = pager.getChildAt(i).findViewById(R.id.image);
            // Glide keeps its Request in the image view's tag; the test waits until each load has
            // completed.
            TestHost.waitFor("sponsor image " + i + " shows", () -> ((Request) image.getTag()).isComplete());
        }
        // The swipe timer moves the pager on by itself, without any swipe in the test.
        TestHost.waitFor("the pager advances", () -> pager.getCurrentItem() == 1);
    }

    @Test
    public void downloadFetchesEachImageAgainAndKeepsOneSwipeTimer() {
        HomeActivity2 home = AppFlow.signInToHome();
        File folder = new File(Environment.getExternalStorageDirectory(), "EventWizard/Sponsors/DeConf 2026");
        // Emptying the image folder makes the screen open with nothing to show.
        for (File image : folder.listFiles()) {
            image.delete();
        }
        home.findViewById(R.id.layout_sponsor_option).performClick();
        SponsorsActivity sponsors = AppFlow.startNext(home, SponsorsActivity.class);
        ViewPager pager = sponsors.findViewById(R.id.pager);
        assertEquals(0, pager.getAdapter().getCount());
        // The timer count is taken while the screen is open, so it includes this screen's own
        // timer.
        long timers = swipeTimers();

        sponsors.findViewById(R.id.image_btn_download).performClick();
        TestHost.waitFor("each sponsor image is downloaded", () -> pager.getAdapter().getCount() == 2);
        String[] images = folder.list();
        Arrays.sort(images);
        assertEquals("[sponsorsGold Sponsor.png, sponsorsSilver Sponsor.png]", Arrays.toString(images));
        // The count must return to the earlier value, so the download must not leave a second
        // timer running.
        TestHost.waitFor("one swipe timer runs", () -> swipeTimers() == timers);
    }

    @Test
    public void anEmptyUpdateListAndAnUnwritableImageStillDownloadTheOthersOnTheSharedQueue() {
        HomeActivity2 home = AppFlow.signInToHome();
        // Points feature 126 at a different server path before the screen opens.
        AppFlow.pointFeatureAt(home, "126", "directory/NOSUCH");
        File folder = new File(Environment.getExternalStorageDirectory(), "EventWizard/Sponsors/DeConf 2026");
        for (File image : folder.listFiles()) {
            image.delete();
        }
        // A directory named like the first image makes writing that image fail.
        new File(folder, "sponsorsGold Sponsor.png").mkdir();
        // The Volley dispatcher threads are counted before the download so that a new request
        // queue would show up as more threads.
        long dispatchers = volleyDispatchers();

        Activity sponsors = AppFlow.openTile(home, "115");
        sponsors.findViewById(R.id.image_btn_download).performClick();
        View progress = sponsors.findViewById(R.id.progress_data_download);
        // The chain has ended when the second image is a file and the progress view is hidden.
        TestHost.waitFor("the download chain ends", () -> new File(folder, "sponsorsSilver Sponsor.png").isFile() && progress.getVisibility() == View.GONE);
        assertEquals("Unable to download file", ShadowToast.getTextOfLatestToast());
        // An equal count means the downloads ran on an existing queue and no new one was started.
        assertEquals(dispatchers, volleyDispatchers());
    }

    @Test
    public void leavingTheScreenStopsItsSwipeTimer() {
        HomeActivity2 home = AppFlow.signInToHome();
        // The screen is built from the intent the tile would start, so the controller can drive
        // its lifecycle.
        ActivityController<SponsorsActivity> sponsors = Robolectric.buildActivity(SponsorsActivity.class, AppFlow.tapTile(home, "115")).setup();
        long timers = swipeTimers();
        sponsors.pause().stop().destroy();
        // Destroying the screen must end exactly one timer thread.
        TestHost.waitFor("the swipe timer ends", () -> swipeTimers() == timers - 1);
    }

    private static long volleyDispatchers() {
        // Counts live threads that are Volley network or cache dispatchers.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
    }

    private static long swipeTimers() {
        // Counts live threads whose names start with "Timer-", the default name of java.util.Timer
        // threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }
}
