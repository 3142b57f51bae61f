package com.pelviza.GetPeso.activities;

import a.b.k.e_2;
import a.b.k.h;
import a.b.k.p;
import a.b.k.s;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.InstructionAdapter;
import app.api.RewardApi;
import app.callbacks.OfferDetailsCallback;
import app.callbacks.OfferDetailsLinkCallback;
import app.core.main.model.OfferClickResponse;
import app.core.main.model.OfferDetailsResponse;

import com.pelviza.GetPeso.R;

import g.d_2;

/**
 * Shows the details of one offer, fetched by the id from the launching intent, and can post a
 * click for that offer.
 */
public class OfferDetailsActivity extends e_2 {
    public RecyclerView offersRecyclerView;
    public InstructionAdapter offerAdapter;
    public ProgressDialog progressDialog;
    public Menu optionsMenu;
    public TextView amountText;
    public String offerId;

    /**
     * Posts a click for offerId behind a blocking dialog. OfferDetailsLinkCallback is given the
     * activity to act on the response.
     */
    public static void requestOfferClick(OfferDetailsActivity activity, String offerId) {
        SharedPreferences preferences = activity.getSharedPreferences("com.getpeso", MODE_PRIVATE);
        int userId = preferences.getInt("userId", 0);
        String token = preferences.getString("securityToken", "");
        String versionName = preferences.getString("versionName", "");
        int versionCode = preferences.getInt("versionCode", 0);
        d_2<OfferClickResponse> call = h.i.X1().b(RewardApi.class).clickOffer(userId, token, versionName, versionCode, offerId);

        if (!activity.isFinishing()) {
            // This replaces the activity's progressDialog field, so dismissProgressDialog
            // afterwards closes this newer dialog.
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage(activity.getString(R.string.loadingwait));
            activity.progressDialog.show();
            activity.progressDialog.setCancelable(false);
        }
        call.H(new OfferDetailsLinkCallback(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_details);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Installs the toolbar as the support action bar
        h appCompatDelegate = (h) q();
        // The toolbar is installed only when the delegate's d_5 is an Activity. Otherwise the
        // layout's toolbar is left as a plain view.
        if (appCompatDelegate.d_5 instanceof Activity) {
            appCompatDelegate.F();
            a.b.k.a_2 actionBar = appCompatDelegate.i_2;
            // A window-decor action bar and a toolbar cannot coexist, so the theme must have
            // windowActionBar disabled for this screen.
            if (actionBar instanceof s) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            appCompatDelegate.j_2 = null;
            if (actionBar != null) {
                actionBar.h();
            }
            Window window;
            Window.Callback callback;
            // With a toolbar, window events go to the toolbar action bar's callback. Without one,
            // the window callback is set back to g_3 and no action bar remains.
            if (toolbar != null) {
                Object host = appCompatDelegate.d_5;
                // The title comes from the Activity when the host is one, else from the delegate's
                // k value.
                p toolbarActionBar = new p(toolbar, host instanceof Activity ? ((Activity) host).getTitle() : appCompatDelegate.k, appCompatDelegate.g_3);
                appCompatDelegate.i_2 = toolbarActionBar;
                window = appCompatDelegate.f_4;
                callback = toolbarActionBar.c;
            } else {
                appCompatDelegate.i_2 = null;
                window = appCompatDelegate.f_4;
                callback = appCompatDelegate.g_3;
            }
            window.setCallback(callback);
            appCompatDelegate.g();
        }

        r().m(true);
        Intent intent = getIntent();
        if (intent!= null){
            // A missing extra yields offerId "0". The id is sent to the API as a string.
            offerId = String.valueOf(intent.getIntExtra("offerId", 0));

            // fetch offer details
            SharedPreferences preferences = getSharedPreferences("com.getpeso", MODE_PRIVATE);
            int userId = preferences.getInt("userId", 0);
            String token = preferences.getString("securityToken", "");
            String versionName = preferences.getString("versionName", "");
            int versionCode = preferences.getInt("versionCode", 0);
            d_2<OfferDetailsResponse> call = h.i.X1().b(RewardApi.class).getOfferDetails(userId, token, versionName, versionCode, offerId);

            if (!isFinishing()) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(this.getString(R.string.loadingwait));
                progressDialog.show();
                progressDialog.setCancelable(false);
            }
            // OfferDetailsCallback receives both this activity and the offerId used for the
            // request.
            call.H(new OfferDetailsCallback(this, offerId));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so the amount item can be shown later. It stays null until the menu is created.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.main_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.custom_menu_id);
        // The item uses a custom layout, and amountText is looked up inside that layout.
        menuItem.setActionView(R.layout.action_custom_border);

        RelativeLayout horseView = (RelativeLayout) menuItem.getActionView();

        amountText = horseView.findViewById(R.id.menu_offer_amount);
        // Hidden when the menu is created. amountText stays null before this method runs.
        optionsMenu.findItem(R.id.custom_menu_id).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    // Closes the loading dialog of the given activity
    public static void hideProgress(OfferDetailsActivity activity) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onPause() {
        // Dismissed in each lifecycle exit so the dialog does not outlive the window.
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
    public boolean u() {
        onBackPressed();
        return true;
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
