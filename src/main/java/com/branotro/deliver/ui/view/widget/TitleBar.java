/*
 * A Toolbar that draws its title in its own centered, single-line TextView and handles the
 * navigation button by leaving the screen. The constructor reads the title attributes, builds the
 * text view and sets itself as the navigation listener; the title setters and
 * setOnMenuItemClickListener set that listener again. A click finds the hosting activity from the
 * context: a BaseActivity gets onBackClick, any other activity is finished, and a wrapped context
 * is unwrapped to find one. Subclasses override obtainAttributes and onClick to add icons.
 */
package com.branotro.deliver.ui.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseActivity;
import com.branotro.deliver.utils.DensityUtils;
import com.branotro.deliver.utils.KeyboardUtils;

public class TitleBar extends Toolbar implements View.OnClickListener {
    protected TextView mTitleView;
    protected static final float default_title_size = 20;
    protected static final int default_title_color = Color.parseColor("#FFFFFF");

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the constructor chain, so a subclass override of obtainAttributes runs
        // before that subclass's own constructor body.
        obtainAttributes(context, attrs, defStyleAttr);
        setOnDefaultClick();
    }

    protected void buildTextView() {
        if (mTitleView == null) {
            Context context = getContext();
            mTitleView = new TextView(context);
            Toolbar.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            mTitleView.setLayoutParams(params);
            // The title is capped at about ten em widths on one line and cut with an ellipsis at
            // the end.
            mTitleView.setMaxEms(10);
            mTitleView.setSingleLine(true);
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            addView(mTitleView);
        }
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public void initTitleView(CharSequence text, float textSize, int textColor) {
        buildTextView();
        mTitleView.setText(text);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTitleView.setTextColor(textColor);
    }

    public void obtainAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        CharSequence title = ta.getText(R.styleable.TitleBar_titleText);
        float titleSize = ta.getDimension(R.styleable.TitleBar_titleSize, DensityUtils.sp2px(context, default_title_size));
        int titleColor = ta.getColor(R.styleable.TitleBar_titleColor, default_title_color);
        ta.recycle();
        initTitleView(title, titleSize, titleColor);
    }

    public void setOnDefaultClick() {
        setNavigationOnClickListener(this);
    }


    @Override
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        // Registers this view as the navigation listener again after the menu listener is set.
        super.setOnMenuItemClickListener(listener);
        setOnDefaultClick();
    }

    @Override
    public void setTitleTextColor(int color) {
        // The null check covers calls made before buildTextView has run.
        if (mTitleView != null) {
            mTitleView.setTextColor(color);
        }
    }

    public void setTitleTextSize(float size) {
        if (mTitleView != null) {
            // Unlike initTitleView, which takes pixels, this size is in sp.
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getText(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Toolbar's own title handling is bypassed; only the custom TextView is updated, and a
        // null title leaves the current text as it is.
        setOnDefaultClick();
        if (mTitleView != null && title != null) {
            this.mTitleView.setText(title);
        }
    }

    /**
     * 设置标题栏提示
     */
    public void setHint(int id) {
        setHint(getContext().getText(id));
    }

    /**
     * 设置标题栏提示
     */
    public void setHint(CharSequence hint) {
        setOnDefaultClick();
        if (mTitleView != null) {
            // The text is cleared because a TextView shows its hint only while its text is empty.
            mTitleView.setText("");
            mTitleView.setHint(hint);
        }
    }

    public void setHideBack() {
    }

    @Override
    public void setTitleTextAppearance(Context context, int id) {
        if (mTitleView != null) {
            mTitleView.setTextAppearance(context, id);
        }
    }

    @Override
    public void onClick(View view) {
        Context context = getContext();
        // BaseActivity is checked first so it handles back itself instead of being finished
        // directly; the keyboard is hidden before leaving in every branch that finds an activity.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            KeyboardUtils.hideSoftInput(activity);
            activity.onBackClick(view);
        }else if(context instanceof Activity){
            Activity activity = (Activity) context;
            KeyboardUtils.hideSoftInput(activity);
            activity.finish();
        }else if(context instanceof ContextWrapper){
            Context base = ((ContextWrapper) context).getBaseContext();
            // Unwraps layer by layer until an Activity appears or the chain ends at a context that
            // is not a wrapper; in that second case the click does nothing.
            while (!(base instanceof Activity) && base instanceof ContextWrapper) {
                base = ((ContextWrapper) base).getBaseContext();
            }
            if (base instanceof Activity) {
                Activity baseActivity = (Activity) base;
                KeyboardUtils.hideSoftInput(baseActivity);
                baseActivity.finish();
            }
        }
    }
}
