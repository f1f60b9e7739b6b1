/*
 * Exercises the attendees screen from home tile "103": downloading into an emptied table, toolbar
 * search, details behind a badge login with call, mail and SMS actions, and recovery after a
 * failed download. Before each lookup, row lays the list out at 1000×2000 px so that a view holder
 * exists for the requested position. names walks adapter positions rather than child views, so
 * after a search it reads the filtered list.
 */
package com.zs.deconfig.attendees;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.home.HomeActivity2;
import com.zs.deconfig.home.HomeDAO;
import com.zs.deconfig.virtual_badge.BadgeLoginActivity;
import com.zs.deconfig.virtual_badge.VirtualBadgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendeesActivityTest {

    @Test
    public void emptyListDownloadsThenSearchesByNameOrState() {
        HomeActivity2 home = AppFlow.signInToHome();
        // With the table emptied, the screen opens on its no-data layout.
        new HomeDAO(home).truncateThisFeatureTable("tb_attendees");
        AttendeesActivity attendees = AppFlow.openTile(home, "103");
        View noData = attendees.findViewById(R.id.lay_no_data_downloaded);
        assertEquals(View.VISIBLE, noData.getVisibility());
        attendees.findViewById(R.id.image_btn_download).performClick();
        RecyclerView list = attendees.findViewById(R.id.attendees_recyclerview);
        // Waits until the adapter holds the server's two attendees.
        TestHost.waitFor("attendees downloaded", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals("[Priya Das, Test Delegate]", names(list).toString());

        // the search icon is a menu selection: the search must go on working after it
        Toolbar toolbar = attendees.findViewById(R.id.toolbar);
        // The toolbar menu is not ready as soon as setup returns, so the looper is pumped until
        // the search item exists.
        TestHost.waitFor("search menu", () -> toolbar.getMenu().findItem(R.id.action_search) != null);
        // Opening search through a menu selection mirrors a user's tap. The query below must still
        // filter after it.
        shadowOf(attendees).clickMenuItem(R.id.action_search);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing false filters on text changes without submitting. "west" matches Priya Das
        // through West Bengal, and "TEST" matching Test Delegate shows that the match ignores
        // case.
        search.setQuery("west", false);
        assertEquals("[Priya Das]", names(list).toString());
        search.setQuery("TEST", false);
        assertEquals("[Test Delegate]", names(list).toString());
    }

    @Test
    public void detailsNeedALoginAndOfferCallMailAndSms() {
        HomeActivity2 home = AppFlow.signInToHome();
        AttendeesActivity attendees = AppFlow.openTile(home, "103");
        RecyclerView list = attendees.findViewById(R.id.attendees_recyclerview);

        // details need a badge login first
        row(list, 0).performClick();
        // Without a badge login, a tap on a row opens BadgeLoginActivity rather than the details.
        BadgeLoginActivity login = AppFlow.startNext(attendees, BadgeLoginActivity.class);
        AppFlow.badgeLogin(login, "a001005a", "1234567890");
        AppFlow.startNext(login, VirtualBadgeActivity.class);

        // After the login, the same row opens the detail screen.
        row(list, 0).performClick();
        AttendeesDetailActivity detail = AppFlow.startNext(attendees, AttendeesDetailActivity.class);
        assertEquals("Priya Das", text(detail, R.id.txt_member_name));
        assertEquals("India, West Bengal", text(detail, R.id.txt_member_state_country));
        assertEquals("Register No: DC26A002", text(detail, R.id.txt_member_reg_no));
        assertEquals("priya@example.com", text(detail, R.id.txt_member_mail_id));

        // Clears starts left over from the login steps, so the next read returns the dial intent.
        shadowOf(detail).clearNextStartedActivities();
        detail.findViewById(R.id.img_btn_call_option).performClick();
        // The call button first asks for confirmation, and only the positive button goes on to
        // dial.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the button click posted to the main looper before the started intent is
        // read.
        shadowOf(getMainLooper()).idle();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9876500002", call.getDataString());

        detail.findViewById(R.id.img_btn_mail_option).performClick();
        // Mail here is a direct mailto start with no chooser, while SMS below arrives wrapped in a
        // chooser.
        assertEquals("mailto:priya@example.com", shadowOf(detail).getNextStartedActivity().getDataString());

        detail.findViewById(R.id.img_btn_message).performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("smsto:9876500002", sms.getDataString());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // An exact measure and layout create holders for the visible positions. For a position
        // outside the laid-out area, findViewHolderForAdapterPosition returns null and itemView
        // would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Uses the adapter's count rather than the child count, so only rows passing the current
        // filter are read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.item_attendees_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void aFailedUpdateListOffersTheDownloadAgainAndAnEmptyOneStillStoresTheAttendees() {
        HomeActivity2 home = AppFlow.signInToHome();
        new HomeDAO(home).truncateThisFeatureTable("tb_attendees");
        // Feature 126 points at a path for which, as the wait expects, the first download fails
        // and leaves the no-data layout showing.
        AppFlow.pointFeatureAt(home, "126", "feature/NOSUCH/126");
        AttendeesActivity attendees = AppFlow.openTile(home, "103");
        View progress = attendees.findViewById(R.id.progress_splash);
        attendees.findViewById(R.id.image_btn_download).performClick();
        TestHost.waitFor("the download fails", () -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, attendees.findViewById(R.id.lay_no_data_downloaded).getVisibility());

        // Repointing at directory/NOSUCH lets the second download store both attendees.
        AppFlow.pointFeatureAt(home, "126", "directory/NOSUCH");
        attendees.findViewById(R.id.image_btn_download).performClick();
        TestHost.waitFor("the attendees are stored", () -> progress.getVisibility() == View.GONE);
        assertEquals("[Priya Das, Test Delegate]", names(attendees.findViewById(R.id.attendees_recyclerview)).toString());
    }
}
