/*
 * Robolectric tests of the speaker screens. A two-tab container lists speakers and invited
 * speakers, and each tab offers a download when its tables are empty; there are also a search and
 * a details page whose topics open program sessions. Rows in the container and detail lists are
 * tapped with synthetic touch events rather than performClick. The last test runs downloads that
 * store data, downloads that fail and show the retry prompt again, and downloads started just
 * before the screen is destroyed, counting finished requests on the shared Volley queue.
 */
package com.zs.deconfig.speaker_details;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.program.ProgramDetailActivity;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.common.VolleySingleton;
import com.zs.deconfig.home.HomeActivity2;
import com.zs.deconfig.splash.SplashDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeakersTest {

    /**
     * Forces a measure and layout at 480 by 800 pixels, since RecyclerView attaches no children
     * until it is laid out.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private static String rowText(RecyclerView rv, int index, int id) {
        // Lays the list out again on every read, so rows added since the last layout exist as
        // children.
        return ((TextView) laidOut(rv).getChildAt(index).findViewById(id)).getText().toString();
    }

    /** A finger's tap on the first row, as the lists' touch listener reads it. */
    private static void tapFirstRow(RecyclerView rv) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart and 20 pixels into the list, land on the
        // first row as a short tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    @Test
    public void bothTabsListTheirSpeakersAndDownloadThemWhenEmpty() {
        HomeActivity2 home = AppFlow.signInToHome();
        SpeakersContainerActivity speakers = AppFlow.openTile(home, "102");
        TabLayout tabs = speakers.findViewById(R.id.tablayout);
        assertEquals("Speakers", tabs.getTabAt(0).getText().toString());
        assertEquals("Invited Speakers", tabs.getTabAt(1).getText().toString());
        RecyclerView national = speakers.findViewById(R.id.my_recycler_view_national);
        assertEquals("Dr. Ravi Kumar", rowText(national, 1, R.id.txt_speaker_name));
        assertEquals("Sweden", rowText(speakers.findViewById(R.id.my_recycler_view_inter), 0, R.id.txt_speaker_country));

        // With every table emptied, the reopened container has no speakers, and each tab shows its
        // download prompt.
        new SplashDAO(home).truncateAllTables();
        SpeakersContainerActivity empty = AppFlow.openTile(home, "102");
        View international = empty.findViewById(R.id.my_recycler_view_inter);
        // The prompt and the download button sit beside the list inside the tab's root, which is
        // reached through the list's parent.
        View prompt = ((View) international.getParent()).findViewById(R.id.lay_no_data_downloaded);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        ((View) international.getParent()).findViewById(R.id.image_btn_download).performClick();
        // The list becoming visible marks the end of the download; the prompt must then be hidden.
        TestHost.waitFor("the invited speakers are downloaded", () -> international.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals("Dr. Anna Berg", rowText((RecyclerView) international, 0, R.id.txt_speaker_name));
    }

    @Test
    public void searchFiltersBothListsByName() {
        SpeakersContainerActivity speakers = AppFlow.openTile(AppFlow.signInToHome(), "102");
        shadowOf(speakers).clickMenuItem(R.id.action_search);
        SpeakerSearchActivity search = AppFlow.startNext(speakers, SpeakerSearchActivity.class);
        RecyclerView rv = search.findViewById(R.id.speaker_search_recyclerview);
        // Before any text is typed, the search lists all three speakers from both lists.
        assertEquals(3, rv.getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.edt_search_view)).setText("BERG");
        // Upper-case "BERG" still keeps one row, so name matching ignores case.
        assertEquals(1, laidOut(rv).getChildCount());
        rv.getChildAt(0).performClick();
        SpeakersDetailActivity detail = AppFlow.startNext(search, SpeakersDetailActivity.class);
        // Opening a speaker from search gives this title, while a tap in the container's invited
        // list gives "Invited Speakers Details".
        assertEquals("International speaker Details", detail.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void detailsShowProfileAndTopics() {
        SpeakersContainerActivity speakers = AppFlow.openTile(AppFlow.signInToHome(), "102");
        // The first invited speaker's row is tapped to open that speaker's details.
        tapFirstRow(laidOut(speakers.findViewById(R.id.my_recycler_view_inter)));
        SpeakersDetailActivity detail = AppFlow.startNext(speakers, SpeakersDetailActivity.class);
        assertEquals("Invited Speakers Details", detail.getSupportActionBar().getTitle().toString());
        assertEquals("Designation: Research Director", ((TextView) detail.findViewById(R.id.txt_speaker_designation)).getText().toString());
        assertEquals("Leads a genomics lab.", ((TextView) detail.findViewById(R.id.txt_speaker_profile)).getText().toString());
        // The details list the speaker's topics; tapping one below opens that program session's
        // page.
        assertEquals("Genomics Today", rowText(detail.findViewById(R.id.speaker_topic_recyclerview), 0, R.id.txt_item_topic));

        tapFirstRow(laidOut(detail.findViewById(R.id.speaker_topic_recyclerview)));
        ProgramDetailActivity session = AppFlow.startNext(detail, ProgramDetailActivity.class);
        assertEquals("Genomics Today", session.getSupportActionBar().getTitle().toString());
    }

    /** Taps both tabs' download buttons on emptied lists; returns the two tabs' roots. */
    private static View[] downloadBoth(SpeakersContainerActivity speakers) {
        // Each tab's root is the parent of its list and holds that tab's download button.
        View[] tabs = {(View) speakers.findViewById(R.id.my_recycler_view_national).getParent(),
                (View) speakers.findViewById(R.id.my_recycler_view_inter).getParent()};
        for (View tab : tabs) {
            tab.findViewById(R.id.image_btn_download).performClick();
        }
        return tabs;
    }

    @Test
    public void downloadsStoreOnAnEmptyUpdateListOfferARetryAndEndWithTheScreen() throws Exception {
        HomeActivity2 home = AppFlow.signInToHome();
        // Feature "126" is repointed before the tables are emptied, the case the test name calls
        // an empty update list; both tabs must still store their speakers and hide the prompt.
        AppFlow.pointFeatureAt(home, "126", "directory/NOSUCH");
        new SplashDAO(home).truncateAllTables();
        for (View tab : downloadBoth(AppFlow.openTile(home, "102"))) {
            TestHost.waitFor("the speakers are stored", () -> tab.findViewById(R.id.progress_data_download).getVisibility() == View.GONE);
            assertEquals(View.GONE, tab.findViewById(R.id.lay_no_data_downloaded).getVisibility());
        }

        new SplashDAO(home).truncateAllTables();
        // Repointing both speaker features makes each download fail; each tab then stops its
        // progress bar and shows the prompt again for a retry.
        AppFlow.pointFeatureAt(home, "102", "feature/NOSUCH/126");
        AppFlow.pointFeatureAt(home, "123", "feature/NOSUCH/126");
        for (View tab : downloadBoth(AppFlow.openTile(home, "102"))) {
            TestHost.waitFor("the download fails", () -> tab.findViewById(R.id.progress_data_download).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, tab.findViewById(R.id.lay_no_data_downloaded).getVisibility());
        }

        // VolleySingleton's private requestQueue field is read by reflection so that a listener
        // can count each request the queue reports finished.
        Field field = VolleySingleton.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        AtomicInteger ended = new AtomicInteger();
        ((RequestQueue) field.get(VolleySingleton.getInstance(home))).addRequestFinishedListener(r -> ended.incrementAndGet());
        // A controller, rather than openTile, leaves the lifecycle to the test, so the screen can
        // be paused, stopped and destroyed right after both downloads start.
        ActivityController<SpeakersContainerActivity> leaving =
                Robolectric.buildActivity(SpeakersContainerActivity.class, AppFlow.tapTile(home, "102")).setup();
        downloadBoth(leaving.get());
        leaving.pause().stop().destroy();
        // The test passes once both requests have finished after the screen is gone, so neither is
        // left pending.
        TestHost.waitFor("both requests end", () -> ended.get() == 2);
    }
}
