/*
 * Runs the spin screen. onCreate adds a banner ad, preloads a rewarded ad and wires the button to
 * a two-second turn of the wheel. When the turn ends, the rewarded ad is shown only if it has
 * finished loading, with SpinAdListener handed this activity. The lifecycle methods and the static
 * dismissDialog close progressDialog whenever it is showing.
 */
package com.pelviza.GetPeso.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.SpinAdListener;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdSize;
import com.pelviza.GetPeso.R;

import java.util.Random;

/**
 * Turns the wheel; when it stops, the rewarded ad shows if one is ready, and SpinAdListener reports
 * the spin.
 */
public class SpinActivity extends AppCompatActivity {
    public String rewardTitle = "Spin Rewards";
    /**
     * Static, so one generator serves every instance.
     */
    public static Random random = new Random();
    public ProgressDialog progressDialog;
    public ImageView wheel;
    public Button spinButton;
    public int spinCount = 0;
    public AppLovinIncentivizedInterstitial rewardedAd;

    /**
     * Lets code that holds only the activity close its dialog through the same null and showing
     * check.
     */
    public static void dismissDialog(SpinActivity activity) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);
        getSupportActionBar().setTitle("Spin");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        wheel = findViewById(R.id.wheel);
        spinButton = findViewById(R.id.spinButton);
        // The banner is built in code and added to banner_container, and loadNextAd requests its
        // first ad.
        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(params);
        LinearLayout bannerAd = findViewById(R.id.banner_container);
        bannerAd.addView(adView);
        adView.loadNextAd();

        // Preloaded here so an ad can be ready by the time the first spin ends.
        rewardedAd = AppLovinIncentivizedInterstitial.create(this);
        rewardedAd.preload(null);

        spinButton.setOnClickListener(new View.OnClickListener() {
            // nextInt(360) gives 0 to 359, so the end angle is 720 to 1079 degrees. For example,
            // 90 stops the wheel a quarter turn clockwise of its start.
            @Override
            public void onClick(View v) {
                // Two whole turns and a random stop
                RotateAnimation turn = new RotateAnimation(0, 720 + random.nextInt(360), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                turn.setDuration(2000);
                // fillAfter keeps the wheel drawn at its stop angle. The next press starts a new
                // animation from 0.
                turn.setFillAfter(true);
                turn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // If no ad is ready, nothing is shown, SpinAdListener never runs and no
                        // new preload is started here.
                        if (rewardedAd.isAdReadyToDisplay()) {
                            // Only the last listener slot is filled; the two before it are null.
                            rewardedAd.show(SpinActivity.this, null, null, new SpinAdListener(SpinActivity.this));
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                wheel.startAnimation(turn);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves exactly like Back.
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        // Dismissed on pause, stop and destroy, so an open dialog closes as soon as the screen
        // leaves the foreground.
        dismissProgressDialog();
        super.onPause();
    }

    @Override
    public void onStop() {
        dismissProgressDialog();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Final, so subclasses cannot change the null and showing check that every dismissal here goes
     * through.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
