/*
 * Message dialog with a title, body text and one or two buttons across the bottom. Setters return
 * the dialog for chaining and only store values in fields and two-slot arrays. BaseDialog builds
 * the fixed views through onCreateView during onCreate. It calls setUiBeforShow on every onStart,
 * which copies the stored values into the views and rebuilds the buttons. Each button runs its
 * listener, if there is one, and then dismisses.
 */
package com.branotro.deliver.ui.view.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.dialog.widget.base.BaseDialog;

/**
 * 提示对话框: 标题、内容与一到两个按钮, 点击按钮回调后关闭
 */
public class NormalDialog extends BaseDialog<NormalDialog> {

    protected String mTitle = "温馨提示";
    protected boolean mTitleShow = true;
    protected CharSequence mContent;
    protected int mContentGravity = Gravity.START | Gravity.CENTER_VERTICAL;
    /**
     * Slot 0 is the left button and slot 1 the right; with one button only slot 0 is shown.
     */
    protected int mBtnNum = 2;
    protected final String[] mBtnTexts = {"取消", "确定"};
    protected final int[] mBtnTextColors = {Color.parseColor("#666666"), Color.parseColor("#333333")};
    protected final OnBtnClick[] mBtnClicks = new OnBtnClick[2];

    private TextView mTvTitle;
    private TextView mTvContent;
    private LinearLayout mBtnBar;

    public NormalDialog(Context context) {
        super(context);
        widthScale(0.85f);
    }

    public NormalDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalDialog isTitleShow(boolean titleShow) {
        mTitleShow = titleShow;
        return this;
    }

    public NormalDialog content(CharSequence content) {
        mContent = content;
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        mContentGravity = gravity;
        return this;
    }

    public NormalDialog btnNum(int btnNum) {
        // Clamped to 1..2, so btnNum(5) gives 2 and btnNum(0) gives 1, matching the two array
        // slots.
        mBtnNum = Math.max(1, Math.min(2, btnNum));
        return this;
    }

    public NormalDialog btnText(String... texts) {
        // Copies into the leading slots only: a single text replaces slot 0 and leaves the default
        // in slot 1; a third or later text is ignored.
        System.arraycopy(texts, 0, mBtnTexts, 0, Math.min(texts.length, 2));
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        System.arraycopy(colors, 0, mBtnTextColors, 0, Math.min(colors.length, 2));
        return this;
    }

    public NormalDialog setOnBtnClickL(OnBtnClick... clicks) {
        // Same slot rule; a button without a listener only dismisses.
        System.arraycopy(clicks, 0, mBtnClicks, 0, Math.min(clicks.length, 2));
        return this;
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(5));
        root.setBackground(bg);
        mTvTitle = new TextView(mContext);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setTextSize(17);
        mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTvTitle.setTextColor(Color.parseColor("#333333"));
        mTvTitle.setPadding(dp2px(15), dp2px(15), dp2px(15), 0);
        root.addView(mTvTitle);
        mTvContent = new TextView(mContext);
        mTvContent.setTextSize(15);
        mTvContent.setTextColor(Color.parseColor("#333333"));
        mTvContent.setPadding(dp2px(15), dp2px(15), dp2px(15), dp2px(15));
        root.addView(mTvContent);
        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The divider is one pixel high, not one dp.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mBtnBar = new LinearLayout(mContext);
        root.addView(mBtnBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(45)));
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setVisibility(mTitleShow ? View.VISIBLE : View.GONE);
        mTvTitle.setText(mTitle);
        mTvContent.setGravity(mContentGravity);
        mTvContent.setText(mContent);
        // Clearing first stops buttons from piling up when the dialog is shown more than once.
        mBtnBar.removeAllViews();
        for (int i = 0; i < mBtnNum; i++) {
            // The listener is read into a local at show time, so a setOnBtnClickL call made while
            // showing only affects the next show.
            final OnBtnClick click = mBtnClicks[i];
            TextView btn = new TextView(mContext);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(15);
            btn.setText(mBtnTexts[i]);
            btn.setTextColor(mBtnTextColors[i]);
            btn.setOnClickListener(v -> {
                if (click != null) {
                    click.onBtnClick();
                }
                dismiss();
            });
            // Zero width with weight 1 splits the bar evenly among the buttons.
            mBtnBar.addView(btn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }
}
