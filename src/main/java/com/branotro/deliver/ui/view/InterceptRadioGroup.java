/*
 * RadioGroup that can swallow touches aimed at its buttons. While setIntercept(true) is in effect,
 * onInterceptTouchEvent claims every event before asking super, so no child radio button sees taps
 * or changes the selection.
 */
package com.branotro.deliver.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioGroup;

/**
 * 可拦截子项点击的 RadioGroup
 */
public class InterceptRadioGroup extends RadioGroup {

    private boolean mIntercept;

    public InterceptRadioGroup(Context context) {
        super(context);
    }

    public InterceptRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        mIntercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mIntercept || super.onInterceptTouchEvent(ev);
    }
}
