/*
 * Handles the answer to a print status request made before claiming or manually shipping an order.
 * A status of 2 goes straight to the action named by action: "home" opens the ship dialog and
 * "claim" claims the order. Any other status, including missing data read as -1, shows a print
 * status dialog whose confirm button, a PrintStatusListener, performs the action anyway. onError
 * returns false.
 */
package com.branotro.deliver.delivery.scan;

import android.text.TextUtils;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class PrintStatusCallback extends OnHttpCallback<Integer> {
    final OrderListFragment fragment;
    final String action;
    final String orderId;
    final String shopOrderId;

    PrintStatusCallback(OrderListFragment fragment, String action, String orderId, String shopOrderId) {
        this.fragment = fragment;
        this.action = action;
        this.orderId = orderId;
        this.shopOrderId = shopOrderId;
    }

    @Override
    public void onSuccess(BaseDataResponse<Integer> response) {
        // Null data maps to -1 so it takes the not-printed branch; data 0 and null both show the
        // dialog.
        int status = null != response.data ? response.data : -1;
        if (status != 2) {
            UseDialogControl.getInstance().showPrintStatusDialog(fragment.getActivity(), new OnBtnClick() {
                @Override
                public void onBtnClick() {
                }
            }, new PrintStatusListener(this));
        } else {
            if (TextUtils.equals(action, "home")) {
                fragment.showManualShipDialog(orderId);
            } else if (TextUtils.equals(action, "claim")) {
                fragment.claimOrder(shopOrderId);
            }
        }
    }

    @Override
    public boolean onError(BaseDataResponse<Integer> response) {
        return false;
    }
}
