/*
 * Tests the launch screen, SignWithGplusActivity. It checks where a launch goes by the stored
 * flag, and how a chosen Google account is signed in through the server and stored. It also covers
 * how failed or refused sign-ins are shown, how the install referrer's medium is saved, and what
 * is stored when no advertising ID comes back.
 */
package com.pelviza.GetPeso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import app.callbacks.AdvertisingIdTask;
import app.utils.AppUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.applovin.sdk.AppLovinSdk;
import com.pelviza.GetPeso.activities.MyProfileActivity;
import com.pelviza.GetPeso.activities.ProfileUpdateActivity;
import com.pelviza.GetPeso.activities.SignWithGplusActivity;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class StartTest extends AppTest {

    /**
     * Starting from the package's launcher intent opens the activity as the home screen would.
     */
    SignWithGplusActivity launch() {
        return start(SignWithGplusActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    @Test
    public void newUserSeesSignIn() {
        SignWithGplusActivity activity = launch();
        // The initialized flag shows that launching set up the ad SDK.
        assertTrue(AppLovinSdk.initialized);
        assertEquals("1.1", stored("versionName"));
        assertEquals("1", stored("versionCode"));
        assertNotNull(activity.referrerClient);
        assertEquals("Sign in with Google", ((Button) activity.findViewById(R.id.sign_in_button)).getText().toString());
        // A user with no stored flag stays on the sign-in screen.
        assertNull(nextStarted(activity));
    }

    @Test
    public void returningUserGoesOnByTheStoredFlag() {
        // Flag 0 leads to the main screen and flag 1 to the profile form. Each launch() starts a
        // fresh activity, so the second call reads the updated flag.
        AppUtils.putInt(context, "flag", 0);
        assertEquals(MainActivity.class.getName(), nextStarted(launch()));
        AppUtils.putInt(context, "flag", 1);
        assertEquals(ProfileUpdateActivity.class.getName(), nextStarted(launch()));
    }

    /**
     * The click starts the chooser intent. getNextStartedActivity takes it, and receiveResult
     * feeds the account back as RESULT_OK. The extras "id", "email", "displayName" and "photoUrl"
     * are what the account reads back.
     */
    ShadowActivity chooseAccount(SignWithGplusActivity activity, Intent account) {
        activity.findViewById(R.id.sign_in_button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, account);
        return shadow;
    }

    @Test
    public void signInStoresTheUserAndOpensTheProfileForm() throws Exception {
        SignWithGplusActivity activity = launch();
        ShadowActivity shadow = chooseAccount(activity, new Intent().putExtra("id", "g-7").putExtra("email", "ann@mail.example")
                .putExtra("displayName", "Ann Cruz").putExtra("photoUrl", "http://localhost/ann.png"));
        // The server sign-in is asynchronous, so the test waits for the profile form to start.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(ProfileUpdateActivity.class.getName(), nextStarted(activity));
        assertTrue(Integer.parseInt(stored("userId")) > 0);
        // RewardServer's token is a UUID string: 32 hex digits plus 4 hyphens makes 36 characters.
        assertEquals(36, stored("securityToken").length());
        assertEquals("Ann Cruz", stored("userName"));
        assertEquals("ann@mail.example", stored("userEmail"));
        assertEquals("http://localhost/ann.png", stored("userPic"));
        assertEquals("http://localhost/ann.png", api().getProfile(AppUtils.getInt(context, "userId", 0), stored("securityToken"), "1.1", 1, "get").execute().body().imageUrl);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedAndRefusedSignInsAreShown() throws Exception {
        SignWithGplusActivity activity = launch();
        // An intent with no "email" extra makes getSignedInAccountFromIntent fail with status
        // 12501, which shows as the toast.
        chooseAccount(activity, new Intent());
        assertEquals("Sign in failed: 12501", toast());
        // An empty email is not null, so it passes the chooser step. The server then refuses it
        // with "The account has no email.", which the app shows after "System message: ".
        chooseAccount(activity, new Intent().putExtra("id", "g-8").putExtra("email", "").putExtra("displayName", "No Mail"));
        waitFor(() -> toast().startsWith("System message"));
        assertEquals("System message: The account has no email.", toast());
        assertNull(nextStarted(activity));
    }

    @Test
    public void referrerMediumIsStoredAndShownAsReferralCode() {
        SignWithGplusActivity activity = launch();
        PlayStoreReferrerClient client = new PlayStoreReferrerClient("utm_source=friend&utm_medium=GP1001");
        activity.referrerClient = client;
        // FEATURE_NOT_SUPPORTED stores the text "null", not an absent value.
        new app.callbacks.InstallReferrerListener(activity).onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
        assertEquals("null", stored("utm_medium"));
        // With OK, the listener reads the referrer, keeps utm_medium ("GP1001") and ends the
        // connection.
        new app.callbacks.InstallReferrerListener(activity).onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
        assertEquals("GP1001", stored("utm_medium"));
        assertTrue(client.ended);
        MyProfileActivity profile = start(MyProfileActivity.class);
        assertEquals("GP1001", profile.referralCodeInput.getText().toString());
    }

    @Test
    public void advertisingIdIsNullWhereThePlayServiceDoesNotAnswer() throws Exception {
        AdvertisingIdTask task = new AdvertisingIdTask(launch());
        // doInBackground runs on its own thread, away from the main looper. With nothing
        // answering, it returns null and stores the text "null".
        assertNull(Executors.newSingleThreadExecutor().submit(() -> task.doInBackground()).get());
        assertEquals("null", stored("adverId"));
    }

    /** The Play Store's referrer service, answering with the given referrer. */
    static class PlayStoreReferrerClient extends InstallReferrerClient {
        /**
         * startConnection does nothing, so the tests call the state listener themselves. The
         * client reports ready until endConnection runs.
         */
        final String referrer;
        boolean ended;

        PlayStoreReferrerClient(String referrer) {
            this.referrer = referrer;
        }

        @Override
        public boolean isReady() {
            return !ended;
        }

        @Override
        public void startConnection(InstallReferrerStateListener listener) {
        }

        @Override
        public void endConnection() {
            ended = true;
        }

        @Override
        public ReferrerDetails getInstallReferrer() {
            Bundle bundle = new Bundle();
            bundle.putString("install_referrer", referrer);
            // The referrer string is put under "install_referrer", the key that ReferrerDetails
            // reads.
            return new ReferrerDetails(bundle);
        }
    }
}
