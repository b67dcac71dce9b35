package com.branotro.deliver.ui.activity.order;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class KeepFrameOpenClick implements OnBtnClick{

    final FrameScanCallback callback;

    KeepFrameOpenClick(FrameScanCallback callback){
        this.callback = callback;
    }

    @Override
    public void onBtnClick() {
        callback.activity.submitFrameScan(callback.scanCode, false);
    }
}
