/*
 * Shows selectable entries, each with an image loaded from its URL, a text label and a circle
 * drawn checked or unchecked from the entry's own check flag. The adapter never changes that flag
 * itself. A tap only reports the item's position to the OnItemClickManager, which must update the
 * MultipleSelect entry and notify the adapter before the circle changes.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.MultipleSelect;

import java.util.List;

public class MultipleSelectionAdapter extends RecyclerView.Adapter<MultipleSelectionAdapter.MultipleSelectViewHolder> {

    private Context mContext;
    private List<MultipleSelect> mData;
    private OnItemClickManager onItemClickManager;

    public void setOnItemClickManager(OnItemClickManager onItemClickManager) {
        this.onItemClickManager = onItemClickManager;
    }

    public MultipleSelectionAdapter(Context context, List<MultipleSelect> data){
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public MultipleSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_multiple_select,parent,false);
        return new MultipleSelectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MultipleSelectViewHolder holder, int position) {
        MultipleSelect data = mData.get(position);
        Glide.with(mContext).load(data.getUrl()).into(holder.item_header);
        holder.item_name.setText(data.getContent());
        // The check drawable is chosen again on each bind, so a recycled row always shows the flag
        // of the entry it now holds.
        holder.item_select.setImageResource(data.isCheck() ? R.drawable.shape_border_circle_standrd_check :R.drawable.shape_border_circle_standrd);
        holder.itemView.setOnClickListener(view -> {
            if(onItemClickManager != null){
                // The position is the one captured at bind time; because the listener is replaced
                // on every bind, a recycled row reports its current item.
                onItemClickManager.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class  MultipleSelectViewHolder extends RecyclerView.ViewHolder{
        TextView item_name;
        ImageView item_select,item_header;

        public MultipleSelectViewHolder(@NonNull View itemView) {
            super(itemView);

            item_name = itemView.findViewById(R.id.item_name);
            item_select = itemView.findViewById(R.id.item_select);
            item_header = itemView.findViewById(R.id.item_header);
        }
    }

    /**
     * Implemented by whatever holds the selection state; clicks are dropped while no manager is
     * set.
     */
    public interface OnItemClickManager {
        void onItemClick(int position);
    }


}
