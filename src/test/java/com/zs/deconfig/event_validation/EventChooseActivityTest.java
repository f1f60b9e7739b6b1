package com.zs.deconfig.event_validation;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.zs.deconfig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class EventChooseActivityTest {

    @Test
    public void launcherShowsTheEventIdFormAndRejectsABadId() {
        EventChooseActivity activity = Robolectric.setupActivity(EventChooseActivity.class);
        assertNotNull(activity.<Toolbar>findViewById(R.id.toolbar));
        EditText edtEventId = activity.findViewById(R.id.edt_event_id);

        edtEventId.setText("");
        activity.findViewById(R.id.btn_event_details_get).performClick();
        assertEquals("Field Required !", String.valueOf(edtEventId.getError()));

        edtEventId.setText("E-1!");
        activity.findViewById(R.id.btn_event_details_get).performClick();
        assertEquals("Please Enter Valid Event Id !", String.valueOf(edtEventId.getError()));
    }
}
