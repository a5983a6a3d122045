/*
 * Draws a storage bar whose orange width follows an animated value rather than the stored one. The
 * setters only store numbers. start() then animates shownProgress from whatever is drawn now to
 * the clamped target over one second, and every frame redraws. setCurrentProgress changes nothing
 * on screen until start() runs, while a new maxValue rescales the bar at the next redraw.
 */
package com.obmeno.sharephoto.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Horizontal bar of used storage: a grey track and an orange part of currentProgress/maxValue of
 * its width, which start() animates from what is shown to the value given.
 */
public class AnimationProgress extends View {

    private static final long DURATION = 1000;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int currentProgress;
    private int maxValue = 100;
    /**
     * The value drawn now; it runs towards currentProgress while the animation plays.
     */
    private float shownProgress;
    private ValueAnimator animator;

    public AnimationProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFE5E5E5);
        progressPaint.setColor(0xFFFA632D);
    }

    public AnimationProgress setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        return this;
    }

    public AnimationProgress setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public void start() {
        // Cancelling the previous run first keeps two animators from writing shownProgress at
        // once.
        if (animator != null) {
            animator.cancel();
        }
        // Clamps into 0..maxValue, so 150 of 100 animates to 100 and -5 to 0.
        float target = Math.max(0, Math.min(currentProgress, maxValue));
        // Starting from shownProgress, not 0, lets a second start() mid-animation continue from
        // the bar's current width instead of jumping back.
        animator = ValueAnimator.ofFloat(shownProgress, target);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            shownProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator so its listener no longer invalidates a view that has left the
        // window.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        // A view not yet laid out, or one whose padding takes all its size, draws nothing.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Half the height as the corner radius gives fully rounded ends.
        float corner = height / 2f;
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, corner, corner, trackPaint);
        // maxValue > 0 keeps the division below from using zero; at shownProgress 0 only the grey
        // track shows.
        if (maxValue > 0 && shownProgress > 0) {
            // Reuses the track rect and moves only its right edge: width 200, shownProgress 30 and
            // maxValue 120 give right = left + 50.
            rect.right = left + width * shownProgress / maxValue;
            canvas.drawRoundRect(rect, corner, corner, progressPaint);
        }
    }
}
