package com.obmeno.sharephoto.ui.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 淡入淡出：页面离中间越远越透明，最低 MIN_ALPHA
 */
public class AlphaPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(MIN_ALPHA);
        } else {
            // position 0 is the centred page; -1 and 1 are the neighbours fully aside.
            page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position)));
        }
    }
}
