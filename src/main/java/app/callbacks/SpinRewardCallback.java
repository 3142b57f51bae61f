/*
 * Handles the addCoins reply for a spin reward. Every reply first dismisses the spin screen's
 * progress dialog. A successful reply with body status 200 stores the returned video count. While
 * the screen is alive, it also shows a non-cancelable dialog with the reward title and message,
 * whose ok button is handled by SpinRewardDialogListener. A non-200 status shows the server
 * message, an unsuccessful HTTP reply shows the error body, and a failure is only logged.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.model.AddCoinsResponse;
import app.utils.AppUtils;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.SpinActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpinRewardCallback implements Callback<AddCoinsResponse> {

    public final SpinActivity activity;
    /**
     * The title captured when the ad closed, used as the dialog heading.
     */
    public final String title;

    public SpinRewardCallback(SpinActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onFailure(Call<AddCoinsResponse> call, Throwable t) {
        SpinActivity.dismissDialog(activity);
        Log.e("response", t.toString());
    }

    @Override
    public void onResponse(Call<AddCoinsResponse> call, Response<AddCoinsResponse> response) {

        SpinActivity.dismissDialog(activity);

        if (response != null && response.isSuccessful()) {

            if (response.body().status == 200) {

                // videoCount is saved even when the dialog is skipped because the screen is
                // finishing.
                AppUtils.putInt(activity, "videoCount", response.body().videoCount);

                AddCoinsResponse addCoinsResponse = response.body();
                if (!activity.isFinishing()) {
                    // reward dialog with a single "ok" button that closes the screen
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setPositiveButton("ok", new SpinRewardDialogListener(activity, addCoinsResponse));
                    builder.setTitle(this.title);
                    builder.setMessage(addCoinsResponse.rewardMessage);
                    // Not cancelable, so back or an outside tap cannot close it; ok is the way
                    // out, and that handler also stores the new total.
                    builder.setCancelable(false);
                    builder.create().show();
                }

            } else {
                Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.body().message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.errorBody(), Toast.LENGTH_SHORT).show();
        }
    }
}
