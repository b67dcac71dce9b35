/*
 * Handles the server reply to a box request made by ScanFragment.applyBox. Both outcomes dismiss
 * the loading dialog that applyBox showed and empty the order input. On success it records the
 * receiver address as the fragment's last one and, when the reply has data, opens the box result
 * screen with the box name. On failure the response code picks the follow-up: a usable-box query,
 * a notify dialog whose confirm button sends a take notice, or an offline dialog.
 */
package com.branotro.deliver.delivery.scan;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.order.OpenBoxResultActivity_;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.utils.OrderUtils;
import com.branotro.deliver.utils.ToastUtils;

import java.util.Map;

class OpenBoxCallback extends OnHttpCallback<Map<String, String>> {

    final ScanFragment fragment;
    final String receiverAddress;
    final String orderId;
    final String orderCode;
    final String receiverMobile;
    final int notifyFeeCount;

    OpenBoxCallback(ScanFragment fragment,
                    String receiverAddress,
                    String orderId,
                    String orderCode,
                    String receiverMobile,
                    int notifyFeeCount) {
        this.fragment = fragment;
        this.receiverAddress = receiverAddress;
        this.orderId = orderId;
        this.orderCode = orderCode;
        this.receiverMobile = receiverMobile;
        this.notifyFeeCount = notifyFeeCount;
    }

    @Override
    public boolean onError(BaseDataResponse<Map<String, String>> response) {
        LoadDialogControl.getInstance().dismissDialog();
        fragment.orderInput.getText().clear();
        // Codes 600 and 301209 start a usable-box lookup; this callback is handed to the new
        // request so the order details it holds stay reachable.
        if (response.code == 600 || response.code == 301209) {
            fragment.ordersModel.requestUsableBoxs(orderCode,
                    orderId,
                    new ScanUsableBoxCallback(this));
        } else if (response.code == 301207) {
            ToastUtils.hideToast();
            // Code 301207 with a positive notify fee count offers the notify dialog, whose cancel
            // button does nothing and whose confirm retries as a take notice. A count of zero or
            // less shows the offline dialog instead. Any other code only gets the cleanup above.
            if (notifyFeeCount > 0) {
                UseDialogControl.getInstance().showNotifyDialog(fragment.getActivity(), new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                    }
                }, new RetryTakeListener(this));
            } else {
                OrderUtils.showOfflineDialog(fragment, orderId, receiverMobile);
            }
        }
        return false;
    }

    @Override
    public void onSuccess(BaseDataResponse<Map<String, String>> response) {
        LoadDialogControl.getInstance().dismissDialog();
        // Storing the address lets a later scan for the same address skip the open-box
        // confirmation in OrderAddressCallback.
        fragment.lastReceiverAddress = receiverAddress;
        fragment.orderInput.getText().clear();
        Map<String, String> body = response.data;
        if (body != null) {
            String boxName = body.get("boxName");
            OpenBoxResultActivity_
                    .intent(fragment.getActivity())
                    .withId(orderId)
                    .withOrderId(orderCode)
                    .withBoxNum(boxName)
                    .startForResult(1002);
        }
    }
}
