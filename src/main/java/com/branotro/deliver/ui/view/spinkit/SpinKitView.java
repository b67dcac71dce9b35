/*
 * An always-indeterminate ProgressBar with one tint: setColor applies it with SRC_IN to the
 * current spinner drawable and stores it, and setIndeterminateDrawable reapplies it to each later
 * drawable.
 */
package com.branotro.deliver.ui.view.spinkit;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

/**
 * 加载动画视图: 以指定颜色绘制不确定进度动画
 */
public class SpinKitView extends ProgressBar {

    private int mColor;

    public SpinKitView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public void setColor(int color) {
        mColor = color;
        Drawable drawable = getIndeterminateDrawable();
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void setIndeterminateDrawable(Drawable d) {
        super.setIndeterminateDrawable(d);
        // A colour of 0 counts as not set, so such drawables keep their own colours.
        if (d != null && mColor != 0) {
            d.setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
        }
    }
}
