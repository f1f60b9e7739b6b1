/*
 * Checks, under Robolectric, the home screen's web feature tiles and its invite tile, with each
 * test starting from AppFlow.signInToHome. The first test opens each tile by id and compares it
 * with its table row: the action-bar title, and the URL that the shadow WebView last loaded. The
 * second test taps the invite tile before and after a badge login. It expects the login screen
 * first and a plain-text share afterwards.
 */
package com.zs.deconfig.website_polling_quiz;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.home.HomeActivity2;
import com.zs.deconfig.social_media.SocialMediaActivity;
import com.zs.deconfig.virtual_badge.BadgeLoginActivity;
import com.zs.deconfig.virtual_badge.VirtualBadgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebFeaturesTest {

    /**
     * The expected address is this prefix plus the tile id, so for tile 128 the WebView must have
     * loaded FEATURE_URL + "128".
     */
    private static final String FEATURE_URL = "http://203.0.113.10:8095/clubwizard-event/api/feature/DECONF26/";

    @Test
    public void eachWebTileLoadsItsFeatureUrlUnderItsName() {
        HomeActivity2 home = AppFlow.signInToHome();
        String[][] tiles = {{"121", "Social Media"}, {"122", "Website"}, {"127", "Spot Registration"},
                {"128", "Polling"}, {"129", "Quiz"}};
        for (String[] tile : tiles) {
            AppCompatActivity screen = AppFlow.openTile(home, tile[0]);
            // This throws a NullPointerException unless the tile's screen sets a support action
            // bar.
            assertEquals(tile[1], screen.getSupportActionBar().getTitle().toString());
            WebView web = screen.findViewById(R.id.webview_website);
            // The shadow records the URL given to the WebView's last loadUrl call, and no page is
            // fetched.
            assertEquals(FEATURE_URL + tile[0], shadowOf(web).getLastLoadedUrl());
        }
        assertTrue(AppFlow.openTile(home, "121") instanceof SocialMediaActivity);
        assertTrue(AppFlow.openTile(home, "122") instanceof EventWebsiteActivity);
    }

    /** Taps the invite tile; it starts no screen of the app when it shares, so AppFlow.tapTile can't. */
    private static Intent tapInvite(HomeActivity2 home) {
        ViewGroup rows = home.findViewById(R.id.scroll_linear);
        for (int r = 0; r < rows.getChildCount(); r++) {
            RecyclerView row = rows.getChildAt(r).findViewById(R.id.feature_recyclerview);
            for (int p = 0; p < row.getAdapter().getItemCount(); p++) {
                // scrollToPosition only requests a layout. Measuring and laying the row out at its
                // current size binds a view holder for p; without that,
                // findViewHolderForAdapterPosition can give null.
                row.scrollToPosition(p);
                row.measure(View.MeasureSpec.makeMeasureSpec(row.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(row.getHeight(), View.MeasureSpec.EXACTLY));
                row.layout(row.getLeft(), row.getTop(), row.getRight(), row.getBottom());
                View tile = row.findViewHolderForAdapterPosition(p).itemView;
                // The tile is found by its visible label, so renaming the label breaks this
                // lookup.
                if (((TextView) tile.findViewById(R.id.item_feature_name)).getText().toString().equals("Invite a Friend")) {
                    tile.performClick();
                    return shadowOf(home).getNextStartedActivity();
                }
            }
        }
        // Reached only when no row of any feature list holds a tile with that label.
        throw new AssertionError("no invite tile");
    }

    @Test
    public void inviteAsksForALoginThenSharesTheInvitation() {
        HomeActivity2 home = AppFlow.signInToHome();
        Intent login = tapInvite(home);
        assertEquals(BadgeLoginActivity.class.getName(), login.getComponent().getClassName());

        // Tile 1001 must open BadgeLoginActivity. After the badge login, VirtualBadgeActivity must
        // start, and the invite tile then shares instead of asking for a login.
        BadgeLoginActivity badgeLogin = AppFlow.openTile(home, "1001");
        AppFlow.badgeLogin(badgeLogin, "a001005a", "1234567890");
        AppFlow.startNext(badgeLogin, VirtualBadgeActivity.class);

        Intent share = tapInvite(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Dear Friend,"));
    }
}
