package com.zs.deconfig.stall_layout;

import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zs.deconfig.AppFlow;
import com.zs.deconfig.R;
import com.zs.deconfig.TestHost;
import com.zs.deconfig.database.DataBaseHelper;
import com.zs.deconfig.home.HomeActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StallLayoutActivityTest {

    @Test
    public void anEmptyUpdateListStoresTheStallsAndAStoredFileOpensOffline() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        HomeActivity2 home = AppFlow.signInToHome();
        ContentValues emptyList = new ContentValues();
        emptyList.put("feature_url", "http://203.0.113.10:8095/clubwizard-event/api/directory/NOSUCH");
        DataBaseHelper.getHelper(home).getWritableDatabase().update("tb_feature", emptyList, "feature_code=?", new String[]{"126"});
        DataBaseHelper.getHelper(home).getWritableDatabase().delete("tb_stall_Layout", null, null);

        StallLayoutActivity stalls = AppFlow.openTile(home, "110");
        stalls.findViewById(R.id.image_btn_download).performClick();
        RecyclerView list = stalls.findViewById(R.id.my_recycler_view_stallLayout);
        TestHost.waitFor("the stalls are stored", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, stalls.findViewById(R.id.progress_splash).getVisibility());

        File stored = new File(Environment.getExternalStorageDirectory(), "EventWizard/Documents/DeConf 2026/stalls.pdf");
        stored.getParentFile().mkdirs();
        Files.write(stored.toPath(), new byte[]{'%', 'P', 'D', 'F'});
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(0);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent chooser = shadowOf(stalls).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("content://com.zs.deconfig.provider/external_files/EventWizard/Documents/DeConf%202026/stalls.pdf",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString());
    }
}
