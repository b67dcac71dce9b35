/*
 * Shows a placeholder made of an image and a hint text, inflated from a layout into this
 * LinearLayout, for screens with nothing to list. Callers set the picture and the hint, pick a
 * layout mode and toggle visibility. The mode and visibility fields remember the last applied
 * state, so a repeated call with the same value returns early. Switching modes changes the
 * container's gravity and the image's top margin together.
 */
package com.branotro.deliver.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.utils.DensityUtils;

public class EmptyView extends LinearLayout {

    private ImageView mImageView;
    private TextView mEmptyHint;
    /**
     * Starts true to match the container being visible after inflation; showEmptyView compares
     * against it, so a first call with true does nothing.
     */
    private boolean isShowing = true;
    /**
     * Starts as TOP, so setEmptyTopMode returns at once until setEmptyCenterMode has been called,
     * and the inflated layout's own top margin applies until then.
     */
    private MODE mEmptyMode = MODE.TOP;
    private LinearLayout mContainer;

    public enum MODE {
        TOP, CENTER
    }

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates with this view as root, so the layout's views become its children and the three
        // lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this);
        mContainer = findViewById(R.id.layout_empty_container);
        mImageView = findViewById(R.id.iv_empty_view_bg);
        mEmptyHint = findViewById(R.id.tv_empty_view_hint);
    }

    public void setEmptyCenterMode() {
        if (mEmptyMode == MODE.CENTER) return;
        mEmptyMode = MODE.CENTER;
        mContainer.setGravity(Gravity.CENTER);
        // The cast needs the image's parent to hand out LinearLayout params, otherwise it throws
        // ClassCastException.
        LayoutParams params = (LayoutParams) mImageView.getLayoutParams();
        // Only the top margin is cleared; the left, right and bottom margins are kept.
        params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
        mImageView.setLayoutParams(params);
    }

    public void setEmptyTopMode() {
        setEmptyTopMode(0f);
    }

    public void setEmptyTopMode(float emptyMarginTop) {
        if (mEmptyMode == MODE.TOP) return;
        mEmptyMode = MODE.TOP;
        mContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams params = (LayoutParams) mImageView.getLayoutParams();
        // A zero argument, which includes the no-argument overload, means the default of 120 dp,
        // converted to pixels below.
        if (emptyMarginTop == 0)
            emptyMarginTop = 120;
        int topMargin = DensityUtils.dp2px(getContext(), emptyMarginTop);
        params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin);
        mImageView.setLayoutParams(params);
    }


    public void setEmptyViewBG(int resID) {
        if (mImageView != null) {
            mImageView.setImageResource(resID);
        }
    }

    public void setEmptyViewHint(int resID) {
        if (mEmptyHint != null) {
            mEmptyHint.setText(resID);
        }
    }

    public void setEmptyViewHint(String text) {
        if (mEmptyHint != null) {
            mEmptyHint.setText(text);
        }
    }

    public void setEmptyViewHintGravity(int style) {
        if (mEmptyHint != null) {
            mEmptyHint.setGravity(style);
        }
    }

    public void setHasEmptyImage(boolean hasImage) {
        if (mImageView != null) {
            // INVISIBLE keeps the image's space in the layout, so hiding it does not shift the
            // hint.
            mImageView.setVisibility(hasImage ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void showEmptyView(boolean isShow) {
        if (isShowing == isShow) return;
        isShowing = isShow;
        // Only the inner container is hidden, with INVISIBLE, so this view itself keeps its size
        // and position.
        mContainer.setVisibility(isShowing ? View.VISIBLE : View.INVISIBLE);
    }
}
