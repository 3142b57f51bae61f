/*
 * Handles OK on the captcha reward dialog: saves the response's totalUserAmount, dismisses the
 * dialog and finishes CaptchaWinActivity, so the new balance is stored only once the user
 * confirms.
 */
package app.callbacks;

import android.content.DialogInterface;

import app.model.AddCoinsResponse;
import app.utils.AppUtils;

import com.pelviza.GetPeso.activities.CaptchaWinActivity;

public class CaptchaDismissListener implements DialogInterface.OnClickListener {

    public final CaptchaWinActivity activity;
    public final AddCoinsResponse result;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.putString(activity, "totalUserAmount", result.totalUserAmount);
        dialog.dismiss();
        activity.finish();
    }

    public CaptchaDismissListener(CaptchaWinActivity activity, AddCoinsResponse result) {
        this.activity = activity;
        this.result = result;
    }

}
