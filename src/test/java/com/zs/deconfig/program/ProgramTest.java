package com.zs.deconfig.program;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zs.deconfig.R;
import com.zs.deconfig.my_schedule.CreateReminderActivity;
import com.zs.deconfig.my_schedule.RemainderDAO;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;
import com.zs.deconfig.todays_program.TodaysProgramActivity;
import com.zs.deconfig.common.GlobalClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgramTest {

    private static ProgramPOJO session(String tid, String date, String hall, String topic, String faculty) {
        ProgramPOJO p = new ProgramPOJO();
        p.setTID(tid);
        p.setHID("1");
        p.setParent_cat_id("5");
        p.setTopic_name(topic);
        p.setTopic_description("About " + topic);
        p.setSession_date(date);
        p.setHall_name(hall);
        p.setSession_time_from("09:00");
        p.setSession_time_to("10:00");
        p.setPanel_members("");
        p.setFaculties(faculty);
        return p;
    }

    @Before
    public void emptyTables() {
        // The database helper is a singleton, so rows outlive a test.
        new SplashDAO(RuntimeEnvironment.getApplication()).truncateAllTables();
    }

    private static void seed(String today) {
        new SplashDAO(RuntimeEnvironment.getApplication()).insertFeatureProgramDetails(Arrays.asList(
                session("1", "05-03-2026", "Hall A", "Opening talk", "Dr. Rao"),
                session("2", "05-03-2026", "Hall B", "Genomics", "Dr. Iyer"),
                session("3", "06-03-2026", "Hall A", "Closing talk", "Dr. Rao"),
                session("4", today, "Hall C", "Today's keynote", "Dr. Sen")));
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    private static String rowText(RecyclerView rv, int index, int id) {
        return ((TextView) rv.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void programShowsDayTabsAndHallsAndOpensASession() {
        seed("05-03-2026");
        ProgramActivity activity = Robolectric.setupActivity(ProgramActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("05 Mar 2026", tabs.getTabAt(0).getText().toString());

        RecyclerView rv = laidOut(activity.findViewById(R.id.programs_recyclerview));
        assertEquals(3, rv.getChildCount());
        assertEquals("Hall A", rowText(rv, 0, R.id.txt_pgm_venue_name));
        rv.getChildAt(0).performClick();
        laidOut(rv);
        assertEquals("Opening talk", rowText(rv, 1, R.id.txt_item_program_name));
        rv.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgramDetailActivity.class.getName(), next.getComponent().getClassName());

        ProgramDetailActivity detail = Robolectric.buildActivity(ProgramDetailActivity.class, next).setup().get();
        assertEquals("About Opening talk", ((TextView) detail.findViewById(R.id.txt_topic_discription)).getText().toString());
    }

    @Test
    public void searchFiltersByTopicOrFaculty() {
        seed("05-03-2026");
        ProgramSearchActivity activity = Robolectric.setupActivity(ProgramSearchActivity.class);
        RecyclerView rv = activity.findViewById(R.id.pgm_search_recyclerview);
        EditText query = activity.findViewById(R.id.edt_pgm_search_view);
        query.setText("RAO");
        assertEquals(2, rv.getAdapter().getItemCount());
        query.setText("genom");
        assertEquals(1, laidOut(rv).getChildCount());
        rv.getChildAt(0).performClick();
        assertEquals(ProgramDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        query.setText("nobody");
        assertEquals("No matching item found !", ((TextView) activity.findViewById(R.id.txt_no_data_msg)).getText().toString());
    }

    @Test
    public void speakerTabListsOtherTopicsWithTheirReminder() {
        seed("05-03-2026");
        new RemainderDAO(RuntimeEnvironment.getApplication()).addRemainderToDB("3", "06-03-2026", "08:30", "1", 7);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramDetailActivity.class)
                .putExtra(ProgramSectionAdapter.PARCEL_EXTRA_ITEM_PROGRAM, session("1", "05-03-2026", "Hall A", "Opening talk", "Dr. Rao"));
        ProgramDetailActivity detail = Robolectric.buildActivity(ProgramDetailActivity.class, intent).setup().get();
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals("Dr. Rao", ((TextView) detail.findViewById(R.id.txt_pgm_speaker_name)).getText().toString());
        RecyclerView rv = laidOut(detail.findViewById(R.id.my_recycler_view_topics));
        assertEquals(1, rv.getChildCount());
        assertEquals("Closing talk", rowText(rv, 0, R.id.txt_item_topic));
        View reminder = rv.getChildAt(0).findViewById(R.id.img_active_reminder);
        assertEquals(View.VISIBLE, reminder.getVisibility());
        reminder.performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateReminderActivity.class.getName(), edit.getComponent().getClassName());
        ProgramPOJO item = edit.getParcelableExtra(ProgramSpeakerFragment.PARCEL_REMINDER_ITEM);
        assertEquals("Closing talk", item.getTopic_name());
        assertTrue(edit.getBooleanExtra(ProgramSpeakerFragment.EDIT_FROM_TOPICS, false));
    }

    @Test
    public void todaysProgramShowsOnlyTodaysSessions() {
        TodaysProgramActivity empty = Robolectric.setupActivity(TodaysProgramActivity.class);
        assertEquals("No Data Found !", ((TextView) empty.findViewById(R.id.txt_no_data_msg)).getText().toString());

        seed(GlobalClass.getCurrentDate("dd-MM-yyyy"));
        TodaysProgramActivity activity = Robolectric.setupActivity(TodaysProgramActivity.class);
        RecyclerView rv = laidOut(activity.findViewById(R.id.todays_program_recyclerview));
        assertEquals(1, rv.getChildCount());
        rv.getChildAt(0).performClick();
        laidOut(rv);
        assertEquals("Today's keynote", rowText(rv, 1, R.id.txt_item_program_name));
    }
}
