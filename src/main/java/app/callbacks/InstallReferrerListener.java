/*
 * Receives the result of connecting the activity's install-referrer client. On an OK setup code it
 * reads the referrer details from activity.referrerClient, logs the referrer string and the click
 * and install-begin timestamps, passes the referrer string to SignWithGplusActivity.saveReferrer,
 * and then ends the connection. The listener relies on activity.referrerClient being the same
 * client whose connection produced this callback, since every read goes through that field.
 */
package app.callbacks;

import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.pelviza.GetPeso.activities.SignWithGplusActivity;

public class InstallReferrerListener implements InstallReferrerStateListener {

    public final SignWithGplusActivity activity;

    public InstallReferrerListener(SignWithGplusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Only OK is handled. For any other code nothing is saved, and the close steps below do not
        // run.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK)
            try {
                // getInstallReferrer can throw RemoteException. The catch below handles it, and
                // that also skips the saveReferrer and endConnection steps, leaving only the
                // logged message.
                ReferrerDetails response = activity.referrerClient.getInstallReferrer();

                String referrerUrl = response.getInstallReferrer();
                // Both timestamps are in seconds, as the library getters return them, and they are
                // only logged here.
                long clickTimestamp = response.getReferrerClickTimestampSeconds();
                long installTimestamp = response.getInstallBeginTimestampSeconds();

                Log.e("testing_SignGActivity", "InstallReferrer " + referrerUrl);
                Log.e("testing_SignGActivity", "clickTimestamp " + clickTimestamp);
                Log.e("testing_SignGActivity", "installTimestamp " + installTimestamp);

                SignWithGplusActivity.saveReferrer(activity, referrerUrl);

                // close the referrer client connection
                activity.referrerClient.endConnection();
            } catch (RemoteException e) {
                Log.e("testing_SignGActivity", "" + e.getMessage());
            }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
