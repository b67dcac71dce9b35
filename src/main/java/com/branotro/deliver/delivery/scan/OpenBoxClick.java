/*
 * Confirm action for the open-box dialog shown by ReceiverAddressCallback; it calls applyBox with
 * that callback's two order ids and its own mobile and fee count.
 */
package com.branotro.deliver.delivery.scan;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class OpenBoxClick implements OnBtnClick {
    final ReceiverAddressCallback callback;
    final String mobile;
    final int feeCount;

    OpenBoxClick(ReceiverAddressCallback callback, String mobile, int feeCount) {
        this.callback = callback;
        this.mobile = mobile;
        this.feeCount = feeCount;
    }

    @Override
    public void onBtnClick() {
        callback.fragment.applyBox(callback.shopOrderId, callback.orderId, mobile,feeCount);
    }
}
