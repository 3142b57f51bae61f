/*
 * Handles the app-open call made after a profile submission. Each path first dismisses the
 * progress dialog. A successful reply with body status 200 stores the user's amount, coins,
 * currency, invite amount, the force-update package and a fixed userFrom marker through AppUtils,
 * then opens MainActivity and finishes the profile screen. A non-200 status shows the server
 * message, an unsuccessful HTTP reply shows the error body, and a network failure shows the
 * throwable.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import app.model.AppOpenResponse;
import app.utils.AppUtils;

import com.pelviza.GetPeso.MainActivity;
import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.ProfileUpdateActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileSaveCallback implements Callback<AppOpenResponse> {

    public final ProfileUpdateActivity activity;

    public ProfileSaveCallback(ProfileUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<AppOpenResponse> call, Throwable t) {
        ProfileUpdateActivity.dismissDialog(activity);
        Toast.makeText(activity, activity.getString(R.string.systemmessage) + t, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<AppOpenResponse> call, Response<AppOpenResponse> response) {
        ProfileUpdateActivity.dismissDialog(activity);
        try {
            if (response != null && response.isSuccessful()) {
                if (response.body().statusCode == 200) {
                    //response success
                    String amount = String.valueOf(response.body().totalAmount);
                    String coins = String.valueOf(response.body().totalCoins);
                    String currency = String.valueOf(response.body().currency);
                    String updatePackage = response.body().forceUpdatePackage;

                    AppUtils.putString(activity, "userFrom", "cashMantra");
                    AppUtils.putString(activity, "forceUpdatePackage", updatePackage);

                    AppUtils.putString(activity, "totalUserAmount", amount);
                    AppUtils.putInt(activity, "InviteAmount", response.body().inviteAmount);
                    AppUtils.putString(activity, "totalCoins", coins);
                    AppUtils.putString(activity, "currency", currency);
                    // All values are stored before the switch. finish() then drops the profile
                    // screen, so going back from MainActivity does not return to it.
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.body().message, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.errorBody(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while handling the reply is only printed. The dialog is already gone
            // and the screen stays as it was.
            e.printStackTrace();
        }
    }
}
