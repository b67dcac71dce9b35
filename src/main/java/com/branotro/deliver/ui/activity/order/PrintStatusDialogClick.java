/*
 * Confirm handler for the print-status dialog: it opens the receive dialog for the order held by
 * its PrintStatusCallback.
 */
package com.branotro.deliver.ui.activity.order;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class PrintStatusDialogClick implements OnBtnClick {
    final PrintStatusCallback callback;

    PrintStatusDialogClick(PrintStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBtnClick() {
        callback.fragment.showOrdersInputDialog(callback.bean);
    }
}
