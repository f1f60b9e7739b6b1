/*
 * Takes a member through the Help Desk chat login. It checks the empty and short number errors,
 * then an OTP refused because it differs from the one the server sent. Finally, SMS delivery
 * supplies the right OTP. The test then checks the started chat's member, the saved member id, the
 * category's login status, and the member record written to Firebase under the category's Users
 * path.
 */
package com.zs.deconfig.directory.committee_chat;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zs.deconfig.AppFlow;
import com.zs.deconfig.IncomingSms;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.directory.DirectoryCategoryActivity;
import com.zs.deconfig.directory.DirectoryDAO;
import com.zs.deconfig.home.HomeActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatLoginActivityTest {

    @Test
    public void memberLogsInWithTheOtpOfAnSmsAfterAWrongOne() {
        HomeActivity2 home = AppFlow.signInToHome();
        DirectoryCategoryActivity categories = AppFlow.openTile(home, "104");
        RecyclerView list = categories.findViewById(R.id.directory_category_recyclerview);
        // Row 1 is the Help Desk, category "2".
        ChatActivityTest.row(list, 1).findViewById(R.id.img_dir_chat).performClick();
        ChatLoginActivity login = AppFlow.startNext(categories, ChatLoginActivity.class);
        EditText mobile = login.findViewById(R.id.edt_mob_no);
        View button = login.findViewById(R.id.layout_badge_login_frame);

        button.performClick();
        assertEquals("Field Required !", String.valueOf(mobile.getError()));
        // A five-digit number passes the empty check but is refused as invalid.
        mobile.setText("98765");
        button.performClick();
        assertEquals("Invalid Mobile Number !", String.valueOf(mobile.getError()));

        mobile.setText("9876500021");
        button.performClick();
        TestHost.waitFor("the OTP sent", () -> login.findViewById(R.id.txt_otp_msg).getVisibility() == View.VISIBLE);
        String otp = TestHost.server().otpSentTo("9876500021");
        ((EditText) login.findViewById(R.id.edt_otp)).setText(otp.equals("000000") ? "111111" : "000000");
        button.performClick();
        // ProgressDialog extends AlertDialog, so the spinner shown during the check would also
        // match without the instanceof test.
        TestHost.waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid OTP !", shadowOf(refusal).getMessage().toString());

        // A message that is not the OTP text comes first, and the real one after it; as the
        // assertions below expect, only the second one completes the login, with no code typed.
        IncomingSms.deliver(login, "Reply:12");
        IncomingSms.deliver(login, "Your committee chat OTP:" + otp);
        ChatActivity chat = AppFlow.startNext(login, ChatActivity.class);
        MessagePOJO member = chat.getIntent().getParcelableExtra(ChatLoginActivity.PARCEL_CHAT_MEMBER_DETAILS);
        assertEquals("Lena Thomas", member.getMemberName());
        // The login saves the member id "2-1" in preferences and marks category "2" logged in with
        // status "1".
        SharedPreferences prefs = login.getSharedPreferences("event_wizard_pref", 0);
        assertEquals("2-1", prefs.getString("chat_member_id", null));
        assertEquals("1", new DirectoryDAO(login).getThisCategory("2").getLoginStatus());
        // A one-element array lets the anonymous listener hand its value back to the test thread's
        // check.
        final MessagePOJO[] stored = new MessagePOJO[1];
        FirebaseDatabase.getInstance().getReference().child("DECONF26/Help Desk/Users/2-1")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        stored[0] = snapshot.getValue(MessagePOJO.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        TestHost.waitFor("the member in the chat database", () -> stored[0] != null);
        assertEquals("Lena Thomas", stored[0].getMemberName());
    }
}
