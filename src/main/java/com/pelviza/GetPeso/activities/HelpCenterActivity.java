/*
 * Displays a web page in a WebView, taking the address and the action-bar title from the launching
 * intent's "url" and "title" extras, with a banner ad added to the banner container. Links tapped
 * in the page load in the same WebView, and the up arrow acts as back.
 */
package com.pelviza.GetPeso.activities;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.pelviza.GetPeso.R;

public class HelpCenterActivity  extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(params);
        LinearLayout bannerAd = findViewById(R.id.banner_container);
        bannerAd.addView(adView);
        adView.loadNextAd();

        Intent intent = getIntent();
        if(intent != null){
            String url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            final WebView webview = findViewById(R.id.webview);
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Turns on JavaScript for the page. Overview mode combined with a wide viewport zooms
            // the page out to fit the screen width.
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            webview.loadUrl(url);
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
