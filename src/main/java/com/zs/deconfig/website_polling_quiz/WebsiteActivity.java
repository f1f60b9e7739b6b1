/*
 * Opens a web feature chosen by code: the feature's record is read through SplashDAO, its name
 * titles the toolbar, and its URL loads in a WebView with JavaScript enabled. getFeatureCode
 * supplies the code, and it is the one point a subclass can override to fix the code instead of
 * reading the intent.
 */
package com.zs.deconfig.website_polling_quiz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.splash.SplashDAO;
import com.zs.deconfig.splash.feature_models.EventPOJO;

/**
 * Shows a web feature (spot registration, polling or quiz, by the "featureCode" extra): the
 * feature's URL from tb_feature in a WebView, under the feature's name.
 */
public class WebsiteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website);
        EventPOJO feature = new SplashDAO(this).getThisFeature(getFeatureCode());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(feature.getFeatureName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        GlobalClass.loadImages(this, GlobalClass.getToolbarHeight(this), metrics.widthPixels, toolbar, R.drawable.toolbar_bg);

        WebView webView = (WebView) findViewById(R.id.webview_website);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(feature.getFeatureURL());
    }

    /**
     * Reads the "featureCode" extra, which is null when the starting intent lacks it. Subclasses
     * override this to open a fixed feature.
     */
    protected String getFeatureCode() {
        return getIntent().getStringExtra("featureCode");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, so the user returns to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
