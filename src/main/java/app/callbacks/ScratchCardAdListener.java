/*
 * Reacts to the rewarded ad on the scratch-card screen. When the ad is hidden it starts loading
 * the next ad and builds an addCoins request with the stored user id, token and app version, a 0,
 * the activity's scratchCount and its reward title. It shows a non-cancelable progress dialog if
 * the screen is still alive, then enqueues the request with ScratchCardRewardCallback, which
 * closes that dialog.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.Context;

import app.api.RewardApi;
import app.model.AddCoinsResponse;
import app.utils.AppUtils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.ScratchCardActivity;

import retrofit2.Call;

public class ScratchCardAdListener implements AppLovinAdDisplayListener {

    public final ScratchCardActivity activity;

    public ScratchCardAdListener(ScratchCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {

    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        // The next ad starts loading as soon as this one closes, with no load listener attached.
        activity.rewardedAd.preload(null);

        int scratchCount = activity.scratchCount;
        // The title is read here and handed to the callback, so the reward dialog uses the title
        // as it was when the ad closed.
        String title = activity.rewardTitle;

        Call<AddCoinsResponse> call = AppUtils.getRetrofit().create(RewardApi.class).addCoins(activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getInt("userId", 0), activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getString("securityToken", ""), activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getString("versionName", ""), activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getInt("versionCode", 0), 0, scratchCount, title);
        if (!activity.isFinishing()) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage(activity.getString(R.string.loadingwait));
            activity.progressDialog.show();
            activity.progressDialog.setCancelable(false);
        }

        call.enqueue(new ScratchCardRewardCallback(activity, title));
    }
}
