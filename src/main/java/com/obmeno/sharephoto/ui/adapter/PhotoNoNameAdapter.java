/*
 * Shows a row of person avatars without names, optionally followed by one extra cell for adding a
 * person. When isAdd is true, getItemCount reports one more than the list size, and
 * getItemViewType gives the add type to any position at or beyond the list size.
 * onCreateViewHolder inflates a different layout and holder class for each type. Binding loads
 * avatars with Glide and sends their taps to onItemClick, while the add cell sends taps to
 * onAddPersonClick.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.Person;

import java.util.List;

/**
 * 无名字头像
 */
public class PhotoNoNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds only the most recently inflated view, because each onCreateViewHolder call overwrites
     * it.
     */
    private View rootView;
    private List<Person> mData;
    /**
     * View-type codes: getItemViewType returns them and onCreateViewHolder checks them to choose
     * the layout.
     */
    private final int TYPE_NORMAL=0;
    private final int TYPE_ADD=1;
    /**
     * Fixed at construction; it decides whether the trailing add cell exists at all.
     */
    private boolean isAdd=false;


    public PhotoNoNameAdapter(Context mContext, List<Person> mData, boolean isAdd) {
        this.mContext = mContext;
        this.mData = mData;
        this.isAdd=isAdd;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnItemClickListener itemClickListener;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_NORMAL) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.item_person_no_name, parent, false);
            holder = new PersonViewHolder(rootView);
        } else {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.item_person_add, parent, false);
            holder = new PersonAddViewHolder(rootView);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The branch is chosen by holder class, which follows getItemViewType, so mData.get is
        // only reached for positions below the list size.
        if (holder instanceof PersonViewHolder) {
            Person item = mData.get(position);
            Glide.with(mContext).load(item.getHeadImage()).into(((PersonViewHolder) holder).item_image);
            holder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
        }else {
            // The add cell's position equals mData.size(); for example, three people put it at
            // position 3.
            holder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onAddPersonClick(position);
                }
            });
        }
    }


    //返回条目的总数
    @Override
    public int getItemCount() {
        // With three people this returns 4 when isAdd is true and 3 when it is false. When it is
        // false, every position is below the size, so the add type never occurs.
        return isAdd?mData.size() + 1:mData.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Positions below the list size are people; the first position past the end is the add
        // cell.
        if (position < mData.size()) {
            return TYPE_NORMAL;
        } else {
            return TYPE_ADD;
        }
    }


    public interface OnItemClickListener {

        /**
         * 某条图片被点击
         *
         * @param position
         */
        void onItemClick(int position);

        /**
         * 增加点击事件
         *
         * @param position
         */
        void onAddPersonClick(int position);
    }



    public class PersonViewHolder extends RecyclerView.ViewHolder {

        YLCircleImageView item_image;

        public PersonViewHolder(@NonNull View itemView) {
            super(itemView);
            item_image = itemView.findViewById(R.id.item_image);
        }
    }

    public class PersonAddViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout item_add;

        public PersonAddViewHolder(@NonNull View itemView) {
            super(itemView);
            item_add = itemView.findViewById(R.id.item_add);
        }
    }
}
