/*
 * Lists question entries, each shown as a title and a content text taken from a ProblemBean. It
 * keeps the list by reference and inflates its row layout from the parent's context, so it needs
 * no Context of its own.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.bean.ProblemBean;

import java.util.List;

/**
 * @method 问题适配器
 */

public class ProblemAdapter extends RecyclerView.Adapter<ProblemAdapter.ProblemViewHolder> {

    private List<ProblemBean> mData;


    public ProblemAdapter(List<ProblemBean> mData) {

        this.mData = mData;
    }


    @NonNull
    @Override
    public ProblemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's context, so the rows inherit the theme of the RecyclerView that holds
        // them.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_problem, parent, false);

        return new ProblemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ProblemViewHolder holder, int position) {

        // Both text views are set on every bind, so a recycled row never keeps an earlier entry's
        // text.
        ProblemBean item = mData.get(position);
        holder.item_problem_title.setText(item.getTitle());
        holder.item_problem_content.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so any change to it needs a notify call.
        return mData.size();
    }

    public class ProblemViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView item_problem_content;

        AppCompatTextView item_problem_title;

        public ProblemViewHolder(@NonNull View itemView) {
            super(itemView);

            item_problem_title = itemView.findViewById(R.id.item_problem_title);
            item_problem_content = itemView.findViewById(R.id.item_problem_content);
        }
    }
}
