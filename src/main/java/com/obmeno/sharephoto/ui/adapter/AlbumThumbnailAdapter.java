/*
 * Shows an album's thumbnails in a RecyclerView, with one row layout for photos and another for
 * videos. getItemViewType passes each entry's own type to onCreateViewHolder, which inflates the
 * photo row for type 1 and the video row for any other value. onBindViewHolder then chooses how to
 * bind by the holder's class. Both bindings load the entry's URL through Glide and show the
 * comment count with its icon, hiding both when the count is the string "0". A tap on a row goes
 * to the listener set through setOnItemClickListener, if one is set.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.db.AlbumThumbnail;

import java.util.List;

/**
 * 相册缩略图
 */

public class AlbumThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AlbumThumbnail> mData;

    private Context mContext;

    private final int TYPE_PHOTO = 1;

    /***
     * 处理视频和图片展示
     */
    private final int TYPE_VIDEO = 2;

    private View rootView;

    public AlbumThumbnailAdapter(Context mContext, List<AlbumThumbnail> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the value 1 selects the photo layout; 2, 0 or any other type all fall through to
        // the video layout.
        if (viewType == TYPE_PHOTO) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.item_album_photo, parent, false);
            return new AlbumThumbnailForPhotoViewHolder(rootView);
        } else {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.item_album_video, parent, false);
            return new AlbumThumbnailForVideoViewHolder(rootView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The list is read by position on every bind, so changes to the shared list show only
        // after the caller notifies the adapter.
        AlbumThumbnail albumThumbnail = mData.get(position);
        String commentNumber = albumThumbnail.getCommentNumber();
        // The two holders name their views differently, so each branch casts to reach its own
        // fields. Visibility is set on every bind because holders are recycled: a count of "0"
        // hides the count and icon, while "3", an empty string or null leaves them visible.
        if (holder instanceof AlbumThumbnailForPhotoViewHolder) {
            Glide.with(mContext).load(albumThumbnail.getUrl()).into(((AlbumThumbnailForPhotoViewHolder) holder).item_image);
            ((AlbumThumbnailForPhotoViewHolder)holder).item_commant_number.setVisibility("0".equals(commentNumber) ? View.GONE : View.VISIBLE);
            ((AlbumThumbnailForPhotoViewHolder)holder).iv_comment.setVisibility("0".equals(commentNumber) ? View.GONE : View.VISIBLE);
            ((AlbumThumbnailForPhotoViewHolder)holder).item_commant_number.setText(albumThumbnail.getCommentNumber());
        } else {
            Glide.with(mContext).load(albumThumbnail.getUrl()).into(((AlbumThumbnailForVideoViewHolder) holder).item_video);
            ((AlbumThumbnailForVideoViewHolder)holder).item_video_commant_number.setText(albumThumbnail.getCommentNumber());
            ((AlbumThumbnailForVideoViewHolder)holder).item_video_commant_number.setVisibility("0".equals(commentNumber) ? View.GONE : View.VISIBLE);
            ((AlbumThumbnailForVideoViewHolder)holder).iv_comment.setVisibility("0".equals(commentNumber) ? View.GONE : View.VISIBLE);
        }
        // The listener receives the position captured when this row was bound, not a position
        // looked up at click time.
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

    /**
     * The entity's type is returned unchanged, so it has to match the value tested in
     * onCreateViewHolder to get the photo layout.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    /**
     * Holder for the photo layout; it finds its three views once so that binds do not search the
     * view tree again.
     */
    class AlbumThumbnailForPhotoViewHolder extends RecyclerView.ViewHolder {
        YLCircleImageView item_image;

        ImageView iv_comment;

        TextView item_commant_number;

        public AlbumThumbnailForPhotoViewHolder(View view) {
            super(view);
            item_image = view.findViewById(R.id.item_image);
            iv_comment = view.findViewById(R.id.iv_comment);
            item_commant_number = view.findViewById(R.id.item_commant_number);
        }
    }

    class AlbumThumbnailForVideoViewHolder extends RecyclerView.ViewHolder {
        YLCircleImageView item_video;
        ImageView iv_comment;
        TextView item_video_commant_number;

        public AlbumThumbnailForVideoViewHolder(View view) {
            super(view);
            item_video_commant_number = view.findViewById(R.id.item_video_commant_number);
            item_video = view.findViewById(R.id.item_video);
            iv_comment = view.findViewById(R.id.iv_comment);
        }
    }

    /**
     * 添加点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Stays null until setOnItemClickListener is called, and taps on rows are ignored until then.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
