/*
 * Handles the dialog retry button by binding the callback's scanned code again through bindGpsImei
 * with true.
 */
package com.branotro.deliver.ui.activity;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class RetryBindClickListener implements OnBtnClick{
    final BindCallback callback;
    RetryBindClickListener(BindCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onBtnClick() {
        callback.activity.bindGpsImei(true,callback.code);
    }
}
