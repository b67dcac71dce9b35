/*
 * RecyclerView preset with a vertical LinearLayoutManager that can keep touches from reaching its
 * items. When interceptEvent(true) is set, every event is claimed by the list itself, so item
 * clicks stop while scrolling still works.
 */
package com.branotro.deliver.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 应用内通用的 RecyclerView: 默认纵向线性布局, 可拦截子项的触摸事件(只读展示时仍可滚动)
 */
public class KpRecyclerView extends RecyclerView {

    private boolean mInterceptEvent;

    public KpRecyclerView(Context context) {
        this(context, null);
    }

    public KpRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void interceptEvent(boolean intercept) {
        mInterceptEvent = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // super runs first so the list still tracks the gesture for scrolling even when the flag
        // decides the result.
        return super.onInterceptTouchEvent(e) || mInterceptEvent;
    }
}
