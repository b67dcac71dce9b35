/*
 * Adds a clickable text label on the right edge of the TitleBar toolbar, styled from the same
 * TitleBar attributes as the title. obtainAttributes reads the label's text, size and color.
 * initRightTitleView then creates the TextView once, applies those values and registers the bar as
 * its click listener. onClick routes clicks on the label to an OnTitleRightClickListener and
 * passes every other view's click to TitleBar. The hide and show methods switch only between
 * VISIBLE and INVISIBLE, so the label keeps its space while hidden.
 */
package com.branotro.deliver.ui.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.branotro.deliver.R;
import com.branotro.deliver.utils.DensityUtils;

public class TitleRightBar extends TitleBar {

    protected TextView mTitleRightView;

    protected OnTitleRightClickListener listener;


    public TitleRightBar(Context context) {
        super(context);
    }

    public TitleRightBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleRightBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void obtainAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Base attributes are read first; the right label then re-reads the TitleBar styleable,
        // reusing titleSize (default 15sp converted to pixels) and titleColor (default
        // default_title_color), so it matches the title unless code changes it later.
        super.obtainAttributes(context, attrs, defStyleAttr);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        final CharSequence rightTitle = ta.getText(R.styleable.TitleBar_rightTitle);

        final float left_right_titleSize = ta.getDimension(R.styleable.TitleBar_titleSize, DensityUtils.sp2px(context, 15));
        final int left_right_textColor = ta.getColor(R.styleable.TitleBar_titleColor, default_title_color);


        // Recycled before the view is built, because every needed value has already been copied
        // out.
        ta.recycle();

        initRightTitleView(rightTitle, left_right_titleSize, left_right_textColor);
    }


    /**
     * Can be called again to restyle the label; buildRightTextView reuses the existing view
     * instead of adding a second one.
     */
    public void initRightTitleView(CharSequence rightTitle, float left_right_titleSize, int left_right_textColor) {
        buildRightTextView();
        mTitleRightView.setText(rightTitle);
        // getDimension already returns pixels, so the size is applied as PX; passing it as SP
        // would scale it a second time.
        mTitleRightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, left_right_titleSize);
        mTitleRightView.setTextColor(left_right_textColor);
        // Despite its name, the no-argument setRightText only registers this bar as the label's
        // click listener.
        setRightText();

    }

    /**
     * Lazily creates the label with wrap-content size, right gravity inside the Toolbar and a 15dp
     * end margin, then adds it as a child.
     */
    protected void buildRightTextView() {
        if (mTitleRightView == null) {
            Context context = getContext();
            mTitleRightView = new TextView(context);
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
            layoutParams.setMarginEnd(DensityUtils.dp2px(context, 15));
            mTitleRightView.setLayoutParams(layoutParams);
            addView(mTitleRightView);
        }
    }

    public void setRightText() {
        if (mTitleRightView != null) {
            mTitleRightView.setOnClickListener(this);
        }
    }

    /**
     * Does nothing until the label has been built.
     */
    public void setRightText(CharSequence text) {
        if (mTitleRightView != null) {
            mTitleRightView.setText(text);
        }
    }


    public void setOnTitleRightClickListener(OnTitleRightClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        // Clicks on the label are consumed here even when no listener is set; only other views
        // reach TitleBar.onClick.
        if (v == mTitleRightView) {
            if (listener != null) {
                listener.onRightText(v);
            }
        } else {
            super.onClick(v);
        }
    }

    public interface OnTitleRightClickListener {
        void onRightText(View view);
    }

    public TextView getRightTitleView() {
        return mTitleRightView;
    }


    /**
     * INVISIBLE rather than GONE keeps the label's layout space; a label that is already GONE is
     * left untouched.
     */
    public void hideRightTextView(){
        if(mTitleRightView!=null&&mTitleRightView.getVisibility()== View.VISIBLE){
            mTitleRightView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示
     */
    public void showRightTextView(){
        // Only restores a label hidden by hideRightTextView; a GONE label stays GONE.
        if(mTitleRightView!=null&&mTitleRightView.getVisibility()==View.INVISIBLE){
            mTitleRightView.setVisibility(View.VISIBLE);
        }
    }
}
