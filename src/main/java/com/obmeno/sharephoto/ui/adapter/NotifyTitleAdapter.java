/*
 * Shows a list of plain strings, one per row, in the tv_system_message text view of each inflated
 * item. Both the row count and the text come straight from the list given to the constructor, so
 * entries added to that list appear only after the adapter is notified.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmeno.sharephoto.R;

import java.util.List;

public class NotifyTitleAdapter extends RecyclerView.Adapter<NotifyTitleAdapter.NotifyTitleViewHolder> {

    private List<String> mData;

    public NotifyTitleAdapter(List<String> mData){
        this.mData = mData;
    }

    @Override
    public NotifyTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notify_title,parent,false);
        return new NotifyTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotifyTitleViewHolder holder, int position) {
        // Each bind writes the string for its position, so a recycled row takes its new text.
        holder.tv_system_message.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class NotifyTitleViewHolder extends RecyclerView.ViewHolder{

        TextView tv_system_message;
        public NotifyTitleViewHolder(View view) {
            super(view);
            tv_system_message = view.findViewById(R.id.tv_system_message);
        }
    }
}
