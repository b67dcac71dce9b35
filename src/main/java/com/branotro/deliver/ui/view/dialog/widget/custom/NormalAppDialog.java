/*
 * Builds an update dialog with a title, a message and one or two buttons, where the message area
 * can be swapped for a numeric progress bar. The builder setters only store text, gravity, button
 * count and listeners. setUiBeforShow later copies them onto the views looked up in onCreateView,
 * so it depends on onCreateView having run first. setDialogTitle and setProgress act on those
 * views directly and do nothing until they exist.
 */
package com.branotro.deliver.ui.view.dialog.widget.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.NumberProgressBar;
import com.branotro.deliver.ui.view.dialog.widget.base.BaseDialog;

/**
 * 描述：通用对话框 <p />
 * 带进度条,用于软件升级
 */
public class NormalAppDialog extends BaseDialog<NormalAppDialog> {

    /**
     * Values for setBtnCount; only BTN_COUNT_ONE changes the layout in setUiBeforShow, and any
     * other value keeps both buttons.
     */
    public static final int BTN_COUNT_ONE = 1;
    public static final int BTN_COUNT_TWO = 2;

    /**
     * Either callback may be null, in which case a click runs only the dialog's own handling.
     */
    private OnAppBtnClickL mCancleBtnClickL;
    private OnAppBtnClickL mPositiveBtnClickL;

    private String mTitleText;
    private String mContentText;
    private String mCancelText;
    private String mPositiveText;
    private String mTag;
    /**
     * Defaults to false, so setUiBeforShow overrides the constructor's cancelable setting unless
     * setIsCancelable(true) was called.
     */
    private boolean mCancelable;

    private int mBtnCount = BTN_COUNT_TWO;
    /**
     * Zero means the gravity declared by the layout is kept.
     */
    private int mContentGravity;

    private TextView mTitle;
    private View mContentContainer;
    private TextView mContent;
    private TextView mCancle, mPositive;
    private NumberProgressBar mProgress;

    public NormalAppDialog(Context context) {
        super(context);
        widthScale(0.8f);
        setCancelable(true);
    }

    public String getTag() {
        return mTag;
    }

    @Override
    public View onCreateView() {
        // Views are found once and kept in fields; methods that touch views directly are no-ops
        // until this has run.
        View inflate = View.inflate(mContext, R.layout.dialog_normal_update, null);
        mTitle = (TextView) inflate.findViewById(R.id.dialog_view_title);

        mContentContainer = inflate.findViewById(R.id.dialog_content_container);
        mContent = (TextView) inflate.findViewById(R.id.dialog_view_content);

        mCancle = (TextView) inflate.findViewById(R.id.dialog_view_cancle);
        mPositive = (TextView) inflate.findViewById(R.id.dialog_view_positive);

        mProgress = (NumberProgressBar) inflate.findViewById(R.id.dialog_load_progress);

        return inflate;
    }

    public NormalAppDialog setBtnCount(int btnCount) {
        mBtnCount = btnCount;
        return this;
    }

    public NormalAppDialog setCancelText(String cancelText) {
        mCancelText = cancelText;
        return this;
    }

    public NormalAppDialog setContentGravity(int contentGravity) {
        mContentGravity = contentGravity;
        return this;
    }

    public NormalAppDialog setContentText(String contentText) {
        mContentText = contentText;
        return this;
    }

    /**
     * Changes the live view rather than mTitleText, so it can retitle a dialog that is already
     * showing. A later setUiBeforShow run with a non-empty mTitleText overwrites it.
     */
    public void setDialogTitle(String titleText) {
        if (mTitle != null && mTitle.getVisibility() == View.GONE) {
            mTitle.setVisibility(View.VISIBLE);
        }
        if (mTitle != null) {
            mTitle.setText(titleText);
        }
    }

    public void setDialogTitle(int titleRstId) {
        if (mTitle != null && mTitle.getVisibility() == View.GONE) {
            mTitle.setVisibility(View.VISIBLE);
        }
        if (mTitle != null) {
            mTitle.setText(titleRstId);
        }
    }

    public NormalAppDialog setIsCancelable(boolean isCancelable) {
        mCancelable = isCancelable;
        return this;
    }

    public NormalAppDialog setOnBtnClickL(OnAppBtnClickL cancleBtnClickL, OnAppBtnClickL positiveBtnClickL) {
        mCancleBtnClickL = cancleBtnClickL;
        mPositiveBtnClickL = positiveBtnClickL;
        return this;
    }

    public NormalAppDialog setPositiveText(String positiveText) {
        mPositiveText = positiveText;
        return this;
    }

    /**
     * Every call hides the message container and shows the bar, but the bar value changes only for
     * 0 to 100; for example, setProgress(150) still swaps the views and keeps the previous value.
     */
    public void setProgress(int progress) {
        if (mContentContainer != null && mContentContainer.getVisibility() == View.VISIBLE) {
            mContentContainer.setVisibility(View.GONE);
        }
        if (mProgress != null && mProgress.getVisibility() == View.GONE) {
            mProgress.setVisibility(View.VISIBLE);
        }
        if (mProgress != null && progress >= 0 && progress <= 100) {
            mProgress.setProgress(progress);
        }
    }


    public void setTag(String tag) {
        mTag = tag;
    }

    public NormalAppDialog setTitleText(String titleText) {
        mTitleText = titleText;
        return this;
    }

    @Override
    public void setUiBeforShow() {

        // Only the false case needs applying, since the constructor already made the dialog
        // cancelable.
        if (!mCancelable) {
            setCancelable(mCancelable);
        }

        // The title view is touched only when text was supplied; otherwise its visibility stays as
        // the layout or setDialogTitle left it.
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(mTitleText);
        }

        if (TextUtils.isEmpty(mContentText)) {
            mContentText = "";
        }
        mContent.setText(mContentText);
        if (mContentGravity != 0) {
            mContent.setGravity(mContentGravity);
        }

        // A missing label falls back to the app's cancel or positive string resource.
        if (TextUtils.isEmpty(mCancelText)) {
            mCancelText = mContext.getString(R.string.cancel);
        }
        mCancle.setText(mCancelText);

        if (TextUtils.isEmpty(mPositiveText)) {
            mPositiveText = mContext.getString(R.string.positive);
        }
        mPositive.setText(mPositiveText);

        // One-button mode hides cancel and gives the positive button a fixed 180 by 40 dp size.
        if (BTN_COUNT_ONE == mBtnCount) {
            mCancle.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp2px(180), dp2px(40));
            mPositive.setLayoutParams(layoutParams);
        }

        // The callback runs first and dismiss follows, so the callback still sees the dialog open.
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancleBtnClickL != null) {
                    mCancleBtnClickL.onAppBtnClick(NormalAppDialog.this);
                }
                dismiss();
            }
        });

        // The positive button never dismisses, so the callback must close the dialog itself or
        // keep it open, for example to call setProgress.
        mPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPositiveBtnClickL != null) {
                    mPositiveBtnClickL.onAppBtnClick(NormalAppDialog.this);
                }
            }
        });
    }

    public interface OnAppBtnClickL {
        void onAppBtnClick(NormalAppDialog dialog);
    }


}
