package com.zs.deconfig.my_schedule.gallery;

import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.RecyclerTouchListener;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * One session's folder of the media gallery, <external storage>/EventWizard/Media/<event>/<session>:
 * its images, videos and audio files on three tabs, told apart by the type their names suggest.
 * A long press starts an action mode for deleting files.
 */
public class GalleryTabActivity extends AppCompatActivity {

    private static final String[] TAB_TITLES = {"Images", "Videos", "Audio"};
    private static final String[] TAB_TYPES = {"image/", "video/", "audio/"};

    private File sessionDir;
    private List<ItemPOJO> fileList = new ArrayList<>();
    private AudioRecyclerViewAdapter mAdapter;
    private ActionModeCallback actionModeCallback;
    private ActionMode actionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_tab);
        String sessionName = getIntent().getStringExtra("session_name");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(sessionName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), metrics.widthPixels, toolbar, R.drawable.toolbar_bg);

        String eventName = getSharedPreferences("event_wizard_pref", MODE_PRIVATE).getString("event_name", "");
        sessionDir = new File(Environment.getExternalStorageDirectory(), "/EventWizard/Media/" + eventName + "/" + sessionName);

        RecyclerView recyclerView = findViewById(R.id.my_recycler_view_gallery_files);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AudioRecyclerViewAdapter(this, fileList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (actionMode != null) {
                    enableActionMode(position);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                enableActionMode(position);
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        }));
        actionModeCallback = new ActionModeCallback();

        TabLayout tabLayout = findViewById(R.id.tab_layout_gallery);
        for (String title : TAB_TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (actionMode != null) {
                    actionMode.finish();
                }
                showFiles(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showFiles(0);
    }

    /**
     * Lists the session's files whose names suggest the tab's media type.
     */
    private void showFiles(int tab) {
        fileList.clear();
        File[] files = sessionDir.listFiles();
        if (files != null) {
            for (File file : files) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (type != null && type.startsWith(TAB_TYPES[tab])) {
                    fileList.add(new ItemPOJO(false, file.getAbsolutePath()));
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void enableActionMode(int position) {
        if (actionMode == null) {
            actionMode = startActionMode(actionModeCallback);
        }
        mAdapter.toggleSelection(position);
        int count = mAdapter.getSelectedItemCount();
        if (count == 0) {
            actionMode.finish();
            actionMode = null;
        } else {
            actionMode.setTitle(String.valueOf(count));
            actionMode.invalidate();
        }
    }

    /**
     * Deletes from the highest selected position down, so earlier removals do not shift the rest.
     */
    private void deleteFiles() {
        List selectedItems = mAdapter.getSelectedItems();
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            int position = Integer.parseInt(selectedItems.get(i).toString());
            new File(mAdapter.getItemAtPosition(position)).delete();
            mAdapter.removeItem(position);
        }
        mAdapter.notifyDataSetChanged();
        actionMode = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_memo_action, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.action_delete) {
                deleteFiles();
                mode.finish();
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mAdapter.clearSelections();
            actionMode = null;
        }
    }
}
