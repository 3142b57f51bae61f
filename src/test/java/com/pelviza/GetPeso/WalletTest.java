/*
 * Tests the wallet's redeem flow and the transaction history against the server. The app first
 * checks each redeem against the stored "totalUserAmount" and its own limits. Only a redeem that
 * passes those checks reaches the server, which applies its own minimum and balance and may refuse
 * it.
 */
package com.pelviza.GetPeso;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.utils.AppUtils;

import com.pelviza.GetPeso.activities.HistoryActivity;
import com.pelviza.GetPeso.activities.WalletActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class WalletTest extends AppTest {

    /**
     * The currency is stored before the activity starts because the balance is printed with it.
     * The spinner's adapter is set only after the redeem data loads, hence the wait.
     */
    WalletActivity wallet() throws Exception {
        AppUtils.putString(context, "currency", "₱");
        WalletActivity activity = start(WalletActivity.class);
        waitFor(() -> activity.amountSpinner.getAdapter() != null);
        return activity;
    }

    /** Chooses an amount in the spinner, types the number and taps redeem. */
    void redeem(WalletActivity activity, int amountPosition, String number) {
        // Idling runs the selection listener, so the chosen amount is set before redeem is tapped.
        activity.amountSpinner.setSelection(amountPosition);
        shadowOf(Looper.getMainLooper()).idle();
        activity.paytmNumberInput.setText(number);
        activity.redeemButton.performClick();
    }

    @Test
    public void redeemSendsTheAmountAndStoresTheNewBalance() throws Exception {
        signIn();
        earn(600, "Captcha Rewards");
        AppUtils.putString(context, "totalUserAmount", "60.00");
        WalletActivity activity = wallet();
        assertEquals("₱60.00", activity.balanceText.getText().toString());
        assertEquals("Minimum redeem amount is ₱50.", activity.minimumText.getText().toString());
        // Four entries: a placeholder at position 0, then the amounts; position 1 is ₱50.
        assertEquals(4, activity.amountSpinner.getCount());
        redeem(activity, 1, "09171234567");
        // A ProgressDialog shows while the request runs, so the wait skips it and stops at the
        // result dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your redeem of ₱50 is on its way.", shadowOf(dialog).getMessage().toString());
        // 60.00 minus the 50 redeemed gives the stored 10.00.
        assertEquals("10.00", stored("totalUserAmount"));
        assertEquals("₱10.00", activity.balanceText.getText().toString());
    }

    @Test
    public void redeemChecksAndTheServersRefusals() throws Exception {
        signIn();
        AppUtils.putString(context, "totalUserAmount", "60");
        WalletActivity activity = wallet();
        // Position 0 is the placeholder, so no amount is chosen.
        redeem(activity, 0, "09171234567");
        assertEquals("Select Amount", toast());
        redeem(activity, 1, "");
        assertEquals("Paytm Number Required", activity.paytmNumberInput.getError().toString());
        // A stored balance of 40 is below the 50 minimum.
        AppUtils.putString(context, "totalUserAmount", "40");
        redeem(activity, 1, "09171234567");
        assertEquals("Sorry! Minimum withdraw amount is ₱50", toast());
        AppUtils.putString(context, "totalUserAmount", "60");
        // Position 2 is an amount above the stored 60.
        redeem(activity, 2, "09171234567");
        assertEquals("You don't have sufficient amount to withdraw.", toast());

        // The stored balance lets these through; the server's own balance and minimum refuse them
        redeem(activity, 1, "09171234567");
        waitFor(() -> toast().startsWith("System message"));
        assertEquals("System message: Your balance is too low for this amount.", toast());
        // Setting 20 directly skips the spinner. The server rejects it at its minimum, before
        // checking the balance.
        activity.selectedAmount = "20";
        activity.redeemButton.performClick();
        waitFor(() -> toast().endsWith("₱50."));
        assertEquals("System message: Minimum redeem amount is ₱50.", toast());
        // A refused redeem leaves the stored balance unchanged.
        assertEquals("60", stored("totalUserAmount"));
    }

    @Test
    public void historyListsTheUsersTransactions() throws Exception {
        signIn();
        earn(1, "Captcha Rewards");
        AppUtils.putString(context, "currency", "₱");
        HistoryActivity activity = start(HistoryActivity.class);
        waitFor(() -> activity.historyList.getChildCount() == 1);
        View row = activity.historyList.getChildAt(0);
        assertEquals("Captcha Rewards", ((TextView) row.findViewById(R.id.trans_name)).getText().toString());
        // The one earned reward is listed with its amount, ₱0.10, and the currency in front.
        assertEquals("₱0.10", ((TextView) row.findViewById(R.id.trans_amount)).getText().toString());
        assertEquals("Action: Credit", ((TextView) row.findViewById(R.id.trans_action)).getText().toString());
        waitFor(() -> loadedImage(row.findViewById(R.id.pro_image)));
    }
}
