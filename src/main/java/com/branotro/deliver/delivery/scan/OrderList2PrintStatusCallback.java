/*
 * Handles the reply to a printer status request made from the order list fragment. When the
 * returned status is anything other than 2, including a missing value, it shows a print status
 * dialog. When the status is 2 it continues the action chosen by mode: a manual shipped dialog for
 * "home", or claiming the shop order for "claim".
 */
package com.branotro.deliver.delivery.scan;

import android.text.TextUtils;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

//打印机状态回调
class OrderList2PrintStatusCallback extends OnHttpCallback<Integer> {
    final OrderListFragment2 fragment;
    final String mode;
    final String orderId;
    final String shopOrderId;

    OrderList2PrintStatusCallback(OrderListFragment2 fragment, String mode, String orderId, String shopOrderId) {
        this.fragment = fragment;
        this.mode = mode;
        this.orderId = orderId;
        this.shopOrderId = shopOrderId;
    }

    @Override
    public boolean onError(BaseDataResponse<Integer> realResponse) {
        return false;
    }

    @Override
    public void onSuccess(BaseDataResponse<Integer> response) {
        // A null data value maps to -1, so it takes the dialog branch like any status other than
        // 2.
        int print = response.data == null ? -1 : response.data;
        if (print != 2) {
            UseDialogControl.getInstance().showPrintStatusDialog(fragment.getActivity(), new OnBtnClick() {
                @Override
                public void onBtnClick() {
                    // 点击的是返回按钮
                }
            }, new ShowPrintDialogClick(OrderList2PrintStatusCallback.this));
        } else {
            // Any mode other than "home" or "claim" does nothing when the printer status is 2.
            if (TextUtils.equals(mode, "home")) {
                fragment.showManualShippedDialog(orderId);
            } else if(TextUtils.equals(mode, "claim")){
                fragment.claimOrder(shopOrderId);
            }
        }
    }
}
