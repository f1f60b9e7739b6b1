/*
 * Shows the stored notifications, newest first, in a list, or shows a placeholder when none are
 * stored. The toolbar title is read from the feature table using code "119", and the toolbar
 * background image is sized to the toolbar height and the screen width.
 */
package com.zs.deconfig.notification;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;

import java.util.List;

public class NotificationActivity extends AppCompatActivity {
    private static final String TAG = NotificationActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private LinearLayout layNoData;
    private NotificationDAO notificationDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The RecyclerView and placeholder fields must be set here, before the list below decides
        // which of them is visible.
        initViews();

        notificationDAO = new NotificationDAO(this);
        // If no feature row has code "119", this is null and the toolbar shows no title.
        String featureName = notificationDAO.getThisFeatureName("119");
        toolbar.setTitle(featureName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DisplayMetrics dm = new DisplayMetrics();
        // The screen width in pixels, with the toolbar height, sizes the toolbar background image.
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        GlobalClass.loadImages(NotificationActivity.this, GlobalClass.getToolbarHeight(NotificationActivity.this), screenWidth, toolbar, R.drawable.toolbar_bg);

        List<NotificationPOJO> notificationList = notificationDAO.getAllNotifications();
        // A null or empty result shows only the placeholder, and no adapter is attached.
        if (notificationList != null && !notificationList.isEmpty()){
            recyclerView.setVisibility(View.VISIBLE);
            layNoData.setVisibility(View.GONE);
            NotificationAdapter adapter = new NotificationAdapter(this, notificationList);
            recyclerView.setAdapter(adapter);
        }
        else {
            recyclerView.setVisibility(View.GONE);
            layNoData.setVisibility(View.VISIBLE);
        }
    }

    private void initViews(){
        layNoData = findViewById(R.id.lay_no_data_downloaded);
        recyclerView = findViewById(R.id.notification_recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The Up arrow simply finishes this screen, returning to whatever lies below it in
                // the task.
                finish();
                break;
        }
        // Other menu items still go to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
