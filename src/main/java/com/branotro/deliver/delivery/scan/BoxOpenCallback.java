/*
 * Handles the reply to the box request sent by the fragment's applyBox. On success it opens the
 * box result screen with the "boxName" value from the reply map, and on listed error codes it
 * either requests usable boxes through UsableBoxCallback or offers a take notice. The order ids,
 * mobile and fee count are kept in fields so that UsableBoxCallback and BoxRetryClick can reuse
 * them later.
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

class BoxOpenCallback extends OnHttpCallback<Map<String, String>> {
    final OrderSearchBaseFragment fragment;
    final String orderId;
    final String shopOrderId;
    final String mobile;
    final int feeCount;

    BoxOpenCallback(OrderSearchBaseFragment fragment, String orderId, String shopOrderId, String mobile, int feeCount) {
        this.fragment = fragment;
        this.orderId = orderId;
        this.shopOrderId = shopOrderId;
        this.mobile = mobile;
        this.feeCount = feeCount;
    }

    @Override
    public void onSuccess(BaseDataResponse<Map<String, String>> response) {
        // The loading dialog shown by applyBox is closed first on both paths, so it also closes
        // when data is null and nothing else happens.
        LoadDialogControl.getInstance().dismissDialog();
        if (response.data != null) {
            String boxName = response.data.get("boxName");
            OpenBoxResultActivity_.intent(fragment.getActivity()).withId(orderId).withOrderId(shopOrderId).withBoxNum(boxName).start();
        }
    }

    @Override
    public boolean onError(BaseDataResponse<Map<String, String>> response) {
        LoadDialogControl.getInstance().dismissDialog();
        switch (response.code) {
            // Codes 600 and 301209 both ask for usable boxes for this order. Any code not listed
            // falls to default and does nothing, and false is returned in every case.
            case 600:
            case 301209:
                fragment.ordersModel.requestUsableBoxs(shopOrderId, orderId, new UsableBoxCallback(this));
                break;
            case 301207:
                ToastUtils.hideToast();
                // With a positive fee count, confirming the notify dialog sends the take notice
                // through BoxRetryClick; with zero or less, the offline dialog is shown instead.
                if (feeCount > 0) {
                    UseDialogControl.getInstance().showNotifyDialog(fragment.getActivity(), new OnBtnClick() {
                        @Override
                        public void onBtnClick() {
                        }
                    }, new BoxRetryClick(this));
                } else {
                    OrderUtils.showOfflineDialog(fragment, shopOrderId, mobile);
                }
                break;
            default:
                break;
        }
        return false;
    }
}
