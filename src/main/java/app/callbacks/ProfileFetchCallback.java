/*
 * Fills the profile-edit screen with a fetched profile once the server answers. Each reply first
 * dismisses the activity's progress dialog. A successful reply whose body has status 200 copies
 * name, date of birth, email and mobile into the form and into activity fields, and picks the
 * server address or a locally saved one. It then sets the gender buttons, loads the profile image
 * and selects the matching occupation in the spinner. Any other reply shows a toast, and a failure
 * is only logged.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.model.ProfileResponse;
import app.utils.CircleTransform;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.ProfileUpdateActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFetchCallback implements Callback<ProfileResponse> {

    public final ProfileUpdateActivity activity;

    public ProfileFetchCallback(ProfileUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable t) {
        ProfileUpdateActivity.dismissDialog(activity);

        // A network or conversion failure leaves the form as it was; the user sees only the dialog
        // closing.
        Log.e(activity.logTag, "onFailure: " + t );
    }

    @Override
    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {

        // The dialog is dismissed before any check, so it closes on every reply.
        ProfileUpdateActivity.dismissDialog(activity);

        // There are two separate checks: isSuccessful covers the HTTP code, and statusCode is the
        // app-level status carried inside the body.
        if (response != null && response.isSuccessful()) {
            if (response.body().statusCode == 200) {
                //response success
                activity.fullNameInput.setText(response.body().name);
                activity.userNameText.setText(response.body().name);
                activity.locationValue = response.body().name;
                activity.dobInput.setText(response.body().dob);
                activity.emailText.setText(response.body().email);
                activity.userEmailText.setText(response.body().email);
                activity.userEmail = response.body().email;
                activity.mobileNumberInput.setText(response.body().mobile);
                // With no address from the server, the text falls back to "currentAddress" from
                // the "com.getpeso" preferences, or to an empty string if that key was never
                // written.
                if (response.body().address != null) {
                    activity.locationText.setText(response.body().address);
                } else {
                    SharedPreferences prefs = activity.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE);
                    String savedLocation = prefs.getString("currentAddress", "");
                    activity.locationText.setText(savedLocation);
                }
                if (response.body().gender != null) {
                    // "Male" checks the male button, and any other non-empty value checks the
                    // female button. For example, "Female" and "Other" both check femaleButton,
                    // while null or "" leaves both buttons untouched.
                    if (response.body().gender.equals("Male")) {
                        activity.maleButton.setChecked(true);
                    } else if (!response.body().gender.equals("")) {
                        activity.femaleButton.setChecked(true);
                    }
                }

                // default_profile is the placeholder and the error image before the image loads into
                // profileImage, cut to a circle by CircleTransform.
                RequestCreator request = Picasso.get().load(response.body().imageUrl);
                request.placeholder(R.drawable.default_profile);
                request.error(R.drawable.default_profile);
                request.transform(new CircleTransform());
                // Passing a null callback means nothing is notified when the image load succeeds
                // or fails.
                request.into(activity.profileImage, null);


                String occupation = response.body().occupation;
                ArrayAdapter occupationAdapter = (ArrayAdapter) activity.occupationSpinner.getAdapter();
                // ArrayAdapter.getPosition finds the index by equality in the adapter's items and
                // gives -1 when the occupation is not among them.
                int spinnerPosition = occupationAdapter.getPosition(occupation);
                activity.occupationSpinner.setSelection(spinnerPosition);

            } else {
                Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.errorBody(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.errorBody(), Toast.LENGTH_SHORT).show();
        }
    }
}
