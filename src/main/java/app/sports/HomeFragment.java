/*
 * Inflates the home screen, shows the stored balance, makes the wallet row open WalletActivity and
 * requests the offer list from the reward API. The request runs in the background under a progress
 * dialog that cannot be cancelled. OffersCallback receives the reply, dismisses that dialog and
 * fills recyclerView with an OfferAdapter. It does this by writing the public fields activity,
 * recyclerView, offerAdapter and progressDialog directly.
 */
package app.sports;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RewardApi;
import app.model.OfferListResponse;
import app.ui.adapter.OfferAdapter;
import app.utils.AppUtils;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.WalletActivity;

import retrofit2.Call;

public class HomeFragment extends Fragment{

    public ProgressDialog progressDialog;

    public RecyclerView recyclerView;
    public OfferAdapter offerAdapter = null;

    /**
     * Set in onAttach only when the host is a FragmentActivity; the code here and in
     * OffersCallback uses it as the context for stored values, dialogs, adapters and intents.
     */
    public FragmentActivity activity;

    public TextView totalAmountView;
    public RelativeLayout walletLayout;

    /**
     * Dismissing here and in onStop and onDestroy takes the dialog down if the screen leaves
     * before the reply arrives.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissProgressDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }


    public HomeFragment() {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView=inflater.inflate( R.layout.fragment_home,container,false);

        getActivity().setTitle(Html.fromHtml("<font color='#206770'><b>GetPeso</b></font>"));

        recyclerView = rootView.findViewById(R.id.recylerview_coins);
        walletLayout = rootView.findViewById(R.id.rl_wallet);
        totalAmountView = rootView.findViewById(R.id.tv_total_amount);
        // Shows the amount stored under totalUserAmount as it was saved, with no currency prefix.
        totalAmountView.setText(AppUtils.getString(activity, "totalUserAmount", ""));

        walletLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, WalletActivity.class);
                startActivity( intent );
            }
        } );

        RewardApi api = AppUtils.getRetrofit().create(RewardApi.class);
        // The user id, security token, version name and version code are read from stored values
        // and sent with the offer request.
        Call<OfferListResponse> call = api.getOfferList(
                AppUtils.getInt(activity, "userId", 0),
                AppUtils.getString(activity, "securityToken", ""),
                AppUtils.getString(activity, "versionName", ""),
                AppUtils.getInt(activity, "versionCode",0)
        );


        // No dialog is made while the host is finishing, and progressDialog then keeps its
        // previous value, which dismissProgressDialog handles by its null and isShowing checks.
        if (!activity.isFinishing()) {
            progressDialog = new ProgressDialog( activity );
            progressDialog.setMessage(getString(R.string.loadingwait));
            progressDialog.show();
            // Set after show, so back presses and outside taps cannot close the dialog and it
            // stays until dismissProgressDialog runs.
            progressDialog.setCancelable(false);
        }

        // The call runs asynchronously, so the view is returned before any offers arrive.
        call.enqueue(new OffersCallback( this ) );

        return rootView;

    }

    public void dismissProgressDialog(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
