/*
 * Shows a list of pictures the user can pick for sharing. Each row loads the bean's image URL with
 * Glide and draws a checked or unchecked marker from the bean's isCheck value. A row click is
 * passed by position to the optional listener set with setOnItemClickListener. The adapter never
 * changes isCheck itself, so the caller must update the bean and have the row rebound for its
 * marker to change.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.bean.PictureMessageBean;

import java.util.List;

public class SelectSharePictureAdapter extends RecyclerView.Adapter<SelectSharePictureAdapter.CommonPhotoViewHolder> {
    /**
     * Used both to inflate rows and as the scope of every Glide request.
     */
    private Context mContext;
    /**
     * The caller's list, held by reference; getItemCount and every bind read it directly.
     */
    private List<PictureMessageBean> mData;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * May stay null; clicks are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public SelectSharePictureAdapter(Context context, List<PictureMessageBean> data) {
        mData = data;
        mContext = context;
    }

    @Override
    public CommonPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_share_picture, parent, false);
        return new CommonPhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommonPhotoViewHolder holder, int position) {
        // With a recycled holder, Glide's new load into the same image view replaces the request
        // left from the row's earlier item.
        Glide.with(mContext).load(mData.get(position).getImg_url()).into(holder.item_album_image_common);
        // A new listener is set on every bind and replaces the one from the row's previous item;
        // the position it reports is the one captured at bind time.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
        // Only 1 counts as checked; any other value draws the normal marker. Both branches set a
        // background, so a recycled row never keeps the marker of its earlier item.
        if (mData.get(position).getIsCheck() == 1){
            holder.item_iv.setBackgroundResource(R.drawable.ic_select_share_check);
        }else {
            holder.item_iv.setBackgroundResource(R.drawable.ic_select_share_normal);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Finds the two views once per inflated row, so binds do not search the layout again.
     */
    public class CommonPhotoViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView item_album_image_common;
        private ImageView item_iv;

        public CommonPhotoViewHolder(View itemView) {
            super(itemView);
            item_album_image_common = itemView.findViewById(R.id.item_album_image_common);
            item_iv =itemView.findViewById(R.id.item_iv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
