package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import a.b.k.h.i;

import app.response.AddCoinsResponse;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.SpinActivity;

import g.c0;
import g.d_2;
import g.f_2;

/**
 * Shows the addCoins result for a spin: a reward dialog on status 200, otherwise a toast.
 */
public class SpinRewardCallback implements f_2<AddCoinsResponse> {

    public final SpinActivity activity;
    public final String message;

    public SpinRewardCallback(SpinActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void a(d_2<AddCoinsResponse> call, Throwable t) {
        SpinActivity.dismissDialog(activity);
        Log.e("response", t.toString());
    }

    @Override
    public void b(d_2<AddCoinsResponse> call, c0<AddCoinsResponse> response) {

        SpinActivity.dismissDialog(activity);

        if (response != null) {
            if (!response.a()) {
                return;
            }

            if (response.b.statusCode == 200) {

                // videoCount is passed on before the finishing check, so it happens even when no
                // dialog is shown.
                i.P2(activity, "videoCount", response.b.videoCount);

                AddCoinsResponse addCoinsResponse = response.b;
                // When the activity is finishing, no dialog is built, and the listener that closes
                // the screen never runs.
                if (!activity.isFinishing()) {
                    // reward dialog with a single "ok" button that closes the screen
                    a.b.k.d_2.a_2 builder = new a.b.k.d_2.a_2(activity);
                    SpinRewardDialogListener listener = new SpinRewardDialogListener(activity, addCoinsResponse);
                    AlertController.b_2 params = builder.a_6;
                    params.i = "ok";
                    params.j = listener;
                    // This is the rewardTitle captured when the ad was hidden, not the activity's
                    // current value.
                    params.f = this.message;
                    params.h = addCoinsResponse.rewardMessage;
                    params.m = false;
                    builder.a().show();
                }

            } else {
                Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.b.message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.c, Toast.LENGTH_SHORT).show();
        }
    }
}
