/*
 * Shows the people of one directory category as a sectioned list, with a header per sub-group
 * name, and opens the dialer for a chosen number. onCreate takes the category id and name from the
 * launching intent's extras. It then uses DirectoryDAO to fetch the distinct sub-group names and,
 * for each name, the persons sorted by name, wrapping each group in a DirectoryListAdapter
 * section. Rows call back into makePhoneCall, which stores the number in mobileNo so the
 * permission grant callback can dial the same number. A CALL_PHONE request through
 * PermissionHelper shares that field and receives its results through onRequestPermissionsResult.
 */
package com.zs.deconfig.directory;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.firetrap.permissionhelper.action.OnDenyAction;
import com.firetrap.permissionhelper.action.OnGrantAction;
import com.firetrap.permissionhelper.helper.PermissionHelper;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;

public class DirectoryListActivity extends AppCompatActivity {
    private static final String TAG = DirectoryListActivity.class.getSimpleName();
    /**
     * Request code handed to PermissionHelper so the platform's result can be matched to the
     * CALL_PHONE request.
     */
    private static final int REQUEST_STORAGE_CONTACTS = 2;
    private RelativeLayout rootLayout;
    private List<DirectoryListPOJO> directoryList;
    private List<String> categoryNameList;
    private DirectoryDAO directoryDAO;
    private RecyclerView recyclerView;
    private SectionedRecyclerViewAdapter sectionAdapter;
    private PermissionHelper.PermissionBuilder permissionRequest;
    /**
     * mobileNo is the last number passed to makePhoneCall and is read later by onGrantAction;
     * catId comes from the intent extras and keys every query.
     */
    private String mobileNo, catId;
    private TextView txtEmptyMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_list);
        String categoryName = null;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Bundle bundle = getIntent().getExtras();
        // Both catId and categoryName stay null when the intent carries no extras.
        if (bundle != null) {
            catId = bundle.getString("Directory_id_parcel");
            categoryName = bundle.getString("Directory_name_parcel");
        }
        toolbar.setTitle(categoryName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before the empty message and the adapter are touched below, since it assigns
        // txtEmptyMsg and recyclerView.
        initViews();
        // Screen width and toolbar height size the toolbar background image loaded by GlobalClass.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int toolbarHeight = GlobalClass.getToolbarHeight(this);
        GlobalClass.loadImages(this, toolbarHeight, width, toolbar, R.drawable.toolbar_bg);
        directoryDAO = new DirectoryDAO(this);
        directoryList = directoryDAO.getAllDirectories(catId);
        categoryNameList = directoryDAO.getAllCategoryNameList(catId);
        // The message depends on the group names, not on directoryList: with no groups there are
        // no sections, and the text tells the user the list will appear later.
        if (categoryNameList != null && !categoryNameList.isEmpty()) {
            txtEmptyMsg.setVisibility(View.GONE);
        } else {
            txtEmptyMsg.setVisibility(View.VISIBLE);
            txtEmptyMsg.setText("Will download when " + categoryName + " are finalized !");
        }
        Log.d(TAG, directoryList.toString());
        sectionAdapter = new SectionedRecyclerViewAdapter();
        // One section per group name, in the order getAllCategoryNameList returns them; each
        // section runs its own query for its sorted members.
        for (String catName : categoryNameList) {
            List<DirectoryListPOJO> dirPersonList = directoryDAO.getGroupedDirectoryNames(catName, catId);
            Log.d(TAG, dirPersonList.toString());
            sectionAdapter.addSection(new DirectoryListAdapter(this, catName, dirPersonList));
        }
        recyclerView.setAdapter(sectionAdapter);
    }

    private void initViews() {
        txtEmptyMsg = (TextView) findViewById(R.id.txt_empty_msg);
        rootLayout = (RelativeLayout) findViewById(R.id.root_view);
        recyclerView = (RecyclerView) findViewById(R.id.directory_recyclerview);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call, so
     * this path needs no CALL_PHONE grant; a null number shows a toast instead.
     */
    public void makePhoneCall(String number) {
        mobileNo = number;
        if (mobileNo != null) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + mobileNo));
            startActivity(callIntent);
        } else {
            Toast.makeText(this, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by PermissionHelper when the request is denied; when its boolean argument is true,
     * the rationale dialog is shown with the call permission text.
     */
    private OnDenyAction onDenyAction = new OnDenyAction() {
        @Override
        public void call(int i, boolean b) {
            if (b) {
                permissionRequest.showRational(R.string.rationale_title,
                        R.string.permission_call, R.style.DialogTheme);
            }
        }
    };

    /**
     * Runs once the permission is granted and dials mobileNo, the number last stored by
     * makePhoneCall, with the same null check.
     */
    private OnGrantAction onGrantAction = new OnGrantAction() {
        @Override
        public void call(int i) {
            if (mobileNo != null) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + mobileNo));
                startActivity(callIntent);
            } else {
                Toast.makeText(DirectoryListActivity.this, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void runTimePermissionCheck() {
        // The builder is kept in permissionRequest because onRequestPermissionsResult forwards the
        // platform's result to it.
        permissionRequest = PermissionHelper.with(this).build(Manifest.permission.CALL_PHONE)
                .onPermissionsDenied(onDenyAction).onPermissionsGranted(onGrantAction).request(REQUEST_STORAGE_CONTACTS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionRequest is assigned only by runTimePermissionCheck, so this forwarding relies
        // on that method having run before any result arrives.
        permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
