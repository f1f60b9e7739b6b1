/*
 * Makes a session folder holding one image, one video and one audio file under the event's media
 * directory on external storage, then checks that the gallery lists the folder, that its tab
 * screen filters files by kind, and that a long-press delete removes the folder from disk. The
 * folder list is driven with touch, which sends raw touch events, including a held press for the
 * long press.
 */
package com.zs.deconfig.my_schedule.gallery;

import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.my_schedule.MyScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.zs.deconfig.my_schedule.ScheduleSteps.clickText;
import static com.zs.deconfig.my_schedule.ScheduleSteps.rowText;
import static com.zs.deconfig.my_schedule.ScheduleSteps.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Test
    public void sessionFolderShowsItsMediaByKindAndIsDeleted() throws Exception {
        MyScheduleActivity schedule = AppFlow.openTile(AppFlow.signInToHome(), "125");
        // The folder path is built from the stored event name, so the gallery finds the folder
        // made here.
        String event = schedule.getSharedPreferences("event_wizard_pref", 0).getString("event_name", "");
        File session = new File(Environment.getExternalStorageDirectory(), "EventWizard/Media/" + event + "/Keynote");
        assertTrue(session.mkdirs());
        for (String name : new String[]{"stage.jpg", "talk.mp4", "notes.mp3"}) {
            assertTrue(new File(session, name).createNewFile());
        }
        schedule.findViewById(R.id.btn_my_schedule_gallery).performClick();
        GalleryActivity gallery = AppFlow.startNext(schedule, GalleryActivity.class);
        RecyclerView folders = gallery.findViewById(R.id.my_recycler_view_gallery);
        assertEquals("Keynote", rowText(folders, 0, R.id.txt_gallerytitle));

        touch(folders, 0, false);
        GalleryTabActivity tabs = AppFlow.startNext(gallery, GalleryTabActivity.class);
        assertEquals("Keynote", tabs.getSupportActionBar().getTitle().toString());
        RecyclerView files = tabs.findViewById(R.id.my_recycler_view_gallery_files);
        // Only stage.jpg of the three files appears on the first tab.
        assertEquals(1, files.getAdapter().getItemCount());
        assertEquals("stage.jpg", rowText(files, 0, R.id.tex_record_filename));
        TabLayout tabLayout = tabs.findViewById(R.id.tab_layout_gallery);
        // On the tab at index 2 the audio file is the only row.
        tabLayout.getTabAt(2).select();
        assertEquals("notes.mp3", rowText(files, 0, R.id.tex_record_filename));

        // Holding the folder row starts selection; after Delete the folder is gone from disk and
        // the empty panel shows.
        touch(folders, 0, true);
        clickText(gallery, "Delete");
        assertFalse(session.exists());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.lay_no_data_downloaded).getVisibility());
    }
}
