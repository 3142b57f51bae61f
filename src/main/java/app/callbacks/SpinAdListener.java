/*
 * Reacts to the rewarded ad on the spin screen. When the ad is hidden it starts loading the next
 * ad and builds an addCoins request with the stored user id, token and app version, a 0, the
 * current spinCount and the reward title. It shows a non-cancelable progress dialog if the screen
 * is alive and enqueues the request with SpinRewardCallback. Afterwards it raises the activity's
 * spinCount.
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
import com.pelviza.GetPeso.activities.SpinActivity;

import retrofit2.Call;

public class SpinAdListener implements AppLovinAdDisplayListener {

    public final SpinActivity activity;

    public SpinAdListener(SpinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {

    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        // The next ad starts loading as soon as this one closes, with no load listener attached.
        activity.rewardedAd.preload(null);

        int spinCount = activity.spinCount;
        String title = activity.rewardTitle;

        Call<AddCoinsResponse> call = AppUtils.getRetrofit().create(RewardApi.class).addCoins(activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getInt("userId", 0), activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getString("securityToken", ""), activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getString("versionName", ""), activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getInt("versionCode", 0), 0, spinCount, title);
        if (!activity.isFinishing()) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage(activity.getString(R.string.loadingwait));
            activity.progressDialog.show();
            activity.progressDialog.setCancelable(false);
        }

        call.enqueue(new SpinRewardCallback(activity, title));
        // The increment comes after the request has taken the old value. For example, the request
        // sends 3, and the activity then holds 4 for the next spin.
        activity.spinCount++;
    }
}
