package com.zs.deconfig.feedback;

import android.widget.EditText;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.home.HomeActivity2;
import com.zs.deconfig.virtual_badge.BadgeLoginActivity;
import com.zs.deconfig.virtual_badge.VirtualBadgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackNeedsAMessageAndALoginAndIsStoredByTheServer() {
        HomeActivity2 home = AppFlow.signInToHome();
        FeedbackActivity feedback = AppFlow.openTile(home, "118");
        EditText message = feedback.findViewById(R.id.edt_feedback_message);
        feedback.findViewById(R.id.fab_send_feedback).performClick();
        assertEquals("Field Required !", String.valueOf(message.getError()));

        message.setText("Great sessions & talks");
        feedback.findViewById(R.id.fab_send_feedback).performClick();
        BadgeLoginActivity login = AppFlow.startNext(feedback, BadgeLoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_reg_no)).setText("a001005a");
        ((EditText) login.findViewById(R.id.edt_mob_no)).setText("1234567890");
        login.findViewById(R.id.layout_badge_login_frame).performClick();
        AppFlow.startNext(login, VirtualBadgeActivity.class);

        feedback.findViewById(R.id.fab_send_feedback).performClick();
        TestHost.waitFor("the feedback sent", feedback::isFinishing);
        assertEquals("Feedback successfully submited !", ShadowToast.getTextOfLatestToast());
        List<String> posted = TestHost.server().postedTo("feedback");
        String sent = posted.get(posted.size() - 1);
        assertTrue(sent, sent.contains("unique_id=a001005a") && sent.contains("message=Great%20sessions%20%26%20talks"));
    }
}
