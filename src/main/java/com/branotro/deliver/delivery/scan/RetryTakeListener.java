/*
 * Dialog button handler that sends a take notice for the order behind a failed box request. It
 * reuses the order id, mobile and address kept by OpenBoxCallback.
 */
package com.branotro.deliver.delivery.scan;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class RetryTakeListener implements OnBtnClick {

    final OpenBoxCallback callback;

    RetryTakeListener(OpenBoxCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBtnClick() {
        callback.fragment.notifyTake(callback.orderId,
                callback.receiverMobile,
                callback.receiverAddress);
    }
}
