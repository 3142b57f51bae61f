/*
 * Shows the user's profile. onCreate binds the views and fills the referral field from the stored
 * "utm_medium" preference. It then builds a profile request from the stored user id, token and
 * version values and enqueues it with a MyProfileCallback, which is given this activity. A
 * non-cancelable loading dialog covers the request; the static dismissDialog closes it, and
 * onPause, onStop and onDestroy close it if it is still showing. The views are public fields, so
 * code holding the activity can reach them.
 */
package com.pelviza.GetPeso.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.api.RewardApi;
import app.callbacks.MyProfileCallback;
import app.model.ProfileResponse;
import app.utils.AppUtils;

import com.pelviza.GetPeso.R;

import retrofit2.Call;

public class MyProfileActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;
    /**
     * Sent as the method argument of getProfile; ProfileUpdateActivity sends "post" as the method
     * argument of updateProfile.
     */
    public String requestMethod="get";
    public String profileTag="testing_profile";
    public TextView userNameText, userEmailText, locationText;
    public EditText referralCodeInput, dobInput, occupationInput, mobileNumberInput;
    public RadioButton maleButton, femaleButton;
    public ImageView profileImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofile);

        // The theme must supply an action bar, because getSupportActionBar returns null otherwise
        // and these calls would throw.
        getSupportActionBar().setTitle("My Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        userNameText = findViewById(R.id.userProName);
        userEmailText = findViewById(R.id.userProEmail);
        dobInput = findViewById(R.id.dob);
        RadioGroup radioGenger =  findViewById(R.id.gender);
        maleButton = findViewById(R.id.male);
        femaleButton = findViewById(R.id.female);
        occupationInput = findViewById(R.id.ocupasion);
        referralCodeInput = findViewById(R.id.UserRefrealCode);
        locationText = findViewById(R.id.location);
        mobileNumberInput = findViewById(R.id.mobileNumber);
        profileImage = findViewById(R.id.profileImage);

        // An absent "utm_medium" key leaves the referral field empty.
        SharedPreferences prefs1 = getSharedPreferences("com.getpeso", MODE_PRIVATE);
        String userReferral = prefs1.getString("utm_medium","");
        referralCodeInput.setText(userReferral);

        // Fetch user details
        SharedPreferences preferences = getSharedPreferences("com.getpeso", MODE_PRIVATE);
        // Missing keys fall back to 0 and empty strings, and the request is still sent with those
        // defaults.
        int userId = preferences.getInt("userId", 0);
        String token = preferences.getString("securityToken", "");
        String versionName = preferences.getString("versionName", "");
        int versionCode = preferences.getInt("versionCode", 0);
        // Creating the call sends nothing; the request goes out only when it is enqueued below.
        Call<ProfileResponse> call = AppUtils.getRetrofit().create(RewardApi.class).getProfile(userId, token, versionName, versionCode, requestMethod);

        // get user details
        if (!isFinishing()) {
            // A finishing activity gets no dialog, since its window is going away, but the request
            // is still enqueued.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(this.getString(R.string.loadingwait));
            progressDialog.show();
            // Not cancelable, so it stays up until dismissDialog or a lifecycle method dismisses
            // it.
            progressDialog.setCancelable(false);
        }
        // MyProfileCallback is given this activity, so it can reach dismissDialog.
        call.enqueue(new MyProfileCallback(this));
    }

    // Closes the loading dialog of the given activity
    public static void dismissDialog(MyProfileActivity activity) {
        // Delegates to the instance method, which tolerates a null or already hidden dialog.
        activity.dismissProgressDialog();
    }

    @Override
    public void onPause() {
        // Closing here keeps a showing dialog from outliving the visible screen when the user
        // leaves before the callback runs.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // Same check as in onPause, in case the dialog was shown again after the pause.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Last chance to close the dialog before the activity's window is torn down.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow is handled as a back press and reported as consumed.
        onBackPressed();
        return true;
    }

    /**
     * The null check covers the case where onCreate skipped the dialog, and the isShowing check
     * makes repeated calls harmless.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
