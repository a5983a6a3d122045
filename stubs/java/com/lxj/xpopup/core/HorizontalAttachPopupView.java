package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

/**
 * Stands in for XPopup's horizontal attach popup (com.lxj.xpopup, not served by any registry
 * here): the layout sits left of atView when it fits and right of it otherwise, centred on it
 * vertically.
 */
public class HorizontalAttachPopupView extends AttachPopupView {

    public HorizontalAttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(View content, int x, int y, int width, int height) {
        int w = content.getWidth();
        int h = content.getHeight();
        content.setX(x - w >= 0 ? x - w : clamp(x + width, getWidth() - w));
        content.setY(clamp(y + (height - h) / 2, getHeight() - h));
    }
}
