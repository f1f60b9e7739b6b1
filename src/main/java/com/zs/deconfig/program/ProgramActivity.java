/*
 * Shows the program as one tab per session date. onCreate titles the toolbar from the feature
 * table and reads the distinct dates from ProgramDAO. It then builds a ViewPager whose pages are
 * ProgramFragment instances, each given that date's hall list. When there are no dates, a no-data
 * layout replaces the data container, though the pager is still set up with an empty adapter. The
 * toolbar also shows a circular logo whose URL is read from shared preferences, and a search
 * action that opens ProgramSearchActivity.
 */
package com.zs.deconfig.program;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProgramActivity extends AppCompatActivity {
    private static final String TAG = ProgramActivity.class.getSimpleName();

    // Views
    private RelativeLayout rootLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView imagelogo;

    // DAO
    private ProgramDAO programDAO;
    private ViewPagerAdapter adapter;

    // Shared Preference
    private SharedPreferences preferences;

    // Arraylist
    private List<String> programDateList;

    private LinearLayout layNoDataDownloaded, layDataContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // initViews must run after setContentView so findViewById can see the layout. It must also
        // run before the visibility switch and setupViewPager, which use the fields it fills.
        initViews();
        preferences = getSharedPreferences("event_wizard_pref", Context.MODE_PRIVATE);
        programDAO = new ProgramDAO(this);
        // The title is looked up in tb_feature under feature code "100" and is null if no row has
        // that code. It is set before setSupportActionBar hands the toolbar to the action bar.
        toolbar.setTitle(programDAO.getThisFeatureName("100"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Passes the toolbar height, the full screen width in pixels and the toolbar background
        // drawable to GlobalClass.loadImages.
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), width, toolbar, R.drawable.toolbar_bg);


        programDateList = programDAO.getAllProgramDates();
        if (programDateList != null && !programDateList.isEmpty()) {
            layDataContainer.setVisibility(View.VISIBLE);
            layNoDataDownloaded.setVisibility(View.GONE);
        } else {
            layDataContainer.setVisibility(View.GONE);
            layNoDataDownloaded.setVisibility(View.VISIBLE);
        }
        // getAllProgramDates returns an empty list rather than null when there are no rows, so
        // this toString call does not fail on that path.
        Log.d(TAG, "ProgramDates::: " + programDateList.toString());
        setupViewPager(viewPager, programDateList);
        showLogo();
    }


    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        imagelogo = (ImageView) findViewById(R.id.imageView);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);

        layNoDataDownloaded = (LinearLayout) findViewById(R.id.lay_no_data_downloaded);
        layDataContainer = (LinearLayout) findViewById(R.id.lay_data_container);
        rootLayout = (RelativeLayout) findViewById(R.id.lay_pgm_root);
    }

    /**
     * Each date becomes one fragment page, and its hall list is fetched here with one query per
     * date, so N dates cost N more queries after the date query. The tab title converts the stored
     * string from the dd-MM-yyyy pattern to dd MMM yyyy, so it depends on dates being stored in
     * the first pattern.
     */
    private void setupViewPager(ViewPager viewPager, List<String> dates) {
        adapter = new ViewPagerAdapter(getFragmentManager());
        for (String date : dates) {
            ArrayList<String> venueList = programDAO.getAllProgramVenueList(date);
            adapter.addFrag(ProgramFragment.newInstance(venueList, date), GlobalClass.convertDate(date,"dd-MM-yyyy","dd MMM yyyy"));
        }
        viewPager.setAdapter(adapter);
    }

    private void showLogo() {
        // The image URL comes from the "icon_url" preference. setResource is overridden so the
        // loaded, center-cropped bitmap is shown as a circular RoundedBitmapDrawable instead of
        // being set on the view directly.
        Glide.with(this)
                .load(preferences.getString("icon_url", ""))
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(imagelogo) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        bitmapDrawable.setCircular(true);
                        imagelogo.setImageDrawable(bitmapDrawable);
                    }
                });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation finishes the activity and then still returns the superclass result. The
        // search item is consumed by returning true at once.
        switch (id){
            case android.R.id.home:
                finish();
                break;
            case R.id.action_search:
                openSearchView();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void openSearchView() {
        startActivity(new Intent(this, ProgramSearchActivity.class));
    }
}
