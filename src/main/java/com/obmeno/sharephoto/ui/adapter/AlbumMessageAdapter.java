/*
 * Shows album activity messages in two layouts chosen per item by its message type. Type 1 uses
 * item_message_by_me, which has praise and comment controls; every other type uses
 * item_message_comment, which has a reply control. getItemViewType returns the entity's type,
 * onCreateViewHolder turns that into one of the two holder classes, and onBindViewHolder tests the
 * holder class to fill the matching views before setClick wires its buttons. All taps go to an
 * optional OnClickManager with the bound position, so the caller looks the entity up in the same
 * list.
 */
package com.obmeno.sharephoto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.db.AlbumMessageEnity;

import java.util.List;

public class AlbumMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    /**
     * Caller's list, kept by reference; getItemViewType, binding and counting all read it.
     */
    private List<AlbumMessageEnity> mList;
    /**
     * Compared, through getItemViewType, against AlbumMessageEnity.getMessageType. Only this value
     * selects a separate layout, so types 2, 3 and 4 all share the comment layout.
     */
    private final int MESSAGE_TYPE_ME = 1;
    private final int MESSAGE_TYPE_PRAISE = 2;
    private final int MESSAGE_TYPE_COMMENT = 3;
    private final int MESSAGE_TYPE_ANSWAR = 4;
    /**
     * Overwritten by each onCreateViewHolder call, so it refers only to the most recently inflated
     * row.
     */
    private View rootView;

    public AlbumMessageAdapter(Context mContext, List<AlbumMessageEnity> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    private OnClickManager onClickManager;

    public void setOnClickManager(OnClickManager onClickManager) {
        this.onClickManager = onClickManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1, including values outside 1 to 4, falls through to the
        // comment layout.
        if(viewType == MESSAGE_TYPE_ME) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.item_message_by_me, parent, false);
            return new MessageByselfViewHolder(rootView);
        }else {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.item_message_comment, parent, false);
            return new MessageCommentOtherViewHolder(rootView);
        }

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AlbumMessageEnity albumMessageEnity = mList.get(position);
        // Branches on the holder class rather than the view type; the class follows from the type
        // handled in onCreateViewHolder.
        if (holder instanceof MessageByselfViewHolder) {
            // Avatar and picture load through Glide asynchronously, while the text fields are set
            // directly. The praise icon switches between ic_praise and ic_good by isHavePraise on
            // every bind, so a recycled row does not keep another item's praise state.
            Glide.with(mContext).load(albumMessageEnity.getMemberHeader())
                    .into(((MessageByselfViewHolder) holder).item_header);
            Glide.with(mContext).load(albumMessageEnity.getPicturePath())
                    .into(((MessageByselfViewHolder) holder).item_image);
            ((MessageByselfViewHolder) holder).item_name.setText(albumMessageEnity.getMemberName());
            ((MessageByselfViewHolder) holder).item_message_time.setText(albumMessageEnity.getMessageTime());
            ((MessageByselfViewHolder) holder).item_image_message.setText(albumMessageEnity.getTakeMessage());
            ((MessageByselfViewHolder) holder).item_ic_give_good.setImageResource(
                    albumMessageEnity.isHavePraise() ?
                            R.drawable.ic_praise : R.drawable.ic_good);
        } else if (holder instanceof MessageCommentOtherViewHolder) {

            // The comment layout shows getCommentContent where the own-message layout shows
            // getTakeMessage, and it has no praise icon to update.
            Glide.with(mContext).load(albumMessageEnity.getMemberHeader())
                    .into(((MessageCommentOtherViewHolder) holder).item_header);
            Glide.with(mContext).load(albumMessageEnity.getPicturePath())
                    .into(((MessageCommentOtherViewHolder) holder).item_image);
            ((MessageCommentOtherViewHolder) holder).item_name.setText(albumMessageEnity.getMemberName());
            ((MessageCommentOtherViewHolder) holder).item_message_time.setText(albumMessageEnity.getMessageTime());
            ((MessageCommentOtherViewHolder) holder).item_image_message.setText(albumMessageEnity.getCommentContent());

        }
        // Listeners are set again on each bind, so each row's lambdas capture the position it
        // currently shows.
        setClick(holder,position);
    }

    /**
     * In own-message rows, the praise icon and label both call onPraiseClick, the comment icon and
     * label both call onCommentClick, and the picture calls onCheckDetail. In comment rows, the
     * comment icon and label call onComentReplayClick instead. The else branch casts without a
     * check, relying on onCreateViewHolder creating only these two holder classes.
     */
    private void setClick(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MessageByselfViewHolder) {
            ((MessageByselfViewHolder) holder).item_ic_give_good.setOnClickListener(v -> {
                if (onClickManager != null){
                    onClickManager.onPraiseClick(position);
                }
            });
            ((MessageByselfViewHolder) holder).item_give_good.setOnClickListener(v -> {
                if (onClickManager != null){
                    onClickManager.onPraiseClick(position);
                }
            });
            ((MessageByselfViewHolder) holder).item_comment.setOnClickListener(v -> {
                if (onClickManager != null){
                    onClickManager.onCommentClick(position);
                }
            });
            ((MessageByselfViewHolder) holder).item_ic_comment.setOnClickListener(v -> {
                if (onClickManager != null){
                    onClickManager.onCommentClick(position);
                }
            });
            ((MessageByselfViewHolder) holder).item_image.setOnClickListener(v -> {
                if (onClickManager != null){
                    onClickManager.onCheckDetail(position);
                }
            });
        } else {
            ((MessageCommentOtherViewHolder) holder).item_comment.setOnClickListener(v -> {
                if (onClickManager != null){
                    onClickManager.onComentReplayClick(position);
                }
            });
            ((MessageCommentOtherViewHolder) holder).item_ic_comment.setOnClickListener(v -> {
                if (onClickManager != null){
                    onClickManager.onComentReplayClick(position);
                }
            });
            ((MessageCommentOtherViewHolder) holder).item_image.setOnClickListener(v -> {
                if (onClickManager != null){
                    onClickManager.onCheckDetail(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // RecyclerView pools holders by this value, so types 2, 3 and 4 get separate pools even
        // though they share one layout.
        return mList.get(position).getMessageType();
    }


    /**
     * Each callback receives the position at bind time. onComentReplayClick comes only from
     * comment rows, onPraiseClick and onCommentClick only from own-message rows, and onCheckDetail
     * from both.
     */
    public interface OnClickManager {
        void onPraiseClick(int position);

        void onCommentClick(int position);

        void onComentReplayClick(int position);

        void onCheckDetail(int position);

    }

    /**
     * Holder for item_message_comment rows, with no praise views.
     */
    private class MessageCommentOtherViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_header;
        private ImageView item_image;
        private TextView item_name;
        private TextView item_message_time;
        private TextView item_image_message;
        private TextView item_comment;
        private ImageView item_ic_comment;

        public MessageCommentOtherViewHolder(View view) {
            super(view);
            item_header = view.findViewById(R.id.item_header);
            item_image = view.findViewById(R.id.item_image);
            item_name = view.findViewById(R.id.item_name);
            item_message_time = view.findViewById(R.id.item_message_time);
            item_image_message = view.findViewById(R.id.item_image_message);
            item_comment = view.findViewById(R.id.item_comment);
            item_ic_comment = view.findViewById(R.id.item_ic_comment);
        }
    }

    /**
     * Holder for item_message_by_me rows; adds item_give_good and item_ic_give_good for praise.
     */
    private class MessageByselfViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_header;
        private ImageView item_image;
        private TextView item_name;
        private TextView item_message_time;
        private TextView item_image_message;
        private TextView item_give_good;
        private ImageView item_ic_give_good;
        private TextView item_comment;
        private ImageView item_ic_comment;

        public MessageByselfViewHolder(View view) {
            super(view);
            item_header = view.findViewById(R.id.item_header);
            item_image = view.findViewById(R.id.item_image);
            item_name = view.findViewById(R.id.item_name);
            item_message_time = view.findViewById(R.id.item_message_time);
            item_image_message = view.findViewById(R.id.item_image_message);
            item_give_good = view.findViewById(R.id.item_give_good);
            item_ic_give_good = view.findViewById(R.id.item_ic_give_good);
            item_comment = view.findViewById(R.id.item_comment);
            item_ic_comment = view.findViewById(R.id.item_ic_comment);
        }
    }
}
