/*
 * No-seal button of the frame-count prompt: scans the same order code again with sealed set to
 * false.
 */
package com.branotro.deliver.ui.activity.order;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class ScanNoFrameClick implements OnBtnClick {
    final ScanOrderCallback callback;

    ScanNoFrameClick(ScanOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBtnClick() {
        callback.fragment.scanFrame(callback.scanCode, false);
    }
}
