/*
 * Handles the server reply to a GPS binding request from ScanCaptureActivity, keeping the activity
 * and scanned number so RetryBindClickListener can resend them. Success shows a toast and closes
 * the activity.
 */
package com.branotro.deliver.ui.activity;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.utils.ToastUtils;

 class BindCallback extends OnHttpCallback<Object> {
    final ScanCaptureActivity activity;
    final String code;
    BindCallback(ScanCaptureActivity activity, String gpsNo) {
        this.activity = activity;
        this.code = gpsNo;
    }

    @Override
    public boolean onError(BaseDataResponse<Object> response) {
        // Runs on every error, before the code check, so scanning resumes either way.
        activity.restartPreviewDelayed();
        // Only code 100 opens the dialog with the server message; its first button does nothing.
        if (response.code == 100) {
            ToastUtils.hideToast();
            UseDialogControl.getInstance().showCarUnrecognizeDialog(activity,response.msg,new OnBtnClick() {

                @Override
                public void onBtnClick() {
                }
            },new RetryBindClickListener(BindCallback.this));
        }

        return false;
    }

    @Override
    public void onSuccess(BaseDataResponse<Object> response) {
        ToastUtils.showShortToast("绑定成功");
        activity.finish();
    }
};
