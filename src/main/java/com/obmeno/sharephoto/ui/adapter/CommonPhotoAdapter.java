/*
 * Shows recommended pictures as rounded image rows loaded with Glide. For a URL that contains
 * "video", only the part before the first "?" is loaded. Any other URL, null included, goes to
 * Glide unchanged. Taps report the row's position to the listener set through
 * setOnItemClickListener.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.bean.PictureMessageBean;

import java.util.List;

/**
 * 精美推荐图片适配器
 */
public class CommonPhotoAdapter extends RecyclerView.Adapter<CommonPhotoAdapter.CommonPhotoViewHolder>{

    private List<PictureMessageBean> mData;

    private Context mContext;

    public CommonPhotoAdapter(Context mContext, List<PictureMessageBean> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public CommonPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_common_photo, parent, false);
        return new CommonPhotoViewHolder(root);
    }

    @Override
    public void onBindViewHolder(CommonPhotoViewHolder holder, final int position) {
        String img_url = mData.get(position).getImg_url();
        // The null check comes first so that contains is never called on a null URL.
        if (img_url != null && img_url.contains("video")) {
            // 视频地址去掉查询参数后再加载
            String[] split = img_url.split("\\?");
            // For example "a/video/b.mp4?t=1" loads "a/video/b.mp4"; a URL with no "?" splits into
            // one element, so split[0] is the whole URL.
            Glide.with(mContext).load(split[0]).into(holder.item_album_image_common);
        } else {
            Glide.with(mContext).load(mData.get(position).getImg_url()).into(holder.item_album_image_common);
        }
        // The click handler is replaced on each bind so that a recycled row reports the position
        // it now shows.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class CommonPhotoViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView item_album_image_common;

        public CommonPhotoViewHolder(View view) {
            super(view);
            item_album_image_common = view.findViewById(R.id.item_album_image_common);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Stays null until set, and taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
