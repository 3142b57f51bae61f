package app.callbacks;

import android.content.DialogInterface;

import app.model.AddCoinsResponse;
import app.utils.AppUtils;

import com.pelviza.GetPeso.activities.ScratchCardActivity;

/**
 * The ok button is the only exit shown from the reward dialog. totalUserAmount from this response is
 * stored, then the dialog closes and the screen finishes.
 */
public class ScratchCardRewardDialogListener implements DialogInterface.OnClickListener {

    public final ScratchCardActivity activity;
    public final AddCoinsResponse rewardResponse;

    public ScratchCardRewardDialogListener(ScratchCardActivity activity, AddCoinsResponse rewardResponse) {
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
