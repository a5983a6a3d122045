/*
 * Ignores the scroll position, so every page gets the same scale and paging shows no animation;
 * INSTANCE can be shared.
 */
package com.obmeno.sharephoto.ui.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 不做翻页动画，仅将页面的 scaleX 设为 0.999
 */
public class NonPageTransformer implements ViewPager.PageTransformer {

    public final static ViewPager.PageTransformer INSTANCE = new NonPageTransformer();
    @Override
    public void transformPage(View page, float position) {
        page.setScaleX(0.999f);
    }
}
