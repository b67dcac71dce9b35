/*
 * Routes taps on a box menu to box screens: inventory, out-of-factory, RFID scanning in recovery
 * or reporting mode, and a code capture screen. Reporting and warehouse-in go through a two-button
 * dialog first. The warehouse entry layout is made visible by showWarehouseEntry only when the
 * session login name equals one fixed account name.
 */
package com.branotro.deliver.ui.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

public class BoxMenuActivity extends BaseActivity2 {

    /**
     * Dispatches on the tapped view's id; an id not listed here matches no case and does nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_box_inventory:
                BoxInventoryActivity_.intent(this).start();
                break;
            case R.id.text_out_factory:
                BoxOutFactoryActivity_.intent(this).start();
                break;
            case R.id.text_box_warehouse_out:
                //仓库出
                RfidPadScanningActivity_.intent(this).mode("recovery").orgId(-1).start();
                break;
            case R.id.text_box_recovery:
                RfidPadScanningActivity_.intent(this).mode("recovery").start();
                break;
            case R.id.text_box_reporting:
                // Only the first button opens scanning in reporting mode; the second button's
                // handler is empty.
                UseDialogControl.getInstance().showBoxReportingDialog(this, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        RfidPadScanningActivity_.intent(BoxMenuActivity.this).mode("reporting").start();
                    }
                }, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {

                    }
                });
                break;
            case R.id.text_box_warehouse_in:
                // The buttons are the other way round here: the first button's handler is empty,
                // and the second opens the capture screen with type 3.
                UseDialogControl.getInstance().showMealBoxDialog(this, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                    }
                }, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        CaptureActivity_.intent(BoxMenuActivity.this).setType(3).start();
                    }
                });
                break;
        }
    }

    /**
     * Nothing in this class hides it; showWarehouseEntry only ever makes it visible.
     */
    LinearLayout warehouseLayout;

    void showWarehouseEntry(){
        // A null, empty or different login name leaves the layout's visibility unchanged.
        if(!TextUtils.isEmpty(UserSession.getLoginName()) && TextUtils.equals(UserSession.getLoginName(), "demo_user")) {
            warehouseLayout.setVisibility(View.VISIBLE);
        }
    }
}
