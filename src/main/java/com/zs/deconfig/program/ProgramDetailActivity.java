package com.zs.deconfig.program;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;

/**
 * Shows one session, sent as a ProgramPOJO under "itemProgramDetailsParcel", in two tabs:
 * its details and its speakers (see ProgramPagerAdapter).
 */
public class ProgramDetailActivity extends AppCompatActivity {

    private ProgramPOJO programPOJO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_detail);
        programPOJO = getIntent().getParcelableExtra(ProgramSectionAdapter.PARCEL_EXTRA_ITEM_PROGRAM);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(programPOJO.getTopic_name());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), displayMetrics.widthPixels, toolbar, R.drawable.toolbar_bg);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.program_tab_details));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.program_tab_speakers));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new ProgramPagerAdapter(getFragmentManager(), tabLayout.getTabCount(), programPOJO));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
