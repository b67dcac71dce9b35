/*
 * Decides the next step once an order's receiver data arrives. A sign flag on a search not made by
 * scanning shows an accept dialog and stops; a "Delivered" status opens the route screen;
 * otherwise the order goes to a take notice or a box opening, depending on boxMode, site code and
 * the scan flag. Its fields are read by OpenBoxClick and SignConfirmCallback.
 */
package com.branotro.deliver.delivery.scan;

import android.text.TextUtils;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.order.OrderRouteActivity_;
import com.branotro.deliver.ui.bean.OrdersBean;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.utils.DialogHelper;

class ReceiverAddressCallback extends OnHttpCallback<OrdersBean> {
    final OrderSearchBaseFragment fragment;
    final String shopOrderId;
    final String orderId;

    ReceiverAddressCallback(OrderSearchBaseFragment fragment, String shopOrderId, String orderId) {
        this.fragment = fragment;
        this.shopOrderId = shopOrderId;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(BaseDataResponse<OrdersBean> response) {
        if (response.data != null) {
            OrdersBean ordersBean = response.data;
            String address = TextUtils.isEmpty(ordersBean.getReceiverAddress()) ? "" : ordersBean.getReceiverAddress();
            String siteCode = ordersBean.getReceiverSiteCode();
            String status = ordersBean.getStatus();
            // An empty address becomes "", but an empty mobile becomes a single space, and that
            // value is what the dialogs, notice toast and route screen receive.
            String mobile = TextUtils.isEmpty(ordersBean.getReceiverMobile()) ? " " : ordersBean.getReceiverMobile();
            int feeCount = ordersBean.getNotifyFeeCount();
            // After the sign dialog nothing else runs for this reply.
            if (ordersBean.isShowSignFlag() && !fragment.fromScan) {
                DialogHelper.showAcceptDialog(fragment.getActivity(), new SignConfirmCallback(this));
                return;
            }
            if (!TextUtils.isEmpty(status) && TextUtils.equals(status, "Delivered")) {
                // The route screen gets the fragment's scanned siteCode when it is set, and the
                // reply's site code otherwise.
                OrderRouteActivity_.intent(fragment.getActivity()).withOrderId(shopOrderId).withBoxType(fragment.boxMode).withId(orderId)
                        .withAddressOld(address).withReceiverMobile(mobile).withType(false).withReceiverSiteCode(TextUtils.isEmpty(fragment.siteCode) ? siteCode : fragment.siteCode).start();
            } else {
                // Example: boxMode "face" or an empty site code leads to showTakeConfirm; with a
                // site code and fromScan true applyBox runs at once, and with fromScan false the
                // open-box dialog asks first.
                if (TextUtils.equals(fragment.boxMode,"face")) {
                    fragment.showTakeConfirm(feeCount, orderId, mobile, address);
                } else if (TextUtils.isEmpty(siteCode)) {
                    fragment.showTakeConfirm(feeCount, orderId, mobile, address);
                } else {
                    if (fragment.fromScan) {
                        fragment.applyBox(shopOrderId,orderId, mobile, feeCount);
                    }else {
                        UseDialogControl.getInstance().showOpenBoxDialog(fragment.getActivity(), address,
                                new OnBtnClick() {
                                    @Override
                                    public void onBtnClick() {
                                    }
                                }, new OpenBoxClick(this, mobile,feeCount));
                    }
                }
            }
        }
    }

    @Override
    public boolean onError(BaseDataResponse<OrdersBean> response) {
        // Errors leave the fragment unchanged.
        return false;
    }
}
