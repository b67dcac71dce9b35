/*
 * Handles the receiver-address lookup for a scanned order code and decides the courier's next
 * step. On success it normalises the address and mobile, then tests cases in a fixed order. A
 * manual code for an undelivered order ships face-to-face, and a non-manual order needing team
 * sign-in shows the sign-in prompt. A delivered order opens the route screen; otherwise the order
 * goes to confirmReceive or to a box request, sometimes after an open-box dialog. Errors only
 * clear the input.
 */
package com.branotro.deliver.delivery.scan;

import android.text.TextUtils;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.order.OrderRouteActivity_;
import com.branotro.deliver.ui.bean.OrdersBean;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.utils.DialogHelper;

class OrderAddressCallback extends OnHttpCallback<OrdersBean> {

    final ScanFragment fragment;
    /**
     * True only when ScanFragment.onInputChanged parsed a DELIVERY_CODE link; plain scans and
     * returned results pass false.
     */
    final boolean manual;
    final String orderCode;

    OrderAddressCallback(ScanFragment fragment, boolean isRemote, String orderCode) {
        this.fragment = fragment;
        this.manual = isRemote;
        this.orderCode = orderCode;
    }

    @Override
    public boolean onError(BaseDataResponse<OrdersBean> response) {
        fragment.orderInput.getText().clear();
        return false;
    }

    @Override
    public void onSuccess(BaseDataResponse<OrdersBean> response) {
        OrdersBean ordersBean = response.data;
        if (ordersBean != null) {
            // A null or empty address becomes "" and a null or empty mobile becomes a single
            // space; every later branch passes on these values.
            String receiverAddress = TextUtils.isEmpty(ordersBean.getReceiverAddress()) ? "" :
                    ordersBean.getReceiverAddress();
            String id = ordersBean.getId();
            String status = ordersBean.getStatus();
            String receiverSiteCode = ordersBean.getReceiverSiteCode();
            String receiverMobile = TextUtils.isEmpty(ordersBean.getReceiverMobile()) ? " " :
                    ordersBean.getReceiverMobile();
            int feeCount = ordersBean.getNotifyFeeCount();

            // Checked first: a manual code with any status except Delivered, including a null
            // status, ships face-to-face and stops here.
            if (manual && !TextUtils.equals(status, "Delivered")) {
                fragment.manualShip(id);
                return;
            }

            if (!manual && ordersBean.isShowSignFlag() && !fragment.teamSigned) {
                //团队用户签到提示
                DialogHelper.showAcceptDialog(fragment.getActivity(), new ShowSignCallback(this));
                return;
            }

            // A Delivered order opens the route screen. It prefers the signed-in team site code
            // over the order's own and flags whether the address equals the last served one.
            if (!TextUtils.isEmpty(status) && TextUtils.equals(status, "Delivered")) {
                fragment.orderInput.getText().clear();
                OrderRouteActivity_
                        .intent(fragment.getActivity())
                        .withReceiverMobile(receiverMobile)
                        .withReceiverSiteCode(!TextUtils.isEmpty(fragment.teamSiteCode) ?
                                fragment.teamSiteCode : receiverSiteCode)
                        .withAddressOld(receiverAddress)
                        .withBoxType(fragment.boxTypeCode)
                        .withOrderId(orderCode)
                        .withId(id)
                        .withType(manual)
                        .withNotifyFeeCount(feeCount)
                        .withIsSome(TextUtils.equals(receiverAddress, fragment.lastReceiverAddress))
                        .start();
            } else if (TextUtils.equals(fragment.boxTypeCode, "face")) {
                // With the face box type, the order always goes to confirmReceive, whatever its
                // site code.
                fragment.confirmReceive(feeCount, id, receiverMobile, receiverAddress);
            } else if (TextUtils.equals(receiverAddress, fragment.lastReceiverAddress) &&
                    !TextUtils.isEmpty(receiverSiteCode)) {
                // Same address as the last served one, with a site code: apply for a box at once,
                // without a dialog.
                fragment.applyBox(orderCode,
                        ordersBean.getId(),
                        receiverAddress,
                        receiverMobile,
                        feeCount);
            } else if (TextUtils.isEmpty(receiverSiteCode)) {
                // Without a site code the order goes to confirmReceive instead of a box request.
                fragment.confirmReceive(feeCount, id, receiverMobile, receiverAddress);
            } else {
                if (fragment.teamSigned) {//团队签到情况下，直接打开界面
                    fragment.applyBox(orderCode, id, receiverAddress, receiverMobile, feeCount);
                } else {
                    // Otherwise the courier confirms the address in a dialog; cancel clears the
                    // input and confirm applies for the box.
                    UseDialogControl.getInstance()
                            .showOpenBoxDialog(fragment.getActivity(),
                                    receiverAddress,
                                    new ClearInputListener(this),
                                    new ConfirmBoxListener(this,
                                            id,
                                            receiverAddress,
                                            receiverMobile,
                                            feeCount));
                }
            }
        }
    }
}
