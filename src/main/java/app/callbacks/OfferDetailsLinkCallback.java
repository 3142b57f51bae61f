package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.model.OfferClickResponse;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.OfferDetailsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferDetailsLinkCallback implements Callback<OfferClickResponse> {

    public final OfferDetailsActivity activity;

    @Override
    public void onResponse(Call<OfferClickResponse> call, Response<OfferClickResponse> response) {
        OfferDetailsActivity.dismissDialog(activity);
        if (response != null && response.isSuccessful()) {
            if (response.body().status == 200) {
                String url = response.body().link;
                Uri uri = Uri.parse(url);
                // Links without a scheme are opened as http
                Uri target = uri.getScheme() == null ? Uri.parse("http://" + url) : uri;
                Intent intent = new Intent("android.intent.action.VIEW", target);
                // resolveActivity returns null when no installed app handles the intent, and
                // startActivity would then throw ActivityNotFoundException.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
                return;
            }
            Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.body().message, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.errorBody(), Toast.LENGTH_SHORT).show();
    }

    public OfferDetailsLinkCallback(OfferDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<OfferClickResponse> call, Throwable t) {
        OfferDetailsActivity.dismissDialog(activity);
        // Failures only reach the log under the tag "response1".
        Log.e("response1", t.toString());
    }

}
