package app.callbacks;

import android.os.AsyncTask;

import app.utils.AppUtils;

import com.pelviza.GetPeso.activities.SignWithGplusActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

/**
 * getAdvertisingIdInfo blocks and must not run on the main thread, so it runs in doInBackground.
 */
public class AdvertisingIdTask extends AsyncTask<Void, Void, String> {

    public final SignWithGplusActivity activity;

    public AdvertisingIdTask(SignWithGplusActivity activity) {
        this.activity = activity;
    }

    @Override
    public String doInBackground(Void... params) {

        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String adverId;
        // If the lookup failed, adInfo is still null and getId throws. The catch turns that into a
        // null result, and nothing is stored.
        try {
            adverId = adInfo.getId();
            AppUtils.putString(activity, "adverId", adverId);
        } catch (Exception e) {
            e.printStackTrace();
            adverId = null;
        }
        return adverId;
    }

    /**
     * The result is not used.
     */
    @Override
    public void onPostExecute(String result) {
        // the result is the adId
    }
}
