/*
 * Logs a committee member in to the chat through the OTP flow and opens a second ChatActivity for
 * another member from a copy of the same intent. Both send one message each, and the test checks
 * that the two screens show the same list. With both screens stopped, a message is pushed straight
 * to the committee's Firebase messages path, and the test waits for the directory to show it as
 * one unread. Last, it checks that a member already logged in gets the chat without an OTP and
 * sees all three messages.
 */
package com.zs.deconfig.directory.committee_chat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.directory.DirectoryCategoryActivity;
import com.zs.deconfig.home.HomeActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void twoMembersSeeEachOthersMessagesAndUnreadOnesAreCounted() {
        HomeActivity2 home = AppFlow.signInToHome();
        DirectoryCategoryActivity categories = AppFlow.openTile(home, "104");
        // Row 0 is the Organising Committee in the sample directory.
        row(categories.findViewById(R.id.directory_category_recyclerview), 0).findViewById(R.id.img_dir_chat).performClick();
        ChatLoginActivity login = AppFlow.startNext(categories, ChatLoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_mob_no)).setText("9876500011");
        login.findViewById(R.id.layout_badge_login_frame).performClick();
        // The OTP hint appears once the server has sent the code; the test then reads that code
        // back from the test server.
        TestHost.waitFor("the OTP sent", () -> login.findViewById(R.id.txt_otp_msg).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.edt_otp)).setText(TestHost.server().otpSentTo("9876500011"));
        login.findViewById(R.id.layout_badge_login_frame).performClick();
        // After verification the login screen starts the chat, so the loop waits for a started
        // activity.
        TestHost.waitFor("the chat", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toChat = shadowOf(login).getNextStartedActivity();
        // Asha's member details are whatever the login put into this intent.
        ActivityController<ChatActivity> asha = Robolectric.buildActivity(ChatActivity.class, toChat).setup();

        // Joseph, the committee's other member, in the chat on his own phone
        MessagePOJO joseph = new MessagePOJO();
        joseph.setMemberId("1-2");
        joseph.setMemberName("Joseph Mathew");
        // Copying toChat and replacing only the member extra means the second screen joins the
        // same chat under a different sender.
        ActivityController<ChatActivity> josephsChat = Robolectric.buildActivity(ChatActivity.class, new Intent(toChat)
                .putExtra(ChatLoginActivity.PARCEL_CHAT_MEMBER_DETAILS, joseph)).setup();

        send(asha.get(), "Hall A is ready");
        send(josephsChat.get(), "Thanks, Asha");
        // Joseph's screen holds both messages in send order, including his own, so each message
        // made the round trip through the database.
        assertEquals("[Dr. Asha Menon: Hall A is ready, Joseph Mathew: Thanks, Asha]", messages(josephsChat.get()).toString());
        assertEquals(messages(josephsChat.get()), messages(asha.get()));

        // a message that Joseph's phone sends while Asha is away shows as unread on her directory
        // (his screen is closed here, as it would mark the message read on this device)
        asha.pause().stop();
        josephsChat.pause().stop();
        joseph.setMessage("Lunch at 1");
        // The joseph object now carries the new text, and push() writes it under a fresh key at
        // the committee's messages path, as another device would.
        FirebaseDatabase.getInstance().getReference().child("DECONF26/Organising Committee/Messages").push().setValue(joseph);
        // A new directory screen is opened so the unread count is worked out after the push.
        DirectoryCategoryActivity directory = AppFlow.openTile(home, "104");
        RecyclerView list = directory.findViewById(R.id.directory_category_recyclerview);
        // The count is shown asynchronously once the database answers, so the test waits for it
        // before reading it.
        TestHost.waitFor("the unread count", () -> row(list, 0).findViewById(R.id.txt_chat_count).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.txt_chat_count)).getText().toString());

        // logged in already: the chat opens straight away with all three messages
        row(list, 0).findViewById(R.id.img_dir_chat).performClick();
        // The login screen forwards at once to ChatActivity, so two started activities are taken
        // in turn.
        ChatActivity again = AppFlow.startNext(AppFlow.startNext(directory, ChatLoginActivity.class), ChatActivity.class);
        TestHost.waitFor("the messages", () -> messages(again).size() == 3);
    }

    /**
     * Types the text, presses send, and returns only when the text shows in this screen's own
     * list, so the next step sees the message stored.
     */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edt_chat_message)).setText(text);
        chat.findViewById(R.id.btn_chat_send).performClick();
        TestHost.waitFor("the message sent", () -> messages(chat).toString().contains(text));
    }

    /**
     * Turns each row into a "name: message" string, so two screens can be compared as lists and a
     * whole list can be matched as one string.
     */
    private static List<String> messages(ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.chat_recyclerview);
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            messages.add(((TextView) row.findViewById(R.id.txt_chat_member_name)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.txt_chat_message)).getText());
        }
        return messages;
    }

    /**
     * Lays the list out at a fixed 1000 by 2000 size so view holders are bound; a row below that
     * height has no holder and throws. ChatLoginActivityTest uses this copy too.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
