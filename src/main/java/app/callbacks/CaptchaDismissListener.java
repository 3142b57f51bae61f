package app.callbacks;

import android.content.DialogInterface;

import app.model.AddCoinsResponse;

import com.pelviza.GetPeso.activities.CaptchaWinActivity;

public class CaptchaDismissListener implements DialogInterface.OnClickListener {

    public final CaptchaWinActivity activity;
    public final AddCoinsResponse result;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        a.b.k.h.i.Q2(activity, "totalUserAmount", result.totalUserAmount);
        dialog.dismiss();
        activity.finish();
    }

    public CaptchaDismissListener(CaptchaWinActivity activity, AddCoinsResponse result) {
        this.activity = activity;
        this.result = result;
    }

}
