/*
 * Draws a rotating 270-degree arc and animates itself through redraws: while running, each draw
 * takes the start angle from the uptime clock and calls invalidateSelf to ask for the next frame.
 * Stroke width and inset scale with the bounds, and colour comes only from the paint's alpha and
 * colour filter, which is how a host view's tint reaches it.
 */
package com.branotro.deliver.ui.view.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * 旋转圆弧加载动画
 */
public class Circle extends Drawable implements Animatable {

    private static final long PERIOD = 1000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArc = new RectF();
    private boolean mRunning;

    public Circle() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // A tenth of the shorter side: 48 by 48 bounds give 4.8 px, and the arc rectangle is inset
        // by that much on every side.
        float stroke = Math.min(b.width(), b.height()) / 10f;
        mPaint.setStrokeWidth(stroke);
        mArc.set(b.left + stroke, b.top + stroke, b.right - stroke, b.bottom - stroke);
        // One full turn per PERIOD ms, taken from the clock rather than counted frames: uptime %
        // 1000 = 250 gives 360 * 250 / 1000 = 90 degrees.
        float start = 360f * (SystemClock.uptimeMillis() % PERIOD) / PERIOD;
        canvas.drawArc(mArc, start, 270, false, mPaint);
        if (mRunning) {
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return 48;
    }

    @Override
    public int getIntrinsicHeight() {
        return 48;
    }

    @Override
    public void start() {
        mRunning = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        // Only clears the flag, so no further frame is requested and the last drawn angle stays
        // until something else redraws.
        mRunning = false;
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
