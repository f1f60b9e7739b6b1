/*
 * Lists the session folders found under EventWizard/Media/<event_name> on external storage as a
 * two-column grid, with event_name read from the "event_wizard_pref" preferences. A tap opens
 * GalleryTabActivity with the folder name; a long press starts a contextual action mode in which
 * each tap toggles selection and the title shows the selected count. The delete action removes
 * each selected folder tree from storage and its item from the adapter, then switches between the
 * grid and the empty-state layout. The actionMode field decides whether a tap selects or opens,
 * and it is cleared when the mode ends or the selection drops to zero.
 */
package com.zs.deconfig.my_schedule.gallery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.RecyclerTouchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends AppCompatActivity {

    private static final String TAG = GalleryActivity.class.getName();
    private GalleryAdapter mAdapter;
    private RecyclerView recyclerView;
    private LinearLayout layNoDataDownloaded;
    private SharedPreferences preferences;
    private ActionModeCallback actionModeCallback;
    private ActionMode actionMode;
    private File[] listFile;
    private List<ItemPOJO> pojoList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), screenWidth, mToolbar, R.drawable.toolbar_bg);

        // Must be assigned before getSessionName, which reads event_name from these preferences.
        preferences = getSharedPreferences("event_wizard_pref", MODE_PRIVATE);

        ArrayList<String> session_path_list = getSessionName();
        Log.v("PGM", String.valueOf(session_path_list));

        recyclerView = findViewById(R.id.my_recycler_view_gallery);
        layNoDataDownloaded = findViewById(R.id.lay_no_data_downloaded);
        // getSessionName always returns a list, so the empty case is what shows the "no data"
        // layout.
        if (session_path_list == null || session_path_list.isEmpty()) {
            layNoDataDownloaded.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            layNoDataDownloaded.setVisibility(View.GONE);
        }
        pojoList = new ArrayList<>();
        // Each folder name becomes an unselected ItemPOJO; this same list object is given to the
        // adapter, so removals made by the adapter are seen through pojoList in deleteRows.
        for (String path : session_path_list) {
            pojoList.add(new ItemPOJO(false, path));
        }
        mAdapter = new GalleryAdapter(this, pojoList);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (actionMode != null) {
                    enableActionMode(position);
                } else {

                    String sessionName = mAdapter.getItemAtPosition(position);
                    Intent intent = new Intent(GalleryActivity.this, GalleryTabActivity.class);
                    intent.putExtra("session_name", sessionName);
                    startActivity(intent);

                }
            }

            @Override
            public void onLongClick(View view, int position) {
                enableActionMode(position);
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        }));
        actionModeCallback = new ActionModeCallback();
    }

    /**
     * The first selection starts the action mode; later calls reuse the running mode and only
     * toggle.
     */
    private void enableActionMode(int position) {
        if (actionMode == null) {
            actionMode = startActionMode(actionModeCallback);
        }
        toggleSelection(position);
    }

    /**
     * When the count reaches zero the mode is finished and the field cleared, so the next tap
     * opens a session instead of selecting one.
     */
    private void toggleSelection(int position) {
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
     * Deletes every selected session folder from storage and removes its item from the adapter,
     * then resets the mode field and switches the grid and empty layout.
     */
    private void deleteRows() {

        List selectedItems = mAdapter.getSelectedItems();
        // walk backwards so removing an item doesn't shift the remaining selected positions
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            Log.d(TAG, selectedItems.get(i).toString());
            File session_name = new File(mAdapter.getItemAtPosition(Integer.parseInt(selectedItems.get(i).toString())));
            Log.d(TAG, String.valueOf(session_name));
            String defaultEventName = preferences.getString("event_name", "");
            File file = Environment.getExternalStorageDirectory();
            // With event_name "Expo" and a selected folder "Day1", this gives <external
            // storage>/EventWizard/Media//Expo/Day1, and File collapses the doubled slash.
            File dir = new File(file.getAbsolutePath() + "/EventWizard/Media/" + "/" + defaultEventName, String.valueOf(session_name));
            Log.d(TAG + ">>>>>>>>>>>>>>>:::dir", String.valueOf(dir));
            // Only an existing directory is deleted from disk, but the item is removed from the
            // list either way.
            if (dir.isDirectory()) {
                deleteRecursive(dir);
                dir.delete();
            }
            mAdapter.removeItem(Integer.parseInt(selectedItems.get(i).toString()));
        }
        mAdapter.notifyDataSetChanged();
        // Cleared here because the caller then finishes the mode, whose onDestroyActionMode clears
        // the adapter's selections.
        actionMode = null;

        if (pojoList != null && !pojoList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            layNoDataDownloaded.setVisibility(View.GONE);
        } else {
            layNoDataDownloaded.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Deletes depth-first, children before their parent, because a directory can only be deleted
     * once it is empty.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }


    /**
     * Returns the trimmed names of all entries in the current event's media folder, or an empty
     * list when that folder does not exist; the raw entries stay in listFile.
     */
    public ArrayList<String> getSessionName() {
        ArrayList<String> session_names = new ArrayList<>();
        String defaultEventName = preferences.getString("event_name", "");
        File f = new File(Environment.getExternalStorageDirectory(), "/EventWizard/Media/" + defaultEventName);
        if (f.isDirectory()) {
            listFile = f.listFiles();
            if (listFile.length != 0) {
                for (int i = 0; i < listFile.length; i++) {
                    String sessionName = listFile[i].getName().replace("\n", "").trim();
                    session_names.add(sessionName);
                }
            }
        }
        return session_names;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int code = item.getItemId();
        // The toolbar's up arrow closes this screen.
        if (code == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Drives the contextual bar: it inflates the delete menu, runs deleteRows on delete and, when
     * the mode ends by any route, clears both selection states and the mode field.
     */
    private class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_memo_action, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu did not change when invalidate is
            // called after each toggle.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int code = item.getItemId();
            if (code == R.id.action_delete) {
                deleteRows();
                mode.finish();
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs on every end of the mode, including the back key, so no selection survives
            // leaving selection mode.
            mAdapter.clearSelections();
            actionMode = null;
        }
    }
}
