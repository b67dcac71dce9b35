/*
 * Base for dialogs whose content is built in code. The constructor removes the title bar and
 * clears the window background. onCreate installs onCreateView's result and sets the width, and
 * onStart calls setUiBeforShow each time the dialog is shown. The generic self type lets
 * widthScale return the subclass for chaining.
 */
package com.branotro.deliver.ui.view.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 对话框基类: 子类在 onCreateView 中用代码构建内容, 在 setUiBeforShow 中于每次显示前刷新界面
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    private float mWidthScale = 1;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    /** 对话框宽度占屏幕宽度的比例 */
    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
        // A 1080px screen with scale 0.85 gives 918px; the height wraps the content.
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthScale);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
    }

    protected int dp2px(float dp) {
        // Adding 0.5 before truncating rounds the result: 10dp at density 2.75 is 27.5, giving
        // 28px.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
