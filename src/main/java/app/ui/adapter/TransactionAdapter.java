/*
 * Shows transaction history rows with a name, a currency-prefixed amount, a labelled action and an
 * image that Glide loads from each item's URL.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.TransactionsResponse;
import app.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.pelviza.GetPeso.R;

import java.util.ArrayList;

public class TransactionAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * May be null, and getItemCount then gives zero rows.
     */
    public ArrayList<TransactionsResponse.HistoryItem> items = null;

    public TransactionAdapter(ArrayList<TransactionsResponse.HistoryItem> items, Context context){
        this.context = context;
        this.items = items;
    }


    /**
     * Every row uses transaction_single_item, so onBindViewHolder can always cast to
     * TransactionViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_single_item, parent, false);
        return new TransactionViewHolder(view);
    }

    /**
     * The amount is shown after the stored "currency" value, and the action is shown after the fixed
     * "Action: " label.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((TransactionViewHolder) viewHolder).nameView.setText(items.get(position).name);
        ((TransactionViewHolder) viewHolder).amountView.setText(AppUtils.getString(context, "currency", "")+items.get(position).amount);
        ((TransactionViewHolder) viewHolder).actionView.setText("Action: "+items.get(position).action);

        // No placeholder or error image is configured here, unlike OfferAdapter, and with a null
        // context no load is started.
        if(context != null){
            Glide.with(context).load(items.get(position).imageUrl).into(((TransactionViewHolder) viewHolder).imageView);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Holds references to a row's views so that binding only sets text and images.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView, amountView;

        public ImageView imageView;

        public TextView actionView;


        /**
         * Finds the name, amount, image and action views once, when the holder is created.
         */
        public TransactionViewHolder(View itemView){
            super(itemView);

            nameView = itemView.findViewById(R.id.trans_name);
            TextView dateView = itemView.findViewById(R.id.trans_date);
            amountView = itemView.findViewById(R.id.trans_amount);
            imageView = itemView.findViewById(R.id.pro_image);
            actionView = itemView.findViewById(R.id.trans_action);


        }
    }
}
