/*
 * Loads the invite screen data into InviteFriendsActivity, dismissing the progress dialog first in
 * both outcomes. On an HTTP success with status 200, it stores facebookText, shareText and
 * inviteTexts on the activity and loads imageUrl into inviteImage through Glide. It also attaches
 * a new InviteAdapter, an inner class of the activity, to inviteList with a vertical linear
 * layout. Other responses show a toast with the server message or the error body, and a network
 * failure shows a toast with the throwable's text.
 */
package app.callbacks;

import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.InviteDataResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.InviteFriendsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteFriendsCallback implements Callback<InviteDataResponse> {

    public final InviteFriendsActivity activity;

    @Override
    public void onResponse(Call<InviteDataResponse> call, Response<InviteDataResponse> response) {
        InviteFriendsActivity.dismissProgressFrom(activity);
        // Any exception while reading the body or updating views is caught and only printed; one
        // thrown midway leaves the screen partly filled, e.g. texts stored but no adapter
        // attached.
        try {
            if (response != null) {
                if (response.isSuccessful()) {
                    if (response.body().status == 200) {
                        activity.facebookText = response.body().facebookText;
                        activity.shareText = response.body().shareText;
                        RequestOptions requestOptions = new RequestOptions();
                        // The same placeholder drawable covers both the loading state and a failed
                        // load.
                        requestOptions.placeholder(R.drawable.ic_placeholder);
                        requestOptions.error(R.drawable.ic_placeholder);
                        // Glide.with(activity) ties this image request to the activity's
                        // lifecycle.
                        RequestManager requestManager = Glide.with(activity);
                        requestManager.setDefaultRequestOptions(requestOptions);
                        requestManager.load(response.body().imageUrl).into(activity.inviteImage);
                        activity.inviteTexts = response.body().inviteTexts;
                        // The activity.new form is needed because InviteAdapter is a non-static
                        // inner class of the activity.
                        activity.inviteAdapter = activity.new InviteAdapter(activity.inviteTexts, activity);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                        activity.inviteList.setLayoutManager(mLayoutManager);
                        activity.inviteList.setItemAnimator(new DefaultItemAnimator());
                        activity.inviteList.setAdapter(activity.inviteAdapter);
                        return;
                    }
                    // A non-200 status shows the server's message rather than response.errorBody().
                    Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.body().message, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Reached for an unsuccessful HTTP response; the error body is appended to the system
            // message.
            Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.errorBody(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public InviteFriendsCallback(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<InviteDataResponse> call, Throwable t) {
        InviteFriendsActivity.dismissProgressFrom(activity);
        // Unlike the response path, a failure is shown to the user, with the throwable's text
        // appended.
        Toast.makeText(activity, activity.getString(R.string.systemmessage) + t, Toast.LENGTH_SHORT).show();
    }

}
