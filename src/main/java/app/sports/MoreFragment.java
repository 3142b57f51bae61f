/*
 * Builds the account screen from stored values: name, email, profile picture, watched video count
 * and earned amount with its currency. Eight rows share this fragment as their click listener, and
 * onClick picks the destination by view id. Most rows open an app screen, the two policy rows open
 * HelpCenterActivity with a title and page address, and the contact row opens an email composer.
 * Stored values are read once per view creation, so changes made elsewhere appear only when the
 * view is rebuilt.
 */
package app.sports;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.utils.AppUtils;
import app.utils.CircleTransform;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.AppInfoActivity;
import com.pelviza.GetPeso.activities.HelpCenterActivity;
import com.pelviza.GetPeso.activities.HistoryActivity;
import com.pelviza.GetPeso.activities.InviteFriendsActivity;
import com.pelviza.GetPeso.activities.MyProfileActivity;
import com.pelviza.GetPeso.activities.RedeemCodeActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class MoreFragment extends Fragment implements View.OnClickListener{

    public ImageView profileImageView;
    public TextView nameView, emailView, videoCountView, earnAmountView;
    public LinearLayout redeemCodeLayout, inviteFriendsLayout,
            contactUsLayout, termsLayout, privacyPolicyLayout, appInfoLayout, historyLayout, myProfileLayout;

    /**
     * Set in onAttach only when the host is a FragmentActivity; used as the context for stored
     * values, image loading, intents and the package manager lookup.
     */
    public FragmentActivity activity;

    public MoreFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity)context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView=inflater.inflate( R.layout.fragment_profile,container,false);

        // The title is given as HTML, and fromHtml turns the markup into styled bold, colored text
        // for the action bar.
        getActivity().setTitle(Html.fromHtml("<font color='#206770'><b>More</b></font>"));

        profileImageView = rootView.findViewById(R.id.iv_account);
        videoCountView = rootView.findViewById(R.id.watch_video);
        earnAmountView = rootView.findViewById(R.id.tv_earn_amount);
        nameView = rootView.findViewById(R.id.userProName);
        emailView = rootView.findViewById(R.id.userProEmail);

        redeemCodeLayout = rootView.findViewById(R.id.ll_redeem_code);
        contactUsLayout = rootView.findViewById(R.id.ll_contact_us);
        inviteFriendsLayout = rootView.findViewById(R.id.ll_invite_friends);
        termsLayout = rootView.findViewById(R.id.ll_term_service);
        privacyPolicyLayout = rootView.findViewById(R.id.ll_privacy_policy);
        appInfoLayout = rootView.findViewById( R.id.ll_appinfo );
        historyLayout = rootView.findViewById( R.id.ll_history );
        myProfileLayout = rootView.findViewById( R.id.ll_my_profile );

        // Each row handled in onClick must be registered here; a row left out never reaches the
        // switch.
        redeemCodeLayout.setOnClickListener(this);
        inviteFriendsLayout.setOnClickListener(this);

        appInfoLayout.setOnClickListener(this);

        historyLayout.setOnClickListener(this);

        contactUsLayout.setOnClickListener( this );
        privacyPolicyLayout.setOnClickListener(this);
        termsLayout.setOnClickListener(this);

        myProfileLayout.setOnClickListener(this);

        emailView.setText(AppUtils.getString(activity, "userEmail", ""));
        nameView.setText(AppUtils.getString(activity, "userName", ""));

        // The profile picture shows default_profile while loading, on error and when none is
        // stored, and it is cropped by CircleTransform.
        RequestCreator requestCreator = Picasso.get().load(AppUtils.getString(activity, "userPic", null));
        requestCreator.placeholder(R.drawable.default_profile);
        requestCreator.error(R.drawable.default_profile);
        requestCreator.transform(new CircleTransform());
        // Passing null as the callback means success or failure of the load is not reported back;
        // the error image covers a failed load.
        requestCreator.into(profileImageView,null);

        // Appending an empty string turns the stored int into text, because setText with a bare
        // int would be read as a string resource id.
        videoCountView.setText(AppUtils.getInt(activity, "videoCount",0)+"");

        // Shown as the stored "currency" value directly followed by the stored "totalUserAmount".
        earnAmountView.setText(AppUtils.getString(activity, "currency", "")+AppUtils.getString(activity, "totalUserAmount",""));

        return rootView;

    }

    /**
     * Matches the clicked view's id against the eight registered rows; any other id falls through
     * the switch and nothing starts.
     */
    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()){
            case R.id.ll_history:
                intent = new Intent(activity, HistoryActivity.class);
                startActivity( intent );
                break;


            case R.id.ll_redeem_code:
                intent = new Intent(activity, RedeemCodeActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_invite_friends:
                intent = new Intent(activity, InviteFriendsActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_contact_us:
                // Pre-fills the support recipient and a subject made of the app name followed by a
                // fixed feedback suffix.
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app-site.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)+" : Feedback,Support");
                // When no installed app can handle the email intent the tap does nothing, so
                // startActivity is never reached and cannot throw ActivityNotFoundException.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;

            // The privacy and terms rows reuse HelpCenterActivity, passing the screen title and
            // the page address in the "title" and "url" extras.
            case R.id.ll_privacy_policy:
                intent = new Intent(activity, HelpCenterActivity.class);
                intent.putExtra("title", "Privacy Policy");
                intent.putExtra("url", "https://app-site.example/privacy-policy.html");
                startActivity(intent);
                break;

            case R.id.ll_term_service:
                intent = new Intent(activity, HelpCenterActivity.class);
                intent.putExtra("title", "Terms of Services");
                intent.putExtra("url", "https://app-site.example/terms-conditions.html");
                startActivity(intent);
                break;

            case R.id.ll_appinfo :
                intent = new Intent(activity, AppInfoActivity.class);
                startActivity( intent );
                break;

            case R.id.ll_my_profile:
                intent = new Intent( activity, MyProfileActivity.class );
                startActivity(intent);
                break;
        }
    }
}
