/*
 * Handles the response to a frame scan for DeliveringScanActivity, reading and writing that
 * activity's input field and lastScanCode. For frames that are not of type "sorting", success is
 * just a sound and a toast. For sorting frames, a positive order count opens a dialog whose
 * buttons resubmit the same code with a close or keep-open flag, and the building level picks the
 * sound.
 */
package com.branotro.deliver.ui.activity.order;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.virtual.VirtualOrderScanBean;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.utils.SoundPlayer;
import com.branotro.deliver.utils.ToastUtils;

class FrameScanCallback extends OnHttpCallback<VirtualOrderScanBean>{

    final String scanCode;

    /**
     * Held so the dialog handlers can reach submitFrameScan and the shared fields.
     */
    final DeliveringScanActivity activity;

    FrameScanCallback(DeliveringScanActivity activity, String scanCode){
        this.activity = activity;
        this.scanCode = scanCode;
    }

    @Override
    public boolean onError(BaseDataResponse<VirtualOrderScanBean> response) {
        activity.scanInput.getText().clear();
        SoundPlayer.getInstance().play(1,0);
        return false;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onSuccess(BaseDataResponse<VirtualOrderScanBean> response) {
        activity.lastScanCode = scanCode;
        activity.scanInput.getText().clear();
        // Any frameType other than "sorting", including null, takes this branch and ignores the
        // response data.
        if (!TextUtils.equals(activity.frameType, "sorting")) {
            SoundPlayer.getInstance().play(0,2);
            ToastUtils.showShortToast("入收餐框成功");
        } else if (response != null && response.data != null) {
            VirtualOrderScanBean item = response.data;
            int orderCount = item.getOrderNumber();
            int level = item.getBuildingSort();
            if (orderCount > 0) {
                // Cleared so that the dialog's resubmission of this same code is not rejected as a
                // repeat.
                activity.lastScanCode = "";
                String frameName = activity.frameName;
                // An empty frame name falls back to a default label in the dialog text.
                if(TextUtils.isEmpty(frameName)){
                    frameName = "分拣框";
                }

                UseDialogControl.getInstance().showVirtualDialog(activity, "提示", String.format("[%s]的订单数为：[%d]，是否确定封框？", frameName, orderCount),"不封框", "封框",
                        new KeepFrameOpenClick(this), new CloseFrameClick(this));
            } else {
                ToastUtils.showShortToast("入框成功");
            }
            // Levels 1..50 map to play(level + 2, level + 1), so 3 gives play(5, 4); any other
            // level plays play(0, 2). This runs whether or not the dialog was shown.
            if(level>0 && level<=50){
                SoundPlayer.getInstance().play(level + 2, level + 1);
            }else{
                SoundPlayer.getInstance().play(0, 2);
            }
        }
    }

}
