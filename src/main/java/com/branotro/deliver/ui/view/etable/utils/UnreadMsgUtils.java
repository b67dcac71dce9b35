package com.branotro.deliver.ui.view.etable.utils;

import android.view.View;
import android.view.ViewGroup;

import com.branotro.deliver.ui.view.etable.widget.MsgView;

/**
 * 未读消息显示: 数量不大于 0 时显示小圆点, 否则显示数字(超过 99 显示 99+)
 */
public class UnreadMsgUtils {

    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        float density = msgView.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        msgView.setVisibility(View.VISIBLE);
        if (num <= 0) {
            msgView.setText("");
            lp.width = (int) (5 * density);
            lp.height = (int) (5 * density);
        } else {
            lp.height = (int) (18 * density);
            if (num < 10) {
                lp.width = (int) (18 * density);
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * density), 0, (int) (6 * density), 0);
            }
            msgView.setText(num > 99 ? "99+" : String.valueOf(num));
        }
        msgView.setLayoutParams(lp);
    }
}
