/*
 * Seal button of the frame-count prompt: scans the same order code again through the fragment,
 * this time with sealed set to true.
 */
package com.branotro.deliver.ui.activity.order;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class ScanFrameSealClick implements OnBtnClick {
    final ScanOrderCallback callback;

    ScanFrameSealClick(ScanOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBtnClick() {
        callback.fragment.scanFrame(callback.scanCode, true);
    }
}
