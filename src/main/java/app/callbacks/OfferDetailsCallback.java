/*
 * Builds OfferDetailsActivity's detail screen from the offer details response and wires its
 * download button, calling dismissDialog first in both outcomes. On an HTTP success with status
 * 200, it sets the collapsing toolbar title and fills the name, amount, steps, description and
 * payout texts. It loads offer.image into both the header and the icon through Glide and attaches
 * an InstructionAdapter to the instructions list. An app bar listener moves the amount between the
 * body and a menu item as the bar collapses and expands. The download button passes the link given
 * at construction to requestOfferClick; other responses toast and failures are only logged.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapter.InstructionAdapter;
import app.model.OfferDetailsResponse;
import app.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.OfferDetailsActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class OfferDetailsCallback implements Callback<OfferDetailsResponse> {

    public final OfferDetailsActivity activity;
    /**
     * The offer link handed to requestOfferClick when the download button is pressed.
     */
    public final String link;

    @Override
    public void onResponse(Call<OfferDetailsResponse> call, Response<OfferDetailsResponse> response) {
        OfferDetailsActivity.dismissDialog(activity);
        if (response != null && response.isSuccessful()) {
            if (response.body().status == 200) {
                CollapsingToolbarLayout collapsingToolbarLayout = activity.findViewById(R.id.collapsing_toolbar);
                collapsingToolbarLayout.setTitle(response.body().offer.name);
                // Looked up before the listener is added because the listener below captures it.
                TextView offerAmount = activity.findViewById(R.id.tv_offer_amount);
                ((AppBarLayout) activity.findViewById(R.id.appbar)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                    // Whether the bar was last seen fully collapsed; it makes the expand branch
                    // run once per collapse instead of on every scroll step.
                    public boolean collapsed = false;
                    // -1 means not yet measured; the total scroll range is read on the first
                    // offset event and kept afterwards.
                    public int scrollRange = -1;

                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        if (this.scrollRange == -1) {
                            this.scrollRange = appBarLayout.getTotalScrollRange();
                        }
                        // verticalOffset is 0 when fully expanded and minus the scroll range when
                        // fully collapsed, e.g. a range of 300 with an offset of -300 sums to 0.
                        if (this.scrollRange + verticalOffset == 0) {
                            this.collapsed = true;
                            offerAmount.setVisibility(View.GONE);
                            // Runs on every offset event at full collapse, rewriting amountText as
                            // the stored currency string followed by offer.amount; optionsMenu
                            // must already be set by then, since findItem is called on it.
                            activity.amountText.setText(AppUtils.getString(activity, "currency", "") + response.body().offer.amount);
                            activity.optionsMenu.findItem(R.id.custom_menu_id).setVisible(true);
                        } else if (this.collapsed) {
                            this.collapsed = false;
                            offerAmount.setVisibility(View.VISIBLE);
                            activity.optionsMenu.findItem(R.id.custom_menu_id).setVisible(false);
                        }
                    }

                });
                // The recycler view is stored on the activity, next to the adapter attached below.
                activity.instructionsRecyclerView = activity.findViewById(R.id.recycle_instruction);
                TextView stepsText = activity.findViewById(R.id.tv_offer_steps);
                TextView nameText = activity.findViewById(R.id.tv_offer_name);
                TextView descriptionText = activity.findViewById(R.id.tv_offer_description);
                TextView descriptionLocText = activity.findViewById(R.id.tv_descriptionLoc);
                TextView payoutTypeText = activity.findViewById(R.id.tv_payout_type);
                Button downloadButton = activity.findViewById(R.id.button_download_app);
                ImageView headerImage = activity.findViewById(R.id.header);
                ImageView offerIconImage = activity.findViewById(R.id.offer_icon);
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_placeholder);
                requestOptions.error(R.drawable.ic_placeholder);
                // The application context is used, so these Glide loads are not tied to the
                // activity's lifecycle.
                RequestManager headerRequests = Glide.with(activity.getApplicationContext());
                headerRequests.setDefaultRequestOptions(requestOptions);
                headerRequests.load(response.body().offer.image).into(headerImage);
                RequestManager iconRequests = Glide.with(activity.getApplicationContext());
                iconRequests.setDefaultRequestOptions(requestOptions);
                // The icon is loaded from the same offer.image URL as the header.
                iconRequests.load(response.body().offer.image).into(offerIconImage);
                stepsText.setText(response.body().offer.steps);
                nameText.setText(response.body().offer.name);
                // The amount text is the currency string saved under "currency", or empty if none,
                // followed by offer.amount, e.g. "$" and 25 give "$25".
                offerAmount.setText(AppUtils.getString(activity, "currency", "") + response.body().offer.amount);
                descriptionText.setText(response.body().offer.description);
                descriptionLocText.setText(response.body().offer.descriptionLoc);
                // Shows at most the first 70 characters of the description: a 100-character
                // description is cut to 70, and one of 70 or fewer is shown whole.
                payoutTypeText.setText((response.body().offer.description.length() > 70) ? response.body().offer.description.substring(0, 70) : response.body().offer.description);
                ArrayList<OfferDetailsResponse.Instruction> instructions = response.body().offer.instructions;
                // Instructions come from the same offer object and are listed in the order the
                // server sent them.
                activity.instructionAdapter = new InstructionAdapter(instructions, activity);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                activity.instructionsRecyclerView.setLayoutManager(mLayoutManager);
                activity.instructionsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                activity.instructionsRecyclerView.setAdapter(activity.instructionAdapter);
                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each click goes through requestOfferClick with the link given to this
                        // callback at construction.
                        OfferDetailsActivity.requestOfferClick(activity, link);
                    }
                });
                return;
            }
            // HTTP success but a status other than 200: the toast carries the server's message
            // field.
            Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.body().message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Unsuccessful HTTP code: the toast appends the error body to the system message.
        Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.errorBody(), Toast.LENGTH_SHORT).show();
    }

    public OfferDetailsCallback(OfferDetailsActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onFailure(Call<OfferDetailsResponse> call, Throwable t) {
        OfferDetailsActivity.dismissDialog(activity);
        // Failures only reach the log under the tag "response1".
        Log.e("response1", t.toString());
    }

}
