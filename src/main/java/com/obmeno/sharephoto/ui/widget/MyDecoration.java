/*
 * Draws solid dividers between RecyclerView items and reserves room for them. getItemOffsets adds
 * mSize pixels below each item (vertical) or to its right (horizontal), and onDraw fills that gap
 * using mPaint. The constructor fixes orientation, color and thickness, and accepts only the two
 * LinearLayoutManager orientations.
 */
package com.obmeno.sharephoto.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyDecoration extends RecyclerView.ItemDecoration {

    private int mOrientation = LinearLayoutManager.VERTICAL;
    private Paint mPaint;
    private int mSize;

    /**
     * color goes straight to setColor, so it must be a color value, not a resource id;
     * dividerSize is in dp.
     */
    public MyDecoration(Context context, int orientation, int color, int dividerSize) {
        this.mOrientation = orientation;

        mSize = dividerSize;

        // Any other orientation value throws before the size is converted or the paint is created.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("LinearLayoutManager error");
        }
        // Converts dp to pixels with the device density; for example, 1 dp at density 3 gives 3
        // px.
        mSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize, context.getResources().getDisplayMetrics());

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the parent's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int size = parent.getChildCount();
        // Stops one short of the child count, so no divider is painted below the last attached
        // child.
        for (int i = 0; i < size - 1; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Starts just under the child's bottom margin, inside the gap that getItemOffsets
            // reserved.
            int top = view.getBottom() + layoutParams.bottomMargin;
            int bottom = top + mSize;

            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int size = parent.getChildCount();
        // Unlike drawVertical, this loop includes the last child.
        for (int i = 0; i < size; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int left = view.getRight() + layoutParams.rightMargin;
            int right = left + mSize;

            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Applied to every item, the last one included.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

}
