/*
 * Shows a random 8-character captcha and checks the user's typed text against it when submit is
 * tapped. A match generates a new captcha, clears the input and shows a reward toast. If the
 * rewarded ad preloaded in onCreate is ready, it is shown with a CaptchaAdListener tied to this
 * activity. A mismatch sets an error on the input. A banner ad is added to the banner container at
 * startup, and the lifecycle callbacks close any progress dialog.
 */
package com.pelviza.GetPeso.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CaptchaAdListener;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdSize;
import com.pelviza.GetPeso.R;

import java.util.Random;

public class CaptchaWinActivity extends AppCompatActivity implements View.OnClickListener{
    public String rewardTitle = "Captcha Rewards";
    public TextView captchaText;
    public EditText captchaInput;
    public Button submitButton;
    public ProgressDialog progressDialog;
    public int counter = 0;
    /**
     * Static entry point that lets code holding only the activity reference close its progress
     * dialog.
     */
    public static void dismissProgressFrom(CaptchaWinActivity activity) {
        activity.dismissProgress();
    }
    public AppLovinIncentivizedInterstitial rewardedAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captcha_win);
        getSupportActionBar().setTitle("Captcha Win");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        rewardedAd = AppLovinIncentivizedInterstitial.create(this);
        // Preloading at creation gives the ad time to be ready by the first correct answer; if it
        // is not ready, the answer is accepted without an ad.
        rewardedAd.preload(null);

        captchaText = this.findViewById(R.id.captcha);
        submitButton = this.findViewById(R.id.submit);
        captchaInput = this.findViewById(R.id.enterCaptcha);
        captchaText.setText(generateCaptcha());
        submitButton.setOnClickListener(this);

        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(params);
        LinearLayout bannerAd = findViewById(R.id.banner_container);
        bannerAd.addView(adView);
        adView.loadNextAd();
    }

    @Override
    public void onClick(View view) {
        String captcha = captchaInput.getText().toString();
        // Exact, case-sensitive comparison with the displayed text, so lowercase input or extra
        // spaces count as wrong.
        if(captcha.equals(captchaText.getText().toString())){
            captchaText.setText(generateCaptcha());
            captchaInput.setText("");
            Toast.makeText(CaptchaWinActivity.this,"Wow!! you got "+10+" Rewards Coins.",Toast.LENGTH_SHORT).show();
            if(rewardedAd.isAdReadyToDisplay()){
                rewardedAd.show(this, null, null, new CaptchaAdListener(this));
            }
        }else {
            // An empty field gets its own message; any other mismatch gets the wrong-captcha
            // message, and the current captcha stays on screen.
            if(captcha.isEmpty())
                captchaInput.setError("Enter Captcha");
            else
                captchaInput.setError("You Have Entered Wrong Captcha");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onDestroy() {
        // Called before super in each teardown step; dismissProgress checks for null and for
        // showing, so repeated calls do nothing.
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

    public  String generateCaptcha()
    {
        // nextFloat returns a value in [0, 1), so the product stays below 36 and the cast gives 0
        // to 35, which is always a valid index into the 36-character alphabet; example: 0.5 gives
        // index 18, 'S'.
        StringBuffer sb = new StringBuffer();

        // range of the String Used for Captcha
        String x = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        // Random class to find the random
        // values of the String x
        Random r = new Random();
        // Loops until exactly 8 characters are appended, and characters may repeat.
        while(sb.length() < 8){
            sb.append(x.charAt((int)(r.nextFloat() * 36)));}
        return sb.toString();
    }
}
