/*
 * Exercises MainActivity's bottom tabs, options menu and back handling, and the screens reached
 * from them. tab selects a navigation item and idles the main looper so the fragment transaction
 * has run before the container is read. opens clicks a view and returns the class name of the
 * activity it started, or null. Some tests sign in a new user against the local server, while the
 * others only seed SharedPreferences through AppUtils.
 */
package com.pelviza.GetPeso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.sports.DailyOffersFragment;
import app.sports.HomeFragment;
import app.sports.MoreFragment;
import app.sports.RewardsFragment;
import app.utils.AppUtils;

import com.pelviza.GetPeso.activities.AppInfoActivity;
import com.pelviza.GetPeso.activities.CaptchaWinActivity;
import com.pelviza.GetPeso.activities.DieRollActivity;
import com.pelviza.GetPeso.activities.HelpCenterActivity;
import com.pelviza.GetPeso.activities.HistoryActivity;
import com.pelviza.GetPeso.activities.InviteFriendsActivity;
import com.pelviza.GetPeso.activities.MyProfileActivity;
import com.pelviza.GetPeso.activities.OfferDetailsActivity;
import com.pelviza.GetPeso.activities.OtherGameActivity;
import com.pelviza.GetPeso.activities.RedeemCodeActivity;
import com.pelviza.GetPeso.activities.ScratchCardActivity;
import com.pelviza.GetPeso.activities.SpinActivity;
import com.pelviza.GetPeso.activities.WalletActivity;

import java.time.Duration;
import java.util.concurrent.Semaphore;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

    Fragment tab(MainActivity activity, int item) {
        activity.bottomNavigation.setSelectedItemId(item);
        // Without idling, the fragment transaction is still pending, and findFragmentById would
        // return the previous tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    String opens(MainActivity activity, View row) {
        row.performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // click started.
        return nextStarted(activity);
    }

    @Test
    public void tabsShowTheirPagesAndTheGamesOpen() throws Exception {
        signIn();
        MainActivity activity = start(MainActivity.class);
        assertEquals("0", stored("flag"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
        assertTrue(tab(activity, R.id.navigation_offer_wall) instanceof RewardsFragment);
        assertTrue(tab(activity, R.id.navigation_more) instanceof MoreFragment);
        assertTrue(tab(activity, R.id.navigation_home) instanceof HomeFragment);
        View games = tab(activity, R.id.navigation_daily_offers).getView();
        assertEquals(SpinActivity.class.getName(), opens(activity, games.findViewById(R.id.ll_spin)));
        assertEquals(ScratchCardActivity.class.getName(), opens(activity, games.findViewById(R.id.ll_scratch_card)));
        assertEquals(CaptchaWinActivity.class.getName(), opens(activity, games.findViewById(R.id.ll_captcha)));
        assertEquals(DieRollActivity.class.getName(), opens(activity, games.findViewById(R.id.ll_die_roll)));
        // This row is checked by hand because its intent must also carry a title extra.
        games.findViewById(R.id.ll_other_game).performClick();
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherGameActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("Other Games", other.getStringExtra("title"));
    }

    @Test
    public void inviteActionAndBackTwiceToLeave() {
        // There is no sign-in here: the amount and currency are seeded directly, and the menu
        // shows them joined, so ₱ and 10 give ₱10.
        AppUtils.putInt(context, "InviteAmount", 10);
        AppUtils.putString(context, "currency", "₱");
        MainActivity activity = start(MainActivity.class);
        MenuItem invite = shadowOf(activity).getOptionsMenu().findItem(R.id.invite_friend);
        assertEquals("₱10", ((TextView) invite.getActionView().findViewById(R.id.invite_money)).getText().toString());
        assertEquals(InviteFriendsActivity.class.getName(), opens(activity, invite.getActionView().findViewById(R.id.invite_image_menu)));

        // The first back press only warns. After 2.1 s have passed, the test expects the next
        // press to warn again and a press right after that one to finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Please click BACK again to exit", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeListsTheOffersAndOpensThem() throws Exception {
        signIn();
        AppUtils.putString(context, "totalUserAmount", "12.30");
        AppUtils.putString(context, "currency", "₱");
        MainActivity activity = start(MainActivity.class);
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("12.30", home.totalAmountView.getText().toString());
        // Two rows are expected once the offers load. Row 1 is the offer opened below with id 2.
        waitFor(() -> home.recyclerView.getChildCount() == 2);
        View row = home.recyclerView.getChildAt(1);
        assertEquals("Sign up for Quick Loans", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("₱25", ((TextView) row.findViewById(R.id.offer_amount)).getText().toString());
        waitFor(() -> loadedImage(row.findViewById(R.id.image_view)));

        assertEquals(WalletActivity.class.getName(), opens(activity, home.walletLayout));

        // The row's centre in the list's coordinates, since getX and getY are relative to the
        // parent. For example, a row at y 200 with height 100 gives y 250.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point go through the list's own touch
        // handling instead of a performClick on the row.
        home.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        home.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfferDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("offerId", 0));
    }

    @Test
    public void aWrongTokenShowsTheServersRefusal() throws Exception {
        signIn();
        AppUtils.putString(context, "securityToken", "not-the-token");
        start(MainActivity.class);
        waitFor(() -> toast() != null);
        assertEquals("System message: Your session has ended, please sign in again.", toast());

        // The screen is left before the refusal comes
        ShadowToast.reset();
        // The semaphore starts with no permits, so the interceptor holds each request on its
        // network thread. The permit is released only after the activity below has been paused,
        // stopped and destroyed.
        Semaphore left = new Semaphore(0);
        AppUtils.retrofit = AppUtils.getRetrofit().newBuilder().client(new OkHttpClient.Builder().addInterceptor(chain -> {
            left.acquireUninterruptibly();
            return chain.proceed(chain.request());
        }).build()).build();
        // A new MainActivity is built and torn down while its request is still held.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        left.release();
        waitFor(() -> toast() != null);
        // The refusal must still show its toast after the screen is gone.
        assertEquals("System message: Your session has ended, please sign in again.", toast());
    }

    @Test
    public void moreShowsTheUserAndOpensEachRow() throws Exception {
        AppUtils.putString(context, "userName", "Ann Cruz");
        AppUtils.putString(context, "userEmail", "ann@mail.example");
        AppUtils.putString(context, "userPic", "http://localhost/ann.png");
        // videoCount is stored as an int and expected as the text 3. The amount is expected with
        // the currency in front, so 1.20 becomes ₱1.20.
        AppUtils.putInt(context, "videoCount", 3);
        AppUtils.putString(context, "currency", "₱");
        AppUtils.putString(context, "totalUserAmount", "1.20");
        MainActivity activity = start(MainActivity.class);
        MoreFragment more = (MoreFragment) tab(activity, R.id.navigation_more);
        assertEquals("Ann Cruz", more.nameView.getText().toString());
        assertEquals("ann@mail.example", more.emailView.getText().toString());
        assertEquals("3", more.videoCountView.getText().toString());
        assertEquals("₱1.20", more.earnAmountView.getText().toString());
        assertEquals(HistoryActivity.class.getName(), opens(activity, more.historyLayout));
        assertEquals(RedeemCodeActivity.class.getName(), opens(activity, more.redeemCodeLayout));
        assertEquals(InviteFriendsActivity.class.getName(), opens(activity, more.inviteFriendsLayout));
        assertEquals(AppInfoActivity.class.getName(), opens(activity, more.appInfoLayout));
        assertEquals(MyProfileActivity.class.getName(), opens(activity, more.myProfileLayout));
        more.termsLayout.performClick();
        // The terms row is expected to start a page whose url extra holds the terms address.
        assertEquals("https://app-site.example/terms-conditions.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void moreShowsThePlaceholderWhereNoPictureIsStored() {
        MoreFragment more = (MoreFragment) tab(start(MainActivity.class), R.id.navigation_more);
        // No userPic is stored in this test, so the image must come from the default_profile
        // resource.
        assertEquals(R.drawable.default_profile, shadowOf(more.profileImageView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void infoScreensShowTheirTitlesAndPages() {
        AppInfoActivity info = start(AppInfoActivity.class);
        assertEquals("App Info", info.getSupportActionBar().getTitle());
        // The version text is expected to read v1.1 even though this test stores no versionName.
        assertEquals("v1.1", ((TextView) info.findViewById(R.id.tv_version)).getText().toString());
        info.privacyPolicyLayout.performClick();
        Intent page = shadowOf(info).getNextStartedActivity();
        assertEquals("Privacy Policy", page.getStringExtra("title"));

        // The intent the info screen started is reused here, so the help screen gets the same
        // title and page extras.
        HelpCenterActivity help = start(HelpCenterActivity.class, page);
        assertEquals("Privacy Policy", help.getSupportActionBar().getTitle());
        assertEquals("https://rewards.example/privacy-policy.html", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());

        OtherGameActivity game = start(OtherGameActivity.class, new Intent(context, OtherGameActivity.class).putExtra("title", "Other Games").putExtra("url", "https://app-site.example/games.html"));
        assertEquals("Other Games", game.getSupportActionBar().getTitle());
        assertEquals("https://app-site.example/games.html", shadowOf((WebView) game.findViewById(R.id.webview)).getLastLoadedUrl());

        assertEquals("Redemption Center", start(RedeemCodeActivity.class).getSupportActionBar().getTitle());
    }
}
