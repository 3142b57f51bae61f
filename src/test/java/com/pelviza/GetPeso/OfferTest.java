/*
 * Opens OfferDetailsActivity for offer ids 1, 2 and 99 as served by the local reward server. It
 * checks the details shown, the collapsed toolbar state, what the download action starts, and the
 * message for a missing offer. browserFor registers a fake browser for one exact VIEW link, so
 * that link resolves to an activity when the screen opens it.
 */
package com.pelviza.GetPeso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.utils.AppUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelviza.GetPeso.activities.OfferDetailsActivity;

import org.junit.Test;

public class OfferTest extends AppTest {

    OfferDetailsActivity open(int offerId) {
        // offerId is the only extra given, so the details shown have to come from the server.
        return start(OfferDetailsActivity.class, new Intent(context, OfferDetailsActivity.class).putExtra("offerId", offerId));
    }

    String text(OfferDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A browser that opens the link, as the device would have one. */
    void browserFor(String link) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
    }

    @Test
    public void detailsShowTheOfferAndDownloadOpensItsLink() throws Exception {
        signIn();
        AppUtils.putString(context, "currency", "₱");
        OfferDetailsActivity activity = open(1);
        // Waiting for instructionAdapter lets the details request finish before the texts are
        // read.
        waitFor(() -> activity.instructionAdapter != null);
        assertEquals("Install Sky Puzzle", text(activity, R.id.tv_offer_name));
        assertEquals("₱15", text(activity, R.id.tv_offer_amount));
        assertEquals("Install, open, finish level 1", text(activity, R.id.tv_offer_steps));
        assertEquals("Available in the Philippines", text(activity, R.id.tv_descriptionLoc));
        // The expected text stops in the middle of a word, so the description is shortened rather
        // than shown whole.
        assertEquals("Install Sky Puzzle, open it and finish the first level to earn the rew", text(activity, R.id.tv_payout_type));
        assertEquals(2, activity.instructionAdapter.getItemCount());
        waitFor(() -> loadedImage(activity.findViewById(R.id.header)) && loadedImage(activity.findViewById(R.id.offer_icon)));

        ((AppBarLayout) activity.findViewById(R.id.appbar)).setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.optionsMenu.findItem(R.id.custom_menu_id).isVisible());
        assertEquals("₱15", activity.amountText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_offer_amount).getVisibility());

        browserFor("https://app-site.example/offers/sky-puzzle");
        activity.findViewById(R.id.button_download_app).performClick();
        // The browser starts asynchronously after the click, so the test polls with peek, which
        // leaves the intent in place for getNextStartedActivity to read.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("https://app-site.example/offers/sky-puzzle", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aLinkWithoutSchemeOpensAsHttpAndAMissingOfferShowsTheServersMessage() throws Exception {
        signIn();
        OfferDetailsActivity activity = open(2);
        waitFor(() -> activity.instructionAdapter != null);
        // The http form is registered because this offer's link has no scheme and is expected to
        // open with http in front.
        browserFor("http://app-site.example/offers/quick-loans");
        // Called directly with the screen's offerId instead of through the download button.
        OfferDetailsActivity.requestOfferClick(activity, activity.offerId);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("http://app-site.example/offers/quick-loans", shadowOf(activity).getNextStartedActivity().getDataString());

        // Id 99 is not an offer on the server. Its message arrives as a toast, and the progress
        // dialog must be closed by then.
        OfferDetailsActivity missing = open(99);
        waitFor(() -> toast() != null);
        assertEquals("System message: This offer is no longer available.", toast());
        assertFalse(missing.progressDialog.isShowing());
    }
}
