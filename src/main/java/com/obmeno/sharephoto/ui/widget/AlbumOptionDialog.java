/*
 * Shows a bottom sheet with share, settings, delete and cancel rows and forwards the chosen row to
 * a listener the host sets. The rows are wired when the view is created, and the window is sized
 * and placed each time the dialog starts.
 */
package com.obmeno.sharephoto.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.obmeno.sharephoto.R;

/**
 * Bottom-anchored, full-width sheet of album actions; each choice closes the dialog.
 */
public class AlbumOptionDialog extends DialogFragment {

    /**
     * Optional; with none set, the three action rows still close the sheet but report nothing.
     */
    private OnOptionSelectClick onOptionSelectClick;

    public void setOnOptionSelectClick(OnOptionSelectClick onOptionSelectClick) {
        this.onOptionSelectClick = onOptionSelectClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout size is not applied; onStart sets
        // the window size instead.
        View contentView = inflater.inflate(R.layout.dialog_album_option, null);
        initView(contentView);
        return contentView;
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_album_share).setOnClickListener(view1 -> {
            // Each action row closes the sheet first and then calls the listener, if one is set.
            dismiss();
            if (onOptionSelectClick != null) {
                onOptionSelectClick.onShareClick();
            }
        });

        view.findViewById(R.id.tv_album_setting).setOnClickListener(view1 -> {
            dismiss();
            if (onOptionSelectClick != null) {
                onOptionSelectClick.onSettingClick();
            }
        });

        view.findViewById(R.id.tv_album_delete).setOnClickListener(view1 -> {
            dismiss();
            if (onOptionSelectClick != null) {
                onOptionSelectClick.onDeleteClick();
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(view12 -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            // The transparent window background leaves only the inflated layout visible at the
            // edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wmlp = window.getAttributes();
            wmlp.gravity = Gravity.BOTTOM;
            wmlp.dimAmount = 0.6f;//背景灰度
            // Full screen width and only as tall as the content, pinned to the bottom by the
            // gravity above.
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wmlp);
        }
    }

    public interface OnOptionSelectClick {
        /**
         * 分享相册
         */
        void onShareClick();

        /**
         * 相册设置
         */
        void onSettingClick();

        /**
         * 删除相册
         */
        void onDeleteClick();
    }
}
