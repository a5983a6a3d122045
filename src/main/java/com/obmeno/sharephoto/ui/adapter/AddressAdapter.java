/*
 * Shows a list of PhotoAddress records as rows of three text fields: an index, an address name and
 * a photo number. RecyclerView calls onCreateViewHolder to inflate item_address rows and
 * onBindViewHolder to fill them from the list at each position. The adapter holds the caller's
 * list, so changes to it show only after the caller notifies the adapter. Row taps are passed on
 * as the bound position to an optional OnItemClickManager set after construction.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.db.PhotoAddress;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {


    private Context mContext;
    /**
     * List shared with the caller, not copied; getItemCount and binding read it directly.
     */
    private List<PhotoAddress> mData;
    private OnItemClickManager onItemClickManager;

    public void setOnItemClickManager(OnItemClickManager onItemClickManager) {
        this.onItemClickManager = onItemClickManager;
    }

    public AddressAdapter(Context mContext, List<PhotoAddress> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address,parent,false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        PhotoAddress photoAddress = mData.get(position);
        holder.item_address_name.setText(photoAddress.getAddress_name());
        holder.item_address_number.setText(photoAddress.getPhotoNumber());
        holder.item_index.setText(photoAddress.getIndex());

        // The manager is checked when the row is tapped, not when it is bound, so a manager set
        // after rows are shown still receives clicks.
        holder.itemView.setOnClickListener( v -> {
            if (onItemClickManager != null){
                onItemClickManager.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the three TextViews found once per inflated row, so rebinding does not search the view
     * tree again.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView item_index;
        TextView item_address_name;
        TextView item_address_number;

        public AddressViewHolder(View view) {
            super(view);
            item_index = view.findViewById(R.id.item_index);
            item_address_name = view.findViewById(R.id.item_address_name);
            item_address_number = view.findViewById(R.id.item_address_number);

        }

    }


    public interface OnItemClickManager{
        void onItemClick(int position);
    }

}
