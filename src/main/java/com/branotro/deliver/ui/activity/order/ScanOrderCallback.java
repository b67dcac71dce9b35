/*
 * Handles the result of scanning an order into a frame. Frame types other than "sorting" only show
 * a success toast. For "sorting", missing data or an order count of zero or less also shows
 * success; a positive count opens a prompt with the frame name and count. Its buttons scan again
 * with sealed false or true through a new callback, so the prompt can show again if the next
 * response still has a positive count.
 */
package com.branotro.deliver.ui.activity.order;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.virtual.VirtualOrderScanBean;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.utils.ToastUtils;

/**
 * 扫码入框
 */
class ScanOrderCallback extends OnHttpCallback<VirtualOrderScanBean> {
    final OrderSearchFragment fragment;
    final String scanCode;

    ScanOrderCallback(OrderSearchFragment fragment, String scanCode) {
        this.fragment = fragment;
        this.scanCode = scanCode;
    }

    @Override
    public boolean onError(BaseDataResponse<VirtualOrderScanBean> response) {
        return false;
    }

    /**
     * String.format is called without a locale, so %d uses the device default locale; the
     * annotation silences that lint warning.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onSuccess(BaseDataResponse<VirtualOrderScanBean> response) {
        // frameType is read from the fragment when the response arrives, not when the scan was
        // sent.
        if (!TextUtils.equals(fragment.frameType, "sorting")) {
            ToastUtils.showShortToast("入收餐框成功");
            return;
        }

        if (response == null || response.data == null) {
            ToastUtils.showShortToast("入框成功");
            return;
        }

        VirtualOrderScanBean data = response.data;
        int orderNumber = data.getOrderNumber();
        // A count of 0 or below is treated as a plain success, so the seal prompt appears only for
        // 1 or more.
        if (orderNumber <= 0) {
            ToastUtils.showShortToast("入框成功");
            return;
        }

        // 是否确定封框
        UseDialogControl.getInstance().showVirtualDialog(
                fragment, "提示",
                String.format("[%s]的订单数为：[%d]，是否确定封框？", fragment.frameName, orderNumber),
                "不封框", "封框",
                new ScanNoFrameClick(this),
                new ScanFrameSealClick(this));
    }
}
