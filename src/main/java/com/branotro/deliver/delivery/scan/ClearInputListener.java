/*
 * Dialog button handler that empties the fragment's order input through the owning address
 * callback, dropping the scanned code.
 */
package com.branotro.deliver.delivery.scan;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class ClearInputListener implements OnBtnClick {

    final OrderAddressCallback callback;

    ClearInputListener(OrderAddressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBtnClick() {
        callback.fragment.orderInput.getText().clear();
    }
}
