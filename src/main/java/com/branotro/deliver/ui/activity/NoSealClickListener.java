/*
 * Handles the seal dialog's "no seal" button by resending the callback's scanned code to
 * scanOrderFrame with false.
 */
package com.branotro.deliver.ui.activity;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class NoSealClickListener implements OnBtnClick {
    final BoxScanCallback callback;
    NoSealClickListener(BoxScanCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onBtnClick() {
        callback.activity.scanOrderFrame(callback.code,false);
    }
}
