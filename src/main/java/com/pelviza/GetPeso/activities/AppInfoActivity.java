/*
 * Shows the app version and two rows, privacy policy and terms, each of which opens
 * HelpCenterActivity with "title" and "url" extras. The activity handles clicks on both rows
 * itself and picks the target by view id, and the up arrow acts as back.
 */
package com.pelviza.GetPeso.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelviza.GetPeso.R;

public class AppInfoActivity extends AppCompatActivity implements View.OnClickListener {
    public LinearLayout privacyPolicyLayout,termsLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info);
        getSupportActionBar().setTitle("App Info");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView version = findViewById(R.id.tv_version);
        // The version text is a fixed string, not read from the package info.
        version.setText("v1.1");
        termsLayout = findViewById(R.id.ll_term_service);
        privacyPolicyLayout = findViewById(R.id.ll_privacy_policy);
        privacyPolicyLayout.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
    }

    /**
     * Returning true tells the support library the up navigation was handled once onBackPressed
     * has closed this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            // HelpCenterActivity reads exactly these extra keys, "title" for its action bar and
            // "url" for its WebView, so the names must stay matched.
            case R.id.ll_privacy_policy:
                intent = new Intent(AppInfoActivity.this, HelpCenterActivity.class);
                intent.putExtra("title","Privacy Policy");
                intent.putExtra("url","https://rewards.example/privacy-policy.html");
                startActivity(intent);
                break;
            case R.id.ll_term_service:
                intent = new Intent(AppInfoActivity.this, HelpCenterActivity.class);
                intent.putExtra("title","Terms of Services");
                intent.putExtra("url","https://rewards.example/terms-conditions.html");
                startActivity(intent);
                break;
        }
    }
}
