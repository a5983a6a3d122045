/*
 * Lists membership plans as selectable rows and highlights the chosen one. Each bind fills a row
 * with the plan's album size, its unit and the price text built by getPrice. It then styles the
 * row yellow with a check mark when its position equals currentPosition, or white without one
 * otherwise. Callers choose a row through setCurrentPosition, which rebinds every row so the old
 * choice loses its highlight. Taps only report the position to the listener.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.bean.BuyMemberBean;

import java.util.List;

/**
 * 购买会员
 */
public class BuyMembersAdapter extends RecyclerView.Adapter<BuyMembersAdapter.BuyMemberViewHolder> {

    private List<BuyMemberBean> mList;

    /**
     * -1 matches no row, so nothing is highlighted until setCurrentPosition is called.
     */
    private int currentPosition = -1;

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // Every row is rebound, because both the newly chosen row and the previously chosen one
        // must change style.
        notifyDataSetChanged();
    }

    public BuyMembersAdapter(List<BuyMemberBean> mList) {
        this.mList = mList;
    }

    @Override
    public BuyMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_member, parent, false);
        return new BuyMemberViewHolder(root);
    }

    @Override
    public void onBindViewHolder(BuyMemberViewHolder holder, final int position) {
        BuyMemberBean buyMemberBean = mList.get(position);
        // Appending an empty string turns the size into its text form before it is set.
        holder.item_space.setText(buyMemberBean.getAlbum_size() + "");
        holder.item_unite.setText(buyMemberBean.getAlbum_size_unit());
        holder.item_space_title.setText(getPrice(buyMemberBean));
        // Both branches set every style, since a recycled row may still carry the other state from
        // its last bind.
        if (currentPosition == position) {
            holder.item_ll_member_number.setBackgroundResource(R.drawable.shape_border_yellow_concern);
            holder.item_space.setTextColor(Color.parseColor("#F8D2A7"));
            holder.item_unite.setTextColor(Color.parseColor("#F8D2A7"));
            holder.item_space_title.setTextColor(Color.parseColor("#F8D2A7"));
            holder.item_select.setVisibility(View.VISIBLE);
        } else {
            holder.item_ll_member_number.setBackgroundResource(R.drawable.shape_border_white_concern);
            holder.item_space.setTextColor(Color.parseColor("#ffffff"));
            holder.item_unite.setTextColor(Color.parseColor("#ffffff"));
            holder.item_space_title.setTextColor(Color.parseColor("#ffffff"));
            holder.item_select.setVisibility(View.GONE);
        }
        // Tapping does not select the row by itself; the listener must call setCurrentPosition to
        // move the highlight.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * A one-year term gives a per-year price, so a price of 98 with a term of 1 gives "98元/年".
     * Other terms name the number of years, so 268 with a term of 3 gives "268元/3年".
     */
    private String getPrice(BuyMemberBean buyMemberBean) {
        if (buyMemberBean.getLong_time() == 1) {
            return buyMemberBean.getPres_price() + "元/年";
        } else {
            return buyMemberBean.getPres_price() + "元/" + buyMemberBean.getLong_time() + "年";
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class BuyMemberViewHolder extends RecyclerView.ViewHolder {

        private TextView item_space;

        private TextView item_unite;

        private TextView item_space_title;

        private ImageView item_select;

        private LinearLayout item_ll_member_number;

        public BuyMemberViewHolder(View view) {
            super(view);
            item_space = view.findViewById(R.id.item_space);
            item_unite = view.findViewById(R.id.item_unite);
            item_space_title = view.findViewById(R.id.item_space_title);
            item_select = view.findViewById(R.id.item_select);
            item_ll_member_number = view.findViewById(R.id.item_ll_member_number);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
