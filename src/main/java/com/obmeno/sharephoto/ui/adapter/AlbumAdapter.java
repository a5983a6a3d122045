/*
 * Lists albums from AlbumItemEntity records, each row with a cover image, the album name and, for
 * albums of type 2 only, a member count. Binding picks the cover source, sets the name, then
 * resets and conditionally shows the member-count block. Clicks are forwarded by position to an
 * optional OnItemClickListener. The adapter keeps the caller's list by reference.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.db.AlbumItemEntity;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    private Context mContext;
    private List<AlbumItemEntity> mData;
    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public AlbumAdapter(Context mContext, List<AlbumItemEntity> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_album_list, parent, false);
        return new AlbumViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        AlbumItemEntity albumItemEntity = mData.get(position);

        // A null or empty image path falls back to the bundled photo_default drawable, because
        // TextUtils.isEmpty treats both alike.
        if(TextUtils.isEmpty(albumItemEntity.getImagePath())) {
            Glide.with(mContext).load(R.drawable.photo_default).into(holder.item_image);
        }else {
            Glide.with(mContext).load(albumItemEntity.getImagePath()).into(holder.item_image);
        }
        holder.item_name.setText(albumItemEntity.getAlbumName());

        // Rows are recycled, so the block is hidden first on every bind. Without this reset, a row
        // that once showed a type 2 album would keep its member count when rebound to an album of
        // another type.
        holder.item_ll_member_number.setVisibility(View.GONE);
        if (albumItemEntity.getAlbumType() == 2){
            holder.item_ll_member_number.setVisibility(View.VISIBLE);
            // Appending "" converts the value to a String before it is passed to setText.
            holder.item_member_number.setText(albumItemEntity.getMember_sum() + "");
        }

        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onItemClick(position);
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class AlbumViewHolder extends RecyclerView.ViewHolder {
        YLCircleImageView item_image;
        TextView item_name;
        LinearLayout item_ll_member_number;
        TextView item_member_number;

        public AlbumViewHolder(View view) {
            super(view);
            item_image = view.findViewById(R.id.item_image);
            item_name = view.findViewById(R.id.item_name);
            item_ll_member_number = view.findViewById(R.id.item_ll_member_number);
            item_member_number = view.findViewById(R.id.item_member_number);

        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
