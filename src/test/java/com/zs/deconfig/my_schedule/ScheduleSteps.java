package com.zs.deconfig.my_schedule;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User steps shared by the My schedule tests. */
public class ScheduleSteps {

    /** Builds the activity that caller started for a result, checking its class. */
    public static <T extends Activity> T startedForResult(Activity caller, Class<T> expected) {
        ShadowActivity.IntentForResult started = shadowOf(caller).peekNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started.intent).setup().get();
    }

    /** Hands the finished callee's result back to the caller, as the system does. */
    public static void returnResult(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Touches a row of a list that reads gestures itself (RecyclerTouchListener), holding it for a long press. */
    public static void touch(RecyclerView list, int position, boolean longPress) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    public static String rowText(RecyclerView list, int position, int id) {
        return row(list, position).<TextView>findViewById(id).getText().toString();
    }

    /** Clicks the view showing this text, such as an action mode's menu item. */
    public static void clickText(Activity activity, String text) {
        shadowOf(getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
