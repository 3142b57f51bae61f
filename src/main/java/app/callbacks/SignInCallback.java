/*
 * Handles the sign-in reply for the sign-in screen. It always dismisses the progress dialog first.
 * On a successful reply with body status 200, it stores the returned user id and security token
 * through AppUtils, opens ProfileUpdateActivity and finishes the sign-in screen. A network failure
 * shows the throwable in a toast.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import app.model.RegistrationResponse;
import app.utils.AppUtils;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.ProfileUpdateActivity;
import com.pelviza.GetPeso.activities.SignWithGplusActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInCallback implements Callback<RegistrationResponse> {

    public final SignWithGplusActivity activity;

    public SignInCallback(SignWithGplusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<RegistrationResponse> call, Throwable t) {

        SignWithGplusActivity.dismissDialog(activity);

        Toast.makeText(activity, activity.getString(R.string.systemmessage) + t, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
        SignWithGplusActivity.dismissDialog(activity);
        try {
            // A non-200 status shows the server's message. A reply where isSuccessful() is false
            // shows response.errorBody() instead.
            if (response != null && response.isSuccessful()) {
                if (response.body().statusCode == 200) {

                    //response success
                    AppUtils.putInt(activity, "userId", response.body().userId);
                    // These are written under the same key names, userId and securityToken, that
                    // the profile and reward requests read before calling the server.
                    AppUtils.putString(activity, "securityToken", response.body().securityToken);
                    Intent intent = new Intent(activity, ProfileUpdateActivity.class);
                    activity.startActivity(intent);
                    // finish() drops the sign-in screen, so going back from the profile screen
                    // does not return to it.
                    activity.finish();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.body().message, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.errorBody(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while handling the reply is only printed. The dialog is already closed
            // and the user stays on the sign-in screen.
            e.printStackTrace();
        }
    }
}
