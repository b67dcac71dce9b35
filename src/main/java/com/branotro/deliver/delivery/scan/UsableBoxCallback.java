/*
 * Handles the usable-box reply that BoxOpenCallback requests on codes 600 and 301209. When the
 * response and its data are present, they go with the fragment's current boxMode and the original
 * order id, mobile and fee count to OrderUtils.checkBoxAndShowDialog; errors and empty replies do
 * nothing.
 */
package com.branotro.deliver.delivery.scan;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.BoxInfoBean;
import com.branotro.deliver.utils.OrderUtils;

class UsableBoxCallback extends OnHttpCallback<BoxInfoBean> {
    final BoxOpenCallback callback;

    UsableBoxCallback(BoxOpenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseDataResponse<BoxInfoBean> response) {
        if (response != null && response.data != null) {
            BoxInfoBean boxInfoBean = response.data;
            OrderUtils.checkBoxAndShowDialog(callback.fragment, callback.fragment.boxMode, callback.orderId, boxInfoBean,
                            callback.mobile, callback.feeCount);
        }
    }

    @Override
    public boolean onError(BaseDataResponse<BoxInfoBean> response) {
        return false;
    }
}
