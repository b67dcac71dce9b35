/*
 * Confirm action for the notify dialog raised by BoxOpenCallback; it sends a take notice for that
 * callback's order id and mobile.
 */
package com.branotro.deliver.delivery.scan;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class BoxRetryClick implements OnBtnClick {
    final BoxOpenCallback callback;

    BoxRetryClick(BoxOpenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBtnClick() {
        callback.fragment.notifyTake(callback.orderId, callback.mobile);
    }
}
