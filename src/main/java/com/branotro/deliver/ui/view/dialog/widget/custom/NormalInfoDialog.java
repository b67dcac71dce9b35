/*
 * Shows a plain message dialog with a single close control; setContentText stores the text, and
 * setUiBeforShow applies it to the view found in onCreateView.
 */
package com.branotro.deliver.ui.view.dialog.widget.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.dialog.widget.base.BaseDialog;

public class NormalInfoDialog extends BaseDialog<NormalInfoDialog> {

    private String mContentText;

    private TextView mContent;
    private View mClose;

    public NormalInfoDialog(Context context) {
        super(context);
        widthScale(0.8f);
        setCancelable(true);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_normal_info, null);
        mContent = (TextView) inflate.findViewById(R.id.dialog_view_content);
        mClose = inflate.findViewById(R.id.dialog_view_close);

        return inflate;
    }

    public NormalInfoDialog setContentText(String contentText) {
        mContentText = contentText;
        return this;
    }

    @Override
    public void setUiBeforShow() {

        // Null or empty text is shown as an empty message.
        if (TextUtils.isEmpty(mContentText)) {
            mContentText = "";
        }
        mContent.setText(mContentText);

        // The close control only calls cancel(), with no callback of its own.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}
