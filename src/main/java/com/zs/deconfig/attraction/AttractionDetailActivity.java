package com.zs.deconfig.attraction;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.splash.feature_models.AttractionsPOJO;

/**
 * Shows one attraction handed over by AttractionAdapter: its title, icon, location and HTML
 * description.
 */
public class AttractionDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attraction_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(new AttractionDAO(this).getThisFeatureName("112"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), metrics.widthPixels, toolbar, R.drawable.toolbar_bg);

        AttractionsPOJO item = getIntent().getParcelableExtra(AttractionAdapter.ITEM_PARCEL_FROM_ATTRACTION_ADAPTER);
        ((TextView) findViewById(R.id.txt_attraction_title)).setText(item.getTitle());
        ((TextView) findViewById(R.id.txt_attraction_location)).setText(item.getLocation());
        if (item.getDescription() != null) {
            TextView txtDesc = (TextView) findViewById(R.id.txt_attraction_desc);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txtDesc.setText(Html.fromHtml(item.getDescription(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                txtDesc.setText(Html.fromHtml(item.getDescription()));
            }
        }
        Glide.with(this).load(item.getIcon()).placeholder(R.drawable.item_placeholder)
                .into((ImageView) findViewById(R.id.img_attraction_icon));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
