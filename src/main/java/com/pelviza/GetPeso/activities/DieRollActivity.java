/*
 * Rolls two dice when the roll button is tapped. Both die images play the same animation, and when
 * it ends two random values pick die drawables by name, a sound plays, and a toast reports their
 * sum as reward coins. If the rewarded ad preloaded in onCreate is ready, it is shown with a
 * DieRollAdListener. A banner ad fills the banner container at startup, and the lifecycle
 * callbacks close any progress dialog.
 */
package com.pelviza.GetPeso.activities;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.DieRollAdListener;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdSize;
import com.pelviza.GetPeso.R;

import java.util.Random;

public class DieRollActivity extends AppCompatActivity{
    public String rewardTitle = "Die Rewards";
    /**
     * Static, so one generator is shared by every instance of this activity.
     */
    public static Random random = new Random();
    public ProgressDialog progressDialog;
    public Button rollButton;
    public ImageView dieImageOne;
    public ImageView dieImageTwo;
    public int counter = 0;
    /**
     * Static entry point that lets code holding only the activity reference close its progress
     * dialog.
     */
    public static void dismissProgressFrom(DieRollActivity activity) {
        activity.dismissProgress();
    }
    public AppLovinIncentivizedInterstitial rewardedAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_die_roll);
        getSupportActionBar().setTitle("Die Roll");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        rollButton = this.findViewById(R.id.rollDices);
        dieImageOne = findViewById(R.id.imageView1);
        dieImageTwo = findViewById(R.id.imageView2);
        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(params);
        LinearLayout bannerAd = findViewById(R.id.banner_container);
        bannerAd.addView(adView);
        adView.loadNextAd();

        // Created and preloaded once; each roll shows it only if loading has finished, and
        // otherwise the roll completes without an ad.
        rewardedAd = AppLovinIncentivizedInterstitial.create(this);
        rewardedAd.preload(null);

        rollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Animation with its own listener is loaded on each tap.
                Animation animRoll = AnimationUtils.loadAnimation(DieRollActivity.this, R.anim.animate);
                animRoll.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animationStart) {
                        // do nothing
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // nextInt(6) returns 0 to 5, so adding 1 gives a face value from 1 to 6.
                        int diceValue1 = random.nextInt(6) + 1;
                        int diceValue2 = random.nextInt(6) + 1;

                        String draw = "die_" + diceValue1;
                        // Looks up a drawable named "die_" plus the value, so drawables die_1
                        // through die_6 must exist; example: value 4 loads die_4.
                        int resource = getResources().getIdentifier(draw, "drawable", getPackageName());
                        dieImageOne.setImageResource(resource);

                        String draw2 = "die_" + diceValue2;
                        int resource2 = getResources().getIdentifier(draw2, "drawable", getPackageName());
                        dieImageTwo.setImageResource(resource2);
                        Log.e("TAG", "onAnimationEnd:1 "+diceValue1);
                        Log.e("TAG", "onAnimationEnd:2 "+diceValue2);
                        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.magic_sound);
                        // Releases the player when the sound ends, because a new MediaPlayer is
                        // created on every roll.
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                        // The sum of both dice ranges from 2 to 12; example: 3 and 5 give 8 coins
                        // in the toast.
                        int rewardAmount = diceValue1 + diceValue2;
                        Toast.makeText(DieRollActivity.this,"Wow!! you got "+rewardAmount+" Rewards coins.",Toast.LENGTH_SHORT).show();

                        if(rewardedAd.isAdReadyToDisplay()){
                            rewardedAd.show(DieRollActivity.this, null, null, new DieRollAdListener(DieRollActivity.this));
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // do nothing
                    }
                });
                // The same Animation object runs on both views, so the two dice move in step.
                dieImageOne.startAnimation(animRoll);
                dieImageTwo.startAnimation(animRoll);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }
    @Override
    public void onPause() {
        dismissProgress();
        super.onPause();
    }
    @Override
    public void onStop() {
        dismissProgress();
        super.onStop();
    }
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
