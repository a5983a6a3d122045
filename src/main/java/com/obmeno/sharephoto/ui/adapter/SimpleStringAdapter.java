/*
 * Lists strings read from the "content" key of each map, optionally followed by one extra "add"
 * row. The add row exists only when isAdd is true: getItemCount then reports one more than the
 * list size. getItemViewType gives each position from the list size onward the add type.
 * onCreateViewHolder inflates item_simple_string_add for that row, and onBindViewHolder skips it.
 * For example, two maps with isAdd true give three rows, and the last one is the add row.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmeno.sharephoto.R;

import java.util.List;
import java.util.Map;

public class SimpleStringAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so the counts and binds always read the caller's current list.
     */
    private List<Map<String, String>> mData;
    /**
     * Adds the one trailing row when set.
     */
    private boolean haveAdd = false;
    private final int TYPE_NORMAL = 0;
    private final int TYPE_ADD = 1;

    public SimpleStringAdapter(List<Map<String, String>> data, boolean isAdd) {
        mData = data;
        haveAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_NORMAL is treated as the add row.
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_string, parent, false);
            return new SimpleStringViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_string_add, parent, false);
            return new SimpleStringAddViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add holder is never bound, because it shows nothing from the data.
        if (holder instanceof SimpleStringViewHolder) {
            // Valid only for data rows, since the add row's position equals the list size.
            Map<String, String> stringMap = mData.get(position);
            ((SimpleStringViewHolder) holder).item_simple_string.setText(stringMap.get("content") );
        }
    }

    @Override
    public int getItemCount() {
        return haveAdd ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With haveAdd false, getItemCount never reaches this branch, so every position is a
        // normal row.
        if (position >= mData.size()) { //ADD
            return TYPE_ADD;
        } else { //NORMAL
            return TYPE_NORMAL;
        }
    }


    class SimpleStringViewHolder extends RecyclerView.ViewHolder {
        TextView item_simple_string;

        public SimpleStringViewHolder(View itemView) {
            super(itemView);
            item_simple_string = itemView.findViewById(R.id.item_simple_string);
        }
    }

    class SimpleStringAddViewHolder extends RecyclerView.ViewHolder {
        public SimpleStringAddViewHolder(View itemView) {
            super(itemView);
        }
    }
}
