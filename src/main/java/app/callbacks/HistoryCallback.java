/*
 * Fills HistoryActivity's transaction list from the server's transactions response, dismissing the
 * activity's progress dialog first in both outcomes. On a successful response with status 200, it
 * wraps the transactions in a new TransactionAdapter stored on the activity. It then attaches that
 * adapter to historyList with a vertical linear layout and the default animator. Any other
 * response leaves the list as it is.
 */
package app.callbacks;

import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapter.TransactionAdapter;
import app.model.TransactionsResponse;

import com.pelviza.GetPeso.activities.HistoryActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class HistoryCallback implements Callback<TransactionsResponse> {

    public final HistoryActivity activity;

    @Override
    public void onResponse(Call<TransactionsResponse> call, Response<TransactionsResponse> response) {
        HistoryActivity.dismissProgressFrom(activity);
        // A null body or similar NullPointerException while building the list is caught and only
        // logged, so the screen stays unchanged.
        try {
            if (response.isSuccessful() && response.body().status == 200) {
                ArrayList<TransactionsResponse.HistoryItem> transactions = response.body().transactions;
                activity.adapter = new TransactionAdapter(transactions, activity);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                activity.historyList.setLayoutManager(mLayoutManager);
                activity.historyList.setItemAnimator(new DefaultItemAnimator());
                activity.historyList.setAdapter(activity.adapter);
            }
        } catch (NullPointerException e) {
            Log.d("TAG", String.valueOf(e));
        }
    }

    public HistoryCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<TransactionsResponse> call, Throwable e) {
        HistoryActivity.dismissProgressFrom(activity);
        // Network failures are only logged; the user sees no message.
        Log.e("TAG", "onFailure: " + e);
    }

}
