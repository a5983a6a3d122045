/*
 * Shows the pictures of a list of PictureCommentEntity records, one image per row inflated from
 * item_photo_. Each bind loads the entity's picture path into the row's YLCircleImageView with
 * Glide, which fetches asynchronously. A row click reports its position to an optional
 * OnItemClickListener. The list passed in is kept by reference, so the caller must notify the
 * adapter after changing it.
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
import com.obmeno.sharephoto.entity.db.PictureCommentEntity;

import java.util.List;

public class AddressForPhotoAdapter extends RecyclerView.Adapter<AddressForPhotoAdapter.AddressForPhotoViewHolder> {


    private Context mContext;
    private List<PictureCommentEntity> mData;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AddressForPhotoAdapter(Context mContext, List<PictureCommentEntity> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public AddressForPhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_, parent, false);
        return new AddressForPhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressForPhotoViewHolder holder, int position) {
        PictureCommentEntity pictureCommentEntity = mData.get(position);

        // Glide ties the request to mContext and replaces any earlier request on the same recycled
        // view, so a scrolled row does not end up showing an older picture.
        Glide.with(mContext).load(pictureCommentEntity.getPicturePath()).into(holder.imageView);

        // The null check runs at tap time, so the listener can be set or replaced at any point
        // after binding.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class AddressForPhotoViewHolder extends RecyclerView.ViewHolder {
        YLCircleImageView imageView ;

        public AddressForPhotoViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_image);

        }

    }

    public interface OnItemClickListener {
         void onItemClick(int position);
    }

}
