/*
 * Dialog button handler that resubmits the callback's scanned code to its activity with summit set
 * to true.
 */
package com.branotro.deliver.ui.activity.order;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class CloseFrameClick implements OnBtnClick{

    final FrameScanCallback callback;

    CloseFrameClick(FrameScanCallback callback){
        this.callback = callback;
    }

    @Override
    public void onBtnClick() {
        callback.activity.submitFrameScan(callback.scanCode, true);
    }
}
