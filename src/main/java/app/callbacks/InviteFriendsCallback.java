package app.callbacks;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.models.InviteDataResponse;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.InviteFriendsActivity;

import g.c0;

public class InviteFriendsCallback implements g.f_2<InviteDataResponse> {

    public final InviteFriendsActivity activity;

    @Override
    public void b(g.d_2<InviteDataResponse> call, c0<InviteDataResponse> response) {
        InviteFriendsActivity.dismissProgressFrom(activity);
        try {
            if (response != null) {
                if (response.a()) {
                    if (response.b.status.intValue() == 200) {
                        activity.facebookText = response.b.facebookText;
                        activity.shareText = response.b.shareText;
                        b.c.a.q.e_2 requestOptions = new b.c.a.q.e_2();
                        requestOptions.k(R.drawable.ic_placeholder);
                        requestOptions.f(R.drawable.ic_placeholder);
                        a.b.k.h.i.T0(activity,
                                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                        b.c.a.i requestManager = b.c.a.b_2.b(activity).g.c(activity);
                        // The options are set while holding the manager's monitor, so they do not
                        // interleave with other code that locks the same manager.
                        synchronized (requestManager) {
                            requestManager.o(requestOptions);
                        }
                        requestManager.l(response.b.imageUrl).w(activity.inviteImage);
                        // The texts are kept on the activity before the adapter is built from
                        // them, so the activity and the list share one list.
                        activity.inviteTexts = response.b.inviteTexts;
                        activity.inviteAdapter = activity.new InviteAdapter(activity.inviteTexts, activity);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                        activity.inviteList.setLayoutManager(mLayoutManager);
                        activity.inviteList.setItemAnimator(new a.q.d.k());
                        activity.inviteList.setAdapter(activity.inviteAdapter);
                        return;
                    }
                    // A non-200 status shows the server's message rather than response.c.
                    Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.b.message, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.c, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public InviteFriendsCallback(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g.d_2<InviteDataResponse> call, Throwable t) {
        InviteFriendsActivity.dismissProgressFrom(activity);
        Toast.makeText(activity, activity.getString(R.string.systemmessage) + t, Toast.LENGTH_SHORT).show();
    }

}
