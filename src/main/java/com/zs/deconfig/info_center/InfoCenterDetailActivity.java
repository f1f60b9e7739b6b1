package com.zs.deconfig.info_center;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.webkit.WebView;

import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;

/**
 * Shows one info centre entry: its title in the toolbar and its HTML description, both handed
 * over by InfoCenterActivity as the extras "tittle" and "desc".
 */
public class InfoCenterDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_center_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("tittle"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), displaymetrics.widthPixels, toolbar, R.drawable.toolbar_bg);

        WebView webView = (WebView) findViewById(R.id.webview_info_detail);
        webView.loadDataWithBaseURL("", getIntent().getStringExtra("desc"), "text/html", "UTF-8", "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
