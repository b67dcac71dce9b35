/*
 * Horizontal progress bar with a range of 0 to 100 that draws the current value as centered
 * percent text over the bar, after the normal drawing.
 */
package com.branotro.deliver.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 带百分比文字的水平进度条
 */
public class NumberProgressBar extends ProgressBar {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 12sp is converted to pixels with the scaled density, so the text follows the user's font
        // scale.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centers the text vertically: ascent is negative, so for height 40, ascent -11 and
        // descent 3 the baseline is (40 + 11 - 3) / 2 = 24.
        float y = (getHeight() - mTextPaint.ascent() - mTextPaint.descent()) / 2;
        canvas.drawText(getProgress() + "%", getWidth() / 2f, y, mTextPaint);
    }
}
