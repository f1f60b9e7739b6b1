/*
 * Exercises the attractions screen from home tile "112": one tab per stored category, opening an
 * attraction from a tab's list, rows without a description while their holders are rebound, and
 * storing attractions from a download. Each tab's page is a RecyclerView inside the ViewPager,
 * measured and laid out by hand so that its rows exist. Extra rows are written straight into
 * tb_attraction before the screen opens, so the screen shows them alongside the event's own.
 */
package com.zs.deconfig.attraction;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AttractionActivityTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void oneTabPerCategoryAndATapOpensTheAttraction() {
        AttractionActivity attractions = AppFlow.openTile(AppFlow.signInToHome(), "112");
        assertEquals("Attractions", attractions.getSupportActionBar().getTitle().toString());
        TabLayout tabs = attractions.findViewById(R.id.tablayout);
        // Two tabs, one for each distinct category in the event data, with Heritage before Nature.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Heritage", tabs.getTabAt(0).getText().toString());
        assertEquals("Nature", tabs.getTabAt(1).getText().toString());

        ViewPager pager = attractions.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        // The pager's second child is taken as the Nature page, so this relies on the pages being
        // added in tab order.
        RecyclerView nature = (RecyclerView) pager.getChildAt(1);
        nature.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        nature.layout(0, 0, 480, 1600);
        // The event data holds just one Nature attraction.
        assertEquals(1, nature.getChildCount());
        assertEquals("Backwaters", text(nature.getChildAt(0), R.id.item_attraction_name));

        nature.getChildAt(0).performClick();
        AttractionDetailActivity detail = AppFlow.startNext(attractions, AttractionDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Backwaters", text(screen, R.id.txt_attraction_title));
        assertEquals("Alleppey", text(screen, R.id.txt_attraction_location));
        assertEquals("Houseboat cruises.", text(screen, R.id.txt_attraction_desc));
    }

    @Test
    public void aRowWithoutDescriptionShowsNoneAndAnEmptyUpdateListStillStoresTheAttractions() {
        HomeActivity2 home = AppFlow.signInToHome();
        SQLiteDatabase db = DataBaseHelper.getHelper(home).getWritableDatabase();
        // every other added attraction has no description
        Map<String, String> descriptions = new HashMap<>();
        // Backwaters is the event's own Nature attraction, so its text has to be expected as well.
        descriptions.put("Backwaters", "Houseboat cruises.");
        for (int i = 0; i < 30; i++) {
            ContentValues row = new ContentValues();
            row.put("category", "Nature");
            row.put("title", "Spot " + i);
            // Even i stores "About i" and odd i stores SQL NULL, which the row must show as empty
            // text; for example, Spot 3 expects "".
            row.put("description", i % 2 == 0 ? "About " + i : null);
            db.insert("tb_attraction", null, row);
            descriptions.put("Spot " + i, i % 2 == 0 ? "About " + i : "");
        }
        AttractionActivity attractions = AppFlow.openTile(home, "112");
        ViewPager pager = attractions.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        RecyclerView nature = (RecyclerView) pager.getChildAt(1);
        nature.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // A 400 px viewport holds only a few of the 31 Nature rows, so scrolling has to recycle
        // holders.
        nature.layout(0, 0, 480, 400);
        // scrolling rebinds the rows' holders to other attractions
        for (int scroll = 0; scroll < 8; scroll++) {
            // Eight steps of 150 px scroll 1200 px in all. Holders that showed a description are
            // reused for rows without one, and a leftover description fails the check.
            nature.scrollBy(0, 150);
            for (int i = 0; i < nature.getChildCount(); i++) {
                String title = text(nature.getChildAt(i), R.id.item_attraction_name);
                // The title is the assertion message, so a failure names the attraction involved.
                assertEquals(title, descriptions.get(title), text(nature.getChildAt(i), R.id.item_attraction_desc));
            }
        }

        // With feature 126 pointed at directory/NOSUCH, the download is expected to rebuild
        // tb_attraction from the event's list.
        AppFlow.pointFeatureAt(home, "126", "directory/NOSUCH");
        attractions.findViewById(R.id.image_btn_download).performClick();
        View progress = attractions.findViewById(R.id.progress_splash);
        TestHost.waitFor("the attractions are stored", () -> progress.getVisibility() == View.GONE);
        // The 30 added spots are gone, leaving only the event's two attractions: Backwaters and
        // the single Heritage one.
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "tb_attraction"));
    }
}
