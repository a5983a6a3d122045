package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/**
 * Stands in for XPopup's bottom popup (com.lxj.xpopup, not served by any registry here): the
 * layout sits at the bottom of the screen, full width.
 */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void applyContentParams(LayoutParams params) {
        params.gravity = Gravity.BOTTOM;
        params.width = LayoutParams.MATCH_PARENT;
    }
}
