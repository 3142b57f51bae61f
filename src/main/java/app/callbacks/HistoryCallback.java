package app.callbacks;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapter.TransactionAdapter;
import app.models.TransactionsResponse;

import com.pelviza.GetPeso.activities.HistoryActivity;

import g.c0;

import java.util.ArrayList;

public class HistoryCallback implements g.f_2<TransactionsResponse> {

    public final HistoryActivity activity;

    @Override
    public void b(g.d_2<TransactionsResponse> call, c0<TransactionsResponse> response) {
        HistoryActivity.dismissProgressFrom(activity);
        try {
            if (response.a() && response.b.status.intValue() == 200) {
                ArrayList<TransactionsResponse.HistoryItem> inviteData = response.b.transactions;
                activity.adapter = new TransactionAdapter(inviteData, activity);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                activity.historyList.setLayoutManager(mLayoutManager);
                activity.historyList.setItemAnimator(new a.q.d.k());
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
    public void a(g.d_2<TransactionsResponse> call, Throwable e) {
        HistoryActivity.dismissProgressFrom(activity);
        Log.e("TAG", "onFailure: " + e);
    }

}
