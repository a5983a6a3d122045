/*
 * Shows a list of photos, one rounded image per row loaded from the Photo's URL, and reports taps
 * by position to an optional OnItemClickListener. onCreateViewHolder inflates item_photo for each
 * holder, and onBindViewHolder fills it. Binding also replaces the click listener, so a recycled
 * view reports its current position.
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

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private Context mContext;
    private List<Photo> mData;
    /**
     * Overwritten on every onCreateViewHolder call, so it refers only to the last inflated row.
     */
    private View rootView;
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public PhotoAdapter(Context mContext, List<Photo> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        Photo person = mData.get(position);
        Glide.with(mContext).load(person.getUrl()).into(holder.item_photo);
        holder.itemView.setOnClickListener(view -> {
            // With no listener set, taps are ignored instead of failing.
            if (itemClickListener != null)
                itemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        YLCircleImageView item_photo;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            item_photo = itemView.findViewById(R.id.item_photo);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
