/*
 * Binds reward tiles to a grid, showing each item's name and drawable and wiring the image to a
 * RewardClickListener for its position. The click goes to the RewardsFragment listener given at
 * construction, which decides whether an ad plays.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.RewardItem;
import app.sports.RewardsFragment;

import com.bumptech.glide.Glide;
import com.pelviza.GetPeso.R;

import java.util.ArrayList;

public class RewardAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<RewardItem> items = null;
    /**
     * Read by RewardClickListener at click time rather than copied into it.
     */
    public RewardsFragment.RewardListener listener;

    public RewardAdapter(ArrayList<RewardItem> items, FragmentActivity context, RewardsFragment.RewardListener listener){
        this.context = context;
        this.items = items;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.reward_video_single_item, parent, false);
            return new RewardViewHolder(view);
    }

    /**
     * A new click listener replaces the old one on each bind, so a recycled image always reports
     * its current position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The item is also stored as the row view's tag, so code holding only the view can get it
        // back.
        RewardItem item = items.get( position );
        ((RewardViewHolder) viewHolder).nameView.setText(items.get(position).name);
        ((RewardViewHolder) viewHolder).itemView.setTag( item );

        // imageResId is a drawable resource, which Glide loads the same way as a remote image.
        if(context != null) {
            Glide.with( context ).load( items.get(position).imageResId ).into( ((RewardViewHolder) viewHolder).imageView );
        }

        ( (RewardViewHolder) viewHolder ).imageView.setOnClickListener( new RewardClickListener( this, position ) );
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class RewardViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;

        public ImageView imageView;


        public RewardViewHolder(View itemView){
            super(itemView);

            nameView = itemView.findViewById(R.id.productName);
            imageView = itemView.findViewById(R.id.productimageView);

        }
    }
}
