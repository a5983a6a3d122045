/*
 * Shows groups of city photos as cards, each with its first image as a cover and the city name,
 * and reports taps back to the host by list position. The host passes the list to the constructor.
 * A listener can be set at any time, because the click handler reads the field only when a tap
 * happens. onBindViewHolder asks getPicturePath for the cover URL and loads the default drawable
 * when that method returns an empty string.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.PhotoForCityEntity;

import java.util.List;

/**
 * @method 地址照片适配器
 */

public class PhotoForAddressAdapter extends RecyclerView.Adapter<PhotoForAddressAdapter.PhotoForAddressViewHolder> {

    private Context mContext;
    /**
     * Held by reference as passed to the constructor, and read by both getItemCount and
     * onBindViewHolder, so the host must call a notify method after changing the list.
     */
    private List<PhotoForCityEntity.DataBean> mData;
    private PhotoForAddressAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(PhotoForAddressAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public PhotoForAddressAdapter(Context context, List<PhotoForCityEntity.DataBean> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public PhotoForAddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates the same item layout that PhotoForCityAdapter uses, so both adapters share one
        // card design.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_for_city, parent, false);
        return new PhotoForAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoForAddressViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        PhotoForCityEntity.DataBean item = mData.get(position);
        // An empty path from getPicturePath means the group has no images.
        String path = getPicturePath(item);
        //没有图片时显示默认图
        Glide.with(mContext).load(TextUtils.isEmpty(path) ? R.drawable.photo_default : path).into(holder.item_album_image);
        holder.item_take_time.setText(item.getCity());
        //点击事件
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // Sends the position captured when the row was last bound, and each bind replaces
                // the handler, so a recycled holder reports its current position.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * 获取图片路径
     *
     * @param item
     * @return
     */
    private String getPicturePath(PhotoForCityEntity.DataBean item) {

        // A group with no images returns an empty string, which onBindViewHolder turns into the
        // default drawable. Otherwise only the first image's URL is returned, so later images in
        // the group never appear on the card.
        if (item.getShow_img().size() == 0) {
            return "";
        }
        return item.getShow_img().get(0).getImg_url();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public interface OnItemClickListener {

        /**
         * 条目点击事件
         *
         * @param position
         */
        void onItemClick(int position);
    }

    class PhotoForAddressViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView item_album_image;
        private TextView item_take_time;

        public PhotoForAddressViewHolder(@NonNull View itemView) {
            super(itemView);

            item_album_image = itemView.findViewById(R.id.item_album_image);
            item_take_time = itemView.findViewById(R.id.item_take_time);
        }
    }
}
