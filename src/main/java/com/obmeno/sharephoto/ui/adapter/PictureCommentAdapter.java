/*
 * Shows a feed of full-width pictures. Each picture has author and album text, a time, an optional
 * address, and a nested comment list handled by CommentAdapter. onBindViewHolder scales each
 * picture's height to the screen width, rewrites the image URL's w_ and h_ segments to that cell
 * size through getRealImagePath, and loads the result with Glide. Picture taps, taps on the action
 * icon and comment taps all go to one optional OnClickManager, tagged with the feed position. The
 * bean list is shared with the caller, and binding writes sizes back into beans of type 2.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinevo.common_core.utils.ScreenUtil;

import com.bumptech.glide.Glide;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.bean.BigPictureMessageBean;
import com.obmeno.sharephoto.entity.bean.CommentListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @method 图片适配器（包含评论）
 */

public class PictureCommentAdapter extends RecyclerView.Adapter<PictureCommentAdapter.PictureCommentViewHolder> {

    private List<CommentListBean> commentList = new ArrayList<>();
    private int currentPosition = 0;

    /**
     * Callbacks the host implements. Each one receives the feed position of the picture the event
     * came from as its first argument.
     */
    public static interface OnClickManager {

        /**
         * 查看图片详情
         *
         * @param lastPosition
         * @param path
         */
        void OnCheckDetail(int lastPosition, String path);

        /**
         * 操作按钮被点击
         *
         * @param lastPosition
         * @param parent
         */
        void onAction(int lastPosition, View parent);

        /**
         * 一条评论被点击
         *
         * @param parentPosition
         * @param lastPosition
         */
        void onItemCommentClickListener(int parentPosition, int lastPosition);
    }

    private OnClickManager onClickManager;

    private void notifyItemChangedComment(int position) {
        currentPosition = position;
    }


    public void setOnClickManager(OnClickManager onClickManager) {
        this.onClickManager = onClickManager;
    }

    private Context mContext;
    private List<BigPictureMessageBean> mData;
    /**
     * Screen width from ScreenUtil, read once at construction; every picture cell is laid out at
     * this width.
     */
    private final int itemWidth;

    public PictureCommentAdapter(Context context, List<BigPictureMessageBean> data) {
        this.mContext = context;
        this.mData = data;
        itemWidth = ScreenUtil.getScreenWidth(context);
    }

    @NonNull
    @Override
    public PictureCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_comment, parent, false);

        return new PictureCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PictureCommentViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        BigPictureMessageBean bean = mData.get(position);
        // For type 2, width and height are copied into img_width and img_height, so the scaling
        // below reads the same fields for every type. This changes the shared bean.
        if (bean.getTypes() == 2) {
            bean.setImg_width(bean.getWidth());
            bean.setImg_height(bean.getHeight());
        }
        // Keeps the image's aspect ratio at full width. For example, a 2000×1500 image on a
        // 1080-wide screen gives zoom 0.54 and a height of 810.
        double zoom = 1.0 * itemWidth / mData.get(position).getImg_width();
        int itemHeight = (int) (mData.get(position).getImg_height() * zoom);
        ViewGroup.LayoutParams layoutParams = holder.item_picture.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        holder.item_picture.setLayoutParams(layoutParams);

        // The URL is built from the final cell size, so the image requested matches the size it is
        // shown at.
        String path = getRealImagePath(bean.getImg_url(), layoutParams);
        Glide.with(mContext).load(path).into(holder.item_picture);

        // Visibility is set in both branches because holders are recycled; otherwise an address
        // view hidden for an earlier item would stay hidden.
        if (TextUtils.isEmpty(bean.getImg_address())) {
            holder.item_picture_address.setVisibility(View.GONE);
        } else {
            holder.item_picture_address.setVisibility(View.VISIBLE);
            holder.item_picture_address.setText(bean.getImg_address());
        }

        // The nested list takes no focus and does no nested scrolling, and its manager refuses
        // vertical scrolling. As a result it shows every comment at full height and lets the outer
        // feed do the scrolling.
        holder.item_comment.setFocusable(false);
        holder.item_comment.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Created the first time the holder is bound, then cleared and refilled on each bind. Its
        // size decides visibility, so an item with zero comments hides the comment list.
        if (holder.mCommentList == null)
            holder.mCommentList = new ArrayList<>();
        holder.mCommentList.clear();

        holder.mCommentList.addAll(bean.getComment_list());

        holder.item_comment.setVisibility(holder.mCommentList.size() == 0 ? View.GONE : View.VISIBLE);

        // Each bind gives the holder an adapter on this bean's comment list.
        holder.mAdapter = new CommentAdapter(bean.getComment_list());

        // A new layout manager is attached on every bind, together with the new CommentAdapter.
        holder.item_comment.setLayoutManager(manager);
        holder.item_comment.setAdapter(holder.mAdapter);

        // Comment taps report both the feed position and the comment's position within
        // CommentAdapter.
        holder.mAdapter.setOnItemCommentClickListener(commentPosition -> {
            if (onClickManager != null) {
                onClickManager.onItemCommentClickListener(position, commentPosition);
            }
        });

        holder.item_picture_time.setText(bean.getTime());
        // Produces text in the form name 《album》, with the album name inside the 《》 brackets.
        holder.item_image_message.setText(bean.getRealname() + " 《" + bean.getAlbum_name() + "》");

        holder.item_picture.setOnClickListener(view -> {
            if (onClickManager != null) {
                // Passes the rewritten path, not the raw img_url, to the detail callback.
                onClickManager.OnCheckDetail(position, path);
            }
        });

        holder.iv_action.setOnClickListener(view -> {
            if (onClickManager != null) {
                // The icon view is passed along with the position.
                onClickManager.onAction(position, holder.iv_action);
            }
        });

        holder.mAdapter.setOnItemCommentClickListener(commentPosition -> {
            if (onClickManager != null) {
                onClickManager.onItemCommentClickListener(position, commentPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class PictureCommentViewHolder extends RecyclerView.ViewHolder {

        private ImageView item_picture;
        private AppCompatTextView item_image_message;

        private RecyclerView item_comment;
        private ImageView iv_action;
        private TextView item_picture_time;
        private AppCompatTextView item_picture_address;
        private CommentAdapter mAdapter;
        private List<CommentListBean> mCommentList;

        public PictureCommentViewHolder(@NonNull View itemView) {
            super(itemView);

            item_picture = itemView.findViewById(R.id.item_picture);
            item_image_message = itemView.findViewById(R.id.item_image_message);

            item_comment = itemView.findViewById(R.id.item_comment);
            iv_action = itemView.findViewById(R.id.iv_action);
            item_picture_time = itemView.findViewById(R.id.item_picture_time);
            item_picture_address = itemView.findViewById(R.id.item_picture_address);
        }
    }

    /**
     * 获取真实长宽
     *
     * @param imageUrl
     * @param params
     * @return
     */
    private String getRealImagePath(String imageUrl, ViewGroup.LayoutParams params) {

        // A null or empty URL returns an empty string before any splitting.
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        // These are the pixel sizes set on the params in onBindViewHolder: the screen width and
        // the scaled height.
        int width = params.width;
        int height = params.height;
        String[] split = imageUrl.split(",");
        for (String part : split) {
            if (part.startsWith("w_")) {
                continue;
            }
            if (part.startsWith("h_")) {
                continue;
            }
        }
        // A segment starting with w_ becomes w_<width>; one starting with h_ becomes h_<height>;
        // all others, a file name holding w_ or h_ too, stay as they are. Every segment gets a
        // trailing comma. Example: "a,w_100,h_50" at 1080×810 gives "a,w_1080,h_810".
        for (int i = 0; i < split.length; i++) {
            if (split[i].startsWith("w_")) {
                split[i] = "w_" + width + ",";
            } else if (split[i].startsWith("h_")) {
                split[i] = "h_" + height + ",";
            } else {
                split[i] = split[i] + ",";
            }
        }
        // Joining the comma-terminated segments and cutting at the last comma removes only the
        // final trailing comma, so a URL with no commas comes back unchanged.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < split.length; i++) {
            buffer.append(split[i]);
        }
        String path = buffer.toString();
        path = path.substring(0, path.lastIndexOf(","));
        return path;
    }

}
