package app.callbacks;

import android.os.RemoteException;
import android.util.Log;

import a.b.k.h.i;

import b.a.a.a.b_2;
import b.a.a.a.c_2;
import b.a.a.a.d_2;
import b.a.b.a.a_2;

import com.pelviza.GetPeso.activities.SignWithGplusActivity;

/**
 * Once setup reports back, this reads the referrer, hands the URL to saveReferrer, then closes the
 * referrer client.
 */
public class InstallReferrerListener implements c_2 {

    public final SignWithGplusActivity activity;

    public InstallReferrerListener(SignWithGplusActivity activity) {
        this.activity = activity;
    }

    public void a(int responseCode) {
        // Only responseCode 0 is handled. For any other code nothing is saved, and the close steps
        // below do not run.
        if (responseCode == 0)
            try {
                d_2 response = activity.referrerClient.a();

                String referrerUrl = response.a.getString("install_referrer");
                // Both timestamps are only logged.
                long clickTimestamp = response.a.getLong("referrer_click_timestamp_seconds");
                long installTimestamp = response.a.getLong("install_begin_timestamp_seconds");

                Log.e("testing_SignGActivity", "InstallReferrer " + referrerUrl);
                Log.e("testing_SignGActivity", "clickTimestamp " + clickTimestamp);
                Log.e("testing_SignGActivity", "installTimestamp " + installTimestamp);

                // The referrer is saved before the client is closed, since closing clears the
                // client's state.
                SignWithGplusActivity.saveReferrer(activity, referrerUrl);

                // close the referrer client connection
                b_2 client = (b_2) activity.referrerClient;
                client.a_6 = 3;
                // The service is unbound only while d is set. d is then cleared, so a repeat close
                // does not unbind twice.
                if (client.d != null) {
                    i.q2("InstallReferrerClient", "Unbinding from service.");
                    client.b_4.unbindService(client.d);
                    client.d = null;
                }
                client.c = null;
            } catch (RemoteException e) {
                Log.e("testing_SignGActivity", a_2.f("").append(e.getMessage()).toString());
            }
    }
}
