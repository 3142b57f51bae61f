/*
 * Credits a watched video reward. When the rewarded ad closes, it preloads the next ad, records
 * the tile on RewardsFragment and posts RewardApi.addCoins while a non-cancelable progress dialog
 * covers the screen. The same object is the Retrofit callback, so onResponse or onFailure runs on
 * the main thread, through the callback executor AppUtils sets, and each first dismisses that
 * dialog. A 200 status stores videoCount at once. totalUserAmount is written only when the reward
 * dialog's ok is pressed.
 */
package app.sports;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.api.RewardApi;
import app.model.AddCoinsResponse;
import app.utils.AppUtils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.pelviza.GetPeso.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * When a video reward's ad closes, this reports it through RewardApi.addCoins behind a progress
 * dialog, then shows the reward; ok stores the new total.
 */
public class AdHiddenListener implements AppLovinAdDisplayListener, Callback<AddCoinsResponse> {

    public final RewardsFragment fragment;
    /**
     * The tapped tile's index. It is sent to the server as count.
     */
    public final int position;

    public AdHiddenListener(RewardsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * Nothing happens when the ad appears; all the work waits for adHidden.
     */
    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {

    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        // The next rewarded ad is preloaded at once, so one is ready for the next tile.
        fragment.rewardedAd.preload(null);
        // Records the tile just rewarded on the fragment before the server call starts.
        fragment.index = position;

        // userId, securityToken and the version come from preferences, with defaults when a key is
        // missing. coins is sent as 0 and the tile position as count.
        Call<AddCoinsResponse> call = AppUtils.getRetrofit().create(RewardApi.class).addCoins(AppUtils.getInt(fragment.activity, "userId", 0), AppUtils.getString(fragment.activity, "securityToken", ""), AppUtils.getString(fragment.activity, "versionName", ""), AppUtils.getInt(fragment.activity, "versionCode", 0), 0, position, fragment.title);
        // When the activity is finishing, no dialog is built, but the call below is still
        // enqueued.
        if (!fragment.activity.isFinishing()) {
            fragment.progressDialog = new ProgressDialog(fragment.activity);
            fragment.progressDialog.setMessage(fragment.getString(R.string.loadingwait));
            fragment.progressDialog.show();
            // Not cancelable, so the user cannot dismiss the dialog before the reply arrives.
            fragment.progressDialog.setCancelable(false);
        }
        // Runs asynchronously, and this object receives the outcome.
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<AddCoinsResponse> call, Throwable t) {
        // A network or parsing failure is only logged, and the user sees no message.
        fragment.dismissProgressDialog();
        Log.e("response", t.toString());
    }

    @Override
    public void onResponse(Call<AddCoinsResponse> call, Response<AddCoinsResponse> response) {
        fragment.dismissProgressDialog();
        // A non-2xx HTTP reply ends here after a toast.
        if (!response.isSuccessful()) {
            Toast.makeText(fragment.activity, fragment.activity.getString(R.string.systemmessage) + response.errorBody(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only status 200 counts as credited. Any other status shows the server's message in a
        // toast.
        if (response.body().status == 200) {
            // Saved before the dialog, so the count is kept even when the activity is finishing
            // and no dialog appears.
            AppUtils.putInt(fragment.activity, "videoCount", response.body().videoCount);
            // Held in a final local so the click listener below can read it later.
            final AddCoinsResponse result = response.body();
            if (!fragment.activity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.putString(fragment.activity, "totalUserAmount", result.totalUserAmount);
                        dialog.dismiss();
                    }
                });
                builder.setTitle(fragment.title);
                builder.setMessage(result.rewardMessage);
                // With cancel disabled, ok is the only way to close the dialog, so a shown dialog
                // always leads to the total being stored.
                builder.setCancelable(false);
                builder.create().show();
            }
        } else {
            Toast.makeText(fragment.activity, fragment.activity.getString(R.string.systemmessage) + response.body().message, Toast.LENGTH_SHORT).show();
        }
    }
}
