package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import app.models.AddCoinsResponse;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.DieRollActivity;

import g.c0;

public class DieRollCallback implements g.f_2<AddCoinsResponse> {

    public final DieRollActivity activity;
    public final String title;

    @Override
    public void b(g.d_2<AddCoinsResponse> call, c0<AddCoinsResponse> response) {
        DieRollActivity.dismissProgressFrom(activity);
        if (response != null) {
            if (!response.a()) {
                return;
            }
            if (response.b.status.intValue() == 200) {
                // videoCount is stored as soon as the server accepts, even when the activity is
                // finishing and no dialog appears.
                a.b.k.h.i.P2(activity, "videoCount", response.b.videoCount);
                AddCoinsResponse result = response.b;
                if (!activity.isFinishing()) {
                    // Show the reward; confirming stores the new balance and closes the activity
                    a.b.k.d_2.a_2 builder = new a.b.k.d_2.a_2(activity);
                    DieRollDismissListener listener = new DieRollDismissListener(activity, result);
                    AlertController.b_2 params = builder.a_6;
                    params.i = "ok";
                    params.j = listener;
                    params.f = title;
                    params.h = result.rewardMessage;
                    params.m = false;
                    builder.a().show();
                }
                return;
            }
            // A non-200 status shows the server's own message after the system prefix.
            Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.b.message, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.c, Toast.LENGTH_SHORT).show();
    }

    public DieRollCallback(DieRollActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void a(g.d_2<AddCoinsResponse> call, Throwable t) {
        DieRollActivity.dismissProgressFrom(activity);
        Log.e("response", t.toString());
    }

}
