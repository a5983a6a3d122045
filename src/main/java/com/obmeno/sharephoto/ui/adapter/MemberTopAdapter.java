/*
 * Shows a single row of member avatars with names, capped at as many tiles as fit the screen
 * width, followed by an add-member tile while there is room. The constructor fixes the cap once.
 * getItemCount and getItemViewType then use that cap together to decide how many tiles exist and
 * which slot is the add tile. onCreateViewHolder and onBindViewHolder branch on that type, and
 * taps on the add tile go to the listener set by setOnAddMemberClickLister.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinevo.common_core.utils.ScreenUtil;

import com.bumptech.glide.Glide;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.bean.MemberListBean;

import java.util.List;

public class MemberTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType never returns TYPE_MEMBER; member rows get the default type from super, and
     * onCreateViewHolder treats every type other than TYPE_ADD as a member.
     */
    private final int TYPE_MEMBER = 1;
    private final int TYPE_ADD =2;
    private final int screenWidth;
    private Context mContext;
    private List<MemberListBean> mData;
    /**
     * Holds only the most recently inflated item view, since each onCreateViewHolder call
     * overwrites it.
     */
    private View rootView;
    private OnAddMemberClickLister onAddMemberClickLister;
    private int maxSize = 0;

    public void setOnAddMemberClickLister(OnAddMemberClickLister onAddMemberClickLister) {
        this.onAddMemberClickLister = onAddMemberClickLister;
    }

    public MemberTopAdapter(Context context,List<MemberListBean> datas){
        this.mContext = context;
        this.mData = datas;
        // The cap is computed here once, so a later change in screen width does not change it.
        // Example: a width of 1080 becomes 1050, and if dip2px returns 150 for 50, integer
        // division gives a cap of 7.
        screenWidth = ScreenUtil.getScreenWidth(mContext)-30;
        maxSize = screenWidth/ ScreenUtil.dip2px(mContext,50);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TYPE_ADD){
            rootView = LayoutInflater.from(mContext).inflate(R.layout.item_member_add,parent,false);
            return new MemberAddViewHolder(rootView);
        }else {
            rootView =LayoutInflater.from(mContext).inflate(R.layout.item_member_1,parent,false);
            return new MemberViewHolder(rootView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MemberViewHolder){
            // Members are read by adapter position, which lines up with mData because the add tile
            // only ever takes the last slot.
            Glide.with(mContext).load(mData.get(position).getHead_img()).into(((MemberViewHolder) holder).item_image);
            ((MemberViewHolder) holder).item_member_name.setText(mData.get(position).getRealname());
        }else {
            holder.itemView.setOnClickListener(view -> {
                if(onAddMemberClickLister != null){
                    onAddMemberClickLister.onAddMemberClick();
                }
            });
        }
    }

    @Override
    public int getItemViewType( int position) {
        // With fewer members than maxSize, the slot just past the last member is the add tile; for
        // example, 3 members and a cap of 7 give 4 items, with position 3 as the add tile.
        if(position==maxSize||position==mData.size()){
            return TYPE_ADD;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Once the members reach maxSize, only maxSize member tiles are shown and no add tile is
        // counted.
        if(mData.size()<maxSize){
            return mData.size()+1;
        }else {
            return maxSize;

        }
    }

    class  MemberViewHolder extends RecyclerView.ViewHolder {
        ImageView item_image;
        private TextView item_member_name;
        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            item_image = itemView.findViewById(R.id.item_image);
            item_member_name = itemView.findViewById(R.id.item_member_name);
        }
    }

    class MemberAddViewHolder extends RecyclerView.ViewHolder {
        public MemberAddViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnAddMemberClickLister {
        void onAddMemberClick();
    }
}
