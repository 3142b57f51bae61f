package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import a.b.k.h.i;

import app.response.AppOpenResponse;

import com.pelviza.GetPeso.MainActivity;
import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.ProfileUpdateActivity;

import g.c0;
import g.d_2;
import g.f_2;

/**
 * Last step of the profile flow: it stores the balances from AppOpenResponse and moves on to
 * MainActivity.
 */
public class ProfileSaveCallback implements f_2<AppOpenResponse> {

    public final ProfileUpdateActivity activity;

    public ProfileSaveCallback(ProfileUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d_2<AppOpenResponse> call, Throwable t) {
        ProfileUpdateActivity.dismissDialog(activity);
        Toast.makeText(activity, activity.getString(R.string.systemmessage) + t, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b(d_2<AppOpenResponse> call, c0<AppOpenResponse> response) {
        ProfileUpdateActivity.dismissDialog(activity);
        // Any exception while handling the reply is printed and dropped. The dialog is already
        // gone by then.
        try {
            if (response != null && response.a()) {
                if (response.b.statusCode == 200) {
                    //response success
                    String amount = String.valueOf(response.b.totalAmount);
                    String coins = String.valueOf(response.b.totalCoins);
                    // If currency is a null reference, String.valueOf turns it into the text
                    // "null", and that text is what gets passed on.
                    String currency = String.valueOf(response.b.currency);
                    String updatePackage = response.b.forceUpdatePackage;

                    i.Q2(activity, "userFrom", "cashMantra");
                    i.Q2(activity, "forceUpdatePackage", updatePackage);

                    i.Q2(activity, "totalUserAmount", amount);
                    i.P2(activity, "InviteAmount", response.b.inviteAmount);
                    i.Q2(activity, "totalCoins", coins);
                    i.Q2(activity, "currency", currency);
                    Intent intent = new Intent(activity, MainActivity.class);
                    // The activity finishes after MainActivity starts, so Back does not return to
                    // the profile form.
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.b.message, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.c, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
