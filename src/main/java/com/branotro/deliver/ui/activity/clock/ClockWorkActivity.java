/*
 * Starts or ends a work session by opening the capture screen with the clock type, the job role
 * code and work set to "on" or "off". Going on opens the capture screen directly. Going off first
 * shows a confirmation dialog, and only its first button opens the capture screen. updateTitle
 * swaps the title only for type 6.
 */
package com.branotro.deliver.ui.activity.clock;

import android.view.View;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.widget.TitleRightBar;

public class ClockWorkActivity extends BaseActivity2 {

    Integer clockType;

    String clockCode;

    TitleRightBar titleBar;

    void updateTitle() {
        // clockType must be set before this runs, since intValue is called on it; other types keep
        // the default title.
        if (clockType.intValue() == 6) {
            titleBar.setTitle("投餐计时");
        }
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_work_on:
                // clockType and clockCode are passed through unchanged from this screen's extras.
                CaptureActivity_.intent(this).setType(clockType).setJobRole(clockCode).setWork("on").start();
                break;
            case R.id.rel_work_off:
                // The first callback goes on to the off capture; the second callback is empty, so
                // that choice starts nothing.
                UseDialogControl.getInstance().showClockWorkOffDialog(this, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        CaptureActivity_.intent(ClockWorkActivity.this).setType(clockType)
                                .setJobRole(clockCode).setWork("off").start();
                    }
                }, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                    }
                });
                break;
        }
    }
}
