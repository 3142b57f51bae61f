/*
 * Starts the app. onCreate saves the package version for later server calls, starts reading the
 * install referrer and the advertising id in the background, and then routes by the stored flag.
 * Flag 0 opens MainActivity and flag 1 opens ProfileUpdateActivity, each finishing this screen.
 * Any other value, including -1 when unset, shows the Google sign-in button. The result arrives in
 * onActivityResult, which saves the account's name, email and photo and posts RewardApi.signIn
 * behind a progress dialog; SignInCallback then handles the reply.
 */
package com.pelviza.GetPeso.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.api.RewardApi;
import app.callbacks.AdvertisingIdTask;
import app.callbacks.InstallReferrerListener;
import app.callbacks.SignInCallback;
import app.model.RegistrationResponse;
import app.utils.AppUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.pelviza.GetPeso.MainActivity;
import com.pelviza.GetPeso.R;

import retrofit2.Call;

/**
 * The launcher. Stores the app's version, reads the install referrer and the advertising id, then
 * sends a returning user on by the stored "flag" (0 main screen, 1 profile form); a new user signs
 * in with Google and then with the reward server.
 */
public class SignWithGplusActivity extends AppCompatActivity {
    /**
     * Request code that ties the sign-in intent to its result in onActivityResult.
     */
    public static final int RC_SIGN_IN = 9001;
    public InstallReferrerClient referrerClient;
    public GoogleSignInClient signInClient;
    public ProgressDialog progressDialog;

    /**
     * Stores the referrer's utm_medium, which the profile screens show as the referral code.
     */
    public static void saveReferrer(SignWithGplusActivity activity, String referrerUrl) {
        // The leading ? lets Uri parse the referrer string as a query. For example,
        // utm_source=a&utm_medium=b stores b, and a referrer without utm_medium stores null.
        AppUtils.putString(activity, "utm_medium", Uri.parse("?" + referrerUrl).getQueryParameter("utm_medium"));
    }

    /**
     * Static so callbacks that hold the activity can close its dialog. It does nothing when no
     * dialog is showing.
     */
    public static void dismissDialog(SignWithGplusActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every server call sends the version stored here
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppUtils.putString(this, "versionName", packageInfo.versionName);
            AppUtils.putInt(this, "versionCode", packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the version keys keep any earlier stored values or stay unset, so later
            // calls send the defaults.
            e.printStackTrace();
        }
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        // The connection is asynchronous, and InstallReferrerListener receives its outcome.
        referrerClient.startConnection(new InstallReferrerListener(this));
        // Started before the routing below, so it runs even when this screen finishes at once.
        new AdvertisingIdTask(this).execute();

        // Read straight from the same preferences file AppUtils uses, giving -1 when the key is
        // missing.
        int flag = getSharedPreferences("com.getpeso", MODE_PRIVATE).getInt("flag", -1);
        if (flag == 0 || flag == 1) {
            startActivity(new Intent(this, flag == 0 ? MainActivity.class : ProfileUpdateActivity.class));
            // finish removes this screen, so Back does not return to it.
            finish();
            return;
        }
        setContentView(R.layout.activity_sign_in);
        // requestEmail is needed for the account's getEmail to be filled.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        signInClient = GoogleSignIn.getClient(this, options);
        findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored after the super call.
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        try {
            // getResult throws ApiException when sign-in fails or is cancelled, which leads to the
            // toast below.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            AppUtils.putString(this, "userName", account.getDisplayName());
            AppUtils.putString(this, "userEmail", account.getEmail());
            // String.valueOf turns a missing photo into the text "null" rather than a null value.
            AppUtils.putString(this, "userPic", String.valueOf(account.getPhotoUrl()));
            Call<RegistrationResponse> call = AppUtils.getRetrofit().create(RewardApi.class).signIn(account.getEmail(), account.getDisplayName(), account.getId(), account.getPhotoUrl(), AppUtils.getString(this, "versionName", ""), AppUtils.getInt(this, "versionCode", 0));
            // The dialog is skipped when finishing, but the sign-in call is still enqueued.
            if (!isFinishing()) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.loadingwait));
                progressDialog.show();
                progressDialog.setCancelable(false);
            }
            // SignInCallback gets this activity, so it can reach progressDialog through
            // dismissDialog.
            call.enqueue(new SignInCallback(this));
        } catch (ApiException e) {
            Toast.makeText(this, "Sign in failed: " + e.getStatusCode(), Toast.LENGTH_SHORT).show();
        }
    }
}
