/*
 * Confirm-button handler for the open-box dialog. It empties the order input, then asks the
 * fragment to apply for a box. It uses the order code held by the address callback plus the order
 * id, address, mobile and notify fee count captured when the dialog was built.
 */
package com.branotro.deliver.delivery.scan;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class ConfirmBoxListener implements OnBtnClick {

    final OrderAddressCallback callback;
    final String orderId;
    final String receiverAddress;
    final String receiverMobile;
    final int notifyFeeCount;

    ConfirmBoxListener(OrderAddressCallback callback,
                       String orderId,
                       String receiverAddress,
                       String receiverMobile,
                       int notifyFeeCount) {
        this.callback = callback;
        this.orderId = orderId;
        this.receiverAddress = receiverAddress;
        this.receiverMobile = receiverMobile;
        this.notifyFeeCount = notifyFeeCount;
    }

    @Override
    public void onBtnClick() {
        // The input is emptied before applyBox starts, so the loading dialog and whatever
        // OpenBoxCallback does next see no stale code.
        callback.fragment.orderInput.getText().clear();
        callback.fragment.applyBox(callback.orderCode,
                orderId,
                receiverAddress,
                receiverMobile,
                notifyFeeCount);
    }
}
