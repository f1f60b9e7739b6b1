package com.zs.deconfig.directory;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.directory.committee_chat.ChatLoginActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the directory categories (the committees). A category opens its persons in
 * DirectoryListActivity; its chat button opens the committee chat through ChatLoginActivity. For a
 * committee already logged in to, the messages not read yet are counted in tb_chat_counter.
 */
public class DirectoryCategoryActivity extends AppCompatActivity {

    private static final String TAG = DirectoryCategoryActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private TextView txtEmptyMsg;
    private DirectoryDAO directoryDAO;
    private DirectoryCategoryAdapter adapter;
    private SharedPreferences preferences;
    private String strFeatureName;
    private final Map<DatabaseReference, ValueEventListener> chatListeners = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_category);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        directoryDAO = new DirectoryDAO(this);
        preferences = getSharedPreferences("event_wizard_pref", MODE_PRIVATE);
        strFeatureName = directoryDAO.getThisFeatureName("104");
        toolbar.setTitle(strFeatureName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), metrics.widthPixels, toolbar, R.drawable.toolbar_bg);
    }

    private void initViews() {
        txtEmptyMsg = (TextView) findViewById(R.id.txt_empty_msg);
        recyclerView = (RecyclerView) findViewById(R.id.directory_category_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * The list is read again each time the screen comes back, because a chat login changes the
     * committee's login status.
     */
    @Override
    protected void onStart() {
        super.onStart();
        List<DirectoryResponsePOJO> categoryList = directoryDAO.getAllDirectoryCatNames();
        if (categoryList.isEmpty()) {
            txtEmptyMsg.setVisibility(View.VISIBLE);
            txtEmptyMsg.setText("Will download when " + strFeatureName + " are finalized !");
        } else {
            txtEmptyMsg.setVisibility(View.GONE);
        }
        adapter = new DirectoryCategoryAdapter(this, categoryList);
        recyclerView.setAdapter(adapter);
        for (DirectoryResponsePOJO category : categoryList) {
            category.setLoginStatus(directoryDAO.getThisCategory(category.getCat_id()).getLoginStatus());
            if ("1".equals(category.getLoginStatus())) {
                countUnreadMessages(category);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (Map.Entry<DatabaseReference, ValueEventListener> entry : chatListeners.entrySet()) {
            entry.getKey().removeEventListener(entry.getValue());
        }
        chatListeners.clear();
    }

    // Follows the committee's messages, where ChatActivity keeps them, to show how many are new
    private void countUnreadMessages(final DirectoryResponsePOJO category) {
        DatabaseReference messagesRef = FirebaseDatabase.getInstance().getReference()
                .child(preferences.getString("event_id", "")).child(category.getCat_name()).child("Messages");
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                directoryDAO.updateChatCounter(category.getCat_id(), category.getCat_name(), snapshot.getChildrenCount(), false);
                category.setChatCount(String.valueOf(directoryDAO.getUnreadChatCount(category.getCat_id())));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.d(TAG, "Chat count not read for " + category.getCat_name());
            }
        };
        messagesRef.addValueEventListener(listener);
        chatListeners.put(messagesRef, listener);
    }

    public void openCategory(DirectoryResponsePOJO category) {
        Intent intent = new Intent(this, DirectoryListActivity.class);
        intent.putExtra("Directory_id_parcel", category.getCat_id());
        intent.putExtra("Directory_name_parcel", category.getCat_name());
        startActivity(intent);
    }

    public void openChat(DirectoryResponsePOJO category) {
        Intent intent = new Intent(this, ChatLoginActivity.class);
        intent.putExtra("Directory_item_parcel_to_chat", category);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
