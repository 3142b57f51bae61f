package com.pelviza.GetPeso.activities;

import a.b.k.h;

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
    public static final int RC_SIGN_IN = 9001;
    public InstallReferrerClient referrerClient;
    public GoogleSignInClient signInClient;
    public ProgressDialog progressDialog;

    /**
     * Stores the referrer's utm_medium, which the profile screens show as the referral code.
     */
    public static void saveReferrer(SignWithGplusActivity activity, String referrerUrl) {
        h.i.Q2(activity, "utm_medium", Uri.parse("?" + referrerUrl).getQueryParameter("utm_medium"));
    }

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
            h.i.Q2(this, "versionName", packageInfo.versionName);
            h.i.P2(this, "versionCode", packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerListener(this));
        new AdvertisingIdTask(this).execute();

        int flag = getSharedPreferences("com.getpeso", MODE_PRIVATE).getInt("flag", -1);
        if (flag == 0 || flag == 1) {
            startActivity(new Intent(this, flag == 0 ? MainActivity.class : ProfileUpdateActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_sign_in);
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
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            h.i.Q2(this, "userName", account.getDisplayName());
            h.i.Q2(this, "userEmail", account.getEmail());
            h.i.Q2(this, "userPic", String.valueOf(account.getPhotoUrl()));
            Call<RegistrationResponse> call = h.i.X1().create(RewardApi.class).signIn(account.getEmail(), account.getDisplayName(), account.getId(), account.getPhotoUrl(), h.i.Z1(this, "versionName", ""), h.i.Y1(this, "versionCode", 0));
            if (!isFinishing()) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.loadingwait));
                progressDialog.show();
                progressDialog.setCancelable(false);
            }
            call.enqueue(new SignInCallback(this));
        } catch (ApiException e) {
            Toast.makeText(this, "Sign in failed: " + e.getStatusCode(), Toast.LENGTH_SHORT).show();
        }
    }
}
