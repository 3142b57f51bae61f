/*
 * Plays each reward game under Robolectric against the local reward server. Each test signs in a
 * new user and drives the game through its views, and confirmReward then checks the dialog the
 * server's reply brings and the values stored afterwards. The scratch tests feed synthetic touch
 * strokes through scratch, and face reads the die faces back from drawable resource names. One
 * test points Retrofit at a path where the server answers 404.
 */
package com.pelviza.GetPeso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.sports.RewardsFragment;
import app.utils.AppUtils;

import com.pelviza.GetPeso.activities.CaptchaWinActivity;
import com.pelviza.GetPeso.activities.DieRollActivity;
import com.pelviza.GetPeso.activities.ScratchCardActivity;
import com.pelviza.GetPeso.activities.SpinActivity;
import com.pelviza.GetPeso.utils.ScratchCard;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class GamesTest extends AppTest {

    /** Checks the reward dialog the server's answer brings, then confirms it. */
    void confirmReward(String title) throws Exception {
        // rewardDialog keeps running the main looper until an AppCompat AlertDialog is showing,
        // which covers the round trip to the server.
        AlertDialog dialog = rewardDialog();
        assertEquals(title, ((android.widget.TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("You got ₱0.10 in your wallet.", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the positive button posted, so the stored values below are read
        // after it. One reward in a test gives 0.10 and a count of 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.10", stored("totalUserAmount"));
        assertEquals("1", stored("videoCount"));
    }

    @Test
    public void captchaChecksTheEntryAndRewardsTheRightOne() throws Exception {
        signIn();
        CaptchaWinActivity activity = start(CaptchaWinActivity.class);
        activity.submitButton.performClick();
        // An empty entry and a mismatched entry are each expected to set a different error on the
        // input field.
        assertEquals("Enter Captcha", activity.captchaInput.getError().toString());
        activity.captchaInput.setText("wrong");
        activity.submitButton.performClick();
        assertEquals("You Have Entered Wrong Captcha", activity.captchaInput.getError().toString());

        String captcha = activity.captchaText.getText().toString();
        activity.captchaInput.setText(captcha);
        activity.submitButton.performClick();
        // A correct entry is expected to replace the shown captcha with a new one.
        assertNotEquals(captcha, activity.captchaText.getText().toString());
        assertEquals("Wow!! you got 10 Rewards Coins.", toast());
        confirmReward("Captcha Rewards");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dieRollShowsTwoFacesAndRewardsTheirSum() throws Exception {
        signIn();
        // Every media source gets a 200 ms length and no preparation delay, so anything the screen
        // plays can be prepared by the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        DieRollActivity activity = start(DieRollActivity.class);
        activity.rollButton.performClick();
        // Polling for a toast lets the roll run on the looper. The faces are read only after that.
        waitFor(() -> toast() != null);
        int one = face(activity, activity.dieImageOne), two = face(activity, activity.dieImageTwo);
        assertTrue(one >= 1 && one <= 6 && two >= 1 && two <= 6);
        // For example, faces 3 and 5 must give the toast for 8 coins.
        assertEquals("Wow!! you got " + (one + two) + " Rewards coins.", toast());
        confirmReward("Die Rewards");
    }

    @Test
    public void aRewardReplyWithAnHttpErrorShowsTheSystemMessage() throws Exception {
        signIn();
        // The reward calls reach an address where the server answers 404
        AppUtils.retrofit = AppUtils.getRetrofit().newBuilder().baseUrl(System.getProperty("getpeso.server") + "gone/").build();
        CaptchaWinActivity captcha = start(CaptchaWinActivity.class);
        captcha.captchaInput.setText(captcha.captchaText.getText());
        captcha.submitButton.performClick();
        waitFor(() -> toast().startsWith("System message: "));

        // Clearing the toasts means the second wait sees only the die screen's message. Appending
        // an empty string turns a null toast into "null", so startsWith is safe to call.
        ShadowToast.reset();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        start(DieRollActivity.class).rollButton.performClick();
        waitFor(() -> (toast() + "").startsWith("System message: "));
        // stored renders a missing key as "null", so this checks that the failed reward left no
        // videoCount.
        assertEquals("null", stored("videoCount"));
    }

    int face(DieRollActivity activity, ImageView die) {
        // getCreatedFromResId gives the drawable's resource. An entry name such as die_4 yields
        // face 4 once the die_ prefix is cut.
        String name = activity.getResources().getResourceEntryName(shadowOf(die.getDrawable()).getCreatedFromResId());
        return Integer.parseInt(name.substring("die_".length()));
    }

    /** Strokes the finger across the card along the given rows, from 0 to 1 of its height. */
    static void scratch(ScratchCard card, float... rows) {
        long now = SystemClock.uptimeMillis();
        for (float row : rows) {
            // row is a fraction of the card's height: on a 400 px card, row 0.5 strokes along y =
            // 200.
            float y = row * card.getHeight();
            // Each stroke is a down at the left edge, one move to the right edge and an up, all
            // with the same timestamp.
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, card.getWidth(), y, 0));
        }
    }

    @Test
    public void scratchCardRewardsAScratchedCardAndStartsAgain() throws Exception {
        signIn();
        ScratchCardActivity activity = start(ScratchCardActivity.class);
        scratch(activity.scratchCard, 0.1f, 0.3f, 0.5f, 0.7f, 0.9f);
        assertTrue(activity.scratchCard.revealed);
        confirmReward("Scratch Rewards");

        ScratchCardActivity again = start(ScratchCardActivity.class);
        // Scratch again is expected to finish this screen and start a new one with the same
        // intent.
        again.scratchAgainText.performClick();
        assertTrue(again.isFinishing());
        assertEquals(again.getIntent(), shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theCardTellsItsListenerOnceAndOnlyPastTheThreshold() {
        ScratchCardActivity activity = start(ScratchCardActivity.class);
        int[] told = {0};
        activity.scratchCard.setOnScratchListener(card -> told[0]++);
        scratch(activity.scratchCard, 0.1f);
        assertFalse(activity.scratchCard.revealed);
        assertEquals(0, told[0]);
        // Together with the first stroke these make seven rows. The card must pass 50 scratched
        // cells and still have told its listener only once.
        scratch(activity.scratchCard, 0.3f, 0.5f, 0.7f, 0.9f, 0.2f, 0.4f);
        assertTrue(activity.scratchCard.scratchedCells >= 50);
        assertEquals(1, told[0]);
    }

    @Test
    public void spinTurnsTheWheelAndRewardsTheSpin() throws Exception {
        signIn();
        SpinActivity activity = start(SpinActivity.class);
        activity.spinButton.performClick();
        // Advancing the main looper clock by 2.5 s lets any delayed work posted by the spin run
        // before the dialog is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        confirmReward("Spin Rewards");
        assertEquals(1, activity.spinCount);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoRewardTilePlaysTheAdAndRewardsIt() throws Exception {
        signIn();
        MainActivity activity = start(MainActivity.class);
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_offer_wall);
        shadowOf(Looper.getMainLooper()).idle();
        RewardsFragment rewards = (RewardsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Nine tiles are expected. The third one, at index 2, is clicked, and the page's index
        // must match it after the reward.
        assertEquals(9, rewards.rewardAdapter.getItemCount());
        rewards.recyclerView.getChildAt(2).findViewById(R.id.productimageView).performClick();
        confirmReward("Video Rewards");
        assertEquals(2, rewards.index);
    }
}
