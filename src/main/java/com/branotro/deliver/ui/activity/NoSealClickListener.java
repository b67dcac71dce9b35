package com.branotro.deliver.ui.activity;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class NoSealClickListener implements OnBtnClick {
    final BoxScanCallback callback;
    NoSealClickListener(BoxScanCallback i) {
        this.callback = i;
    }
    @Override
    public void onBtnClick() {
        callback.activity.scanOrderFrame(callback.code,false);
    }
}
