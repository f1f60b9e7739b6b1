/*
 * Checks the home screen after sign-in: the event name and rounded logo, the five feature groups
 * and their tile count, search, the sponsor and settings buttons, and that every tile resolves to
 * an activity the manifest declares. Search is driven through SearchView.setQuery without
 * submitting, and the main looper is advanced so the results list lays out its rows before they
 * are read or clicked.
 */
package com.zs.deconfig.home;

import android.content.Intent;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.event_validation.FeaturePOJO;
import com.zs.deconfig.sponsors.SponsorsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivity2Test {

    @Test
    public void homeShowsTheEventsGroupsSearchSponsorsSettingsAndEveryTileOpens() {
        HomeActivity2 home = AppFlow.signInToHome();
        assertEquals("DeConf 2026", ((TextView) home.findViewById(R.id.txt_home_event_name)).getText().toString());
        ImageView logo = home.findViewById(R.id.imageView_eventlogo);
        // The logo arrives asynchronously, so the test polls until the ImageView holds a
        // RoundedBitmapDrawable.
        TestHost.waitFor("the event logo", () -> logo.getDrawable() instanceof RoundedBitmapDrawable);

        ViewGroup rows = home.findViewById(R.id.scroll_linear);
        List<String> groups = new ArrayList<>();
        int tiles = 0;
        // Each child of scroll_linear is one group carrying its name and its own tile
        // RecyclerView; summing adapter item counts counts every tile, laid out or not.
        for (int r = 0; r < rows.getChildCount(); r++) {
            groups.add(((TextView) rows.getChildAt(r).findViewById(R.id.txt_feature_section_name)).getText().toString());
            tiles += ((RecyclerView) rows.getChildAt(r).findViewById(R.id.feature_recyclerview)).getAdapter().getItemCount();
        }
        assertEquals(Arrays.asList("Conference", "People", "Travel & Venue", "Information", "Engage"), groups);
        assertEquals(35 - 2, tiles); // 123 (invited speakers) and 126 (updates) have no tile

        SearchView search = home.findViewById(R.id.edt_home_search);
        RecyclerView results = home.findViewById(R.id.search_recyclerview);
        TextView noMatch = home.findViewById(R.id.txt_home_no_feature_err);
        // "speak" matches exactly one feature, and the no-match text stays hidden.
        search.setQuery("speak", false);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.GONE, noMatch.getVisibility());
        // Advancing the looper lets the results list lay out, so child 0 exists.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View speakers = results.getChildAt(0);
        search.setQuery("posters", false);
        speakers.performClick(); // before the next layout: the row has no position yet
        // The stale row's click starts nothing; after the next layout, child 0 is the posters
        // result and its click does start an activity.
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        results.getChildAt(0).performClick();
        assertNotNull(shadowOf(home).getNextStartedActivity());
        // Feature 126 has no tile, so "Updates" matches nothing, the list empties and the error
        // text shows.
        search.setQuery("Updates", false);
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals("No matching feature found !", noMatch.getText().toString());
        // An empty query shows the group rows again.
        search.setQuery("", false);
        assertEquals(View.VISIBLE, rows.getVisibility());

        home.findViewById(R.id.layout_sponsor_option).performClick();
        assertEquals(SponsorsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.img_btn_app_settings).performClick();
        assertEquals(AppSettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // every tile starts a screen the manifest declares (the screens themselves are other jobs)
        for (FeaturePOJO feature : new HomeDAO(home).getAllFeatures()) {
            // Skips the same two codes that have no tile.
            if (!feature.getFeatureCode().equals("123") && !feature.getFeatureCode().equals("126")) {
                Intent screen = AppFlow.tapTile(home, feature.getFeatureCode());
                // resolveActivity returns null when no manifest entry matches the intent; the
                // feature code is the failure message.
                assertNotNull(feature.getFeatureCode(), home.getPackageManager().resolveActivity(screen, 0));
            }
        }
    }
}
