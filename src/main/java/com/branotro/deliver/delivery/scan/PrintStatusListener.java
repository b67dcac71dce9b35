/*
 * Confirm button of the print status dialog; it takes the fragment, action and ids from the
 * callback that created it and runs the pending action.
 */
package com.branotro.deliver.delivery.scan;

import android.text.TextUtils;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class PrintStatusListener implements OnBtnClick {
    final PrintStatusCallback callback;

    PrintStatusListener(PrintStatusCallback cb) {
        callback = cb;
    }

    @Override
    public void onBtnClick() {
        if (TextUtils.equals(callback.action, "home")) {
            callback.fragment.showManualShipDialog(callback.orderId);
        } else {
            callback.fragment.claimOrder(callback.shopOrderId);
        }
    }
}
