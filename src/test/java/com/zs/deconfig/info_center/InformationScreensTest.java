/*
 * Opens the about, help, info centre, messages and exhibitors screens from their home tiles and
 * compares what each shows with the constants. Lists are read through rows, which flattens each
 * laid-out row's TextViews into a nested-list string, and web content through the data last loaded
 * into a WebView. The refill tests empty a screen's table, check the no-data panel shows, press
 * download and wait for the same content to return. The failure tests point a feature at a path
 * that cannot be found and check the download button is offered again.
 */
package com.zs.deconfig.info_center;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.zs.deconfig.AppFlow;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.database.DataBaseHelper;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.home.HomeActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** About, help, info centre, messages and exhibitors, each from its home tile. */
@RunWith(RobolectricTestRunner.class)
public class InformationScreensTest {

    private static final String ABOUT = "DeConf 2026 brings together clinicians, researchers and developers"
            + " for three days of talks, posters and workshops in Kochi.";
    /**
     * Matches rows' output: one inner list per row with its TextView texts in tree order, so a row
     * with a single TextView gives a one-element list.
     */
    private static final String INFO = "[[Help Desk], [Wi-Fi]]";
    /**
     * Each message row yields its date, its time and then its text.
     */
    private static final String MESSAGES = "[[11 Mar 2026, 06:00 PM, Registration opens at 8 AM at the Help Desk.],"
            + " [12 Mar 2026, 12:30 PM, Lunch is served in the Garden Hall.]]";
    private static final String EXHIBITORS = "[[GenoBio, Stall No: B4], [MedTech Labs, Stall No: A1]]";

    @Test
    public void aboutShowsTheEventsContent() {
        Activity about = AppFlow.openTile(AppFlow.signInToHome(), "113");
        WebView content = about.findViewById(R.id.webview_website);
        assertEquals(View.VISIBLE, content.getVisibility());
        // loaded reads the data the screen passed to loadDataWithBaseURL.
        assertEquals(ABOUT, loaded(about, R.id.webview_website));
    }

    @Test
    public void helpShowsItsTitleAndDescription() {
        Activity help = AppFlow.openTile(AppFlow.signInToHome(), "117");
        assertEquals("Downloading features", ((TextView) help.findViewById(R.id.txt_title)).getText().toString());
        // Help loads its description with loadData rather than loadDataWithBaseURL, so the test
        // reads getLastLoadData.
        assertEquals("Use the download button on a screen to fetch its latest data.",
                shadowOf((WebView) help.findViewById(R.id.webview_website_apphelp)).getLastLoadData().data);
    }

    @Test
    public void infoCentreListsTitlesAndATapOpensTheEntry() {
        Activity info = AppFlow.openTile(AppFlow.signInToHome(), "116");
        RecyclerView list = info.findViewById(R.id.my_recycler_view_infocenter);
        assertEquals(INFO, rows(list));

        // tap sends touch events to the list instead of calling performClick on the row; row 1 is
        // the Wi-Fi entry, and startNext picks up the detail screen that tap started.
        InfoCenterDetailActivity detail = AppFlow.startNext(tap(info, list, 1), InfoCenterDetailActivity.class);
        assertEquals("Wi-Fi", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        // The detail body arrives through loadDataWithBaseURL.
        assertEquals("Network DeConf, password on your badge.",
                shadowOf((WebView) detail.findViewById(R.id.webview_info_detail)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void messagesShowTextDateAndTime() {
        Activity messages = AppFlow.openTile(AppFlow.signInToHome(), "111");
        assertEquals(MESSAGES, rows(messages.findViewById(R.id.message_recyclerview)));
    }

    @Test
    public void exhibitorsShowNameStallAndLogoByName() {
        Activity exhibitors = AppFlow.openTile(AppFlow.signInToHome(), "114");
        RecyclerView list = exhibitors.findViewById(R.id.my_recycler_view_exhibitors);
        assertEquals(EXHIBITORS, rows(list));
        ImageView logo = list.getChildAt(0).findViewById(R.id.img_exhibitors_logo);
        // Glide keeps its Request as the ImageView's tag, so the test polls until that request is
        // complete.
        TestHost.waitFor("the logo loads", () -> ((Request) logo.getTag()).isComplete());
    }

    @Test
    public void downloadButtonRefillsEachEmptiedScreen() {
        refillEachEmptiedScreen(AppFlow.signInToHome());
    }

    @Test
    public void anEmptyUpdateListStillRefillsEachEmptiedScreen() {
        HomeActivity2 home = AppFlow.signInToHome();
        // With feature 126 pointed at a path that is not there, every emptied screen must still
        // refill.
        AppFlow.pointFeatureAt(home, "126", "directory/NOSUCH");
        refillEachEmptiedScreen(home);
    }

    private static void refillEachEmptiedScreen(HomeActivity2 home) {
        SQLiteDatabase database = DataBaseHelper.getHelper(home).getWritableDatabase();
        // Each entry holds a tile code, a function reading what the screen shows, and the expected
        // value; Object[] is why the casts below are needed.
        Object[][] screens = {
                {"113", (Function<Activity, String>) a -> loaded(a, R.id.webview_website), ABOUT},
                {"117", (Function<Activity, String>) a -> ((TextView) a.findViewById(R.id.txt_title)).getText().toString(),
                        "Downloading features"},
                {"116", (Function<Activity, String>) a -> rows(a.findViewById(R.id.my_recycler_view_infocenter)), INFO},
                {"111", (Function<Activity, String>) a -> rows(a.findViewById(R.id.message_recyclerview)), MESSAGES},
                {"114", (Function<Activity, String>) a -> rows(a.findViewById(R.id.my_recycler_view_exhibitors)), EXHIBITORS},
        };
        for (Object[] screen : screens) {
            // tableNamesMapping gives the table behind a tile code; deleting all its rows makes
            // the screen open on the no-data panel.
            database.delete(GlobalClass.tableNamesMapping().get(screen[0]), null, null);
            Activity activity = AppFlow.openTile(home, (String) screen[0]);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_no_data_downloaded).getVisibility());
            activity.findViewById(R.id.image_btn_download).performClick();
            @SuppressWarnings("unchecked") Function<Activity, String> shown = (Function<Activity, String>) screen[1];
            // screen[2] is the receiver of equals, so a null from loaded before any load just
            // keeps the poll going.
            TestHost.waitFor(screen[0] + " shows its data again", () -> screen[2].equals(shown.apply(activity)));
        }
    }

    @Test
    public void infoCentreOffersTheDownloadAgainAfterAFailedUpdateList() {
        HomeActivity2 home = AppFlow.signInToHome();
        SQLiteDatabase database = DataBaseHelper.getHelper(home).getWritableDatabase();
        database.delete(GlobalClass.tableNamesMapping().get("116"), null, null);
        // Points feature 126 at a path that cannot be found, so the download behind the info
        // centre fails.
        AppFlow.pointFeatureAt(home, "126", "feature/NOSUCH/126");
        Activity info = AppFlow.openTile(home, "116");
        View progress = info.findViewById(R.id.progress_splash);
        info.findViewById(R.id.image_btn_download).performClick();
        // The progress view turning GONE marks the end of the attempt; the no-data panel must then
        // be visible again so the user can retry.
        TestHost.waitFor("the download fails", () -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, info.findViewById(R.id.lay_no_data_downloaded).getVisibility());
    }

    /**
     * Returns null when the WebView has had no loadDataWithBaseURL call, so callers can poll
     * before content arrives.
     */
    private static String loaded(Activity activity, int webView) {
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) activity.findViewById(webView)).getLastLoadDataWithBaseURL();
        return loaded == null ? null : loaded.data;
    }

    /** Each row's texts, in order. */
    private static String rows(RecyclerView list) {
        // Advancing the looper runs pending layouts, since only laid-out children are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            rows.add(texts);
        }
        return rows.toString();
    }

    /**
     * Walks the tree depth-first in child order, so texts come out in layout order; a TextView's
     * text is taken as a whole.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A finger's tap on a row of the list; returns the screen. */
    private static Activity tap(Activity screen, RecyclerView list, int row) {
        View child = list.getChildAt(row);
        // getX and getY are relative to the list, so x and y aim at the row's centre in the list's
        // own coordinates.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms of event time after the down, well short of a long press, so it
        // reads as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return screen;
    }
}
