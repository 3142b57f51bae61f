package app.callbacks;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.Toast;

import app.models.ProfileResponse;
import app.utils.CircleTransform;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.MyProfileActivity;

import g.c0;

public class MyProfileCallback implements g.f_2<ProfileResponse> {

    public final MyProfileActivity activity;

    @Override
    public void b(g.d_2<ProfileResponse> call, c0<ProfileResponse> response) {
        MyProfileActivity.dismissDialog(activity);
        if (response != null) {
            if (!response.a()) {
                return;
            }
            if (response.b.status.intValue() == 200) {
                activity.userNameText.setText(response.b.name);
                activity.dobInput.setText(response.b.dob);
                activity.userEmailText.setText(response.b.email);
                activity.mobileNumberInput.setText(response.b.mobile);
                activity.locationText.setText(response.b.location);
                activity.occupationInput.setText(response.b.occupation);
                // Only an exact, case-sensitive "Male" checks the male button; any other value
                // checks the female one. A null gender leaves both buttons as they were.
                if (response.b.gender != null) {
                    RadioButton radioButton = null;
                    if (response.b.gender.equals("Male")) {
                        radioButton = activity.maleButton;
                    } else {
                        radioButton = activity.femaleButton;
                    }
                    radioButton.setChecked(true);
                }
                // The profile image is cropped by CircleTransform, and default_profile is given to
                // both p.d and p.a.
                b.f.a.y p = b.f.a.u.d().e(response.b.image);
                p.d(R.drawable.default_profile);
                p.a(R.drawable.default_profile);
                p.e(new CircleTransform());
                p.c(activity.profileImage, null);
                return;
            }
            Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.c, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.c, Toast.LENGTH_SHORT).show();
    }

    public MyProfileCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g.d_2<ProfileResponse> call, Throwable t) {
        MyProfileActivity.dismissDialog(activity);
        Log.e(activity.profileTag, "onFailure: " + t);
    }

}
