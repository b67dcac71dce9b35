/*
 * Receives the details of a scanned box. When both the response and its data are present, it
 * passes the box to OrderUtils.checkBoxAndShowDialog, together with the fragment's current box
 * type code and the order id, receiver mobile and fee count held by the OpenBoxCallback. A null
 * response or null data is ignored silently.
 */
package com.branotro.deliver.delivery.scan;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.BoxInfoBean;
import com.branotro.deliver.utils.OrderUtils;

class ScanUsableBoxCallback extends OnHttpCallback<BoxInfoBean> {

    final OpenBoxCallback callback;

    ScanUsableBoxCallback(OpenBoxCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseDataResponse<BoxInfoBean> response) {
        if (response != null) {
            BoxInfoBean boxInfoBean = response.data;
            if (boxInfoBean != null) {
                OrderUtils.checkBoxAndShowDialog(callback.fragment,
                        callback.fragment.boxTypeCode,
                        callback.orderId,
                        boxInfoBean,
                        callback.receiverMobile,
                        callback.notifyFeeCount);
            }
        }
    }

    @Override
    public boolean onError(BaseDataResponse<BoxInfoBean> response) {
        return false;
    }
}
