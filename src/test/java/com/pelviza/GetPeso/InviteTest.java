/*
 * Checks the invite screen for a signed-in user. It waits for the invite list, compares the code
 * with GP followed by 1000 plus the user id, then clicks each share row. app builds fake
 * ResolveInfo entries so the package manager reports share targets for a plain-text SEND intent,
 * and the chooser the screen starts can then be inspected.
 */
package com.pelviza.GetPeso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import app.utils.AppUtils;

import com.pelviza.GetPeso.activities.InviteFriendsActivity;

import org.junit.Test;

public class InviteTest extends AppTest {

    /**
     * The activity name is the package plus .Share, so each fake target is a distinct component.
     */
    ResolveInfo app(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        return info;
    }

    @Test
    public void inviteShowsTheUsersCodeAndSharesIt() throws Exception {
        signIn();
        InviteFriendsActivity activity = start(InviteFriendsActivity.class);
        waitFor(() -> activity.inviteAdapter != null);
        // For example, user id 42 gives code GP1042.
        String code = "GP" + (1000 + AppUtils.getInt(context, "userId", 0));
        assertEquals("Your invite code: " + code, activity.inviteTexts.get(0));
        assertTrue(activity.shareText.contains(code));
        waitFor(() -> loadedImage(activity.inviteImage));
        assertEquals(activity.inviteTexts.size(), activity.inviteList.getChildCount()); // laid out below the share rows

        activity.shareMoreLayout.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.shareText, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        activity.telegramLayout.performClick();
        assertEquals("Telegram not Installed", toast());
        // With checkActivities(true), starting an activity that nothing resolves throws, so the
        // toast must come from the screen's own handling of the missing app. The check is switched
        // off again two lines later.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.whatsappLayout.performClick();
        assertEquals("Whatsapp have not been installed.", toast());
        shadowOf(activity.getApplication()).checkActivities(false);

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Two targets are registered for the plain-text intent. The chooser is expected to aim its
        // main intent at the first package with facebookText, and to offer the other as an initial
        // intent carrying shareText.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(send, app("com.facebook.katana"));
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(send, app("org.telegram.messenger"));
        activity.facebookLayout.performClick();
        Intent apps = shadowOf(activity).getNextStartedActivity();
        Intent facebook = apps.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(activity.facebookText, facebook.getStringExtra(Intent.EXTRA_TEXT));
        Parcelable[] others = apps.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(activity.shareText, ((Intent) others[0]).getStringExtra(Intent.EXTRA_TEXT));
    }
}
