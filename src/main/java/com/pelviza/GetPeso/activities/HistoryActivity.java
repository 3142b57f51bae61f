/*
 * Requests the user's transaction history from RewardApi through the Retrofit instance from
 * AppUtils and passes the asynchronous result to a HistoryCallback that receives this activity. A
 * non-cancelable progress dialog is shown while the request runs. dismissProgress closes it on
 * pause, stop or destroy, and the static dismissProgressFrom lets code holding the activity close
 * it too.
 */
package com.pelviza.GetPeso.activities;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.TransactionAdapter;
import app.api.RewardApi;
import app.callbacks.HistoryCallback;
import app.model.TransactionsResponse;
import app.utils.AppUtils;

import com.pelviza.GetPeso.R;

import retrofit2.Call;

public class HistoryActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public RecyclerView historyList;

    public TransactionAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        getSupportActionBar().setTitle("Transaction History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        historyList = findViewById(R.id.recylerview_transaction);
        // The user id, security token, version name and version code come from the "com.getpeso"
        // preferences; missing values are sent as 0 or an empty string.
        Call<TransactionsResponse> userReq = AppUtils.getRetrofit().create(RewardApi.class).getTransactions(
                getSharedPreferences("com.getpeso", MODE_PRIVATE).getInt("userId", 0),
                getSharedPreferences("com.getpeso", MODE_PRIVATE).getString("securityToken", ""),
                getSharedPreferences("com.getpeso", MODE_PRIVATE).getString("versionName", ""),
                getSharedPreferences("com.getpeso", MODE_PRIVATE).getInt("versionCode", 0));
        // Skips creating the dialog when the activity is already closing, so no window is opened
        // for a screen that is going away.
        if (!isFinishing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loadingwait));
            progressDialog.show();
            // Non-cancelable, so back cannot close the dialog; only dismissProgress does.
            progressDialog.setCancelable(false);
        }
        // Queued after the dialog exists, so the response finds the dialog in place whenever it
        // arrives.
        userReq.enqueue(new HistoryCallback(HistoryActivity.this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public static void dismissProgressFrom(HistoryActivity activity) {
        activity.dismissProgress();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }
    @Override
    public void onPause() {
        super.onPause();
        dismissProgress();
    }
    @Override
    public void onStop() {
        super.onStop();
        dismissProgress();
    }
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
