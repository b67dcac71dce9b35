/*
 * Adds a clickable icon on the right of the TitleBar toolbar when the rightImg attribute supplies
 * a drawable. obtainAttributes reads that drawable and, only if it is present, setSearchIcon
 * creates the ImageView, sets its image and registers the bar as its click listener. Without the
 * attribute no icon view exists, and the image setter and the show and hide calls do nothing.
 * onClick sends icon clicks to an OnTitleRihgtClickListener when one is set and all other clicks
 * to TitleBar.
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

public class TitleRightImgBar extends TitleBar implements View.OnClickListener {

    protected ImageView mTitleRightImgView;
    protected OnTitleRihgtClickListener listener;

    public TitleRightImgBar(Context context) {
        super(context);
    }

    public TitleRightImgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleRightImgBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void obtainAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Base attributes are read first, then the same styleable is read again for rightImg
        // alone.
        super.obtainAttributes(context, attrs, defStyleAttr);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        final Drawable rightImgDrawable = ta.getDrawable(R.styleable.TitleBar_rightImg);
        if (rightImgDrawable != null) {
            setSearchIcon(rightImgDrawable);
        }

        ta.recycle();
    }

    /**
     * ensureSearchView runs only for a non-null drawable; the listener wiring is skipped when no
     * view exists.
     */
    private void setSearchIcon(Drawable rightImgDrawable) {
        if (rightImgDrawable != null) {
            ensureSearchView();
        }

        setRightImgBgView(rightImgDrawable);

        if (mTitleRightImgView != null) {
            mTitleRightImgView.setOnClickListener(this);
        }
    }

    /**
     * Builds a new ImageView on each call and adds it at the right, vertically centred, with a
     * 17dp right margin; mTitleRightImgView then points at the newest one.
     */
    public void ensureSearchView() {
        Context context = getContext();
        mTitleRightImgView = new ImageView(context);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        layoutParams.setMargins(0, 0, DensityUtils.dp2px(context, 17), 0);
        mTitleRightImgView.setLayoutParams(layoutParams);
        addView(mTitleRightImgView);
    }


    /**
     * 设置右边图片
     */
    public void setRightImgBgView(Drawable backgroundDrawable) {
        // No-op until the icon view exists.
        if (mTitleRightImgView != null) {
            mTitleRightImgView.setImageDrawable(backgroundDrawable);
        }
    }


    /**
     * 设置点击
     */
    public void setOnTitleRightClickListener(OnTitleRihgtClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, an icon click falls through to TitleBar.onClick rather than being
        // dropped.
        if (v == mTitleRightImgView && listener != null) {
            listener.onRight(v);
        } else {
            super.onClick(v);
        }
    }

    public interface OnTitleRihgtClickListener {
        void onRight(View view);
    }

    public ImageView getImageView() {
        return mTitleRightImgView;
    }


    public void hideRightView() {
        // Uses INVISIBLE so the icon's space stays reserved in the toolbar.
        if (mTitleRightImgView != null && mTitleRightImgView.getVisibility() == View.VISIBLE) {
            mTitleRightImgView.setVisibility(View.INVISIBLE);
        }
    }


    public void showRightView() {
        // Only undoes hideRightView; any other visibility state is left as it is.
        if (mTitleRightImgView != null && mTitleRightImgView.getVisibility() == View.INVISIBLE) {
            mTitleRightImgView.setVisibility(View.VISIBLE);
        }
    }
}
