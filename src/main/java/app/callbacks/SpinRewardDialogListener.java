package app.callbacks;

import android.content.DialogInterface;

import app.model.AddCoinsResponse;
import app.utils.AppUtils;

import com.pelviza.GetPeso.activities.SpinActivity;

/**
 * The ok button is the only exit shown from the reward dialog. totalUserAmount from this response is
 * stored, then the dialog closes and SpinActivity finishes.
 */
public class SpinRewardDialogListener implements DialogInterface.OnClickListener {

    public final SpinActivity activity;
    public final AddCoinsResponse rewardResponse;

    public SpinRewardDialogListener(SpinActivity activity, AddCoinsResponse rewardResponse) {
        this.activity = activity;
        this.rewardResponse = rewardResponse;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        AppUtils.putString(activity, "totalUserAmount", rewardResponse.totalUserAmount);
        dialog.dismiss();
        activity.finish();
    }
}
