/*
 * Shows strings taken from the "content" key of each map, with an optional extra "add" row after
 * the last item. When isAdd is true, getItemCount counts one more slot than the list holds.
 * getItemViewType gives every position at or past the list size the add type, so
 * onCreateViewHolder inflates the add layout there and onBindViewHolder leaves it unbound. For
 * example, three maps with isAdd true give four rows, and position 3 is the add row.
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

public class SimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, read directly on every count and bind.
     */
    private List<Map<String, String>> mData;
    /**
     * When true, the add row is counted after the data rows.
     */
    private boolean haveAdd = false;
    private final int TYPE_NORMAL = 0;
    private final int TYPE_ADD = 1;

    public SimpleAdapter(List<Map<String, String>> data, boolean isAdd) {
        mData = data;
        haveAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Normal rows use item_simple_string_1; every other type gets the add layout.
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_string_1, parent, false);
            return new SimpleStringViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_string_add_1, parent, false);
            return new SimpleStringAddViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only data rows are bound, since the add row has no text.
        if (holder instanceof SimpleStringViewHolder) {
            // A map without a "content" key gives setText a null, which a TextView shows as empty
            // text.
            Map<String, String> stringMap = mData.get(position);
            ((SimpleStringViewHolder) holder).item_simple_string.setText(stringMap.get("content"));
        }
    }

    @Override
    public int getItemCount() {
        return haveAdd ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the data can only be the add row, because getItemCount counts that row
        // only when haveAdd is true.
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

    /**
     * Holds no views, because the add row is static and nothing in it is bound.
     */
    class SimpleStringAddViewHolder extends RecyclerView.ViewHolder {
        public SimpleStringAddViewHolder(View itemView) {
            super(itemView);
        }
    }

}
