/*
 * The caller passes setBorder a box in screen pixels. Each onDraw maps that box into view
 * coordinates, paints four mask strips around it, then its outline and eight corner bars. While
 * scanAnimator is set, it also draws a line at lineFraction of the box height. startScan runs an
 * endless two-second 0-to-1 animation that writes lineFraction and redraws; stopScan and detaching
 * cancel it and set it to null, which hides the line. Nothing is drawn until setBorder has given
 * at least four values.
 */
package com.obmeno.sharephoto.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Overlay of the QR scanner: darkens the screen outside the scan box, draws the box with its
 * corners, and between startScan and stopScan moves a scan line from its top to its bottom.
 */
public class ScanView extends View {

    private static final long SCAN_DURATION = 2000;

    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused buffer for getLocationOnScreen, so onDraw allocates no array per frame.
     */
    private final int[] location = new int[2];
    private final Rect frame = new Rect();

    /**
     * left, top, right, bottom of the box in screen pixels; null until setBorder.
     */
    private int[] border;
    /**
     * 0 at the top of the box, 1 at the bottom.
     */
    private float lineFraction;
    private ValueAnimator scanAnimator;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        cornerPaint.setColor(0xFFFA632D);
        linePaint.setColor(0xFFFA632D);
        linePaint.setStrokeWidth(2 * density);
    }

    public void setBorder(int[] border) {
        // Stored as given and read on every frame; it must hold left, top, right and bottom in
        // that order.
        this.border = border;
        invalidate();
    }

    public void startScan() {
        // Cancelling a running animator first means repeated calls never leave two writers of
        // lineFraction.
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        scanAnimator = ValueAnimator.ofFloat(0f, 1f);
        scanAnimator.setDuration(SCAN_DURATION);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // RESTART jumps the line back to the top after each pass instead of sweeping it back up.
        scanAnimator.setRepeatMode(ValueAnimator.RESTART);
        scanAnimator.addUpdateListener(animation -> {
            lineFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        scanAnimator.start();
    }

    public void stopScan() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
            // onDraw hides the line when scanAnimator is null; the invalidate below redraws
            // without it.
            scanAnimator = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScan();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (border == null || border.length < 4) {
            return;
        }
        // The box comes in screen pixels; shift it into this view's own coordinates.
        getLocationOnScreen(location);
        // Example: a box at screen x 100 in a view whose own left is at screen x 40 gives
        // frame.left 60.
        frame.set(border[0] - location[0], border[1] - location[1],
                border[2] - location[0], border[3] - location[1]);
        int width = getWidth();
        int height = getHeight();

        // 扫描框外的半透明遮罩
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        // The top and bottom strips span the full width and the side strips only the box's height,
        // so no strips overlap and the mask stays evenly dark.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        // 边框和四个角
        canvas.drawRect(frame, borderPaint);
        float density = getResources().getDisplayMetrics().density;
        // Each corner gets one horizontal and one vertical bar, 20 dp long and 4 dp thick, both
        // starting at the box edge.
        int cornerLength = (int) (20 * density);
        int cornerWidth = (int) (4 * density);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, cornerPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, cornerPaint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, cornerPaint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, cornerPaint);

        // 扫描线，只在扫描时画
        if (scanAnimator != null) {
            float lineY = frame.top + frame.height() * lineFraction;
            // Inset by the corner thickness, so the line's ends stay inside the corner bars.
            canvas.drawLine(frame.left + cornerWidth, lineY, frame.right - cornerWidth, lineY, linePaint);
        }
    }
}
