package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapter.InstructionAdapter;
import app.models.OfferDetailsResponse;

import com.pelviza.GetPeso.R;
import com.pelviza.GetPeso.activities.OfferDetailsActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import g.c0;

import java.util.ArrayList;

public class OfferDetailsCallback implements g.f_2<OfferDetailsResponse> {

    public final OfferDetailsActivity activity;
    public final String link;

    @Override
    public void b(g.d_2<OfferDetailsResponse> call, c0<OfferDetailsResponse> response) {
        OfferDetailsActivity.dismissDialog(activity);
        if (response != null) {
            if (!response.a()) {
                return;
            }
            if (response.b.status.intValue() == 200) {
                CollapsingToolbarLayout collapsingToolbarLayout = activity.findViewById(R.id.collapsing_toolbar);
                collapsingToolbarLayout.setTitle(response.b.offer.name);
                TextView offerAmount = activity.findViewById(R.id.tv_offer_amount);
                ((AppBarLayout) activity.findViewById(R.id.appbar)).a(new AppBarLayout.c_2() {

                    // A scrollRange of -1 means it has not been read yet. It is read on the first
                    // offset change and then reused, so later changes to the scroll range are
                    // never seen.
                    public boolean collapsed = false;
                    public int scrollRange = -1;

                    @Override
                    public void a(AppBarLayout appBarLayout, int verticalOffset) {
                        if (this.scrollRange == -1) {
                            this.scrollRange = appBarLayout.getTotalScrollRange();
                        }
                        // verticalOffset is 0 when fully expanded and grows negative while
                        // collapsing. Full collapse is when it reaches -scrollRange, for example
                        // 300 + (-300) = 0.
                        if (this.scrollRange + verticalOffset == 0) {
                            // On full collapse the amount label is hidden and the amount moves to
                            // the menu item. This needs optionsMenu to be set before then.
                            this.collapsed = true;
                            offerAmount.setVisibility(View.GONE);
                            activity.amountText.setText(new StringBuilder().append("").append(a.b.k.h.i.Z1(activity, "currency", ""))
                                    .append(response.b.offer.amount).toString());
                            activity.optionsMenu.findItem(R.id.custom_menu_id).setVisible(true);
                        } else if (this.collapsed) {
                            this.collapsed = false;
                            offerAmount.setVisibility(View.VISIBLE);
                            activity.optionsMenu.findItem(R.id.custom_menu_id).setVisible(false);
                        }
                    }

                });
                activity.offersRecyclerView = activity.findViewById(R.id.recycle_instruction);
                TextView stepsText = activity.findViewById(R.id.tv_offer_steps);
                TextView nameText = activity.findViewById(R.id.tv_offer_name);
                TextView descriptionText = activity.findViewById(R.id.tv_offer_description);
                TextView descriptionLocText = activity.findViewById(R.id.tv_descriptionLoc);
                TextView payoutTypeText = activity.findViewById(R.id.tv_payout_type);
                Button downloadButton = activity.findViewById(R.id.button_download_app);
                ImageView headerImage = activity.findViewById(R.id.header);
                ImageView offerIconImage = activity.findViewById(R.id.offer_icon);
                b.c.a.q.e_2 requestOptions = new b.c.a.q.e_2();
                requestOptions.k(R.drawable.ic_placeholder);
                requestOptions.f(R.drawable.ic_placeholder);
                // The header and the icon load the same offer image, each through its own manager
                // with the same placeholder options.
                b.c.a.i headerRequests = b.c.a.b_2.d(activity.getApplicationContext());
                synchronized (headerRequests) {
                    headerRequests.o(requestOptions);
                }
                headerRequests.l(response.b.offer.image).w(headerImage);
                b.c.a.i iconRequests = b.c.a.b_2.d(activity.getApplicationContext());
                synchronized (iconRequests) {
                    iconRequests.o(requestOptions);
                }
                iconRequests.l(response.b.offer.image).w(offerIconImage);
                stepsText.setText(response.b.offer.steps);
                nameText.setText(response.b.offer.name);
                // The stored currency is prefixed to the amount, for example "$" and 50 give
                // "$50". With no stored currency only the number shows.
                offerAmount.setText(new StringBuilder().append("")
                        .append(a.b.k.h.i.Z1(activity, "currency", ""))
                        .append(response.b.offer.amount).toString());
                descriptionText.setText(response.b.offer.description);
                descriptionLocText.setText(response.b.offer.descriptionLoc);
                // The payout type shows at most the first 70 characters of the description. A
                // 100-character description shows characters 0 to 69, and shorter ones show in
                // full.
                payoutTypeText.setText((response.b.offer.description.length() > 70) ? response.b.offer.description.substring(0, 70) : response.b.offer.description);
                ArrayList<OfferDetailsResponse.Instruction> inviteData = response.b.offer.instructions;
                activity.offerAdapter = new InstructionAdapter(inviteData, activity);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                activity.offersRecyclerView.setLayoutManager(mLayoutManager);
                activity.offersRecyclerView.setItemAnimator(new a.q.d.k());
                activity.offersRecyclerView.setAdapter(activity.offerAdapter);
                // The click opens the link passed to the constructor, not a link from this
                // response.
                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OfferDetailsActivity.startDownload(activity, link);
                    }
                });
                return;
            }
            Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.b.message, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.systemmessage) + response.c, Toast.LENGTH_SHORT).show();
    }

    public OfferDetailsCallback(OfferDetailsActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void a(g.d_2<OfferDetailsResponse> call, Throwable t) {
        OfferDetailsActivity.dismissDialog(activity);
        Log.e("response1", t.toString());
    }

}
