/*
 * Handles the seal dialog's seal button by resending the callback's scanned code to scanOrderFrame
 * with true.
 */
package com.branotro.deliver.ui.activity;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class SealClickListener implements OnBtnClick {
    final BoxScanCallback callback;
    SealClickListener(BoxScanCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onBtnClick() {
        callback.activity.scanOrderFrame(callback.code,true);
    }
}
