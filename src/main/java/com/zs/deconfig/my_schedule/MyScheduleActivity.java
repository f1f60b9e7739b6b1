package com.zs.deconfig.my_schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;

import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.memo.MemoActivity;
import com.zs.deconfig.my_schedule.gallery.GalleryActivity;
import com.zs.deconfig.my_schedule.reminder.ReminderActivity;

/**
 * My schedule (feature 125): the hub from which the user opens the reminders, the memos and the
 * media gallery.
 */
public class MyScheduleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_schedule);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(new RemainderDAO(this).getThisFeatureName("125"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), metrics.widthPixels, toolbar, R.drawable.toolbar_bg);

        openOnClick(R.id.btn_my_schedule_reminders, ReminderActivity.class);
        openOnClick(R.id.btn_my_schedule_memos, MemoActivity.class);
        openOnClick(R.id.btn_my_schedule_gallery, GalleryActivity.class);
    }

    private void openOnClick(int buttonId, final Class<?> activityClass) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyScheduleActivity.this, activityClass));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
