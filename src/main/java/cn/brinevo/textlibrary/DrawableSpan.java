/*
 * Span that hands a fixed drawable to DynamicDrawableSpan, which measures and draws it from the
 * drawable's bounds.
 */
package cn.brinevo.textlibrary;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public class DrawableSpan extends DynamicDrawableSpan {
    private Drawable image;

    public DrawableSpan(Drawable image) {
        this.image = image;
    }

    @Override
    public Drawable getDrawable() {
        return image;
    }
}
