package com.pelviza.GetPeso;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.RewardApi;
import app.model.RegistrationResponse;
import app.utils.AppUtils;

import com.squareup.picasso.PicassoProvider;


import java.io.IOException;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rewardserver.RewardServer;

/**
 * Runs the app under Robolectric against the reward server replacement, started once on this
 * machine and named to the app through the "getpeso.server" setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public Context context;

    @Before
    public void startServer() throws Exception {
        synchronized (System.class) {
            if (System.getProperty("getpeso.server") == null) {
                int port = new RewardServer("stubs/server/offers.json").start(0);
                System.setProperty("getpeso.server", "http://localhost:" + port + "/");
            }
        }
        AppUtils.retrofit = null; // built anew from the setting, for tests that point it elsewhere
        context = RuntimeEnvironment.getApplication();
        // Robolectric doesn't create the manifest's providers
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** A new user signed in with the server, stored as SignInCallback and the launcher store it. */
    public String signIn() throws IOException {
        String email = UUID.randomUUID() + "@mail.example";
        // The account's photo: an image that loads here, one of the server replacement's
        String photo = System.getProperty("getpeso.server") + "images/credit.png";
        RegistrationResponse reply = api().signIn(email, "Ann Cruz", "g-" + email, Uri.parse(photo), "1.1", 1).execute().body();
        AppUtils.putInt(context, "userId", reply.userId);
        AppUtils.putString(context, "securityToken", reply.securityToken);
        AppUtils.putString(context, "versionName", "1.1");
        AppUtils.putInt(context, "versionCode", 1);
        AppUtils.putString(context, "userName", "Ann Cruz");
        AppUtils.putString(context, "userEmail", email);
        AppUtils.putString(context, "userPic", photo);
        return email;
    }

    public RewardApi api() {
        return AppUtils.getRetrofit().create(RewardApi.class);
    }

    /** Rewards the signed-in user's games the given number of times on the server. */
    public void earn(int times, String title) throws IOException {
        for (int i = 0; i < times; i++) {
            api().addCoins(AppUtils.getInt(context, "userId", 0), AppUtils.getString(context, "securityToken", ""), "1.1", 1, 0, i, title).execute();
        }
    }

    public <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    public <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    public static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the reward dialog, an AppCompat AlertDialog, and returns it. */
    public static AlertDialog rewardDialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Whether the view shows an image that it loaded, not its placeholder or error image (resources). */
    public static boolean loadedImage(ImageView view) {
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == -1;
    }

    public String stored(String key) {
        return context.getSharedPreferences("com.getpeso", 0).getAll().get(key) + "";
    }
}
