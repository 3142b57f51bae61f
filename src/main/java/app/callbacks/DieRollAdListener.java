/*
 * Reacts to the AppLovin ad display events for DieRollActivity. When the ad is hidden, it preloads
 * the next ad and builds an addCoins request from the activity's counter and rewardTitle plus
 * values read from the "com.getpeso" shared preferences. It shows a non-cancelable progress dialog
 * and enqueues the request with a DieRollCallback, which dismisses that dialog and shows the
 * reward. adDisplayed does nothing.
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
import com.pelviza.GetPeso.activities.DieRollActivity;

import retrofit2.Call;

public class DieRollAdListener implements AppLovinAdDisplayListener {

    public final DieRollActivity activity;

    @Override
    public void adHidden(AppLovinAd ad) {
        // Starts preloading the next ad, with null passed as the load listener.
        activity.rewardedAd.preload(null);
        // Counter and title are read once and reused for the request and for the callback's dialog
        // title.
        int counter = activity.counter;
        String rewardTitle = activity.rewardTitle;
        // Report the watched ad to the server and show a progress dialog until it answers
        Call<AddCoinsResponse> call = AppUtils.getRetrofit().create(RewardApi.class)
                .addCoins(activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getInt("userId", 0),
                        activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getString("securityToken", ""),
                        activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getString("versionName", ""),
                        activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getInt("versionCode", 0), 0, counter, rewardTitle);
        // The dialog is only built while the activity is not finishing; the request is enqueued in
        // both cases.
        if (!activity.isFinishing()) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage(activity.getString(R.string.loadingwait));
            activity.progressDialog.show();
            // Non-cancelable so the user cannot close it before the callback dismisses it.
            activity.progressDialog.setCancelable(false);
        }
        // enqueue runs the request off the main thread, and on Android Retrofit delivers the
        // callback back on the main thread.
        call.enqueue(new DieRollCallback(activity, rewardTitle));
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
    }

    public DieRollAdListener(DieRollActivity activity) {
        this.activity = activity;
    }

}
