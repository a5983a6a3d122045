/*
 * Shows ShowImgBean images in two-column tiles whose height keeps each image's aspect ratio. The
 * constructor fixes a tile width from the screen width. Each bind scales the stored image size to
 * that width, sets the view's layout size, rewrites the URL's w_ and h_ segments to that size
 * through getRealImagePath, and loads the result with Glide using rounded corners, a placeholder
 * and no disk cache. Taps report the position to an optional OnItemClickListener.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinevo.common_core.utils.ScreenUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.bean.ShowImgBean;
import com.obmeno.sharephoto.ui.widget.CustomRoundAngleImageView;
import com.obmeno.sharephoto.ui.widget.GlideRoundTransform;

import java.util.List;

public class AlbumShowListAdapter extends RecyclerView.Adapter<AlbumShowListAdapter.AlbumShowListViewHolder> {


    private Context mContext;
    private List<ShowImgBean> mData;

    /**
     * Half of the screen width less 30 pixels, using integer division; a 1080-pixel screen gives
     * (1080 - 30) / 2 = 525.
     */
    private final int itemWidth;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AlbumShowListAdapter(Context mContext, List<ShowImgBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        itemWidth = (ScreenUtil.getScreenWidth(mContext) - 30) / 2;

    }

    @NonNull
    @Override
    public AlbumShowListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_album_show_list, parent, false);
        return new AlbumShowListViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull AlbumShowListViewHolder holder, int position) {
        // Multiplying by 1.0 forces floating-point division. For a 1000 by 1500 image and a width
        // of 525, rate is 0.525, and the height 1500 * 0.525 = 787.5 truncates to 787.
        double rate = (1.0 * itemWidth) / mData.get(position).getImg_width();

        int newHeight = (int) (mData.get(position).getImg_height() * rate);

        // Both dimensions are set on every bind, because a recycled view would otherwise keep the
        // size of the image it showed before.
        ViewGroup.LayoutParams params = holder.item_photo_album.getLayoutParams();
        params.width = itemWidth;
        params.height = newHeight;
        holder.item_photo_album.setLayoutParams(params);


        String imagePath = getRealImagePath(mData.get(position).getImg_url(), params);


        // Placeholder and error both use ic_default_picture_backage, so a failed load looks the
        // same as one still loading. DiskCacheStrategy.NONE keeps Glide from writing to or reading
        // from its disk cache.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_default_picture_backage)
                .error(R.drawable.ic_default_picture_backage)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(8));

        Glide.with(mContext).load(imagePath).apply(options).into(holder.item_photo_album);

        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });

    }

    // Rewrites the "w_" and "h_" size parameters of the image URL to the displayed size
    private String getRealImagePath(String url, ViewGroup.LayoutParams params) {
        // A null or empty URL returns "" without being parsed.
        if (TextUtils.isEmpty(url)) return "";

        // These are the values onBindViewHolder just set on the view: itemWidth and the scaled
        // height.
        int width = params.width;
        int height = params.height;

        // Segments are split on commas, and any segment starting with "w_" or "h_" is replaced
        // whole, so a "w_" or "h_" inside the file name stays. For example, "a,w_100,h_200" becomes
        // "a,w_525,h_787".
        String[] split = url.split(",");

        String widthS = "";
        String heightS = "";

        for (int i = 0; i < split.length; i++) {
            if (split[i].startsWith("w_")) {
                widthS = split[i];
            } else if (split[i].startsWith("h_")) {
                heightS = split[i];
            }
        }


        // Every segment gets a trailing comma here, and the last one is cut off after joining; a
        // URL without commas becomes "x," and then "x".
        for (int i = 0; i < split.length; i++) {
            if (split[i].startsWith("w_")) {
                split[i] = "w_" + width + ",";
            } else if (split[i].startsWith("h_")) {
                split[i] = "h_" + height + ",";
            } else {
                split[i] = split[i] + ",";
            }
        }


        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < split.length; i++) {
            stringBuffer.append(split[i]);
        }

        String str = stringBuffer.toString();
        // Removes the one extra comma left after the last segment. Because String.split drops
        // trailing empty segments, an input ending in commas comes back without them.
        str = str.substring(0, str.lastIndexOf(","));
        return str;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    /**
     * A static class with no access to adapter fields; it only caches the image view of the row.
     */
    static class AlbumShowListViewHolder extends RecyclerView.ViewHolder {

        private CustomRoundAngleImageView item_photo_album;

        public AlbumShowListViewHolder(View view) {
            super(view);
            item_photo_album = view.findViewById(R.id.item_photo_album);

        }
    }
}
