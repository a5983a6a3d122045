/*
 * Shows a fixed grid of six slots: five member avatars followed by an add button. getItemViewType
 * gives position 5 the add layout and every other position the member layout, so the row count
 * never depends on the list. onBindViewHolder loads avatars for positions the list covers and
 * clears the rest. A tap on the last slot calls the listener set through
 * setOnAddMemberClickLister, while taps on member slots do nothing.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.bean.MemberListBean;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //成员
    private final int TYPE_MEMBER = 1;

    //添加按钮
    private final int TYPE_ADD = 2;

    private List<MemberListBean> mData;

    private Context mContext;

    private View rootView;

    public MemberAdapter(Context mContext, List<MemberListBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Positions 0 to 4 arrive with the base class's view type, which is not TYPE_ADD, so they
        // get the member layout.
        if (viewType == TYPE_ADD) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.item_member_add, parent, false);
            return new MemberAddViewHolder(rootView);
        } else {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.item_member, parent, false);
            return new MemberViewHolder(rootView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows past the end of the list get no avatar loaded, and one shown there before is
        // cleared. With 2 members, positions 2 to 4 show only the layout's own background.
        if (position <= mData.size() - 1 && holder instanceof MemberViewHolder) {
            Glide.with(mContext).load(mData.get(position).getHead_img()).into(((MemberViewHolder) holder).item_image);
        } else if (holder instanceof MemberViewHolder) {
            Glide.with(mContext).clear(((MemberViewHolder) holder).item_image);
        }

        // 最后一项（第6个）是添加按钮
        holder.itemView.setOnClickListener(view -> {
            // Only the add slot reacts to taps; position 5 is always that slot because
            // getItemCount is fixed at 6.
            if (position ==5) {
                if (onAddMemberClickLister != null) {
                    onAddMemberClickLister.onAddMemberClick();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Positions other than 5 keep the base class's view type.
        return position == 5 ? TYPE_ADD : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // There are always six slots whatever the list size: with 8 members only the first five
        // avatars appear, and with none, five empty slots still show.
        return 6;
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {

        ImageView item_image;

        public MemberViewHolder(View view) {
            super(view);
            item_image = view.findViewById(R.id.item_image);
        }
    }

    class MemberAddViewHolder extends RecyclerView.ViewHolder {

        public MemberAddViewHolder(View view) {
            super(view);
        }
    }

    public interface OnAddMemberClickLister {
        void onAddMemberClick();
    }

    /**
     * Null until set, and the add slot ignores taps until then.
     */
    private OnAddMemberClickLister onAddMemberClickLister;

    public void setOnAddMemberClickLister(OnAddMemberClickLister onAddMemberClickLister) {
        this.onAddMemberClickLister = onAddMemberClickLister;
    }
}
