/*
 * Builds a general text dialog with an optional title icon, one or two buttons, and a message
 * shown as plain text, a styled span or an editable field. The builder setters store values, and
 * setUiBeforShow pushes them onto the views looked up in onCreateView. isEditContentShow,
 * setContentEdit and getContentText work on the live views, so they take effect only after
 * onCreateView has run. Both buttons close the dialog after their callback.
 */
package com.branotro.deliver.ui.view.dialog.widget.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.dialog.widget.base.BaseDialog;

/**
 * 描述：通用对话框 <p />
 * 文本对话框
 */
public class NormalPubDialog extends BaseDialog<NormalPubDialog> {

    public static final int BTN_COUNT_ONE = 1;
    public static final int BTN_COUNT_TWO = 2;

    private OnBtnClick mCancleBtnClickL;
    private OnBtnClick mPositiveBtnClickL;

    private String mTitleText;
    private String mContentText;
    /**
     * When non-null, this replaces mContentText in the message view.
     */
    private SpannableStringBuilder mContentSpan;
    private String mContentEdit;
    private String mCancelText;
    private String mPositiveText;
    /**
     * Defaults to false, so setUiBeforShow makes the dialog non-cancelable unless
     * setIsCancelable(true) was called.
     */
    private boolean mCancelable;

    private int mBtnCount = BTN_COUNT_TWO;
    private int mContentGravity;
    /**
     * A drawable resource id, where zero means no icon.
     */
    private int mTitleIcon;

    private TextView mTitle, mContent;
    private EditText mEditContent;
    private TextView mCancle, mPositive;

    public NormalPubDialog(Context context) {
        super(context);
        widthScale(0.8f);
        setCancelable(true);
    }

    /**
     * Reads the edit field's current text rather than mContentText, and returns an empty string
     * before the views exist.
     */
    public String getContentText() {
        if (mEditContent != null) {
            return mEditContent.getText().toString();
        }
        return "";
    }

    /**
     * Shows exactly one of the two message views: true shows the edit field and false shows the
     * text view.
     */
    public void isEditContentShow(boolean editContent) {
        if (mContent != null) {
            mContent.setVisibility(editContent ? View.GONE : View.VISIBLE);
        }
        if (mEditContent != null) {
            mEditContent.setVisibility(editContent ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_normal_pub, null);
        mTitle = (TextView) inflate.findViewById(R.id.dialog_view_title);
        mContent = (TextView) inflate.findViewById(R.id.dialog_view_content);
        mEditContent = (EditText) inflate.findViewById(R.id.dialog_view_edit);
        mCancle = (TextView) inflate.findViewById(R.id.dialog_view_cancle);
        mPositive = (TextView) inflate.findViewById(R.id.dialog_view_positive);

        return inflate;
    }

    public NormalPubDialog setBtnCount(int btnCount) {
        mBtnCount = btnCount;
        return this;
    }

    public NormalPubDialog setCancelText(String cancelText) {
        mCancelText = cancelText;
        return this;
    }

    /**
     * Writes straight to the edit field, so this must be called after onCreateView.
     */
    public void setContentEdit(String contentText) {
        mEditContent.setText(contentText);
    }

    public NormalPubDialog setContentGravity(int contentGravity) {
        mContentGravity = contentGravity;
        return this;
    }

    public NormalPubDialog setContentSpan(SpannableStringBuilder spannableStringBuilder) {
        mContentSpan = spannableStringBuilder;
        return this;
    }

    public NormalPubDialog setContentText(String contentText) {
        mContentText = contentText;
        return this;
    }

    public NormalPubDialog setIsCancelable(boolean isCancelable) {
        mCancelable = isCancelable;
        return this;
    }

    public NormalPubDialog setOnBtnClickL(OnBtnClick cancleBtnClickL, OnBtnClick positiveBtnClickL) {
        mCancleBtnClickL = cancleBtnClickL;
        mPositiveBtnClickL = positiveBtnClickL;
        return this;
    }

    public NormalPubDialog setPositiveText(String positiveText) {
        mPositiveText = positiveText;
        return this;
    }

    public NormalPubDialog setTitleIcon(int titleIcon) {
        mTitleIcon = titleIcon;
        return this;
    }

    public NormalPubDialog setTitleText(String titleText) {
        mTitleText = titleText;
        return this;
    }

    @Override
    public void setUiBeforShow() {

        if (!mCancelable) {
            setCancelable(mCancelable);
        }

        if (!TextUtils.isEmpty(mTitleText)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(mTitleText);
        }

        // The icon is drawn left of the title at its own size, even when no title text was given.
        if (0 != mTitleIcon) {
            Drawable drawable = getContext().getResources().getDrawable(mTitleIcon);
            mTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        if (TextUtils.isEmpty(mContentText)) {
            mContentText = "";
        }

        if (TextUtils.isEmpty(mContentEdit)) {
            mContentEdit = "";
        }

        // Plain text is set first and then replaced by the span if there is one; with both set,
        // only the span shows.
        mContent.setText(mContentText);

        if (mContentSpan != null) {
            mContent.setText(mContentSpan);
        }

        // Zero keeps the gravity declared by the layout.
        if (mContentGravity != 0) {
            mContent.setGravity(mContentGravity);
        }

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

        // Each button runs its callback, if set, and then cancels. The callback takes no
        // arguments, so it reads typed input through getContentText.
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancleBtnClickL != null) {
                    mCancleBtnClickL.onBtnClick();
                }
                cancel();
            }
        });

        mPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPositiveBtnClickL != null) {
                    mPositiveBtnClickL.onBtnClick();
                }
                cancel();
            }
        });
    }
}
