/*
 * Lists titled groups of photos; each row holds a title and a nested four-column grid that
 * PhotoByTitleAdapter builds from that group's entries. The outer list does the scrolling. Each
 * inner grid has vertical and nested scrolling turned off, so it lays out inside its row instead
 * of scrolling by itself. A tap on a photo in a grid reaches the OnItemClickManager with both the
 * group position and the photo's position inside the group.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.PhotoByTitle;

import java.util.List;

public class PersonPhotoDetailAdapter extends RecyclerView.Adapter<PersonPhotoDetailAdapter.PersonPhotoDetailViewHolder> {

    private Context mContext;
    private List<PhotoByTitle> mData;
    private OnItemClickManager itemClickManager;

    public void setOnItemClickManager(OnItemClickManager itemClickManager) {
        this.itemClickManager = itemClickManager;
    }

    public PersonPhotoDetailAdapter(Context context,List<PhotoByTitle> data){
        this.mContext = context;
        this.mData = data;
    }


    @Override
    public PersonPhotoDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_person_detail,parent,false);
        return new PersonPhotoDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonPhotoDetailViewHolder holder, int position) {
        PhotoByTitle photoByTitle = mData.get(position);
        holder.item_title.setText(photoByTitle.getTitle());
        // Keeping the inner grid unfocusable stops it from taking focus from the outer list.
        holder.item_recycler.setFocusable(false);
        holder.item_recycler.setNestedScrollingEnabled(false);   //禁止滑动
        // A new inner adapter is created on each bind; type 0 makes the grid label each photo with
        // its month.
        PhotoByTitleAdapter photoByTitleAdapter = new PhotoByTitleAdapter(mContext, photoByTitle.getData(), 0);
        // Returning false from canScrollVertically keeps the grid from scrolling on its own, so
        // vertical drags are left to the outer list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.item_recycler.setLayoutManager(staggeredGridLayoutManager);
        holder.item_recycler.setAdapter(photoByTitleAdapter);
        // The listener of an earlier bind goes, so a reused grid keeps one.
        holder.item_recycler.clearOnScrollListeners();
        holder.item_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image loading is paused while the grid moves and resumed once it is idle. The
                // pause covers every Glide request tied to mContext, not only this grid's.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //继续请求
                    Glide.with(mContext).resumeRequests();
                } else {
                    //暂停请求
                    Glide.with(mContext).pauseRequests();
                }
            }
        });
        // position is the outer row captured at this bind, paired with detailPosition from the
        // inner grid; for example, the third photo of the second group arrives as (1, 2).
        photoByTitleAdapter.setItemClickListener(detailPosition -> {
            if(itemClickManager != null){
                itemClickManager.onItemClick(position,detailPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class PersonPhotoDetailViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView item_recycler;
        private TextView item_title;

        public PersonPhotoDetailViewHolder( View view) {
            super(view);
            item_recycler = view.findViewById(R.id.item_recycler);
            item_title = view.findViewById(R.id.item_title);
        }
    }

    public interface OnItemClickManager {
        void onItemClick(int position,int detailPostion);
    }
}
