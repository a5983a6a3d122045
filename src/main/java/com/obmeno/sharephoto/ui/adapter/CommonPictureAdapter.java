/*
 * Reports zero items, so a RecyclerView using it never calls onCreateViewHolder or
 * onBindViewHolder; its holder class only wraps the view it is given and looks up no child views.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CommonPictureAdapter extends RecyclerView.Adapter<CommonPictureAdapter.CommonPictureViewHolder> {

    @Override
    public CommonPictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(CommonPictureViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class CommonPictureViewHolder extends RecyclerView.ViewHolder {

        public CommonPictureViewHolder(View view) {
            super(view);

        }
    }


}
