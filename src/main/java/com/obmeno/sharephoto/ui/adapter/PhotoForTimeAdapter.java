/*
 * Shows photo groups by date. Each row has a date label and a nested three-column grid of that
 * date's images, filled by AlbumListAdapter. Each holder keeps its own list and inner adapter.
 * Every bind refills the list in place from the item's show_img, and the inner adapter is created
 * once per holder and only notified afterwards, so the grid always reads the same list object.
 * Taps anywhere in the row, including on the grid, go to an optional listener with the outer
 * position.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.bean.ImageMessageBean;
import com.obmeno.sharephoto.entity.bean.ShowImgBean;
import com.obmeno.sharephoto.ui.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @method 时间照片适配器
 */

public class PhotoForTimeAdapter extends RecyclerView.Adapter<PhotoForTimeAdapter.PhotoForTimeViewHolder> {

    private Context mContext;
    private List<ImageMessageBean> mData;
    private boolean isDetail;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public PhotoForTimeAdapter(Context context, List<ImageMessageBean> data, boolean isDetail) {
        this.mContext = context;
        this.isDetail = isDetail;
        this.mData = data;
    }

    @NonNull
    @Override
    public PhotoForTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_for_time, parent, false);
        return new PhotoForTimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoForTimeViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        ImageMessageBean item = mData.get(position);
        // The list is created the first time the holder is bound and reused after that. Clearing
        // and refilling it in place keeps the reference held by the inner adapter valid, which is
        // why a new list is never assigned here.
        if (holder.mList == null)
            holder.mList = new ArrayList<>();
        holder.mList.clear();
        holder.mList.addAll(item.getShow_img());
        // The row label shows the group's date string.
        holder.item_take_time.setText(item.getShow_img_date());

        if (holder.mAdapter == null) {

            // On the first build for this holder, an empty group gets one blank ShowImgBean, so
            // the grid shows one cell instead of none.
            if (holder.mList.size() == 0) {
                holder.mList.add(new ShowImgBean());
            }
            holder.mAdapter = new AlbumListAdapter(mContext, holder.mList);
            // Three columns, so seven images take three rows (3, 3, 1). Vertical scrolling is
            // turned off so the grid lays out in full inside the row and the outer list does all
            // the scrolling.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // The decoration is added only in this one-time branch. addItemDecoration appends, so
            // adding it on every bind would stack spacing on recycled rows.
            holder.item_recycler.addItemDecoration(new GridSpacingItemDecoration(3, 0, false));
            holder.item_recycler.setLayoutManager(layoutManager);
            holder.item_recycler.setAdapter(holder.mAdapter);
        } else {
            // A reused holder already has its adapter bound to mList, so a refresh is enough after
            // the list is refilled above.
            holder.mAdapter.notifyDataSetChanged();
        }
        //点击事件
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });

        // Touches on the inner grid are passed to the row's itemView and its result is returned,
        // so a tap on a thumbnail fires the row click listener instead of needing a handler on
        // each cell.
        holder.item_recycler.setOnTouchListener((view, motionEvent) -> {
            return holder.itemView.onTouchEvent(motionEvent);
        });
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

    class PhotoForTimeViewHolder extends RecyclerView.ViewHolder {

        private TextView item_take_time;
        private RecyclerView item_recycler;
        private AlbumListAdapter mAdapter;
        private List<ShowImgBean> mList;

        public PhotoForTimeViewHolder(@NonNull View itemView) {
            super(itemView);
            item_take_time = itemView.findViewById(R.id.item_take_time);
            item_recycler = itemView.findViewById(R.id.item_recycler);
        }
    }
}
