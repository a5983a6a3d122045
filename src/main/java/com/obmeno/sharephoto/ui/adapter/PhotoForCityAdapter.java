/*
 * Binds groups of city photos to the same card layout as PhotoForAddressAdapter: a cover image
 * loaded with Glide and the city name, with taps sent to an optional listener by position. The
 * constructor stores the data list, and each count and bind reads it directly, so the host must
 * notify the adapter after changing it. The click handler looks up the listener only when a tap
 * occurs, so the listener works whether it is set before or after binding.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class PhotoForCityAdapter extends RecyclerView.Adapter<PhotoForCityAdapter.PhotoForCityViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller and never copied, so its size is the item count seen by RecyclerView.
     */
    private List<PhotoForCityEntity.DataBean> mData;
    private PhotoForCityAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(PhotoForCityAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public PhotoForCityAdapter(Context context, List<PhotoForCityEntity.DataBean> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public PhotoForCityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_for_city, parent, false);
        return new PhotoForCityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoForCityAdapter.PhotoForCityViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        PhotoForCityEntity.DataBean item = mData.get(position);

        // Only the first image is shown; an empty show_img shows the default image, as in
        // PhotoForAddressAdapter.
        Glide.with(mContext).load(item.getShow_img().isEmpty() ? R.drawable.photo_default
                : item.getShow_img().get(0).getImg_url()).into(holder.item_album_image);
        // The city name goes into item_take_time, the same text view PhotoForAddressAdapter uses
        // for its label.
        holder.item_take_time.setText(item.getCity());
        //点击事件
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows and never calls onBindViewHolder.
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

    class PhotoForCityViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView item_album_image;
        private TextView item_take_time;

        public PhotoForCityViewHolder(@NonNull View itemView) {
            super(itemView);
            item_album_image = itemView.findViewById(R.id.item_album_image);
            item_take_time = itemView.findViewById(R.id.item_take_time);
        }
    }

}
