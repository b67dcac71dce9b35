/*
 * When the seal button is pressed, asks the callback's fragment to seal the frame whose id is in
 * the callback's bean.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class SealButtonClick implements OnBtnClick
{
    final DeliveryCountCallback callback;

    SealButtonClick(DeliveryCountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBtnClick() {
        callback.fragment.sealFrame(callback.bean.getId());
    }
}
