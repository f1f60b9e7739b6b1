package com.zs.deconfig.attraction;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(2, tabs.getTabCount());
        assertEquals("Heritage", tabs.getTabAt(0).getText().toString());
        assertEquals("Nature", tabs.getTabAt(1).getText().toString());

        ViewPager pager = attractions.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        RecyclerView nature = (RecyclerView) pager.getChildAt(1);
        nature.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        nature.layout(0, 0, 480, 1600);
        assertEquals(1, nature.getChildCount());
        assertEquals("Backwaters", text(nature.getChildAt(0), R.id.item_attraction_name));

        nature.getChildAt(0).performClick();
        AttractionDetailActivity detail = AppFlow.startNext(attractions, AttractionDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Backwaters", text(screen, R.id.txt_attraction_title));
        assertEquals("Alleppey", text(screen, R.id.txt_attraction_location));
        assertEquals("Houseboat cruises.", text(screen, R.id.txt_attraction_desc));
    }
}
