/*
 * A Toolbar that shows its title in its own centered TextView, styled from the TitleBar XML
 * attributes. Construction reads the title text, size and colour, then builds the text view once
 * and applies them.
 */
package com.branotro.deliver.ui.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.branotro.deliver.R;
import com.branotro.deliver.utils.DensityUtils;

public class KpTitleBar extends Toolbar {
    protected TextView mTitleView;
    /**
     * In sp; obtainAttributes converts it to pixels before use.
     */
    protected static final float default_title_size = 20;
    protected static final int default_title_color = Color.parseColor("#FFFFFF");

    public KpTitleBar(Context context) {
        this(context, null);
    }

    public KpTitleBar(Context context, AttributeSet attrs) {
        // Falls back to the theme's toolbarStyle, so the attributes can also come from that style.
        this(context, attrs, R.attr.toolbarStyle);
    }

    public KpTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainAttributes(context, attrs, defStyleAttr);
    }

    protected void buildTextView() {
        if (mTitleView == null) {
            Context context = getContext();
            mTitleView = new TextView(context);
            // Toolbar layout params with CENTER gravity place the title in the middle of the bar
            // instead of after the navigation icon.
            Toolbar.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            mTitleView.setLayoutParams(params);
            addView(mTitleView);
        }
    }

    public void initTitleView(CharSequence text, float textSize, int textColor) {
        buildTextView();
        mTitleView.setText(text);
        // The size is in pixels because obtainAttributes passes the result of getDimension, which
        // is already in pixels.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTitleView.setTextColor(textColor);
    }

    public void obtainAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        // Null when the attribute is absent, which leaves the title empty.
        CharSequence title = ta.getText(R.styleable.TitleBar_titleText);
        float titleSize = ta.getDimension(R.styleable.TitleBar_titleSize, DensityUtils.sp2px(context, default_title_size));
        int titleColor = ta.getColor(R.styleable.TitleBar_titleColor, default_title_color);
        // The values are copied out before the TypedArray is recycled, because it must not be read
        // afterwards.
        ta.recycle();
        initTitleView(title, titleSize, titleColor);
    }
}
