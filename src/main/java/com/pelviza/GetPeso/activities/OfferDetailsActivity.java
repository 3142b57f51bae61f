/*
 * Shows one offer. onCreate reads the "offerId" int extra, turns it into a string and enqueues an
 * offer-details request with an OfferDetailsCallback. The static requestOfferClick takes the
 * activity and an offer id and enqueues a click request with an OfferDetailsLinkCallback. Both
 * requests read the user id, token and version values from the "com.getpeso" preferences. Both
 * also store a non-cancelable loading dialog in the shared progressDialog field, which
 * dismissDialog and the lifecycle methods close. The options menu carries a custom action view
 * whose amount text starts hidden and is exposed through amountText and optionsMenu.
 */
package com.pelviza.GetPeso.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.InstructionAdapter;
import app.api.RewardApi;
import app.callbacks.OfferDetailsCallback;
import app.callbacks.OfferDetailsLinkCallback;
import app.model.OfferClickResponse;
import app.model.OfferDetailsResponse;
import app.utils.AppUtils;

import com.pelviza.GetPeso.R;

import retrofit2.Call;

public class OfferDetailsActivity extends AppCompatActivity {
    public RecyclerView instructionsRecyclerView;
    public InstructionAdapter instructionAdapter;
    public ProgressDialog progressDialog;
    /**
     * optionsMenu and amountText stay null until onCreateOptionsMenu has run.
     */
    public Menu optionsMenu;
    public TextView amountText;
    /**
     * Set in onCreate from the intent, and it stays null if there is no intent.
     */
    public String offerId;

    /**
     * The offerId argument goes straight to clickOffer, and the activity's own offerId field is
     * not read here.
     */
    public static void requestOfferClick(OfferDetailsActivity activity, String offerId) {
        SharedPreferences preferences = activity.getSharedPreferences("com.getpeso", MODE_PRIVATE);
        int userId = preferences.getInt("userId", 0);
        String token = preferences.getString("securityToken", "");
        String versionName = preferences.getString("versionName", "");
        int versionCode = preferences.getInt("versionCode", 0);
        Call<OfferClickResponse> call = AppUtils.getRetrofit().create(RewardApi.class).clickOffer(userId, token, versionName, versionCode, offerId);

        // The dialog is skipped for a finishing activity, but the click request is enqueued
        // regardless.
        if (!activity.isFinishing()) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage(activity.getString(R.string.loadingwait));
            activity.progressDialog.show();
            activity.progressDialog.setCancelable(false);
        }
        call.enqueue(new OfferDetailsLinkCallback(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before content is set, which is why it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_details);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Installs the toolbar as the support action bar. A window-decor action bar and a toolbar
        // cannot coexist, so the theme must have windowActionBar disabled for this screen.
        setSupportActionBar(toolbar);

        // This is non-null only because setSupportActionBar installed the toolbar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // With no intent, nothing is requested and no dialog appears.
        if (intent!= null){
            // A missing extra yields the string "0", which is still sent as the offer id.
            offerId = String.valueOf(intent.getIntExtra("offerId", 0));

            // fetch offer details
            SharedPreferences preferences = getSharedPreferences("com.getpeso", MODE_PRIVATE);
            int userId = preferences.getInt("userId", 0);
            String token = preferences.getString("securityToken", "");
            String versionName = preferences.getString("versionName", "");
            int versionCode = preferences.getInt("versionCode", 0);
            Call<OfferDetailsResponse> call = AppUtils.getRetrofit().create(RewardApi.class).getOfferDetails(userId, token, versionName, versionCode, offerId);

            if (!isFinishing()) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(this.getString(R.string.loadingwait));
                progressDialog.show();
                progressDialog.setCancelable(false);
            }
            // The callback also gets the string id, so it has the same value that was requested.
            call.enqueue(new OfferDetailsCallback(this, offerId));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.main_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.custom_menu_id);
        // Replaces the item's view with the inflated layout, which must have a RelativeLayout root
        // or the cast below throws ClassCastException.
        menuItem.setActionView(R.layout.action_custom_border);

        RelativeLayout actionView = (RelativeLayout) menuItem.getActionView();

        amountText = actionView.findViewById(R.id.menu_offer_amount);
        // The item starts hidden, and code holding optionsMenu can make it visible later.
        optionsMenu.findItem(R.id.custom_menu_id).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    // Closes the loading dialog of the given activity
    public static void dismissDialog(OfferDetailsActivity activity) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onPause() {
        // Closing here keeps a showing dialog from outliving the visible screen; onStop and
        // onDestroy repeat the same check.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow is treated as a back press and reported as consumed.
        onBackPressed();
        return true;
    }

    /**
     * Null-safe and idempotent, so the callbacks and lifecycle methods may each call it.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
