package com.obmeno.sharephoto.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.obmeno.sharephoto.R;

/**
 * Bottom text box for a comment or a reply. Send hands the typed text to the listener and closes
 * the popup; with nothing typed it does nothing.
 */
public class CustomEditTextBottomPopup extends BottomPopupView {

    private String mTitle;
    private OnTextConfirmListener mListener;

    /**
     * The title is shown above the text box, e.g. "回复<name>:".
     */
    public CustomEditTextBottomPopup(Context context, String title, OnTextConfirmListener listener) {
        super(context);
        this.mTitle = title;
        this.mListener = listener;
    }

    public CustomEditTextBottomPopup(Context context, OnTextConfirmListener listener) {
        this(context, null, listener);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_edit_text_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_popup_title);
        EditText etContent = findViewById(R.id.et_popup_content);
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
            tvTitle.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_popup_send).setOnClickListener(view -> {
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            dismiss();
            if (mListener != null) {
                mListener.onConfirm(content);
            }
        });
    }

    public interface OnTextConfirmListener {
        /**
         * 发送输入的内容
         */
        void onConfirm(String content);
    }
}
