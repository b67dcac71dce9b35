/*
 * Adds a clickable image beside the centered title and makes the title text clickable too, both
 * reporting to one OnTitleClickListener. The image is created while the attributes are read during
 * construction, and a layout listener on the title keeps the image just past the title as its
 * width changes. Clicks with no listener set fall back to the parent's handling, except on the
 * title text, which then does nothing.
 */
package com.branotro.deliver.ui.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.branotro.deliver.R;
import com.branotro.deliver.utils.DensityUtils;

public class TitleClickBar extends TitleRightImgBar implements View.OnClickListener {
    /**
     * Has no initializer, so the view assigned by obtainAttributes during the parent constructor
     * is kept.
     */
    protected ImageView mTitleImgView;
    protected OnTitleClickListener listener;

    public TitleClickBar(Context context) {
        super(context);
    }

    public TitleClickBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleClickBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void ensureTitleImgView() {
        Context context = getContext();
        // Each call creates and adds a new image and another layout listener, so it is called
        // once, from obtainAttributes.
        mTitleImgView = new ImageView(context);
        ViewGroup.MarginLayoutParams params = new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        final int gap = DensityUtils.dp2px(context, 20);
        // Both views are centered, so a start margin of the title width plus the gap moves the
        // image past the title; the width is 0 before layout, so the margin starts at just the
        // gap.
        params.setMarginStart(mTitleView.getWidth() + gap);
        mTitleImgView.setLayoutParams(params);
        addView(mTitleImgView);
        mTitleView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTitleImgView.getLayoutParams();
                // For example, a 200 px wide title with a 60 px gap gives a 260 px start margin;
                // the params are reset only when this changes, since setLayoutParams requests
                // another layout.
                int margin = v.getWidth() + gap;
                if (lp.getMarginStart() != margin) {
                    lp.setMarginStart(margin);
                    mTitleImgView.setLayoutParams(lp);
                }
            }
        });
    }

    @Override
    public void obtainAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        super.obtainAttributes(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        Drawable titleImg = ta.getDrawable(R.styleable.TitleBar_titleImg);
        // The image is created even when no titleImg attribute is set, so setImgIcon can fill it
        // later.
        ensureTitleImgView();
        mTitleView.setOnClickListener(this);
        if (titleImg != null) {
            setImgIcon(titleImg);

        }
        ta.recycle();
    }

    public void setImgIcon(Drawable iconId) {
        if (mTitleImgView != null) {
            mTitleImgView.setImageDrawable(iconId);
            // The click listener is attached only once an icon is set.
            mTitleImgView.setOnClickListener(this);
        }
    }

    /**
     * 设置图片是否显示
     */
    public void setImgIconVisible(boolean visible) {
        if (mTitleImgView != null) {
            mTitleImgView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mTitleView) {
            if(listener != null){
                listener.onTitleText(view);
                return;
            }
        }

        // Title and image clicks go to the same onTitleText callback; the view argument tells them
        // apart.
        if (view == mTitleImgView) {
            if (listener != null){
                listener.onTitleText(view);
                return;
            }
        }

        // Without a listener a title tap is dropped, while an image tap or any other view, such as
        // the navigation button, goes to the parent's onClick.
        if (listener == null && view == mTitleView) return;

        super.onClick(view);

    }

    public void setOnTitleClickListener(OnTitleClickListener listeners) {
        this.listener = listeners;
    }

    public interface OnTitleClickListener {
        void onTitleText(View view);
    }
}
