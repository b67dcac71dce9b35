/*
 * Binds RFID-tagged meal boxes to one order and submits the binding. An order number arrives by
 * barcode broadcast, by an "orderId" intent extra, or from the input screen, and startScan then
 * (re)creates the RFID reader. Tag reads from the reader callback pass through the main-thread
 * Handler, and RFID broadcasts go through the receiver. Both feed the same deduplicating list in
 * rfidAdapter, backed by rfidList. Submitting sends the order number, tag serials and address code
 * through OrdersModel. Success, or the second button of the 406 dialog, calls resetScan. While
 * inventoryActive is set, the hardware key with scan code 261 toggles inventory. Several steps run
 * only when Build.MODEL equals "PDA".
 */
package com.branotro.deliver.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.scanner.impl.ScannerManager;
import rfid.uhf.reader.api.RfidReader;
import rfid.uhf.reader.api.RfidUtils;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.ActivityManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.SortingPointActivity_;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.adapter.RfidAdapter;
import com.branotro.deliver.ui.bean.RfidBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.ClickUtils;
import com.branotro.deliver.utils.LogUtils;
import com.branotro.deliver.utils.SoundPlayer;
import com.branotro.deliver.utils.ToastUtils;
import com.supoin.wireless.WirelessScanner;

import java.util.ArrayList;
import java.util.List;

public class RfidDeliverActivity2 extends BaseActivity2 implements TitleRightBar.OnTitleRightClickListener {


    TitleRightBar titleBar;
    TextView scanText;
    RecyclerView recyclerView;
    View resultView;
    TextView hintText;
    LinearLayout contentLayout;
    TextView placeholderText;

    /**
     * scanning tracks whether inventory is running as flipped by toggleScan; inventoryActive is
     * set by startScan and cleared by resetScan, and it gates the trigger key.
     */
    private boolean scanning = false;
    private Handler handler;
    private String deviceModel;
    private WirelessScanner wirelessScanner;
    private ScannerManager barcodeScanner;
    private RfidReader rfidReader;
    /**
     * rfidList is the list the adapter was built on, and setNewData(rfidList) reattaches it after
     * it is cleared or first filled.
     */
    private List<RfidBean> rfidList;
    private RfidAdapter rfidAdapter;
    /**
     * serialList is rebuilt from the adapter before each submit; confirmedSerials holds a copy of
     * the serials from the last successful submit.
     */
    private List<String> serialList;
    private String addressCode;
    private List<String> confirmedSerials;
    private boolean inventoryActive;

    /**
     * One receiver handles three actions, all registered in initViews. It acts only while this
     * activity is on top of ActivityManager's stack, so broadcasts that arrive while another
     * screen is in front are ignored.
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            try {
                if (ActivityManager.getInstance().getTopActivity() instanceof RfidDeliverActivity2) {
                    if (!TextUtils.isEmpty(intent.getAction())) {
                        // A barcode result becomes the order number, reveals the result row and
                        // starts the RFID reader.
                        if (TextUtils.equals(intent.getAction(), "android.intent.action.SCANRESULT")) {
                            String stringExtra = intent.getStringExtra("value");
                            if (!TextUtils.isEmpty(stringExtra)) {
                                resultView.setVisibility(View.VISIBLE);
                                scanText.setText(stringExtra);
                                startScan();
                            }
                        } else if (TextUtils.equals(intent.getAction(), "com.scanner.broadcast")) {
                            String stringExtra = intent.getStringExtra("data");
                            if (!TextUtils.isEmpty(stringExtra)) {
                                resultView.setVisibility(View.VISIBLE);
                                scanText.setText(stringExtra);
                            }
                        } else if (TextUtils.equals(intent.getAction(), "android.intent.action.scanner.RFID")) {
                            String stringExtra = intent.getStringExtra("data");
                            // Only serials ending in "4B50" are kept, compared exactly as
                            // received, including case.
                            if (stringExtra.endsWith("4B50")) {
                                List<RfidBean> data = rfidAdapter.getData();
                                int index = -1;
                                // Deduplicates by serial: a repeated read replaces the entry with
                                // its count plus one, and a new serial is appended with count 1.
                                // Reads A, A, B give [A:2, B:1].
                                if (data.size() > 0) {
                                    for (int i = 0; i < data.size(); i++) {
                                        if (TextUtils.equals(data.get(i).getRfidSerial(), stringExtra)) {
                                            index = i;
                                            break;
                                        }
                                    }
                                    if (index == -1) {
                                        RfidBean rfidBean = new RfidBean(stringExtra, 1);
                                        rfidAdapter.addData(rfidBean);
                                    } else {
                                        RfidBean rfidBean = new RfidBean(stringExtra, data.get(index).getRfidNum() + 1);
                                        rfidAdapter.setData(index, rfidBean);
                                    }
                                } else {
                                    // With an empty adapter, the first tag goes into rfidList,
                                    // which is then set again as the adapter data.
                                    RfidBean rfidBean = new RfidBean(stringExtra, 1);
                                    rfidList.add(rfidBean);
                                    rfidAdapter.setNewData(rfidList);
                                }
                                contentLayout.setVisibility(View.VISIBLE);
                                placeholderText.setVisibility(View.GONE);
                                hintText.setVisibility(View.VISIBLE);
                                String code = scanText.getText().toString().trim();
                                // The hint stays hidden while the order number is still the
                                // placeholder "无" (none), and shows once a real order number is
                                // present.
                                if (!TextUtils.isEmpty(code) && TextUtils.equals(code, "无")) {
                                    hintText.setVisibility(View.GONE);
                                } else {
                                    hintText.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            LogUtils.logVerbose("111", "----->扫描失败！");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 重置扫描
     */
    private void resetScan() {
        // Returns the screen to its empty state: reader released, tag list cleared, order number
        // back to "无", and result row hidden.
        stopReader();
        inventoryActive = false;
        // The adapter is reset only when there were tags, since clearing an empty list changes
        // nothing.
        if (rfidList.size() > 0) {
            rfidList.clear();
            rfidAdapter.setNewData(rfidList);
        }
        scanText.setText("无");
        resultView.setVisibility(View.GONE);
        placeholderText.setVisibility(View.VISIBLE);
    }

    private void stopReader() {
        // Only on the "PDA" model is the reader disconnected and the barcode scanner re-enabled,
        // undoing what startScan disabled.
        if (TextUtils.equals(deviceModel, "PDA")) {
            if (rfidReader != null) {
                rfidReader.disconnect();
            }
            if (barcodeScanner != null) {
                barcodeScanner.setScanEnabled(true);
            }
        }
    }

    private void startScan() {
        // Set first, so the trigger key in onKeyDown can toggle inventory once rfidReader exists.
        inventoryActive = true;
        //初始化扫描
        if (TextUtils.equals(deviceModel, "PDA")) {
            barcodeScanner = ScannerManager.getInstance();
            if (barcodeScanner != null) {
                barcodeScanner.setScanEnabled(false);
            }
        }
        wirelessScanner = WirelessScanner.getInstance(this);
        if (wirelessScanner != null) {
            wirelessScanner.setCallback(new WirelessScanner.WirelessCallback() {
                @Override
                public void onConnected() {

                }

                @Override
                public void onDisconnected() {

                }
            });
        }
        //初始化rfid扫描
        if (rfidReader != null) {
            rfidReader.disconnect();
        }
        rfidReader = RfidReader.create(RfidDeliverActivity2.this, new RfidReader.ReaderCallback() {
            @Override
            public void onConnect(boolean success) {
                // After a successful connect, RF power is turned on and then inventory is
                // configured, with a 50 ms pause before each command; the sleeps block the
                // callback's thread.
                if (success) {
                    try {
                        Thread.sleep(50);
                        rfidReader.setRfOn(true);
                        Thread.sleep(50);
                        rfidReader.configureInventory(0, 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShortToast("连接失败");
                }
            }

            @Override
            public void onDisconnect(boolean success) {
                Log.d("Inventory_create", "onDisConnect() ----" + success);
            }

            @Override
            public void onConnectFailed() {
                ToastUtils.showShortToast("连接失败");
            }

            @Override
            public void onCommandResult(int i, int i1) {
                super.onCommandResult(i, i1);
            }

            @Override
            public void onInventoryNewTag(byte[] epcBytes, byte[] pcBytes, byte[] ts,
                                          byte[] data, byte length, float ain1, float ain2) {
                //发送扫描出来值
                super.onInventoryNewTag(epcBytes, pcBytes, ts, data, length, ain1, ain2);
                Log.d("onInventoryNewTag", "=============onInventoryNewTag====");
                if (wirelessScanner != null) {
                    // The EPC of each newly seen tag is forwarded as a hex line ending in CRLF to
                    // the wireless scanner, when one was obtained.
                    wirelessScanner.send(RfidUtils.bytesToHex(epcBytes) + "\r\n");
                }
            }

            @Override
            public void onInventoryTag(byte[] epcBytes, byte[] pcBytes, byte[] ts,
                                       byte[] data, byte length, float ain1, float ain2) {
                super.onInventoryTag(epcBytes, pcBytes, ts, data, length, ain1, ain2);
                String code = RfidUtils.bytesToHex(epcBytes);
                // This check uses lower-case "4b50" on the hex EPC, and a match is posted to
                // handler so the list is changed on the main thread.
                if (code.endsWith("4b50")) {
                    Message message = handler.obtainMessage();
                    message.obj = code;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onInventoryStart() {
                super.onInventoryStart();
            }

            @Override
            public void onInventoryStop() {
                super.onInventoryStop();
            }

            @Override
            public void onStatusChanged(int i, int i1) {

            }
        });
    }

    /**
     * 提交取货订单
     */
    private void submitOrder() {
        // Refused, with a "too frequent" toast, when ClickUtils.isClickAllowed(2000) returns
        // false.
        if (!ClickUtils.isClickAllowed(2000)) {
            ToastUtils.showShortToast("操作太频繁");
            return;
        }
        final OrdersModel ordersModel = new OrdersModel(this);
        List<RfidBean> data = rfidAdapter.getData();
        String orderNum = scanText.getText().toString().trim();
        // More than 10 tags is refused before any request is sent, matching the toast's limit of
        // 10 meal boxes per order.
        if (data.size() > 10) {
            ToastUtils.showShortToast("订餐绑定餐盒数量不可大于10 ");
            return;
        }
        // serialList is refilled in the adapter's display order, so the request carries one serial
        // per list row.
        if (serialList != null) {
            serialList.clear();
            for (int i = 0; i < data.size(); i++) {
                serialList.add(data.get(i).getRfidSerial());
            }
        }

        LoadDialogControl.getInstance().showLoadDialog(RfidDeliverActivity2.this, "请求中...");

        // Sends the displayed order number, the fixed mode "scanCode", the serials and the session
        // address code; the loading dialog is dismissed in both callbacks.
        ordersModel.requestDelivering(orderNum, "scanCode", serialList, addressCode, new OnHttpCallback<List<String>>() {
            @Override
            public boolean onError(BaseDataResponse<List<String>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // Sound (1, 0) plays for every error code except 301204.
                if (response.code != 301204) {
                    SoundPlayer.getInstance().play(1, 0);
                }
                // Code 406 replaces any toast with a dialog showing the server message: its first
                // button does nothing, and its second clears the scan through resetScan.
                if (response.code == 406) {
                    ToastUtils.hideToast();
                    UseDialogControl.getInstance().showRfidOrderDialog(RfidDeliverActivity2.this, response.msg, new OnBtnClick() {
                        @Override
                        public void onBtnClick() {

                        }
                    }, new OnBtnClick() {
                        @Override
                        public void onBtnClick() {
                            resetScan();
                        }
                    });
                }
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<String>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                ToastUtils.showShortToast("认领成功");
                // confirmedSerials is replaced by the serials just submitted.
                if (confirmedSerials != null) {
                    confirmedSerials.clear();
                }
                confirmedSerials.addAll(serialList);
                if (response != null && response.data != null) {
                    if (response.data.size() > 0) {
                        // A first data element equal to "urgency" plays sound (2, 1). An empty
                        // list, null data or a null response all play (0, 2).
                        if (TextUtils.equals("urgency", response.data.get(0))) {
                            SoundPlayer.getInstance().play(2, 1);
                        } else {
                            SoundPlayer.getInstance().play(0, 2);
                        }
                    } else {
                        SoundPlayer.getInstance().play(0, 2);
                    }
                } else {
                    SoundPlayer.getInstance().play(0, 2);
                }
                // Cleared after success so the next order starts from an empty list.
                resetScan();
            }
        });
    }

    /**
     * Called only from onKeyDown while inventoryActive is set, which startScan sets just before it
     * creates rfidReader.
     */
    public void toggleScan() {
        this.scanning = !this.scanning;
        if (this.scanning) {
            rfidReader.startInventory();
        } else {
            this.rfidReader.stopInventory();
            scanning = false;
        }
    }

    @SuppressLint("HandlerLeak")
    void initViews() {
        titleBar.setOnTitleRightClickListener(this);
        scanText.setText("无");
        // Without a session the address code is empty; onClick checks the session again before
        // submitting.
        if (UserSession.getCurrent() == null) {
            addressCode = "";
        } else {
            addressCode = UserSession.getCurrent().getAddressCode();
        }
        // These lists must exist before any broadcast or handler message arrives, since both read
        // rfidAdapter and rfidList.
        rfidList = new ArrayList<>();
        serialList = new ArrayList<>();
        confirmedSerials = new ArrayList<>();
        rfidAdapter = new RfidAdapter(rfidList);
        recyclerView.setAdapter(rfidAdapter);

        // The device model string is kept and compared with "PDA" in stopReader, startScan and
        // onPause.
        deviceModel = android.os.Build.MODEL;
        ScannerManager.getInstance();
        if (barcodeScanner != null) {
            barcodeScanner.setScanEnabled(true);
        }
        //注册广播
        IntentFilter filter = new IntentFilter("android.intent.action.SCANRESULT");
        registerReceiver(scanReceiver, filter);
        IntentFilter filter1 = new IntentFilter("com.scanner.broadcast");
        registerReceiver(scanReceiver, filter1);
        IntentFilter filter2 = new IntentFilter("android.intent.action.scanner.RFID");
        registerReceiver(scanReceiver, filter2);

        // Created here on the main thread, so its messages from the reader callback are handled on
        // the main thread.
        handler = new Handler() {
            @SuppressLint("DefaultLocale")
            @Override
            public void handleMessage(Message msg) {
                // The tag is upper-cased before the suffix check, so serials stored from this path
                // are always upper case.
                String msgStr = msg.obj + "";
                msgStr = msgStr.toUpperCase();
                if (msgStr.endsWith("4B50")) {
                    List<RfidBean> data = rfidAdapter.getData();
                    int index = -1;
                    if (data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            if (TextUtils.equals(data.get(i).getRfidSerial(), msgStr)) {
                                index = i;
                                break;
                            }
                        }
                        if (index == -1) {
                            RfidBean rfidBean = new RfidBean(msgStr, 1);
                            rfidAdapter.addData(rfidBean);
                        } else {
                            RfidBean rfidBean = new RfidBean(msgStr, data.get(index).getRfidNum() + 1);
                            rfidAdapter.setData(index, rfidBean);
                        }
                    } else {
                        RfidBean rfidBean = new RfidBean(msgStr, 1);
                        rfidList.add(rfidBean);
                        rfidAdapter.setNewData(rfidList);
                    }
                    contentLayout.setVisibility(View.VISIBLE);
                    placeholderText.setVisibility(View.GONE);
                    hintText.setVisibility(View.VISIBLE);
                    String code = scanText.getText().toString().trim();
                    if (!TextUtils.isEmpty(code) && TextUtils.equals(code, "无")) {
                        hintText.setVisibility(View.GONE);
                    } else {
                        hintText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Values without the suffix are only logged.
                    LogUtils.logInfoChunked("tag", msgStr);
                }
            }
        };

        Window window = this.getWindow();
        // Keeps the screen on during scanning and sets FLAG_ALT_FOCUSABLE_IM so the soft keyboard
        // does not come up for this window.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    void handleOrderIntent(Intent intent) {
        // An "orderId" extra is treated like a scanned order number: it is shown and the reader is
        // started.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("orderId"))) {
            scanText.setText(intent.getStringExtra("orderId"));
            resultView.setVisibility(View.VISIBLE);
            startScan();
        }
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_clear:
                resetScan();
                break;
            case R.id.text_submit:
                // Submitting needs a current session; without one a tip is shown and the sorting
                // point screen opens.
                if (UserSession.getCurrent() == null) {
                    ToastUtils.showResToast(R.string.tips_team_address);
                    SortingPointActivity_.intent(this).start();
                    return;
                }
                submitOrder();
                break;
            case R.id.text_input:
                // Opens the code input screen with type "type" and request code 11129.
                InputCodeActivity_.intent(this).type("type").startForResult(11129);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The reader is released before the receiver is unregistered.
        stopReader();
        if (scanReceiver != null) {
            unregisterReceiver(scanReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onRightText(View v) {
        SortingSearchActivity_.intent(this).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Scan code 261 toggles inventory only after startScan; the event always goes on to the
        // default handling.
        if (event.getScanCode() == 261 && inventoryActive) {
            this.toggleScan();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        Log.d("InventoryFragment", "onPause()");
        super.onPause();
        // On the "PDA" model the wireless scanner is closed on pause; startScan fetches it again.
        if (TextUtils.equals(deviceModel, "PDA")) {
            if (wirelessScanner != null) {
                wirelessScanner.close();
            }
        }
    }
}
