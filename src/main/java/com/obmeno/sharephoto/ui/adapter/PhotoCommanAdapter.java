/*
 * Shows photos as rounded images, each with a mask view that is visible when the Photo's check
 * flag is set. setCheckPosition stores a position and re-binds that one row. The mask itself
 * depends only on the Photo's flag, so the caller must update the flags before asking for a
 * refresh. Taps report positions to an optional OnItemClickListener.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.Photo;

import java.util.List;

public class PhotoCommanAdapter extends RecyclerView.Adapter<PhotoCommanAdapter.PersonViewHolder> {

    private Context mContext;
    private List<Photo> mData;
    private View rootView;
    private OnItemClickListener itemClickListener;
    /**
     * A value of -1 means no position has been set yet.
     */
    private int checkPosition  = -1;

    public PhotoCommanAdapter(Context mContext, List<Photo> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        // Only this row is re-bound; any other row whose flag changed, such as a previously
        // checked one, needs its own notify to update its mask.
        notifyItemChanged(checkPosition);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public PersonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.item_comman_person, parent, false);
        return new PersonViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonViewHolder holder, int position) {
        Photo person = mData.get(position);
        Glide.with(mContext).load(person.getUrl()).into(holder.item_image);
        // Set on every bind so that a recycled row never keeps the previous photo's mask state.
        holder.v_mask.setVisibility(person.isCheck() ? View.VISIBLE:View.GONE);
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {
        YLCircleImageView item_image;
        View v_mask;

        public PersonViewHolder(@NonNull View itemView) {
            super(itemView);
            item_image = itemView.findViewById(R.id.item_image);
            v_mask = itemView.findViewById(R.id.v_mask);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
