/*
 * Drives a hardware barcode scanner and opens the thermometry screen from the scanned code.
 * startScanner creates the scanner and registers a receiver for scan-result broadcasts. The F9 and
 * BUTTON_3 keys start and stop scanning, and F10 and BUTTON_2 also stop it. Each decoded barcode
 * arrives through the broadcast. A value containing "&&&&" is split into a name and a mobile that
 * are passed on; any other value shows a toast. Key handling uses the scanner field, so
 * startScanner must run before any trigger key is pressed. The receiver is unregistered in
 * onDestroy.
 */
package com.branotro.deliver.ui.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.branotro.deliver.ScannerInterface;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.utils.LogUtils;
import com.branotro.deliver.utils.ToastUtils;

public class OrderScanActivity extends BaseActivity2 {

    private ScannerInterface scanner;
    private BroadcastReceiver scanReceiver;

    private void initScanner() {
        //实例化扫描头
        scanner = new ScannerInterface(this);

        //注册广播
        IntentFilter filter = new IntentFilter();
        // ScanResultReceiver checks for this same action string, so the two must change together.
        filter.addAction("android.intent.action.SCANRESULT");
        scanReceiver = new ScanResultReceiver();
        registerReceiver(scanReceiver, filter);
    }

    void startScanner() {
        initScanner();
    }

    void openHistory() {
        ThermometryHistoryActivity_.intent(this).start();
    }

    @Override
    protected void onDestroy() {
        // The receiver is null when startScanner never ran, so there is no registration to undo.
        if (scanReceiver != null) {
            unregisterReceiver(scanReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // F9 only acts on the first down event and ignores auto-repeats while held, so holding it
        // starts one scan; BUTTON_3 calls startScan on every down event, repeats included.
        if ((keyCode == KeyEvent.KEYCODE_F9 && event.getRepeatCount() == 0) || keyCode == KeyEvent.KEYCODE_BUTTON_3) {
            scanner.startScan();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing any of the four trigger keys stops the scan.
        if (keyCode == KeyEvent.KEYCODE_F9 || keyCode == KeyEvent.KEYCODE_BUTTON_3) {
            scanner.stopScan();
        } else if (keyCode == KeyEvent.KEYCODE_F10 || keyCode == KeyEvent.KEYCODE_BUTTON_2) {
            //和上面的方法效果相同
            scanner.stopScan();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 接收扫描结果的广播
     */
    private class ScanResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }
            // value返回的是扫描到的条形码字符
            String value = intent.getStringExtra("value");

            if (!TextUtils.isEmpty(intent.getAction())) {
                if (TextUtils.equals(intent.getAction(), "android.intent.action.SCANRESULT")) {
                    if (value.length() > 0) {
                        // For example, "A&&&&123" splits into ["A", "123"], giving the name "A"
                        // and the mobile "123", and any further parts are ignored. A value without
                        // the separator gives one element and leads to the toast.
                        String[] pointCodes = value.split("&&&&");
                        if (pointCodes.length > 1) {
                            ThermometryActivity_
                                    .intent(OrderScanActivity.this)
                                    .withName(pointCodes[0])
                                    .withMobile(pointCodes[1])
                                    .start();
                        } else {
                            ToastUtils.show("请扫描配送APP我的二维码");
                        }
                    } else {
                        // Reached when the broadcast carries an empty barcode string.
                        LogUtils.log("111", "----->扫描失败！");
                    }
                }
            }
        }
    }

}
