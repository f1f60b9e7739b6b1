/*
 * Takes a memo through its life from the My Schedule screen opened by tile 125: created, edited
 * and deleted. The editor is started for a result, built with startedForResult, and its result is
 * fed back with returnResult. Rows are then read with rowText, which lays out the list first.
 */
package com.zs.deconfig.memo;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.my_schedule.MyScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zs.deconfig.my_schedule.ScheduleSteps.clickText;
import static com.zs.deconfig.my_schedule.ScheduleSteps.returnResult;
import static com.zs.deconfig.my_schedule.ScheduleSteps.row;
import static com.zs.deconfig.my_schedule.ScheduleSteps.rowText;
import static com.zs.deconfig.my_schedule.ScheduleSteps.startedForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemoActivityTest {

    @Test
    public void memoIsWrittenEditedAndDeletedFromTheList() {
        MyScheduleActivity schedule = AppFlow.openTile(AppFlow.signInToHome(), "125");
        schedule.findViewById(R.id.btn_my_schedule_memos).performClick();
        MemoActivity memos = AppFlow.startNext(schedule, MemoActivity.class);
        RecyclerView list = memos.findViewById(R.id.recycler_view_memo);

        memos.findViewById(R.id.fab).performClick();
        CreateMemoActivity editor = startedForResult(memos, CreateMemoActivity.class);
        // Saving with an empty title shows the required-field error on the title layout.
        shadowOf(editor).clickMenuItem(R.id.menu_check);
        assertEquals("Field Required !", String.valueOf(editor.<TextInputLayout>findViewById(R.id.lay_memo_title).getError()));
        editor.<EditText>findViewById(R.id.editText).setText("Keynote");
        editor.<EditText>findViewById(R.id.editText2).setText("Ask about the trial");
        shadowOf(editor).clickMenuItem(R.id.menu_check);
        // returnResult asserts the editor finished, then hands its result to the memo list, which
        // shows the new row.
        returnResult(memos, editor);
        assertEquals("Keynote", rowText(list, 0, R.id.textView11));

        // Clicking a row reopens the editor filled from the saved memo, as the body check shows.
        row(list, 0).performClick();
        editor = startedForResult(memos, CreateMemoActivity.class);
        assertEquals("Ask about the trial", editor.<EditText>findViewById(R.id.editText2).getText().toString());
        editor.<EditText>findViewById(R.id.editText).setText("Keynote, day 2");
        shadowOf(editor).clickMenuItem(R.id.menu_check);
        returnResult(memos, editor);
        assertEquals("Keynote, day 2", rowText(list, 0, R.id.textView11));

        // A long click starts a selection mode; clickText finds its Delete item by text, and both
        // the adapter and the stored memos must then be empty.
        row(list, 0).performLongClick();
        clickText(memos, "Delete");
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(new MemoDAO(memos).getMemoFromDB().isEmpty());
    }
}
