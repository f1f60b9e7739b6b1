/*
 * Robolectric tests of the program screens. Sessions come from the signed-in app's stored data,
 * and extra sessions are written straight through SplashDAO the way the download stores them.
 * Lists are checked after forcing a RecyclerView layout. Hall rows expand on click to show their
 * sessions, and a session row opens ProgramDetailActivity, which is picked up through
 * AppFlow.startNext. Search, session details with the speaker's other topics and reminders, and
 * today's program are each driven in the same way.
 */
package com.zs.deconfig.program;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.home.HomeActivity2;
import com.zs.deconfig.my_schedule.CreateReminderActivity;
import com.zs.deconfig.my_schedule.RemainderDAO;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;
import com.zs.deconfig.todays_program.TodaysProgramActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgramTest {

    /**
     * RecyclerView attaches no child views until it is measured and laid out, so every read of
     * getChildAt comes after this; the 480 by 1600 pixel frame is tall enough for an expanded
     * hall's rows.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    private static String rowText(RecyclerView rv, int index, int id) {
        return ((TextView) rv.getChildAt(index).findViewById(id)).getText().toString();
    }

    /** Another session of the keynote's speaker, stored as the program download stores it. */
    private static void addSession(HomeActivity2 home, String tid, String date) {
        addSession(home, tid, "0", "Workshop: Offline first", date, "Hall C");
    }

    /**
     * Every session written here has the keynote speaker's faculty name and a 02:00 PM start; the
     * insert takes a list, so the single session is wrapped in a singleton list.
     */
    private static void addSession(HomeActivity2 home, String tid, String parent, String topic, String date, String hall) {
        ProgramPOJO p = new ProgramPOJO();
        p.setTID(tid);
        p.setHID("3");
        p.setParent_cat_id(parent);
        p.setTopic_name(topic);
        p.setSession_date(date);
        p.setHall_name(hall);
        p.setSession_time_from("02:00 PM");
        p.setFaculties("Dr. Meera Nair");
        new SplashDAO(home).insertFeatureProgramDetails(Collections.singletonList(p));
    }

    /** Program tile: Hall A of the first day, expanded, then its keynote opened. */
    private static ProgramDetailActivity openKeynote(HomeActivity2 home) {
        ProgramActivity program = AppFlow.openTile(home, "100");
        RecyclerView rv = laidOut(program.findViewById(R.id.programs_recyclerview));
        // The first row is Hall A's header; clicking it expands the hall, and the list is laid out
        // again so the new rows exist as children.
        rv.getChildAt(0).performClick();
        // After expansion, row 1 is the opening session and row 2 the keynote, which this click
        // opens.
        laidOut(rv).getChildAt(2).performClick();
        return AppFlow.startNext(program, ProgramDetailActivity.class);
    }

    @Test
    public void programShowsOneTabPerDayAndHallsAsSections() {
        ProgramActivity program = AppFlow.openTile(AppFlow.signInToHome(), "100");
        assertEquals("Program", program.getSupportActionBar().getTitle().toString());
        TabLayout tabs = program.findViewById(R.id.tablayout);
        // One tab per day; the second day's date is shown as day, short month and year.
        assertEquals(2, tabs.getTabCount());
        assertEquals("13 Mar 2026", tabs.getTabAt(1).getText().toString());

        RecyclerView rv = laidOut(program.findViewById(R.id.programs_recyclerview));
        // While collapsed, the shown list holds a single hall header.
        assertEquals(1, rv.getChildCount());
        assertEquals("Hall A", rowText(rv, 0, R.id.txt_pgm_venue_name));
        rv.getChildAt(0).performClick();
        laidOut(rv);
        // Once expanded, the header stays at row 0 and the hall's sessions follow from row 1.
        assertEquals("Opening Session", rowText(rv, 1, R.id.txt_item_program_name));
        assertEquals("Dr. Meera Nair", rowText(rv, 2, R.id.txt_item_program_faculty));
    }

    @Test
    public void headingRowsUnderASessionShowInTheirHeadingStyles() {
        HomeActivity2 home = AppFlow.signInToHome();
        // A chain of three sessions in Hall A, each naming the previous one as its parent, gives
        // rows at three depths below parent "1".
        addSession(home, "20", "1", "Track: Mobile", "12-03-2026", "Hall A");
        addSession(home, "21", "20", "Sub-track: Offline", "12-03-2026", "Hall A");
        addSession(home, "22", "21", "Sync in practice", "12-03-2026", "Hall A");
        ProgramActivity program = AppFlow.openTile(home, "100");
        RecyclerView rv = laidOut(program.findViewById(R.id.programs_recyclerview));
        rv.getChildAt(0).performClick();
        laidOut(rv);
        List<String> styles = new ArrayList<>();
        // Row 0 is the hall header, so classification starts at row 1.
        for (int i = 1; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.txt_item_program_name);
            // A row counts as a heading when its time is hidden; among headings, green text marks
            // a direct child and any other colour a sub heading.
            boolean heading = rv.getChildAt(i).findViewById(R.id.txt_item_program_time).getVisibility() == View.GONE;
            boolean green = name.getCurrentTextColor() == ContextCompat.getColor(home, R.color.green);
            styles.add(name.getText() + ": " + (!heading ? "session" : green ? "direct child" : "sub heading"));
        }
        // The expected list fixes both the order (seeded sessions first, then the added chain) and
        // the style at each depth: the innermost row, two levels below the direct child, shows as
        // a plain session.
        assertEquals(Arrays.asList("Opening Session: session", "Keynote: Apps for Conferences: session",
                "Track: Mobile: direct child", "Sub-track: Offline: sub heading", "Sync in practice: session"), styles);
    }

    @Test
    public void searchFiltersSessionsByTopicOrFaculty() {
        ProgramActivity program = AppFlow.openTile(AppFlow.signInToHome(), "100");
        // The toolbar search item starts ProgramSearchActivity.
        shadowOf(program).clickMenuItem(R.id.action_search);
        ProgramSearchActivity search = AppFlow.startNext(program, ProgramSearchActivity.class);
        RecyclerView rv = search.findViewById(R.id.pgm_search_recyclerview);
        EditText query = search.findViewById(R.id.edt_pgm_search_view);
        // "BERG" finds "Genomics Today", whose topic does not contain it, so matching covers
        // faculty and ignores case.
        query.setText("BERG");
        assertEquals(1, laidOut(rv).getChildCount());
        assertEquals("Genomics Today", rowText(rv, 0, R.id.txt_item_program_name));
        query.setText("nobody");
        // With no match, the no-match message is shown.
        assertEquals("No matching item found !", ((TextView) search.findViewById(R.id.txt_no_data_msg)).getText().toString());
        // A lower-case part of the keynote's topic finds it, and its row opens that session's
        // details.
        query.setText("apps");
        laidOut(rv).getChildAt(0).performClick();
        ProgramDetailActivity detail = AppFlow.startNext(search, ProgramDetailActivity.class);
        assertEquals("Keynote: Apps for Conferences", detail.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void sessionDetailsShowDescriptionAndTheSpeakersOtherTopicsWithReminders() {
        HomeActivity2 home = AppFlow.signInToHome();
        // Session "9" goes on the second day in Hall C under the keynote's speaker, so it appears
        // among that speaker's other topics.
        addSession(home, "9", "13-03-2026");
        // A reminder stored for session "9" at 01:45 PM, which the detail page must show and carry
        // into the edit screen.
        new RemainderDAO(home).addRemainderToDB("9", "13-03-2026", "01:45 PM", "1", 7);

        ProgramDetailActivity detail = openKeynote(home);
        assertEquals("How events go mobile", ((TextView) detail.findViewById(R.id.txt_topic_discription)).getText().toString());
        // The panel field shows its placeholder text for the keynote.
        assertEquals("Will be displayed when Programs are finalized", ((TextView) detail.findViewById(R.id.txt_panel_members)).getText().toString());

        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The second page holds the speaker: the name, and a topics list that leaves out the
        // keynote itself, hence one row.
        assertEquals("Dr. Meera Nair", ((TextView) detail.findViewById(R.id.txt_pgm_speaker_name)).getText().toString());
        RecyclerView topics = laidOut(detail.findViewById(R.id.my_recycler_view_topics));
        assertEquals(1, topics.getChildCount());
        assertEquals("Workshop: Offline first", rowText(topics, 0, R.id.txt_item_topic));
        View reminder = topics.getChildAt(0).findViewById(R.id.img_active_reminder);
        // The reminder icon shows on the topic that has a stored reminder, and clicking it opens
        // CreateReminderActivity in edit mode.
        assertEquals(View.VISIBLE, reminder.getVisibility());
        reminder.performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateReminderActivity.class.getName(), edit.getComponent().getClassName());
        ProgramPOJO item = edit.getParcelableExtra(ProgramSpeakerFragment.PARCEL_REMINDER_ITEM);
        assertEquals("Workshop: Offline first", item.getTopic_name());
        // The parcelled item carries the reminder's 01:45 PM rather than the session's stored
        // 02:00 PM start.
        assertEquals("01:45 PM", item.getSession_time_from());
        assertTrue(edit.getBooleanExtra(ProgramSpeakerFragment.EDIT_FROM_TOPICS, false));

        // Tapping the topic text, rather than the reminder icon, opens that other session's
        // details.
        rowTextView(topics).performClick();
        ProgramDetailActivity other = AppFlow.startNext(detail, ProgramDetailActivity.class);
        assertEquals("Workshop: Offline first", other.getSupportActionBar().getTitle().toString());
    }

    private static View rowTextView(RecyclerView rv) {
        return rv.getChildAt(0).findViewById(R.id.txt_item_topic);
    }

    @Test
    public void todaysProgramShowsTodaysSessionsByHall() {
        HomeActivity2 home = AppFlow.signInToHome();
        // Before any session falls on today, the screen shows its no-data message.
        TodaysProgramActivity none = AppFlow.openTile(home, "124");
        assertEquals("No Data Found !", ((TextView) none.findViewById(R.id.txt_no_data_msg)).getText().toString());

        // Today's date in the same dd-MM-yyyy form as the stored session dates, so the new session
        // matches today.
        addSession(home, "9", GlobalClass.getCurrentDate("dd-MM-yyyy"));
        TodaysProgramActivity today = AppFlow.openTile(home, "124");
        assertEquals("Today's Program", today.getSupportActionBar().getTitle().toString());
        RecyclerView rv = laidOut(today.findViewById(R.id.todays_program_recyclerview));
        // The new session's Hall C header is the first row, and expanding it shows the workshop at
        // row 1.
        assertEquals("Hall C", rowText(rv, 0, R.id.txt_pgm_venue_name));
        rv.getChildAt(0).performClick();
        assertEquals("Workshop: Offline first", rowText(laidOut(rv), 1, R.id.txt_item_program_name));
    }
}
