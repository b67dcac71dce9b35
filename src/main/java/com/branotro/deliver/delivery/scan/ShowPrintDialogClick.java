/*
 * Button handler for the printer-status dialog that resumes the action the courier started. For
 * mode "home" it opens the manual-shipping confirmation with the order id; otherwise it claims by
 * shop order id. It reads all of these from the OrderList2PrintStatusCallback it holds.
 */
package com.branotro.deliver.delivery.scan;

import android.text.TextUtils;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

//打印机状态的对话框是询问是否
class ShowPrintDialogClick implements OnBtnClick {

    final OrderList2PrintStatusCallback callback;

    ShowPrintDialogClick(OrderList2PrintStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBtnClick() {
        // 点击的是领取的按钮
        if (TextUtils.equals(callback.mode, "home")) {
            callback.fragment.showManualShippedDialog(callback.orderId);
        } else {
            callback.fragment.claimOrder(callback.shopOrderId);
        }
    }
}
