package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * Stands in for XPopup's attach popup (com.lxj.xpopup, not served by any registry here): the
 * layout is placed beside the builder's atView, below it when it fits and above otherwise, with
 * getPopupBackground() as its background.
 */
public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    protected Drawable getPopupBackground() {
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View content = getPopupContentView();
        Drawable background = getPopupBackground();
        if (content != null && background != null) {
            content.setBackground(background);
        }
    }

    @Override
    protected void applyContentParams(LayoutParams params) {
        params.gravity = Gravity.TOP | Gravity.START;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = getPopupContentView();
        View anchor = popupInfo == null ? null : popupInfo.atView;
        if (content == null || anchor == null) {
            return;
        }
        int[] self = new int[2];
        int[] at = new int[2];
        getLocationInWindow(self);
        anchor.getLocationInWindow(at);
        place(content, at[0] - self[0], at[1] - self[1], anchor.getWidth(), anchor.getHeight());
    }

    /** Places content given the anchor's bounds in this view's coordinates. */
    protected void place(View content, int x, int y, int width, int height) {
        int w = content.getWidth();
        int h = content.getHeight();
        int top = y + height + h <= getHeight() ? y + height : y - h;
        content.setX(clamp(x, getWidth() - w));
        content.setY(clamp(top, getHeight() - h));
    }

    static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
