/*
 * Lists albums for the user to pick from. Each row shows a cover, the album name, a member count
 * for albums of type 2, and a check mark drawn from the entity's isCheck flag. Taps go to an
 * optional listener by position. The adapter only reads isCheck and never changes it, so a change
 * in selection appears only after the entity is updated and the row is bound again.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.db.AlbumItemEntity;

import java.util.List;

/**
 * 选择相册的适配器
 */
public class SelectAlbumAdapter extends RecyclerView.Adapter<SelectAlbumAdapter.AlbumViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller; getItemCount and onBindViewHolder read it on each call.
     */
    private List<AlbumItemEntity> mData;
    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    public SelectAlbumAdapter(Context context, List<AlbumItemEntity> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_select_album, parent, false);
        return new AlbumViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, final int position) {
        AlbumItemEntity item = mData.get(position);

        // A null or empty image path loads the default drawable instead.
        if (TextUtils.isEmpty(item.getImagePath())) {
            Glide.with(mContext).load(R.drawable.photo_default).into(holder.item_image);
        } else {
            Glide.with(mContext).load(item.getImagePath()).into(holder.item_image);
        }

        holder.item_name.setText(item.getAlbumName());
        //相册类型为2时显示成员数
        holder.item_ll_member_number.setVisibility(View.GONE);
        if (item.getAlbumType() == 2) {
            holder.item_ll_member_number.setVisibility(View.VISIBLE);
            // Appending an empty string turns the count into text; setText given a bare int would
            // treat it as a string resource id.
            holder.item_member_number.setText(item.getMember_sum() + "" );
        }

        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                // Each bind replaces the handler, so the position reported is the one this holder
                // was last bound to.
                clickListener.onItemClick(position);
            }
        });

        // Only an isCheck of exactly 1 draws the checked background; any other value draws the
        // normal one. Both branches set it so recycled rows are redrawn correctly.
        if (mData.get(position).getIsCheck() == 1) {
            holder.item_iv.setBackgroundResource(R.drawable.ic_select_share_check);

        } else {
            holder.item_iv.setBackgroundResource(R.drawable.ic_select_share_normal);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class AlbumViewHolder extends RecyclerView.ViewHolder {

        YLCircleImageView item_image;
        ImageView item_iv;
        TextView item_name;
        LinearLayout item_ll_member_number;
        TextView item_member_number;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            item_image = itemView.findViewById(R.id.item_image);
            item_iv = itemView.findViewById(R.id.item_iv);
            item_name = itemView.findViewById(R.id.item_name);
            item_ll_member_number = itemView.findViewById(R.id.item_ll_member_number);
            item_member_number = itemView.findViewById(R.id.item_member_number);
        }
    }
}
