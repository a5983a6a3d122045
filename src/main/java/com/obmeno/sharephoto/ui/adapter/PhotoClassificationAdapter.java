/*
 * Shows a grid of people, each with a head image and name, followed by one extra add tile at the
 * end. getItemCount reports one more than the number of people, and getItemViewType marks that
 * last slot as TYPE_ADD. onCreateViewHolder and onBindViewHolder branch on that type to build and
 * wire either a person tile or the add tile. Both kinds of tap go to the same OnItemClickListener
 * through different methods.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.Person;

import java.util.List;

public class PhotoClassificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_NORMAL = 0;
    private final int TYPE_ADD = 1;
    private Context mContext;
    private List<Person> mData;
    /**
     * Holds only the last inflated row, since each onCreateViewHolder call overwrites it.
     */
    private View rootView;
    private OnItemClickListener itemClickListener;

    public PhotoClassificationAdapter(Context mContext,List<Person> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TYPE_NORMAL){
            rootView = LayoutInflater.from(mContext).inflate(R.layout.item_person, parent, false);
            return new PersonViewHolder(rootView);
        }else {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.item_person_add, parent, false);
            return new PersonAddViewHolder(rootView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class rather than by position; this matches
        // getItemViewType because each type gets its own holder class.
        if(holder instanceof PersonViewHolder) {
            Person person = mData.get(position);
            ((PersonViewHolder) holder).item_name.setText(person.getName());
            Glide.with(mContext).load(person.getHeadImage()).into(((PersonViewHolder) holder).item_image);
            holder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
        }else{
            holder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    // At bind time the position passed here always equals mData.size(), since the
                    // add tile is the one slot past the last person.
                    itemClickListener.onAddPersonClick(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The extra slot is the add tile, so an empty list still shows one item.
        return mData.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 people, positions 0 to 2 are person tiles and position 3 is the add
        // tile.
        if(position < mData.size()){
            return  TYPE_NORMAL;
        }else {
            return TYPE_ADD;
        }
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

    public class PersonAddViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_add;

        public PersonAddViewHolder(@NonNull View itemView) {
            super(itemView);
            item_add = itemView.findViewById(R.id.item_add);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
        /**
         * Called for the add tile, while onItemClick is called only for person tiles.
         */
        void onAddPersonClick(int position);
    }
}
