/*
 * Shows a dialog at the bottom of the screen with two share options and a cancel button, and
 * reports the chosen option through OnOptionSelectClick. The listener is supplied with
 * setOnOptionSelectClick rather than through fragment arguments.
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

public class ShareOptionDialog extends DialogFragment {

    private OnOptionSelectClick onOptionSelectClick;

    public void setOnOptionSelectClick(OnOptionSelectClick onOptionSelectClick) {
        this.onOptionSelectClick = onOptionSelectClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_share_option, null);
        initView(contentView);
        return contentView;
    }

    private void initView(View view){
        // Dismisses before calling back, so the dialog is already closing when the callback runs;
        // with no listener set, the click only closes it.
        view.findViewById(R.id.tv_for_wechat).setOnClickListener(view1 -> {
            dismiss();
            if (onOptionSelectClick!=null){
                onOptionSelectClick.onShareforWechat();
            }
        });

        view.findViewById(R.id.tv_for_other_album).setOnClickListener(view1 -> {
            dismiss();
            if (onOptionSelectClick!=null){
                onOptionSelectClick.onShareforOtherAlbum();
            }
        });

        // Cancel only closes the dialog and triggers no callback.
        view.findViewById(R.id.tv_cancel).setOnClickListener(view12 -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Styling happens in onStart, once the dialog window exists: a transparent background,
        // full width, wrapped height, anchored at the bottom.
        if (getDialog() != null){
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wmlp = window.getAttributes();
            wmlp.gravity = Gravity.BOTTOM;
            wmlp.dimAmount = 0.6f;//背景灰度
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(wmlp);
        }
    }

    /**
     * Each method corresponds to one option view in dialog_share_option.
     */
    public interface OnOptionSelectClick{
        /**
         * 分享至微信
         */
        void onShareforWechat();

        /**
         * 分享至其他相册
         */
        void onShareforOtherAlbum();
    }
}
