/*
 * Shows photo entries, each with an image from its URL and a date label; PersonPhotoDetailAdapter
 * uses it as its inner grid. The type passed to the constructor picks the label: 0 shows the
 * entry's month, and any other value shows its day. Taps report the position within this list,
 * which the outer adapter pairs with its own row position.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.PhotoByTime;

import java.util.List;

public class PhotoByTitleAdapter extends RecyclerView.Adapter<PhotoByTitleAdapter.PersonViewHolder> {

    private final int TYPE_NORMAL = 0;
    private final int TYPE_ADD = 1;
    private Context mContext;
    private List<PhotoByTime> mData;
    private View rootView;
    /**
     * Set only in the constructor, so changing the kind of label requires a new adapter.
     */
    private int mType = 0;
    private OnItemClickListener itemClickListener;

    public PhotoByTitleAdapter(Context context, List<PhotoByTime> data, int type) {
        this.mContext = context;
        this.mData = data;
        this.mType = type;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public PhotoByTitleAdapter.PersonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.item_person, parent, false);
        return new PersonViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoByTitleAdapter.PersonViewHolder holder, int position) {
        PhotoByTime data = mData.get(position);
        // Only exactly 0 selects the month, so types 1, 2 or -1 all show the day.
        holder.item_name.setText(mType == 0?data.getMonth():data.getDay());
        Glide.with(mContext).load(data.getUrl()).into(holder.item_image);
        holder.itemView.setOnClickListener(view -> {
            // The listener may be set after binding, because it is read when the click happens
            // rather than captured at bind.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {
        YLCircleImageView item_image;
        TextView item_name;

        public PersonViewHolder(@NonNull View itemView) {
            super(itemView);
            item_image = itemView.findViewById(R.id.item_image);
            item_name = itemView.findViewById(R.id.item_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
