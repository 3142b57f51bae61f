/*
 * Handles the reply to a profile submission and, on success, chains a second request. Every reply
 * closes the progress dialog first. A successful reply with body status 200 shows a confirmation
 * toast and builds an app-open call from the stored user id, security token and app version. It
 * then opens a new non-cancelable progress dialog while the screen is alive and enqueues the call
 * with ProfileSaveCallback, which closes that dialog and continues the flow. Other replies show a
 * toast, and failures are only logged.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.api.RewardApi;
import app.model.AppOpenResponse;
import app.model.ProfileResponse;
import app.utils.AppUtils;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.ProfileUpdateActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileSubmitCallback implements Callback<ProfileResponse> {

    public final ProfileUpdateActivity activity;

    public ProfileSubmitCallback(ProfileUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable t) {

        ProfileUpdateActivity.dismissDialog(activity);

        Log.e(activity.logTag, "onFailure: " + t );
    }

    @Override
    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {

        ProfileUpdateActivity.dismissDialog(activity);

        if (response != null && response.isSuccessful()) {

            if (response.body().statusCode == 200) {
                Toast.makeText(activity, "You have successfully submitted your profile details. Your coins will be submitted to you soon", Toast.LENGTH_SHORT).show();

                // All four arguments come from the "com.getpeso" preferences, with 0 or an empty
                // string when a key is missing.
                Call<AppOpenResponse> appOpenCall = AppUtils.getRetrofit().create(RewardApi.class).appOpen(activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getInt("userId", 0), activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getString("securityToken", ""), activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getString("versionName", ""), activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getInt("versionCode", 0));
                // The dialog is skipped while the activity is finishing, since a window cannot be
                // shown on a closing screen; the call is enqueued either way.
                if (!activity.isFinishing()) {
                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog.setMessage(activity.getString(R.string.loadingwait));
                    activity.progressDialog.show();
                    // Because it is not cancelable, the dialog stays up until ProfileSaveCallback
                    // calls dismissDialog on its reply or failure.
                    activity.progressDialog.setCancelable(false);
                }
                appOpenCall.enqueue(new ProfileSaveCallback(activity));
            } else {
                Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.errorBody(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.errorBody(), Toast.LENGTH_SHORT).show();
        }
    }
}
