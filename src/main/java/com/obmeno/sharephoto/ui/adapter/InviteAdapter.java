/*
 * Lists albums for invitation, each row showing the album name with its member count in brackets.
 * Taps report the row's position to the listener set through setOnItemClickListener, if one is
 * set.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.InviteAlbum;

import java.util.List;

/**
 * 邀请列表
 */
public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.InviteViewHolder> {

    private List<InviteAlbum> mData;

    public InviteAdapter(List<InviteAlbum> mData) {
        this.mData = mData;
    }

    @Override
    public InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite, parent, false);
        return new InviteViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(InviteViewHolder holder, final int position) {
        InviteAlbum inviteAlbum = mData.get(position);
        // A name of "Trip" with a member_sum of 4 shows as "Trip(4)".
        holder.item_album_name.setText(inviteAlbum.getName() + "(" + inviteAlbum.getMember_sum() + ")");
        // The position is captured when the row is bound and passed on unchanged.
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

    class InviteViewHolder extends RecyclerView.ViewHolder {

        TextView item_album_name;

        public InviteViewHolder(View view) {
            super(view);
            item_album_name = view.findViewById(R.id.item_album_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Null until setOnItemClickListener is called, and taps do nothing until then.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
