package com.zs.deconfig.memo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zs.deconfig.R;
import com.zs.deconfig.common.Constants;
import com.zs.deconfig.common.GlobalClass;

import java.util.List;

/**
 * The memo list of My schedule. A tap edits a memo, the button writes a new one, and a long press
 * starts an action mode that deletes the selected memos.
 */
public class MemoActivity extends AppCompatActivity implements MemoAdapter.ClickAdapterListener {

    private MemoDAO memoDAO;
    private MemoAdapter mAdapter;
    private ActionModeCallback actionModeCallback;
    private ActionMode actionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Memos");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), metrics.widthPixels, toolbar, R.drawable.toolbar_bg);

        memoDAO = new MemoDAO(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_memo);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MemoAdapter(this, memoDAO.getMemoFromDB(), this);
        recyclerView.setAdapter(mAdapter);
        actionModeCallback = new ActionModeCallback();

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MemoActivity.this, CreateMemoActivity.class),
                        Constants.ACTIVITY_REQ_CODE_1);
            }
        });
    }

    @Override
    public void onRowClicked(int position) {
        if (actionMode != null) {
            enableActionMode(position);
        } else {
            Intent intent = new Intent(this, CreateMemoActivity.class);
            intent.putExtra("Edit_memo", true);
            intent.putExtra("Memo_object", mAdapter.getItemAtPosition(position));
            startActivityForResult(intent, Constants.ACTIVITY_REQ_CODE_2);
        }
    }

    @Override
    public void onRowLongClicked(int position) {
        enableActionMode(position);
    }

    /**
     * The new or edited memo is read back from the database by the id the editor returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.ACTIVITY_REQ_CODE_1) {
                mAdapter.addNewMemoToList(memoDAO.getMemoItemById(data.getStringExtra(CreateMemoActivity.NEW_MEMO_ID)));
            } else if (requestCode == Constants.ACTIVITY_REQ_CODE_2) {
                mAdapter.updateListItem(memoDAO.getMemoItemById(data.getStringExtra(CreateMemoActivity.EDIT_MEMO_ID)));
            }
        }
    }

    private void enableActionMode(int position) {
        if (actionMode == null) {
            actionMode = startSupportActionMode(actionModeCallback);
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
     * Walks the selected positions from the highest down, so each removal leaves the positions
     * still to be handled in place.
     */
    private void deleteRows() {
        List selectedItems = mAdapter.getSelectedItems();
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            int position = Integer.parseInt(selectedItems.get(i).toString());
            memoDAO.deleteMemoById(mAdapter.getItemAtPosition(position).getId());
            mAdapter.removeData(position);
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
                deleteRows();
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
