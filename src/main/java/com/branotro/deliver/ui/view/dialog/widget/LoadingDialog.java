/*
 * Shows a loading dialog: a horizontal row with a circle spinner and a text label. Callers
 * configure text, color and size through chained setters that store values in fields. onCreateView
 * builds the views, and setUiBeforShow reads the fields and styles them. So a color or size set
 * after setUiBeforShow has run is not applied until it runs again.
 */
package com.branotro.deliver.ui.view.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branotro.deliver.ui.view.dialog.widget.base.BaseDialog;
import com.branotro.deliver.ui.view.spinkit.SpinKitView;
import com.branotro.deliver.ui.view.spinkit.style.Circle;
import com.branotro.deliver.utils.ShapeUtils;

public class LoadingDialog extends BaseDialog<LoadingDialog> {

    private LinearLayout mContainer;
    private SpinKitView mSpinKitView;
    private TextView mTextView;

    //正文文字大小
    protected float mLoadTextSize = 15;
    //正文文字颜色
    protected int mLoadTextColor = Color.parseColor("#333333");
    //加载动画颜色
    protected int mLoadSpinColor = Color.parseColor("#ec664c");

    //背景色
    protected int mBgColor = Color.parseColor("#ffffff");
    //背景圆角
    protected float mCornerRadius =3;
    //加载内容
    protected String mContent;

    /**
     * The dialog takes 0.8 of the width scale, and touches outside it do not cancel it.
     */
    public LoadingDialog(Context context) {
        super(context);
        widthScale(0.8f);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置加载框内容
     *
     * @param content content
     * @return LoadingDialog
     */
    public LoadingDialog contentText(String content) {
        // The text is kept so setUiBeforShow can apply it. The null check is needed because
        // mTextView exists only after onCreateView. Once it exists, the label updates at once.
        mContent = content;
        if (mTextView != null) {
            mTextView.setText(content);
        }
        return LoadingDialog.this;
    }

    /**
     * 设置加载框内容颜色
     *
     * @param color color
     * @return LoadingDialog
     */
    public LoadingDialog contentTextColor(int color) {
        // Only stored here; it is applied to the label in setUiBeforShow.
        mLoadTextColor = color;
        return LoadingDialog.this;
    }



    /**
     * 设置加载框内容文字大小(单位:sp)
     *
     * @param textSize textSize
     * @return LoadingDialog
     */
    public LoadingDialog contentTextSize(float textSize) {
        mLoadTextSize = textSize;
        return LoadingDialog.this;
    }

    public Context getInnerContext() {
        return mContext;
    }

    @Override
    public View onCreateView() {
        // Each call builds new views and reassigns the fields, so later styling targets only the
        // latest views.
        mContainer = new LinearLayout(mContext);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        mSpinKitView = new SpinKitView(mContext);

        mTextView = new TextView(mContext);

        mContainer.addView(mSpinKitView);
        mContainer.addView(mTextView);

        return mContainer;
    }

    @Override
    public void setUiBeforShow() {
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The spinner gets a 15dp margin on every side; its right margin is the gap before the
        // text.
        lp1.setMargins(dp2px(15), dp2px(15), dp2px(15), dp2px(15));
        mSpinKitView.setLayoutParams(lp1);
        mSpinKitView.setColor(mLoadSpinColor);
        Circle circle = new Circle();
        mSpinKitView.setIndeterminateDrawable(circle);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only a right margin, so the text ends 15dp from the background edge.
        lp2.setMargins(0, 0, dp2px(15), 0);
        mTextView.setTextColor(mLoadTextColor);
        // The size is in sp, so the default 15 follows the user's font scale.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mLoadTextSize);
        mTextView.setText(mContent);
        mTextView.setLayoutParams(lp2);

        // mCornerRadius is in dp and is converted to pixels before the shape is built.
        float radius = dp2px(mCornerRadius);
        mContainer.setBackgroundDrawable(ShapeUtils.roundRect(mBgColor,radius));
    }
}
