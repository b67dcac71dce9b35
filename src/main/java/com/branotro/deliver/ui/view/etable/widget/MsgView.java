/*
 * Text badge whose background is a GradientDrawable. setBackgroundColor tints that drawable
 * instead of replacing it, so its corners are kept. When enabled, onSizeChanged sets the radius to
 * half the height (a height of 20 gives a radius of 10, a pill shape); otherwise the corners are
 * square.
 */
package com.branotro.deliver.ui.view.etable.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 未读消息提示(圆点或数字), 背景为圆角色块
 */
public class MsgView extends AppCompatTextView {

    private final GradientDrawable mBackground = new GradientDrawable();
    private boolean mIsRadiusHalfHeight;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(mBackground);
    }

    @Override
    public void setBackgroundColor(int color) {
        mBackground.setColor(color);
    }

    public void setIsRadiusHalfHeight(boolean isRadiusHalfHeight) {
        mIsRadiusHalfHeight = isRadiusHalfHeight;
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBackground.setCornerRadius(mIsRadiusHalfHeight ? h / 2f : 0);
    }
}
