/*
 * Inflates the dialog_delete layout and wires its two buttons in onCreateView. onStart, which runs
 * once the dialog window exists, then makes that window transparent, 80 % of the screen width,
 * centred and dimmed behind. Without a listener, confirming only closes the dialog.
 */
package com.obmeno.sharephoto.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.obmeno.sharephoto.R;

/**
 * Centered confirmation before a deletion; confirming closes the dialog and then calls the
 * listener, cancelling only closes it.
 */
public class DeleteDialog extends DialogFragment {

    /**
     * Kept only in a field, so it is not restored with the fragment; after recreation it stays
     * null until set again.
     */
    private OnDeleteClickListener onDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout params are ignored; onStart
        // sizes the window instead.
        View contentView = inflater.inflate(R.layout.dialog_delete, null);
        initView(contentView);
        return contentView;
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_confirm).setOnClickListener(view1 -> {
            dismiss();
            if (onDeleteClickListener != null) {
                onDeleteClickListener.onDeleteClick();
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(view12 -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is shown as an embedded view rather than as a
        // dialog, and the window setup is then skipped.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            // A transparent window background lets the layout's own background and shape show
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 宽度占屏幕的八成，居中显示
            window.setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wmlp = window.getAttributes();
            wmlp.gravity = Gravity.CENTER;
            wmlp.dimAmount = 0.6f;//背景灰度
            window.setAttributes(wmlp);
        }
    }

    public interface OnDeleteClickListener {
        /**
         * 确认删除
         */
        void onDeleteClick();
    }
}
