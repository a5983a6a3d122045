/*
 * Lists messages, showing each one's album name as its title and its c_t value as the time text.
 * getItemCount and onBindViewHolder read the constructor's list directly, so changes to that list
 * appear only after the caller notifies the adapter.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private List<MessageBean> mData;

    public MessageAdapter(List<MessageBean> mData){
        this.mData = mData;
    }


    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list,parent,false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // Both texts are set on every bind, so a recycled holder never keeps the previous
        // message's text.
        MessageBean data  = mData.get(position);
        holder.item_message_title.setText(data.getAlbum_name());
        holder.item_message_time.setText(data.getC_t());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder{
       private AppCompatTextView item_message_title;
       private TextView item_message_time;

        public MessageViewHolder( View view) {
            super(view);
            // The assignment throws if the layout's item_message_title is not an AppCompatTextView.
            item_message_title = view.findViewById(R.id.item_message_title);
            item_message_time = view.findViewById(R.id.item_message_time);
        }
    }
}
