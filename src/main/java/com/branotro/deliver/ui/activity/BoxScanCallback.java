/*
 * Handles the server reply after a code is scanned into a box in ScanCaptureActivity. Outside
 * sorting mode a success plays a sound and shows a toast. In sorting mode the reply's order count
 * decides whether to ask about sealing the box, and its building sort picks the sound. The seal
 * dialog's buttons read this callback's activity and code to resend the scan.
 */
package com.branotro.deliver.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.virtual.VirtualOrderScanBean;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.utils.SoundPlayer;
import com.branotro.deliver.utils.ToastUtils;

class BoxScanCallback extends OnHttpCallback<VirtualOrderScanBean> {
    final ScanCaptureActivity activity;
    final String code;
    BoxScanCallback(ScanCaptureActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public boolean onError(BaseDataResponse<VirtualOrderScanBean> response) {
        // Errors play sound pair (1, 0) and still restart the preview.
        SoundPlayer.getInstance().play(1, 0);
        activity.restartPreviewDelayed();
        return false;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onSuccess(BaseDataResponse<VirtualOrderScanBean> response) {
        // Recorded before branching; the seal-dialog path clears it again below.
        activity.lastScanCode = code;
        // Sorting mode is when orderId equals the literal "sorting".
        if (!TextUtils.equals(activity.orderId, "sorting")) {
            SoundPlayer.getInstance().play(0, 2);
            ToastUtils.showShortToast("入收餐框成功");
        } else if (response != null) {
            VirtualOrderScanBean scanBean = response.data;
            if (scanBean != null) {
                int orderNumber = scanBean.getOrderNumber();
                int buildingSort = scanBean.getBuildingSort();
                if (orderNumber > 0) {
                    activity.lastScanCode = "";
                    String boxName = activity.pickupNo;
                    if (TextUtils.isEmpty(boxName)) boxName = "分拣框";
                    UseDialogControl.getInstance().showVirtualDialog(activity, "提示", String.format("[%s]的订单数为：[%d]，是否确定封框？", boxName, orderNumber),
                            "不封框", "封框", new NoSealClickListener(this), new SealClickListener(this));
                } else {
                    ToastUtils.showShortToast("入框成功");
                }

                // Sort values 1 to 50 map to sound pair (sort + 2, sort + 1), e.g. 3 plays (5, 4).
                // Zero, negatives and values above 50 fall back to (0, 2).
                if (buildingSort > 0 && buildingSort <= 50) {
                    SoundPlayer.getInstance().play(buildingSort + 2, buildingSort + 1);
                } else {
                    SoundPlayer.getInstance().play(0, 2);
                }
            }
        }
        activity.restartPreviewDelayed();
    }
}
