/*
 * Fills MyProfileActivity's profile form from the server's profile response, calling the
 * activity's dismissDialog first in both outcomes. When the HTTP call succeeds and statusCode is
 * 200, it fills the name, date of birth, email, mobile, address and occupation fields. It also
 * checks the male or female radio button and loads imageUrl into profileImage through Picasso. Any
 * other response shows a toast built from the error body; a network failure is only logged under
 * the activity's profileTag.
 */
package app.callbacks;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.Toast;

import app.model.ProfileResponse;
import app.utils.CircleTransform;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.MyProfileActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileCallback implements Callback<ProfileResponse> {

    public final MyProfileActivity activity;

    @Override
    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
        MyProfileActivity.dismissDialog(activity);
        if (response != null && response.isSuccessful()) {
            // This response type reports its status in statusCode rather than a status field.
            if (response.body().statusCode == 200) {
                activity.userNameText.setText(response.body().name);
                activity.dobInput.setText(response.body().dob);
                activity.userEmailText.setText(response.body().email);
                activity.mobileNumberInput.setText(response.body().mobile);
                activity.locationText.setText(response.body().address);
                activity.occupationInput.setText(response.body().occupation);
                // A null gender leaves both radio buttons untouched; any value other than exactly
                // "Male" checks femaleButton, so "male" or "Other" both select female.
                if (response.body().gender != null) {
                    RadioButton radioButton = null;
                    if (response.body().gender.equals("Male")) {
                        radioButton = activity.maleButton;
                    } else {
                        radioButton = activity.femaleButton;
                    }
                    radioButton.setChecked(true);
                }
                // The profile image is cropped by CircleTransform, and default_profile is given to
                // both the placeholder and the error image.
                RequestCreator p = Picasso.get().load(response.body().imageUrl);
                p.placeholder(R.drawable.default_profile);
                p.error(R.drawable.default_profile);
                p.transform(new CircleTransform());
                // A null callback means the outcome of the image load is not reported back to this
                // class.
                p.into(activity.profileImage, null);
                return;
            }
            // A non-200 statusCode also toasts errorBody() here rather than a message field from
            // the body.
            Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.errorBody(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Unsuccessful HTTP code: the toast appends the error body to the system message.
        Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.errorBody(), Toast.LENGTH_SHORT).show();
    }

    public MyProfileCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable t) {
        MyProfileActivity.dismissDialog(activity);
        // Failures produce no toast; they are only logged.
        Log.e(activity.profileTag, "onFailure: " + t);
    }

}
