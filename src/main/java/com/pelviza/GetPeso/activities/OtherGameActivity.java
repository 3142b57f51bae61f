/*
 * Opens a web page in a WebView, taking the address from the "url" extra and the action-bar title
 * from the "title" extra. JavaScript is enabled and the page is scaled to the screen width. Links
 * the page follows are loaded in the same WebView rather than handed to another app.
 */
package com.pelviza.GetPeso.activities;


import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.pelviza.GetPeso.R;

public class OtherGameActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_game);
        Intent intent = getIntent();
        // Without an intent, the layout is shown with no page and no title set.
        if (intent != null) {
            String otherGameUrl = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            WebView webView = findViewById(R.id.webview);

            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            webView.getSettings().setJavaScriptEnabled(true);

            // Together with the wide viewport, overview mode zooms out so the page's layout width
            // fits the screen.
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

            });

            webView.loadUrl(otherGameUrl);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as a back press.
        onBackPressed();
        return true;
    }
}
