/*
 * Binds a list of offer instructions to RecyclerView rows, one name and value text pair per row.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.OfferDetailsResponse;
import app.utils.AppUtils;

import com.pelviza.GetPeso.R;

import java.util.ArrayList;

/**
 * Shows instruction name and value pairs. Each value is preceded by the stored "currency" value.
 */
public class InstructionAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * May be null, and getItemCount then reports zero so nothing is bound.
     */
    public ArrayList<OfferDetailsResponse.Instruction> items = null;

    public InstructionAdapter(ArrayList<OfferDetailsResponse.Instruction> items, Context context){
        this.context = context;
        this.items = items;
    }


    /**
     * Inflated with attachToRoot false because RecyclerView adds the row view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_instrcution_list_item, parent, false);
        return new InstructionViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder makes only InstructionViewHolder; position stays
     * within items because the item count comes from that list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((InstructionViewHolder) viewHolder).nameView.setText(items.get(position).name);
        ((InstructionViewHolder) viewHolder).valueView.setText(AppUtils.getString(context, "currency", "")+items.get(position).value);

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Looks up the two text views once per row view so that binding does not repeat findViewById.
     */
    public class InstructionViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView, valueView;

        public InstructionViewHolder(View itemView){
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_property_name);
            valueView = itemView.findViewById(R.id.value);
        }
    }
}
