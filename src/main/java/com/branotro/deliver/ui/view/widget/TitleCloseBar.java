/*
 * Adds an optional close icon, vertically centered in the bar, to TitleBar. The icon view is
 * created only when a closeIcon attribute or a non-null drawable is given, and clicks on it call
 * the close listener and then the inherited back handling.
 */
package com.branotro.deliver.ui.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.branotro.deliver.R;

public class TitleCloseBar extends TitleBar implements View.OnClickListener {
    /**
     * Stays null until an icon is set; it has no initializer, so the value assigned during the
     * parent constructor is kept.
     */
    protected ImageView mTitleCloseView;
    protected OnTitleCloseClickListener listener;

    public TitleCloseBar(Context context) {
        super(context);
    }

    public TitleCloseBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleCloseBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void ensureCloseView() {
        Context context = getContext();
        mTitleCloseView = new ImageView(context);
        Toolbar.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        mTitleCloseView.setLayoutParams(params);
        addView(mTitleCloseView);
    }

    @Override
    public void obtainAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // The parent reads the title attributes first; the close icon comes from the same TitleBar
        // styleable.
        super.obtainAttributes(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        Drawable closeIcon = ta.getDrawable(R.styleable.TitleBar_closeIcon);
        if (closeIcon != null) {
            setCloseIcon(closeIcon);
        }
        ta.recycle();
    }

    public void setCloseIcon(Drawable iconId) {
        // A null drawable never creates the view; if the view already exists, it clears the image
        // instead.
        if(iconId != null && mTitleCloseView == null) {
            ensureCloseView();
        }
        if (mTitleCloseView != null) {
            mTitleCloseView.setImageDrawable(iconId);
            mTitleCloseView.setOnClickListener(this);
        }
    }

    /**
     * 隐藏关闭标题
     */
    public void hideCloseView(){
        if (mTitleCloseView != null) {
            // Only switches VISIBLE to INVISIBLE, keeping the icon's space; a view set to GONE
            // elsewhere is left alone by both this and showCloseView.
            if (mTitleCloseView.getVisibility() == View.VISIBLE) {
                mTitleCloseView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示关闭标题
     */
    public void showCloseView(){
        if (mTitleCloseView != null) {
            if (mTitleCloseView.getVisibility() == View.INVISIBLE) {
                mTitleCloseView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mTitleCloseView) {
            if(listener != null){
                listener.onClose(view);
            }
        }
        // Runs for every click, the close icon included, so after onClose the inherited handling
        // hides the keyboard and goes back or finishes the activity.
        super.onClick(view);
    }

    public void setOnTitleCloseClickListener(OnTitleCloseClickListener listeners) {
        this.listener = listeners;
    }
    public interface OnTitleCloseClickListener {
        void onClose(View view);
    }
}
