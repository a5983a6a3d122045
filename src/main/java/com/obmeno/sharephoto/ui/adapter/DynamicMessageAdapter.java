/*
 * Lists notices, each with a title, an action button and a reject button. The action button's text
 * depends on the notice type. Each button passes the row's position to its own method on the
 * OnClickManager set through setOnClickManager, if one is set. The adapter reads the list it was
 * given on each bind.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.DynamicMessage;

import java.util.List;

public class DynamicMessageAdapter extends RecyclerView.Adapter<DynamicMessageAdapter.DynamicMessageViewHolder> {

    private List<DynamicMessage> mData;

    public DynamicMessageAdapter(List<DynamicMessage> mData) {
        this.mData = mData;
    }

    @Override
    public DynamicMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_message, parent, false);
        return new DynamicMessageViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(DynamicMessageViewHolder holder, final int position) {
        DynamicMessage dynamicMessage = mData.get(position);
        holder.tv_title_message.setText(dynamicMessage.getTitle());
        String type = dynamicMessage.getType();
        // Types "1" and "2" both show "同意加入" and type "3" shows "移除". Any other type, null
        // included, leaves the text from the layout or from this holder's last bind.
        if ("1".equals(type)) {
            holder.bt_function.setText("同意加入");
        } else if ("2".equals(type)) {
            holder.bt_function.setText("同意加入");
        } else if ("3".equals(type)) {
            holder.bt_function.setText("移除");
        }
        // Handlers are set again on each bind so that a recycled row reports the position it now
        // shows.
        holder.bt_function.setOnClickListener(view -> {
            if (onClickManager != null) {
                onClickManager.onHandleEvent(position);
            }
        });
        // The reject button always goes to onCannel, whatever the notice type.
        holder.bt_reject.setOnClickListener(view -> {
            if (onClickManager != null) {
                onClickManager.onCannel(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class DynamicMessageViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title_message;

        TextView bt_function;

        TextView bt_reject;

        public DynamicMessageViewHolder(View view) {
            super(view);
            tv_title_message = view.findViewById(R.id.tv_title_message);
            bt_function = view.findViewById(R.id.bt_function);
            bt_reject = view.findViewById(R.id.bt_reject);
        }
    }

    /**
     * 处理事件管理
     */
    private OnClickManager onClickManager;

    /**
     * Both methods receive the row's adapter position, which indexes the list passed to the
     * constructor.
     */
    public interface OnClickManager {
        /**
         * 把事情处理完毕
         */
        void onHandleEvent(int position);

        /***
         * 拒绝事件处理
         * @param position
         */
        void onCannel(int position);
    }

    public void setOnClickManager(OnClickManager onClickManager) {
        this.onClickManager = onClickManager;
    }
}
