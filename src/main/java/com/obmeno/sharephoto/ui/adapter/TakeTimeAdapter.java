/*
 * Lists TakeTimeEntity items as two row kinds: take rows, which show an entity's time, number and
 * location, and split rows, which show only their layout. Each entity's getType picks the kind
 * directly. 0 inflates a take row and 1 a split row, so entities must carry one of these two
 * values. Only take rows are bound and clickable, and a click reports its bind-time position to
 * the listener set with setItemClickListener.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.TakeTimeEntity;

import java.util.List;

public class TakeTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds only the most recently inflated row, because every onCreateViewHolder call overwrites
     * it.
     */
    private View rootView;
    private final int TYPE_NORMAL = 0;
    /**
     * Matches the value getType returns for separator entities.
     */
    private final int TYPE_SPLITE = 1;
    private List<TakeTimeEntity> mData;
    /**
     * May be null; take-row clicks are then ignored.
     */
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public TakeTimeAdapter(List<TakeTimeEntity> data) {
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type here is the raw getType value of an entity, not a code this adapter
        // computes.
        if (viewType == TYPE_NORMAL) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_take_time, parent, false);
            return new TakeViewHolder(rootView);
        } else if (viewType == TYPE_SPLITE) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_splite, parent, false);
            return new SpliteViewHolder(rootView);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read before the type check, so the position must be valid even for split rows, which use
        // nothing from the entity.
        TakeTimeEntity takeTimeEntity = mData.get(position);
        if (holder instanceof TakeViewHolder) {
            TakeViewHolder takeViewHolder = (TakeViewHolder) holder;
            takeViewHolder.item_take_time.setText(takeTimeEntity.getTakeTime());
            takeViewHolder.item_take_number.setText(takeTimeEntity.getNumber());
            takeViewHolder.item_take_location.setText(takeTimeEntity.getLocation());
            // Only take rows get a listener from this method; split rows are left without one.
            holder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's getType value is passed through unchanged, which ties row kinds to the data
        // model.
        return mData.get(position).getType();
    }

    class SpliteViewHolder extends RecyclerView.ViewHolder {

        public SpliteViewHolder(View itemView) {
            super(itemView);
        }
    }

    class TakeViewHolder extends RecyclerView.ViewHolder {
        private TextView item_take_time, item_take_number, item_take_location;

        public TakeViewHolder(View itemView) {
            super(itemView);
            item_take_time = itemView.findViewById(R.id.item_take_time);
            item_take_number = itemView.findViewById(R.id.item_take_number);
            item_take_location = itemView.findViewById(R.id.item_take_location);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
