package com.zs.deconfig.directory.committee_chat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.directory.DirectoryDAO;
import com.zs.deconfig.directory.DirectoryResponsePOJO;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/* Class: ChatActivity
 * The committee's chat: its messages in the order they were sent, and sending a new one,
 * under the event and committee in Firebase where ChatLoginActivity stores the members.
 */
public class ChatActivity extends AppCompatActivity {

    private static final String TAG = ChatActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private EditText edtMessage;
    private ImageButton btnSend;

    private MessagePOJO memberPOJO; // The logged in member
    private DirectoryResponsePOJO committeePOJO; // The committee of the chat
    private final List<MessagePOJO> messageList = new ArrayList<>();
    private ChatAdapter adapter;

    private DatabaseReference messagesRef;
    private ValueEventListener messagesListener;
    private DirectoryDAO directoryDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        Bundle bundle = getIntent().getExtras();
        memberPOJO = bundle.getParcelable(ChatLoginActivity.PARCEL_CHAT_MEMBER_DETAILS);
        committeePOJO = bundle.getParcelable(ChatLoginActivity.PARCEL_CHAT_COMMITTEE_DETAILS);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(committeePOJO.getCat_name());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
        directoryDAO = new DirectoryDAO(this);
        adapter = new ChatAdapter(messageList, memberPOJO.getMemberId());
        recyclerView.setAdapter(adapter);

        SharedPreferences preferences = getSharedPreferences("event_wizard_pref", MODE_PRIVATE);
        messagesRef = FirebaseDatabase.getInstance().getReference()
                .child(preferences.getString("event_id", "")).child(committeePOJO.getCat_name()).child("Messages");

        // Every message of the committee, each time one is added; all of them count as read here
        messagesListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                messageList.clear();
                for (DataSnapshot message : snapshot.getChildren()) {
                    messageList.add(message.getValue(MessagePOJO.class));
                }
                adapter.notifyDataSetChanged();
                if (!messageList.isEmpty()) {
                    recyclerView.scrollToPosition(messageList.size() - 1);
                }
                directoryDAO.updateChatCounter(committeePOJO.getCat_id(), committeePOJO.getCat_name(), messageList.size(), true);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.d(TAG, "Messages not read");
            }
        };

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edtMessage.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                MessagePOJO messagePOJO = new MessagePOJO();
                messagePOJO.setMemberId(memberPOJO.getMemberId());
                messagePOJO.setMemberName(memberPOJO.getMemberName());
                messagePOJO.setMessage(text);
                messagePOJO.setChatDate(GlobalClass.getCurrentDate("yyyy-MM-dd HH:mm"));
                messagePOJO.setTimeZone(TimeZone.getDefault().getID());
                messagesRef.push().setValue(messagePOJO);
                edtMessage.setText(null);
            }
        });
    }

    private void initViews() {
        recyclerView = findViewById(R.id.chat_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        edtMessage = findViewById(R.id.edt_chat_message);
        btnSend = findViewById(R.id.btn_chat_send);
    }

    @Override
    protected void onStart() {
        super.onStart();
        messagesRef.addValueEventListener(messagesListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        messagesRef.removeEventListener(messagesListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
