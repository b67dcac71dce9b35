/*
 * Confirm action that opens the order input dialog for the bean held by an
 * OrderSearchPrintStatusCallback, on that callback's fragment.
 */
package com.branotro.deliver.delivery.scan;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class PrintStatusConfirmClick implements OnBtnClick {
    final OrderSearchPrintStatusCallback callback;

    PrintStatusConfirmClick(OrderSearchPrintStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBtnClick() {
        callback.fragment.openOrderInputDialog(callback.bean);
    }
}
