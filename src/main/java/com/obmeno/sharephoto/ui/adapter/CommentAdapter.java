/*
 * Binds a list of comments into rows that show the commenter's name followed by a colon, then the
 * content and the time. The adapter reads the list it was given on each bind. It passes a tapped
 * row's position to the listener set through setOnItemCommentClickListener, if one is set.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.bean.CommentListBean;

import java.util.List;

/**
 * 评论适配器
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    private List<CommentListBean> mData;

    public CommentAdapter(List<CommentListBean> mData) {
        this.mData = mData;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rotView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(rotView);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, final int position) {
        // The row is filled straight from the list at this position, so the caller must notify the
        // adapter after changing the list.
        CommentListBean commentListBean = mData.get(position);
        // The colon is appended here, so a realname of "A" shows as "A:".
        holder.item_comment_name.setText(commentListBean.getRealname() + ":");
        holder.item_comment_content.setText(commentListBean.getContent());
        holder.item_comment_time.setText(commentListBean.getTime());
        // The position is fixed when the row is bound; if rows are inserted later without a
        // rebind, a tap reports the old position.
        holder.itemView.setOnClickListener(view -> {
            if (onItemCommentClickListener != null) {
                onItemCommentClickListener.onItemCommentClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        private TextView item_comment_name;

        private TextView item_comment_time;

        private AppCompatTextView item_comment_content;

        public CommentViewHolder(View view) {
            super(view);
            item_comment_name = view.findViewById(R.id.item_comment_name);
            item_comment_time = view.findViewById(R.id.item_comment_time);
            item_comment_content = view.findViewById(R.id.item_comment_content);
        }
    }

    /**
     * Null until the setter is called, and taps do nothing until then.
     */
    private OnItemCommentClickListener onItemCommentClickListener;

    public interface OnItemCommentClickListener {
        void onItemCommentClick(int position);
    }

    public void setOnItemCommentClickListener(OnItemCommentClickListener onItemCommentClickListener) {
        this.onItemCommentClickListener = onItemCommentClickListener;
    }
}
