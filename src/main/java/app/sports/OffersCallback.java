/*
 * Handles the offer list reply for HomeFragment by writing straight into its public fields. When a
 * successful reply carries body status 200, it installs a vertical list of offers and a tap
 * listener that opens the tapped offer's details. A different status shows the server's message in
 * a toast. The success and failure paths both dismiss the fragment's progress dialog first.
 */
package app.sports;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.OfferListResponse;
import app.ui.adapter.OfferAdapter;
import app.utils.RecyclerItemClickListener;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.OfferDetailsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class OffersCallback implements Callback<OfferListResponse> {

    public final HomeFragment fragment;

    public OffersCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<OfferListResponse> call, Response<OfferListResponse> response) {
        // Done before any checks so the dialog closes whatever the reply holds.
        fragment.dismissProgressDialog();
        try {

            // An unsuccessful HTTP reply is ignored apart from the dialog being closed.
            if (response.isSuccessful()) {

                if(response.body().status == 200) {
                    ArrayList<OfferListResponse.Offer> offers = response.body().offers;
                    //noinspection DuplicateExpressions
                    fragment.offerAdapter = new OfferAdapter(offers, fragment.activity);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager( fragment.activity );
                    fragment.recyclerView.setLayoutManager( mLayoutManager );
                    fragment.recyclerView.setItemAnimator( new DefaultItemAnimator() );
                    //noinspection DuplicateExpressions
                    fragment.recyclerView.setAdapter( fragment.offerAdapter );
                    // A row tap opens the offer's details; a long tap does nothing. Each successful
                    // reply adds one more listener to the same view.
                    fragment.recyclerView.addOnItemTouchListener( new RecyclerItemClickListener( fragment.activity, fragment.recyclerView, new RecyclerItemClickListener.ClickCallback() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(fragment.activity, OfferDetailsActivity.class);
                            // position indexes the same offers list the adapter was built from, so
                            // the tapped row and the sent offer id match.
                            intent.putExtra("offerId", offers.get(position).id);
                            fragment.startActivity(intent);
                        }

                        @Override
                        public void onLongItemClick(View view, int position) {
                        }
                    } ) );
                }else{
                    // The toast text is the systemmessage string followed directly by the body's
                    // message field.
                    Toast.makeText(fragment.activity, fragment.activity.getString( R.string.systemmessage )+response.body().message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (NullPointerException e) {
            // A null body, list or view reaching this point is only logged at debug level, and the
            // screen is left without offers.
            Log.d("TAG", String.valueOf( e ));
        }
    }

    @Override
    public void onFailure(Call<OfferListResponse> call, Throwable t) {
        // Network or conversion failures are logged and the dialog closed; no message is shown to
        // the user.
        Log.e("TAG", "onFailure: "+t );
        fragment.dismissProgressDialog();
    }
}
