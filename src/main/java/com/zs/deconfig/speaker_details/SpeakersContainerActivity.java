package com.zs.deconfig.speaker_details;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.ViewPagerAdapter;

/**
 * The speakers in two tabs, national (feature 102) and international (feature 123), each titled
 * by its feature name; the search action opens SpeakerSearchActivity over both.
 */
public class SpeakersContainerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speakers_container);
        Toolbar toolbar = findViewById(R.id.toolbar);
        SpeakerDAO speakerDAO = new SpeakerDAO(this);
        toolbar.setTitle(speakerDAO.getThisFeatureName("102"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), displayMetrics.widthPixels, toolbar, R.drawable.toolbar_bg);

        ViewPager viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getFragmentManager());
        adapter.addFrag(new NationalFragment(), speakerDAO.getThisFeatureName("102"));
        adapter.addFrag(new InternationalFragment(), speakerDAO.getThisFeatureName("123"));
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_search:
                startActivity(new Intent(this, SpeakerSearchActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
