package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import a.b.k.h.i;

import app.response.RegistrationResponse;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.ProfileUpdateActivity;
import com.pelviza.GetPeso.activities.SignWithGplusActivity;

import g.c0;
import g.d_2;
import g.f_2;

/**
 * Handles the sign-in reply. On status 200, userId and securityToken are passed on under the key
 * names that later callbacks read from "com.getpeso", then ProfileUpdateActivity opens.
 */
public class SignInCallback implements f_2<RegistrationResponse> {

    public final SignWithGplusActivity activity;

    public SignInCallback(SignWithGplusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d_2<RegistrationResponse> call, Throwable t) {

        SignWithGplusActivity.dismissDialog(activity);

        Toast.makeText(activity, activity.getString(R.string.systemmessage) + t, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b(d_2<RegistrationResponse> call, c0<RegistrationResponse> response) {
        SignWithGplusActivity.dismissDialog(activity);
        try {
            // A non-200 status shows the server's message. A reply where a() is false shows
            // response.c instead.
            if (response != null && response.a()) {
                if (response.b.statusCode == 200) {

                    //response success
                    i.P2(activity, "userId", response.b.userId);
                    i.Q2(activity, "securityToken", response.b.securityToken);
                    Intent intent = new Intent(activity, ProfileUpdateActivity.class);
                    activity.startActivity(intent);
                    // Finishing here keeps Back from returning to the sign-in screen.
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
