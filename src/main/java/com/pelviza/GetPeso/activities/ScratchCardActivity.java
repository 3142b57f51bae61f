/*
 * Runs a scratch-card screen. onCreate preloads a rewarded ad and draws a random code from 1 to 10
 * into the code text. It passes this activity to a ScratchCardListener on the card and a
 * ScratchCardRestartListener on the "scratch again" text, and adds a banner ad to the banner
 * container. Listener-reachable state lives in public fields. Nothing here creates progressDialog,
 * but dismissDialog and the lifecycle methods close it whenever it is set and showing.
 */
package com.pelviza.GetPeso.activities;


import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ScratchCardListener;
import app.callbacks.ScratchCardRestartListener;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdSize;
import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.utils.ScratchCard;

import java.util.Random;

public class ScratchCardActivity extends AppCompatActivity{
    public ScratchCard scratchCard;
    /**
     * codeNumber is drawn once in onCreate, and scratchCount starts at 0 and is not changed in
     * this class.
     */
    public int codeNumber, scratchCount = 0;
    public TextView codeText, scratchAgainText;
    public ProgressDialog progressDialog;
    public AppLovinIncentivizedInterstitial rewardedAd;
    public String rewardTitle = "Scratch Rewards";

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);

        // Create an incentivized ad
        rewardedAd = AppLovinIncentivizedInterstitial.create(this);

        // Load an ad.
        rewardedAd.preload(null);

        Random random = new Random();
        // nextInt(10) yields 0 to 9, so the code is 1 to 10: a draw of 0 gives 1 and a draw of 9
        // gives 10.
        codeNumber = random.nextInt(10) + 1;

        codeText = findViewById(R.id.codeTxt);
        scratchAgainText = findViewById(R.id.tv_scratch_again);
        scratchCard = findViewById(R.id.scratchCard);

        // Concatenating with "" passes a String, because setText with a bare int would be read as
        // a string resource id.
        codeText.setText(""+codeNumber);

        getSupportActionBar().setTitle("Scratch Card");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        scratchCard.setOnScratchListener(new ScratchCardListener(this));

        scratchAgainText.setOnClickListener(new ScratchCardRestartListener(this));

        // Banner
        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, this);
        // Full width, with height wrapping the banner.
        adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final ViewGroup adViewContainer = findViewById(R.id.banner_container);
        adViewContainer.addView(adView);

        // Requests the first banner into the view added above.
        adView.loadNextAd();
    }

    // Closes the loading dialog of the given activity
    public static void dismissDialog(ScratchCardActivity activity) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onPause() {
        // Closes any dialog that other code has set, so it does not outlive the visible screen;
        // onStop and onDestroy repeat the check.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Null-safe, since this class never creates the dialog itself.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
