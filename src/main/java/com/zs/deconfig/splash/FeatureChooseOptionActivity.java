/*
 * Shows a screen where the user picks features whose data should be downloaded, built from an
 * "Update Required" section when opened from the splash or app-settings screen and a "Not
 * Downloaded" section in every case. Launch extras decide which sections appear, what the skip
 * button does, and where the screen goes after submit or back. On submit, the chosen features'
 * tables are cleared through HomeDAO, their selection status is stored through SplashDAO, and
 * control returns to the caller as a result or moves on to SplashActivity.
 */
package com.zs.deconfig.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.home.AppSettingsActivity;
import com.zs.deconfig.home.HomeDAO;
import com.zs.deconfig.splash.feature_models.EventPOJO;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FeatureChooseOptionActivity extends AppCompatActivity {

    private Button btnSubmit,btnSkip;
    private RecyclerView recyclerView;
    private FeatureChooseAdapter downloadAdapter,updateAdapter;
    private SectionedRecyclerViewAdapter sectionAdapter;
    private Bundle bundle;
    private List<EventPOJO> updateFoundList;
    private HomeDAO homeDAO;
    private SplashDAO splashDAO;
    /**
     * Extra keys put on the outgoing intent so the receiving screen can tell how this screen
     * ended.
     */
    public static final String PARCEL_FEATURE_UPDATE="feature_update_process";
    public static final String PARCEL_FROM_ACTIVITY="feature_choose_activity";
    public static final String PARCEL_FROM_ONBACK_PRESS="feature_choose_onback_press";
    private static final String TAG=FeatureChooseOptionActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_choose_option);
        // Kept in a field because the submit and back handlers read the same launch flags again.
        bundle=getIntent().getExtras();
        initViews();
        splashDAO=new SplashDAO(this);
        homeDAO=new HomeDAO(this);
        sectionAdapter=new SectionedRecyclerViewAdapter();
        // getBoolean gives false for a missing key, so a launch with neither flag takes the last
        // branch.
        boolean fromSplash=bundle.getBoolean("from_splash_activity");
        boolean fromAppsSettings=bundle.getBoolean("from_app_settings_activity");
        // The splash flag is tested first, so if both flags are set the splash path wins.
        if (fromSplash) {
            btnSkip.setVisibility(View.VISIBLE);
            btnSkip.setOnClickListener(view -> doForceCloseFeatureUpdate());
            updateFoundList=bundle.getParcelableArrayList("parcel_update_list");
            Log.d(TAG, "UpdateList:::"+ updateFoundList.toString());
            // Added before the download section, so update rows appear above it.
            updateAdapter=new FeatureChooseAdapter(this,"Update Required",updateFoundList,sectionAdapter);
            sectionAdapter.addSection(updateAdapter);
            getDownloadFeatureList();
        } else if (fromAppsSettings) {
            btnSkip.setVisibility(View.VISIBLE);
            btnSkip.setText(R.string.btn_cancel);
            btnSkip.setOnClickListener(view -> finish());
            updateFoundList=bundle.getParcelableArrayList("feature_update_found_list");
            updateAdapter=new FeatureChooseAdapter(this,"Update Required",updateFoundList,sectionAdapter);
            sectionAdapter.addSection(updateAdapter);
            getDownloadFeatureList();
        } else  {
            // No update section here, so updateAdapter stays null; later code reads it only when
            // one of the two launch flags is set.
            btnSkip.setVisibility(View.GONE);
            getDownloadFeatureList();
        }
        recyclerView.setAdapter(sectionAdapter);
        btnSubmit.setOnClickListener(view -> getAllMarkedFeatures());
    }

    /**
     * Reports a cancelled result marked as coming from a skip or back, then closes.
     */
    private void doForceCloseFeatureUpdate(){
        Intent intent=new Intent(this,SplashActivity.class);
        intent.putExtra(PARCEL_FROM_ONBACK_PRESS,true);
        setResult(Activity.RESULT_CANCELED,intent);
        finish();
    }

    private void getDownloadFeatureList(){
        List<EventPOJO> selectFeaturesList=splashDAO.getAllNotDownloadedFeatures();
        // Features that have no data to download are removed from the download section.
        List<String> noDataFeatures= GlobalClass.notDownloadedList();
        // Each no-data code removes every matching feature. Example: codes [A] and features A, B,
        // A leave only B.
        for (int i=0;i<noDataFeatures.size();i++) {
            Iterator<EventPOJO> iterator=selectFeaturesList.iterator();
            while (iterator.hasNext()) {
                EventPOJO pojo=iterator.next();
                if (noDataFeatures.get(i).equals(pojo.getFeatureCode()))
                    iterator.remove();
            }
        }
        Log.d(TAG, "DownloadFeatureList:::"+ selectFeaturesList.toString());
        // The download section is always added last and always exists, so downloadAdapter is never
        // null on submit.
        downloadAdapter=new FeatureChooseAdapter(this,"Not Downloaded",selectFeaturesList,sectionAdapter);
        sectionAdapter.addSection(downloadAdapter);
    }

    private void initViews(){
        btnSubmit=findViewById(R.id.btn_feature_submit);
        btnSkip=findViewById(R.id.btn_feature_choose_skip);
        recyclerView=findViewById(R.id.feature_choose_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Gathers the switched-on features of both sections, clears their stored data, saves their
     * selection status and then leaves the screen by the route the launch flags choose.
     */
    private void getAllMarkedFeatures(){
        List<EventPOJO> selectedList=new ArrayList<>();
        HashMap<String,String> tableNameMap= GlobalClass.tableNamesMapping();

        Log.d(TAG, "TableNameMap:::"+tableNameMap.toString());

        //Download listed features
        if (downloadAdapter.getSelectedFeatures()!=null && !downloadAdapter.getSelectedFeatures().isEmpty())
            selectedList=downloadAdapter.getSelectedFeatures();
        //Event validation part
        if (bundle.getBoolean("parcel_event_validation")) {
            // The update feature's details are added only when at least one download feature was
            // chosen.
            if (!selectedList.isEmpty())
                selectedList.add(splashDAO.getUpdateFeatureDetails());
        }
        //Update features manual
        if ((bundle.getBoolean("from_splash_activity")) || (bundle.getBoolean("from_app_settings_activity"))) {
            if (updateAdapter.getSelectedFeatures() != null && !updateAdapter.getSelectedFeatures().isEmpty()) {
                selectedList.addAll(updateAdapter.getSelectedFeatures());
            }
        }
        if (selectedList!=null && !selectedList.isEmpty()) {
            Log.d(TAG, "SelectedList::::"+selectedList.toString());
            for (int i=0;i<selectedList.size();i++) {
                // Features with no mapped table clear nothing but are still passed to the status
                // update below.
                String tableName=tableNameMap.get(selectedList.get(i).getFeatureCode());
                if (tableName!=null) {
                    //Deleting the table
                    if (tableName.equals("tb_accommodation"))
                        homeDAO.deleteAccommodationDetails();
                    else {
                        Log.d(TAG, "TableName:::"+tableName);
                        // Every other mapped table is emptied in one call, rather than using the
                        // accommodation-specific delete above.
                        homeDAO.truncateThisFeatureTable(tableName);
                        Log.d(TAG, "TablesTruncated:::"+tableName);
                    }
                }
            }
            // If no row is updated, the screen stays open and no message is shown.
            if (splashDAO.updateFeatureSelectStatus(selectedList)>0) {
                boolean fromSplash = bundle.getBoolean("from_splash_activity");
                boolean fromAppsSettings=bundle.getBoolean("from_app_settings_activity");
                if (fromSplash) {
                    // Launched from the splash screen: an OK result carrying both flags goes back
                    // to it.
                    Intent intent = new Intent(this, SplashActivity.class);
                    intent.putExtra(PARCEL_FEATURE_UPDATE, true);
                    intent.putExtra(PARCEL_FROM_ACTIVITY, true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (fromAppsSettings) {
                    // Launched from app settings: the same OK result goes back there.
                    Intent intent = new Intent(this, AppSettingsActivity.class);
                    intent.putExtra(PARCEL_FEATURE_UPDATE, true);
                    intent.putExtra(PARCEL_FROM_ACTIVITY, true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // First-time path: nothing waits for a result, so SplashActivity is started
                    // afresh.
                    Intent intent = new Intent(this, SplashActivity.class);
                    intent.putExtra(PARCEL_FROM_ACTIVITY, true);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            // Shown when neither section had a feature switched on.
            Toast.makeText(this,"Please choose the features for download",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        boolean fromSplash=bundle.getBoolean("from_splash_activity");
        boolean fromAppsSettings=bundle.getBoolean("from_app_settings_activity");
        // From splash, the cancelled result is set before the screen closes.
        if (fromSplash) {
            doForceCloseFeatureUpdate();
        } else if (fromAppsSettings) {
            //Do nothing
        } else {
            // On the first-time path, going back empties the feature and update tables before the
            // screen closes.
            splashDAO.truncateFeatureTable();
            splashDAO.truncateUpdateTable();
        }
        // Called last, so the result set by doForceCloseFeatureUpdate is in place when the screen
        // finishes.
        super.onBackPressed();
    }
}
