/*
 * Builds an XPopup attach popup from custom_praise_popup with four actions: praise, comment,
 * delete and download. Each action's click calls the matching OnActionListener method when a
 * listener was passed in, then dismisses the popup.
 */
package com.obmeno.sharephoto.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lxj.xpopup.core.HorizontalAttachPopupView;
import com.obmeno.sharephoto.R;

public class PraiseCommentPopup extends HorizontalAttachPopupView {

    /**
     * May be null; in that case every item only closes the popup.
     */
    private OnActionListener actionListener;

    public PraiseCommentPopup(Context context,OnActionListener onActionListener) {
        super(context);
        this.actionListener = onActionListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.item_praise).setOnClickListener(view -> {
            if (actionListener!=null){
                actionListener.onPraiseClick();
            }
            dismiss();
        });

        findViewById(R.id.item_commant).setOnClickListener(view -> {
            if (actionListener!=null){
                actionListener.onCommentClick();
            }
            dismiss();
        });

        findViewById(R.id.item_delete).setOnClickListener(view -> {
            if (actionListener!=null){
                actionListener.onDeleteClick();
            }
            dismiss();
        });
        findViewById(R.id.item_download).setOnClickListener(view -> {
            if (actionListener!=null){
                actionListener.onDownloadClick();
            }
            dismiss();
        });
    }

    @Override
    protected Drawable getPopupBackground() {
        // Supplies this popup's background drawable in place of the library default.
        return getResources().getDrawable(R.drawable.shape_solid_translate);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_praise_popup;
    }

    /**
     * Callbacks fire on the click itself, before the popup is dismissed.
     */
    public interface OnActionListener{
        /**
         * 点赞动作
         */
        void onPraiseClick();

        /**
         * 评论动作
         */
        void onCommentClick();

        /**
         * 删除图片
         */
        void onDeleteClick();

        /**
         * 图片下载
         */
        void onDownloadClick();
    }
}
