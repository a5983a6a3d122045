package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Stands in for XPopup's popup base (com.lxj.xpopup, not served by any registry here). show()
 * lays this view over the activity's content as an overlay (dimmed when hasShadowBg), inflates
 * getImplLayoutId() into it, calls onCreate() once, and places the layout (centred here);
 * dismiss() removes it. A tap on the overlay outside the layout dismisses when the option says so.
 */
public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    /** Where the popup's layout sits in the overlay. */
    protected void applyContentParams(LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }

    /** The layout shown by the popup: its first child. */
    protected View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        ViewGroup root = findActivity(getContext()).findViewById(android.R.id.content);
        setBackgroundColor(popupInfo.hasShadowBg ? 0x80000000 : Color.TRANSPARENT);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                addView(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false));
            }
            onCreate();
        }
        View content = getPopupContentView();
        if (content != null) {
            // Taps inside the layout must not reach the overlay's dismiss listener.
            content.setClickable(true);
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            applyContentParams(params);
            content.setLayoutParams(params);
            if (popupInfo.autoOpenSoftInput) {
                EditText input = findEditText(content);
                if (input != null) {
                    post(() -> {
                        input.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    });
                }
            }
        }
        return this;
    }

    public void dismiss() {
        if (getParent() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        ((ViewGroup) getParent()).removeView(this);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("XPopup: a popup needs an Activity context");
    }
}
