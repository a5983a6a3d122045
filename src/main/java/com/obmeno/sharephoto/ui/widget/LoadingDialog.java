package com.obmeno.sharephoto.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obmeno.sharephoto.R;

/**
 * A spinner shown while something runs; the message shows under it unless it is empty. A touch
 * outside does not close it, the back key does.
 */
public class LoadingDialog extends Dialog {

    private String mMessage;

    public LoadingDialog(Context context, String message) {
        super(context);
        this.mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);

        TextView tvMessage = findViewById(R.id.tv_loading_message);
        if (TextUtils.isEmpty(mMessage)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(mMessage);
        }
    }
}
