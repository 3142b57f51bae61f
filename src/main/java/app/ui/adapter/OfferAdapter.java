/*
 * Shows offers as rows with a title, a shortened description, an amount with the stored currency
 * prefix and an image loaded by Glide. OffersCallback builds it from the server's offer list.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.OfferListResponse;
import app.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.pelviza.GetPeso.R;

import java.util.ArrayList;

public class OfferAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * May be null, in which case the list shows no rows.
     */
    public ArrayList<OfferListResponse.Offer> offers = null;

    public OfferAdapter(ArrayList<OfferListResponse.Offer> offers, Context context){
        this.context = context;
        this.offers = offers;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_list_adapter_layout, parent, false);
        return new OfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((OfferViewHolder) viewHolder).titleView.setText(offers.get(position).title);
        // Descriptions longer than 50 characters are cut to their first 50 with no ellipsis, so a
        // 72-character description shows characters 0 to 49, while one of exactly 50 shows in
        // full.
        String description = offers.get(position).description.length() > 50 ? offers.get(position).description.substring( 0, 50 ) : offers.get(position).description;
        ((OfferViewHolder) viewHolder).descriptionView.setText( description );

        ((OfferViewHolder) viewHolder).amountView.setText(AppUtils.getString(context, "currency", "")+offers.get(position).amount);

        // The loading and failed states both show ic_placeholder.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_placeholder);
        requestOptions.error(R.drawable.ic_placeholder);

        // Without a context no image is requested, and the image view keeps whatever it showed
        // before.
        if(context != null) {
            RequestManager glideRequestManager=Glide.with(context);
            // These options become the defaults for every load made through this request manager,
            // not only for this row.
            glideRequestManager.setDefaultRequestOptions(requestOptions);
            glideRequestManager.load(offers.get(position).imageUrl).into(((OfferViewHolder) viewHolder).imageView);
        }
    }

    @Override
    public int getItemCount() {
        return offers != null ? offers.size() : 0;
    }

    /**
     * Caches the four row views found in offer_list_adapter_layout.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView, descriptionView, amountView;

        public ImageView imageView;


        public OfferViewHolder(View itemView){
            super(itemView);

            titleView = itemView.findViewById(R.id.txt_title);
            descriptionView = itemView.findViewById(R.id.txt_description);
            amountView = itemView.findViewById( R.id.offer_amount );
            imageView = itemView.findViewById(R.id.image_view);

        }

    }
}
