package com.zs.deconfig.speaker_details;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zs.deconfig.R;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeakersTest {

    private static SpeakerPOJO speaker(String name, String nationality, String country) {
        return new SpeakerPOJO("MD", "Surgeon", name, "Works on <b>hearts</b>", nationality, country, "", "1");
    }

    @Before
    public void seed() {
        SplashDAO dao = new SplashDAO(RuntimeEnvironment.getApplication());
        // The database helper is a singleton, so rows outlive a test.
        dao.truncateAllTables();
        dao.insertFeatureSpeakersNDetails(Collections.singletonList(speaker("Dr. Rao", "National", "India")));
        dao.insertFeatureSpeakersIDetails(Collections.singletonList(speaker("Dr. Smith", "International", "UK")));
        ProgramPOJO topic = new ProgramPOJO();
        topic.setTID("1");
        topic.setParent_cat_id("0");
        topic.setTopic_name("Heart valves");
        topic.setFaculties("Dr. Smith");
        dao.insertFeatureProgramDetails(Collections.singletonList(topic));
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private static void tap(RecyclerView rv) {
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    @Test
    public void containerListsNationalAndInternationalSpeakers() {
        SpeakersContainerActivity activity = Robolectric.setupActivity(SpeakersContainerActivity.class);
        RecyclerView national = laidOut(activity.findViewById(R.id.my_recycler_view_national));
        RecyclerView international = laidOut(activity.findViewById(R.id.my_recycler_view_inter));
        assertEquals("Dr. Rao", ((TextView) national.getChildAt(0).findViewById(R.id.txt_speaker_name)).getText().toString());
        assertEquals("UK", ((TextView) international.getChildAt(0).findViewById(R.id.txt_speaker_country)).getText().toString());

        tap(international);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeakersDetailActivity.class.getName(), details.getComponent().getClassName());
        SpeakersDetailActivity detail = Robolectric.buildActivity(SpeakersDetailActivity.class, details).setup().get();
        assertEquals("Country: UK", ((TextView) detail.findViewById(R.id.txt_speaker_country)).getText().toString());
        RecyclerView topics = laidOut(detail.findViewById(R.id.speaker_topic_recyclerview));
        assertEquals("Heart valves", ((TextView) topics.getChildAt(0).findViewById(R.id.txt_item_topic)).getText().toString());

    }

    @Test
    public void searchActionFiltersBothTablesByName() {
        SpeakersContainerActivity container = Robolectric.setupActivity(SpeakersContainerActivity.class);
        shadowOf(container).clickMenuItem(R.id.action_search);
        Intent search = shadowOf(container).getNextStartedActivity();
        SpeakerSearchActivity activity = Robolectric.buildActivity(SpeakerSearchActivity.class, search).setup().get();
        RecyclerView rv = activity.findViewById(R.id.speaker_search_recyclerview);
        assertEquals(2, rv.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.edt_search_view)).setText("SMI");
        laidOut(rv).getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("International speaker", details.getStringExtra("strFeatureName"));
        assertEquals("Dr. Smith", details.<SpeakerPOJO>getParcelableExtra("SpeakerItem").getFaculty_name());
    }
}
