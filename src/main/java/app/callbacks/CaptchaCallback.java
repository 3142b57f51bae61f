/*
 * Handles the server's answer to the addCoins request started by CaptchaAdListener, dismissing the
 * activity's progress dialog first in every outcome. A successful HTTP response with status 200
 * stores videoCount. While the activity is still open, it then shows a non-cancelable dialog
 * titled with the reward title and the server's rewardMessage, whose OK button hands the response
 * to CaptchaDismissListener. Other statuses and unsuccessful responses show a short toast; network
 * failures are only logged.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.model.AddCoinsResponse;
import app.utils.AppUtils;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.CaptchaWinActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaptchaCallback implements Callback<AddCoinsResponse> {

    public final CaptchaWinActivity activity;
    public final String title;

    @Override
    public void onResponse(Call<AddCoinsResponse> call, Response<AddCoinsResponse> response) {
        // Dismissed before any branch so the dialog goes away for every response, errors included.
        CaptchaWinActivity.dismissProgressFrom(activity);
        if (response != null && response.isSuccessful()) {
            if (response.body().status == 200) {
                // videoCount is saved even when the activity is finishing and no dialog is shown.
                AppUtils.putInt(activity, "videoCount", response.body().videoCount);
                AddCoinsResponse result = response.body();
                if (!activity.isFinishing()) {
                    // Show the reward; confirming stores the new balance and closes the activity
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setPositiveButton("ok", new CaptchaDismissListener(activity, result));
                    builder.setTitle(title);
                    builder.setMessage(result.rewardMessage);
                    builder.setCancelable(false);
                    builder.create().show();
                }
                return;
            }
            // HTTP success but a status other than 200: the toast carries the server's message
            // field.
            Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.body().message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Unsuccessful HTTP code: the toast appends the error body to the system message.
        Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.errorBody(), Toast.LENGTH_SHORT).show();
    }

    public CaptchaCallback(CaptchaWinActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onFailure(Call<AddCoinsResponse> call, Throwable t) {
        CaptchaWinActivity.dismissProgressFrom(activity);
        // No toast on failure; the throwable only reaches the log under the tag "response".
        Log.e("response", t.toString());
    }

}
