/*
 * Walks the sample directory from the home tile: two categories, their person list with a call
 * button, and the chat icon that hands a category to the chat login. The row helpers lay out a
 * RecyclerView so its rows can be read and clicked.
 */
package com.zs.deconfig.directory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.directory.committee_chat.ChatLoginActivity;
import com.zs.deconfig.home.HomeActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DirectoryCategoryActivityTest {

    @Test
    public void categoriesOpenTheirPersonsWithADialButtonAndTheCommitteeChat() {
        HomeActivity2 home = AppFlow.signInToHome();
        DirectoryCategoryActivity categories = AppFlow.openTile(home, "104");
        RecyclerView list = categories.findViewById(R.id.directory_category_recyclerview);
        // The sample event has exactly these two categories, in this order.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Organising Committee", text(row(list, 0), R.id.txt_dir_category_name));
        assertEquals("Help Desk", text(row(list, 1), R.id.txt_dir_category_name));

        row(list, 0).performClick();
        DirectoryListActivity persons = AppFlow.startNext(categories, DirectoryListActivity.class);
        RecyclerView personList = persons.findViewById(R.id.directory_recyclerview);
        // Position 0 of the person list is a header showing the category name; persons start at
        // position 1.
        assertEquals("Organising Committee", text(row(personList, 0), R.id.txt_dir_list_category));
        assertEquals("Dr. Asha Menon", text(row(personList, 1), R.id.txt_dir_list_name));
        assertEquals("Joseph Mathew", text(row(personList, 2), R.id.txt_dir_list_name));
        // The call icon starts ACTION_DIAL with a tel: URI, which opens the dialer with the number
        // instead of placing a call.
        row(personList, 2).findViewById(R.id.img_dir_call).performClick();
        Intent dial = shadowOf(persons).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876500012", dial.getDataString());

        // The chat icon on the second row passes that category, id "2", as a parcel under the key
        // below.
        row(list, 1).findViewById(R.id.img_dir_chat).performClick();
        ChatLoginActivity chatLogin = AppFlow.startNext(categories, ChatLoginActivity.class);
        DirectoryResponsePOJO committee = chatLogin.getIntent().getParcelableExtra("Directory_item_parcel_to_chat");
        assertEquals("2", committee.getCat_id());
        assertEquals("Help Desk", committee.getCat_name());
    }

    /**
     * Measures and lays out the list at an exact 1000 by 2000 size so the RecyclerView binds view
     * holders; before a layout pass it has none. A position whose row falls outside the 2000 px
     * height has no holder, so the call then throws a NullPointerException.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the id is not a TextView in that row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
