/*
 * Shows at most the first three ShowImgBean images of a list as a strip of preview tiles.
 * getItemCount caps the count at three. onBindViewHolder rounds the outer corners by position, so
 * the first tile is rounded on the left and the third on the right, while the middle tile stays
 * square. Empty image URLs show the photo_default drawable.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.Corner;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.bean.ShowImgBean;
import com.obmeno.sharephoto.ui.widget.LocalDisplayHelper;

import java.util.List;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumListViewHolder> {


    private Context mContext;
    private List<ShowImgBean> mData;
    /**
     * Scratch value written on each bind; it holds the position within a group of three.
     */
    private int currentPosition = 0;


    public AlbumListAdapter(Context mContext, List<ShowImgBean> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public AlbumListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_album_common_list, parent, false);
        return new AlbumListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumListViewHolder holder, int position) {
        // Position modulo 3 picks the corners: 0 gives the left corners, 2 gives the right corners
        // and 1 gives none. With the cap of three items, the only positions are 0, 1 and 2.
        currentPosition = position % 3;
        // All corners are cleared first because a recycled view may still carry the corners of the
        // position it showed before.
        holder.item_album_image.setCornerRadius(0.0F);
        if (currentPosition == 0) {
            holder.item_album_image.setCornerRadius(Corner.TOP_LEFT, LocalDisplayHelper.init().dp2px(8.0F));
            holder.item_album_image.setCornerRadius(Corner.BOTTOM_LEFT, LocalDisplayHelper.init().dp2px(8.0F));
        } else if (currentPosition == 2) {
            holder.item_album_image.setCornerRadius(Corner.BOTTOM_RIGHT, LocalDisplayHelper.init().dp2px(8.0F));
            holder.item_album_image.setCornerRadius(Corner.TOP_RIGHT, LocalDisplayHelper.init().dp2px(8.0F));
        }


        String img_url = mData.get(position).getImg_url();
        Glide.with(mContext).load(TextUtils.isEmpty(img_url) ? R.drawable.photo_default : img_url).
                into(holder.item_album_image);

    }

    @Override
    public int getItemCount() {
        // For 5 items this returns 3 and for 2 items it returns 2; with two items, no tile gets
        // right-side rounding.
        return mData.size() <= 3 ? mData.size() : 3;
    }


    public class AlbumListViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView item_album_image;

        public AlbumListViewHolder(View view) {
            super(view);
            item_album_image = view.findViewById(R.id.item_album_image);

        }
    }
}
