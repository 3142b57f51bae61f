package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.response.ProfileResponse;
import app.transform.CircleTransform;

import b.f.a.u;
import b.f.a.y;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.ProfileUpdateActivity;

import g.c0;
import g.d_2;
import g.f_2;

/**
 * Fills the ProfileUpdateActivity form from a ProfileResponse and keeps a reference to the
 * activity it writes into.
 */
public class ProfileFetchCallback implements f_2<ProfileResponse> {

    public final ProfileUpdateActivity activity;

    public ProfileFetchCallback(ProfileUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d_2<ProfileResponse> call, Throwable t) {
        ProfileUpdateActivity.dismissDialog(activity);

        Log.e(activity.logTag, "onFailure: " + t );
    }

    @Override
    public void b(d_2<ProfileResponse> call, c0<ProfileResponse> response) {

        // The dialog is dismissed before any check, so it closes even when the reply is then
        // ignored.
        ProfileUpdateActivity.dismissDialog(activity);

        if (response != null) {
            // When response.a() is false, the form is left as it was and no message is shown.
            if (!response.a()) {
                return;
            }
            if (response.b.statusCode == 200) {
                //response success
                activity.fullNameInput.setText(response.b.name);
                activity.userNameText.setText(response.b.name);
                activity.locationValue = response.b.name;
                activity.dobInput.setText(response.b.dateOfBirth);
                activity.emailText.setText(response.b.email);
                activity.userEmailText.setText(response.b.email);
                activity.userEmail = response.b.email;
                activity.mobileNumberInput.setText(response.b.mobile);
                // A null address falls back to "currentAddress" in the "com.getpeso" preferences.
                // If that key was never stored, the field is left empty.
                if (response.b.address != null) {
                    activity.locationText.setText(response.b.address);
                } else {
                    SharedPreferences prefs = activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE);
                    String savedLocation = prefs.getString("currentAddress", "");
                    activity.locationText.setText(savedLocation);
                }
                // "Male" checks the male button and any other non-empty value checks the female
                // one. Null or "" leaves both buttons unchanged.
                if (response.b.gender != null) {
                    if (response.b.gender.equals("Male")) {
                        activity.maleButton.setChecked(true);
                    } else if (!response.b.gender.equals("")) {
                        activity.femaleButton.setChecked(true);
                    }
                }

                // default_profile is given to both d and a before the image loads into
                // profileImage, cut to a circle by CircleTransform.
                y request = u.d().e(response.b.imageUrl);
                request.d(R.drawable.default_profile);
                request.a(R.drawable.default_profile);
                request.e(new CircleTransform());
                request.c(activity.profileImage, null);


                String myString = response.b.occupation;
                ArrayAdapter myAdap = (ArrayAdapter) activity.occupationSpinner.getAdapter();
                // An occupation missing from the spinner's list makes getPosition return -1.
                int spinnerPosition = myAdap.getPosition(myString);
                activity.occupationSpinner.setSelection(spinnerPosition);

            } else {
                Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.c, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.c, Toast.LENGTH_SHORT).show();
        }
    }
}
