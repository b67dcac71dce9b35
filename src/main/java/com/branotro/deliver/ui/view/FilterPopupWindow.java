/*
 * Popup that collects a start date, an end date and a transaction type, and hands them to a
 * listener when confirmed. The constructor builds the whole layout in code, stacking three edit
 * fields and a button in a vertical white panel; addEdit creates and attaches each field. Pressing
 * the button reads the fields, calls the listener set through setOnFilterListener, then closes the
 * popup.
 */
package com.branotro.deliver.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.branotro.deliver.utils.DateUtils;

/**
 * 钱包明细筛选弹窗: 起止日期 + 交易类型
 */
public class FilterPopupWindow extends PopupWindow {

    public interface OnFilterListener {
        void onFilter(String startTime, String endTime, String txTypeId);
    }

    private OnFilterListener mListener;

    public FilterPopupWindow(Context context, String walletType) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Both dates start as the current date, so confirming without edits reports the same value
        // for start and end.
        EditText startEdit = addEdit(root, "开始日期", DateUtils.getCurrentDate());
        EditText endEdit = addEdit(root, "结束日期", DateUtils.getCurrentDate());
        EditText typeEdit = addEdit(root, "交易类型", null);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            if (mListener != null) {
                String type = typeEdit.getText().toString().trim();
                // Dates are passed trimmed and may be empty; a blank type becomes null rather than
                // an empty string.
                mListener.onFilter(startEdit.getText().toString().trim(), endEdit.getText().toString().trim(),
                        TextUtils.isEmpty(type) ? null : type);
            }
            // The popup closes even when no listener is set.
            dismiss();
        });
        root.addView(confirm);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable plus outside-touchable lets a tap outside dismiss the popup;
        // focusable lets the fields take keyboard input.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private static EditText addEdit(LinearLayout root, String hint, String text) {
        EditText edit = new EditText(root.getContext());
        edit.setHint(hint);
        edit.setText(text);
        root.addView(edit);
        return edit;
    }

    public void setOnFilterListener(OnFilterListener listener) {
        mListener = listener;
    }
}
