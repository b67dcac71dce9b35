/*
 * Lets a user read the RFID tags of reusable boxes, keeps each distinct tag serial with a read
 * count in a list, and submits the serials to one of four server operations chosen by `mode` and
 * `storeId`. In mode "box" an eight-antenna reader on a serial port runs during a 20-second
 * countdown. In other modes tags come either from a UHF reader polled by a background thread, or,
 * when `Build.MODEL` is "PDA", from a reader helper created in `onStart` and toggled by a key.
 * Every path drops tags whose serial does not end in "4B50" and hands the rest to `addTag` on the
 * UI thread, through `runOnUiThread` or `messageHandler`. `initViews` must run before any key or
 * reader callback, because it creates the adapter, lists and handler they all use. `onDestroy`
 * releases whichever reader the mode opened.
 */
package com.branotro.deliver.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.scanner.impl.ScannerManager;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.adapter.RfidAdapter;
import com.branotro.deliver.ui.bean.RfidBean;
import com.branotro.deliver.ui.bean.ShopBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.model.RecycleBoxModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.DoubleShopWheelPickerDialog;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.IntentBuilder;
import com.branotro.deliver.utils.LogUtils;
import com.branotro.deliver.utils.ToastUtils;
import com.payne.connect.port.SerialPortHandle;
import com.payne.reader.Reader;
import com.payne.reader.base.Consumer;
import com.payne.reader.bean.config.AntennaCount;
import com.payne.reader.bean.config.EightAntenna;
import com.payne.reader.bean.config.Session;
import com.payne.reader.bean.receive.InventoryFailure;
import com.payne.reader.bean.receive.InventoryTag;
import com.payne.reader.bean.receive.InventoryTagEnd;
import com.payne.reader.bean.send.FastSwitchEightAntennaInventory;
import com.payne.reader.bean.send.InventoryConfig;
import com.payne.reader.process.ReaderImpl;
import com.rscja.deviceapi.RFIDWithUHF;
import com.supoin.wireless.WirelessScanner;
import rfid.reader.sdk.core.RfidReader;
import rfid.reader.sdk.core.RfidUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecycleBoxRfidActivity extends BaseActivity2 implements BaseWheelPickerDialog.OnBtnsClickListener {
    /**
     * Log tag used by the key-toggled UHF inventory.
     */
    private static final String INVENTORY_TAG = "rfid";

    /**
     * UHF reader used outside mode "box" when the model is not "PDA". It stays null if
     * `getInstance` fails, and every user checks for that.
     */
    public RFIDWithUHF rfidReader;

    TitleRightBar titleBar;
    RecyclerView recyclerView;
    TextView discardButton;
    TextView submitButton;
    View bottomBar;

    RelativeLayout contentLayout;
    LinearLayout shopLayout;
    TextView shopNameText;
    /**
     * Reader helper that is recreated on each `onStart`. Its tags arrive in `onInventoryTag` and
     * are passed on through `messageHandler`.
     */
    private RfidReader rfidHelper;
    private List<RfidBean> rfidList;
    /**
     * Scratch list that each submit method clears and refills with the serials to send. It is
     * shared, so only one submit's serials are held at a time.
     */
    private List<String> serialList;
    private RfidAdapter rfidAdapter;
    OrdersModel ordersModel;
    private DoubleShopWheelPickerDialog shopPickerDialog;
    private List<ShopBean> shopList;
    private LinkedHashMap<String, List<ShopBean>> shopGroupMap;
    /**
     * True while the UHF reader is inventorying. `RfidReadThread` loops only while this stays set,
     * so clearing it in `stopInventory` ends the thread.
     */
    private boolean inventoryStarted = false;
    /**
     * Toggled on each press of the inventory key. It decides whether the press starts or stops the
     * UHF reader.
     */
    private boolean scanningStarted = false;
    private Handler messageHandler;
    private String deviceModel;

    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Seconds left in the countdown that drives the eight-antenna reader. `cancelCountdown` resets
     * it to 20, so every countdown starts from full length.
     */
    private int countdownSeconds = 20;
    /**
     * Shop picked in the picker or from the search result. It is used only by
     * `submitDirectReceive` and is cleared after a successful direct receive.
     */
    private Integer shopId;
    /**
     * Store to operate on, taken from the session if no value was given. A value of -1 means no
     * fixed store: the shop row and the search action are shown, and submitting in "recovery" mode
     * becomes a direct receive to the chosen shop.
     */
    Integer storeId;

    /**
     * Selects the reader path ("box" or any other value) and the submit call ("reporting",
     * "recovery", or anything else for settle).
     */
    String mode;
    private Integer reportingId;

    private boolean scanListenerFlag = false;
    /**
     * Set by `setInventoryEnabled`. The failure callback reads it to decide whether to restart the
     * eight-antenna reader.
     */
    private boolean inventoryEnabled;
    private Reader payneReader;
    /**
     * Guards against key-repeat events, so holding F4 starts the countdown only once until the key
     * is released.
     */
    private boolean triggerPressed = false;
    private ScannerManager scannerImpl;
    private WirelessScanner wirelessScanner;
    /**
     * Counts consecutive presses of the 0 key. Any other key resets it.
     */
    private int zeroKeyPressCount = 0;

    /**
     * Stops the timer and its task and restores the 20-second start value. Calling it when nothing
     * runs is harmless, because both fields are null-checked.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        countdownSeconds = 20;
    }

    /**
     * Runs a one-second tick with the first tick at once. Each tick lowers the counter and shows
     * it; the tick that takes it below zero ends the countdown. From 20 the shown values are 19
     * down to 0, so the countdown finishes on the tick after about 20 seconds.
     */
    private void startCountdown() {
        cancelCountdown();
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            private void showCountdown() {
                // A cancelled task may still have a posted UI update pending. Comparing with the
                // current task keeps a stale tick from touching the reader or the dialog after a
                // restart.
                if (countdownTask != this) {
                    return;
                }
                // Pauses the eight-antenna inventory while the counter reads 14 to 6 and resumes
                // it at 5. The countdown itself keeps running through the pause.
                if (countdownSeconds == 15) {
                    payneReader.stopInventory();
                } else if (countdownSeconds == 5) {
                    payneReader.startInventory(true);
                }
                LoadDialogControl.getInstance().showLoadDialog(RecycleBoxRfidActivity.this
                        , String.format("盘点倒计时%d秒", countdownSeconds));
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                countdownSeconds--;
                if (countdownSeconds < 0) {
                    // Runs on the timer thread. `finishCountdown` posts the UI work and then
                    // cancels this same timer from inside its own task.
                    finishCountdown();
                } else {
                    runOnUiThread(this::showCountdown);
                }
            }
        };
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Stops the UHF reader only if it was started. Clearing the flag first also ends
     * `RfidReadThread`'s loop.
     */
    private void stopInventory() {
        if (inventoryStarted && rfidReader != null) {
            inventoryStarted = false;
            rfidReader.stopInventory();
        }
    }

    /**
     * Disabling the reader and dismissing the dialog must happen on the UI thread. Cancelling the
     * timer happens right away on the calling thread.
     */
    private void finishCountdown() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setInventoryEnabled(false);
                LoadDialogControl.getInstance().dismissDialog();
            }
        });
        cancelCountdown();
    }

    /**
     * Sends the serials to the shop in `shopId`. On success it stays on screen and clears both the
     * tag list and the chosen shop, so the next batch needs a new shop choice.
     */
    private void submitDirectReceive(List<RfidBean> rfidBeens) {
        RecycleBoxModel recycleBoxModel = new RecycleBoxModel(this);
        if (serialList != null) {
            serialList.clear();
            for (int i = 0; i < rfidBeens.size(); i++) {
                serialList.add(rfidBeens.get(i).getRfidSerial());
            }
        }

        recycleBoxModel.boxDirctReceive(shopId, serialList, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                ToastUtils.showShortToast("提交成功");
                clearList(true);
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                return false;
            }
        });
    }

    /**
     * Sends the serials against `storeId` and closes the screen on success.
     */
    private void submitRecovery(List<RfidBean> rfidBeens) {
        RecycleBoxModel recycleBoxModel = new RecycleBoxModel(this);
        if (serialList != null) {
            serialList.clear();
            for (int i = 0; i < rfidBeens.size(); i++) {
                serialList.add(rfidBeens.get(i).getRfidSerial());
            }
        }
        recycleBoxModel.boxRecovery(storeId, serialList, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                ToastUtils.showShortToast("提交成功");
                finish();
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                return false;
            }
        });
    }

    /**
     * Sends the serials against the reporting id read from the session in `initViews`, and closes
     * the screen on success.
     */
    private void submitReporting(List<RfidBean> rfidBeens) {
        RecycleBoxModel recycleBoxModel = new RecycleBoxModel(this);
        if (serialList != null) {
            serialList.clear();
            for (int i = 0; i < rfidBeens.size(); i++) {
                serialList.add(rfidBeens.get(i).getRfidSerial());
            }
        }

        recycleBoxModel.boxReporting(reportingId, serialList, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                ToastUtils.showShortToast("提交成功");
                finish();
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                return false;
            }
        });
    }

    /**
     * Sends the serials against `storeId`. On success it finishes with a result holding
     * refresh=true, so the caller can reload.
     */
    private void submitSettle(List<RfidBean> rfidBeens) {
        RecycleBoxModel recycleBoxModel = new RecycleBoxModel(this);
        if (serialList != null) {
            serialList.clear();
            for (int i = 0; i < rfidBeens.size(); i++) {
                serialList.add(rfidBeens.get(i).getRfidSerial());
            }
        }
        recycleBoxModel.boxSettle(storeId, serialList, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                IntentBuilder intentBuilder = IntentBuilder.from(RecycleBoxRfidActivity.this);
                intentBuilder.putBoolean("refresh", true);
                intentBuilder.finishWithResult();
                ToastUtils.showShortToast("提交成功");
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                return false;
            }
        });
    }

    /**
     * Empties both the backing list and the adapter and hides the submit bar. The shop is cleared
     * only when asked, so the clear button keeps the chosen shop. After this, `addTag`'s empty
     * branch reattaches `rfidList` as the adapter data.
     */
    private void clearList(boolean isCleanShop) {
        if (isCleanShop) {
            shopNameText.setText("");
            shopId = null;
        }
        rfidList.clear();
        rfidAdapter.setNewData(null);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Opens the eight-antenna reader on serial device /dev/ttyS3 at 115200 baud. A failure is only
     * logged, so later start calls run on an unconnected reader.
     */
    private void connectSerialPort() {
        SerialPortHandle serialPortHandle = new SerialPortHandle("/dev/ttyS3", 115200);
        boolean bConnect = payneReader.connect(serialPortHandle);
        if (bConnect) {
            LogUtils.logInfoChunked("link", "连接成功");
        } else {
            LogUtils.logInfoChunked("link", "连接失败");
        }
    }

    /**
     * Builds the eight-antenna reader with antennas F, G and H disabled (zero stay time), session
     * S1 and 10 repeats per round. It then installs the callbacks and connects. The config must be
     * set before `connect`, as done here.
     */
    private void initReader() {
        payneReader = ReaderImpl.create(AntennaCount.EIGHT_CHANNELS);
        FastSwitchEightAntennaInventory fastSwitch = new FastSwitchEightAntennaInventory.Builder()
                .antennaF(EightAntenna.NONE)
                .stayF((byte) 0) // skip F
                .antennaG(EightAntenna.NONE)
                .stayG((byte) 0) // skip G
                .antennaH(EightAntenna.NONE)
                .stayH((byte) 0) // skip H
                .session(Session.S1)
                .repeat((byte) 10) // Repeating inventory 10 times
                .build();
        InventoryConfig inventoryConfig =
                new InventoryConfig.Builder()
                        .setInventory(fastSwitch)
                        .setOnInventoryTagSuccess(new Consumer<InventoryTag>() {
                            @Override
                            public void accept(final InventoryTag inventoryTag) throws Exception {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The reader gives the EPC with spaces between bytes.
                                        // Removing them makes the value match the unspaced serials
                                        // from the other readers, so the same tag counts as one
                                        // row.
                                        String rfid = inventoryTag.getEpc().replace(" ", "");
                                        if (!rfid.toUpperCase().endsWith("4B50")) {
                                            return;
                                        }
                                        addTag(rfid);
                                    }
                                });
                            }
                        })
                        .setOnInventoryTagEndSuccess(new Consumer<InventoryTagEnd>() {
                            @Override
                            public void accept(final InventoryTagEnd inventoryTagEnd) throws Exception {
                            }
                        })
                        .setOnFailure(new Consumer<InventoryFailure>() {
                            @Override
                            public void accept(final InventoryFailure inventoryFailure) throws Exception {
                                Log.e("ReaderLog", "盘存失败: " + inventoryFailure.toString());
                                // A failed round is restarted only while inventory is enabled.
                                // Once `setInventoryEnabled(false)` runs, a failure ends reading.
                                if (inventoryEnabled) {
                                    payneReader.startInventory(true);
                                }
                            }

                        }).build();
        payneReader.setInventoryConfig(inventoryConfig);
        connectSerialPort();
    }

    /**
     * Each call flips between starting and stopping. On a successful start a fresh
     * `RfidReadThread` polls the buffer; if the start fails the reader is told to stop and a toast
     * is shown.
     */
    private void toggleInventory() {
        scanningStarted = !scanningStarted;
        if (scanningStarted && rfidReader != null) {
            LogUtils.logVerbose(INVENTORY_TAG, "开始了哦");
            if (rfidReader.startInventoryTag(0, 0)) {
                inventoryStarted = true;
                new RfidReadThread().start();
            } else {
                rfidReader.stopInventory();
                ToastUtils.showShortToast("开启识别标签失败");
            }
        } else {
            LogUtils.logVerbose(INVENTORY_TAG, "停止了哦");
            stopInventory();
        }
    }

    /**
     * Must run on the UI thread, because it changes the adapter. It searches the rows linearly by
     * serial. A known serial has its row replaced with the count plus one; an unknown one is
     * appended with count 1. Example: reads A, A, B give A(1), then A(2), then A(2) and B(1), and
     * the button shows 2, the number of distinct tags, not of reads.
     */
    private void addTag(String rfid) {
        List<RfidBean> rfidBeenAdapterList = rfidAdapter.getData();
        int position = -1;
        if (rfidBeenAdapterList.size() > 0) {
            for (int i = 0; i < rfidBeenAdapterList.size(); i++) {
                if (TextUtils.equals(rfidBeenAdapterList.get(i).getRfidSerial(), rfid)) {
                    position = i;
                    break;
                }
            }
            if (position == -1) {
                RfidBean rfidBean = new RfidBean(rfid, 1);
                rfidAdapter.addData(rfidBean);
            } else {
                RfidBean rfidBean = new RfidBean(rfid, rfidBeenAdapterList.get(position).getRfidNum() + 1);
                rfidAdapter.setData(position, rfidBean);
            }
        } else {
            RfidBean rfidBean = new RfidBean(rfid, 1);
            rfidList.add(rfidBean);
            rfidAdapter.setNewData(rfidList);
        }
        submitButton.setText(String.format("%s(%d)个", "确定提交", rfidAdapter.getItemCount()));
        if (rfidAdapter.getItemCount() > 0) {
            if (bottomBar.getVisibility() != View.VISIBLE) {
                bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A new dialog is built on each call from the current group map. This activity receives its
     * OK, search and clear buttons.
     */
    private void showShopPicker(LinkedHashMap<String, List<ShopBean>> shopGroupMap) {
        shopPickerDialog = new DoubleShopWheelPickerDialog(this, shopGroupMap);
        shopPickerDialog.setSearchVisibility();
        shopPickerDialog.setShowAllOption(true);
        shopPickerDialog.setOnBtnsClickListener(this);
        shopPickerDialog.show();
    }

    /**
     * Does nothing before `initReader` has created the reader, so it has no effect outside mode
     * "box". Enabling restarts the countdown from 20 and starts reading. Disabling only stops the
     * reader and leaves the timer as it is.
     */
    public void setInventoryEnabled(boolean enabled) {
        if (payneReader == null) {
            return;
        }
        inventoryEnabled = enabled;
        if (enabled) {
            startCountdown();
            payneReader.startInventory(true);
        } else {
            payneReader.stopInventory();
        }
    }

    /**
     * Handles the clear, submit and shop-row views by id.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_clear:
                clearList(false);
                break;
            case R.id.text_submit:
                List<RfidBean> rfidBeens = rfidAdapter.getData();
                // An empty list is rejected before any request, so no call is sent with zero
                // serials.
                if (rfidBeens.size() <= 0) {
                    ToastUtils.showShortToast("暂无可提交的数据");
                    return;
                }
                if (TextUtils.equals(mode, "reporting")) {
                    submitReporting(rfidBeens);
                } else if (TextUtils.equals(mode, "recovery")) {
                    // With no fixed store the user must have picked a shop. A confirm dialog shows
                    // the shop name, and only its second button sends the direct receive.
                    if (storeId == -1) {
                        String shopName = shopNameText.getText().toString().trim();
                        if (TextUtils.isEmpty(shopName)) {
                            ToastUtils.showShortToast("请先选择店铺");
                            return;
                        }
                        UseDialogControl.getInstance().showMealRfidDialog(this, shopName, new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                            }
                        }, new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                                submitDirectReceive(rfidBeens);
                            }
                        });
                    } else {
                        submitRecovery(rfidBeens);
                    }
                } else {
                    submitSettle(rfidBeens);
                }
                break;
            case R.id.lin_shop:
                LoadDialogControl.getInstance().showLoadDialog(RecycleBoxRfidActivity.this, "获取数据中...");
                // Loads the shops of the session's store behind a loading dialog, which both
                // callbacks dismiss.
                ordersModel.getShop(UserSession.getStoreId(), new OnHttpCallback<List<ShopBean>>() {

                    @Override
                    public boolean onError(BaseDataResponse<List<ShopBean>> response) {
                        LoadDialogControl.getInstance().dismissDialog();
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<List<ShopBean>> response) {
                        LoadDialogControl.getInstance().dismissDialog();
                        if (response.data != null) {
                            shopList = response.data;
                            if (shopList.size() == 0) {
                                ToastUtils.showShortToast("暂无可用店铺");
                                return;
                            }
                            int shopCount = shopList.size();
                            List<ShopBean> shopBeens = new ArrayList<>();
                            for (int i = 0; i < shopCount; i++) {
                                ShopBean shopBean = shopList.get(i);
                                // Keeps only shops whose status is exactly "Open". The map ends up
                                // with a single group holding them, and repeated loads replace
                                // that same entry.
                                if (TextUtils.equals(shopBean.getStatus(), "Open")) {
                                    shopBeens.add(shopBean);
                                }
                                shopGroupMap.put("营业中", shopBeens);
                            }
                            if (shopBeens.size() == 0) {
                                ToastUtils.showShortToast("暂无可用店铺");
                                return;
                            }
                            showShopPicker(shopGroupMap);
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases only the reader the mode opened. Other modes free the UHF reader and, on "PDA",
        // the helper, and turn the scanner back on. Mode "box" stops the countdown and disconnects
        // the serial reader.
        if (!TextUtils.equals(mode, "box")) {
            stopInventory();
            if (rfidReader != null) {
                rfidReader.free();
            }
            if (TextUtils.equals(deviceModel, "PDA")) {
                rfidHelper.release();
                if (scannerImpl != null) {
                    scannerImpl.setScannerEnabled(true);
                }
            }
        } else {
            setInventoryEnabled(false);
            cancelCountdown();
            if (payneReader != null && payneReader.isConnected()) {
                payneReader.disconnect();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // F9 or key code 280 toggles the UHF inventory once per physical press, because repeats
        // are ignored. Returning true keeps the key from the default handling.
        if (keyCode == KeyEvent.KEYCODE_F9 || keyCode == 280) {
            if (event.getRepeatCount() == 0) {
                toggleInventory();
            }
            return true;
        }
        // Holding F4 runs the eight-antenna reader; `onKeyUp` stops it.
        if (keyCode == KeyEvent.KEYCODE_F4 && !triggerPressed) {
            triggerPressed = true;
            setInventoryEnabled(true);
        }
        // Scan code 261 toggles the helper reader created in `onStart`.
        if (event.getScanCode() == 261) {
            toggleScan();
        }
        if (keyCode == KeyEvent.KEYCODE_0) {
            zeroKeyPressCount++;
        } else {
            zeroKeyPressCount = 0;
        }
        // Four 0 presses in a row open an external settings activity. Any other key between them
        // starts the count again.
        if (zeroKeyPressCount == 4) {
            zeroKeyPressCount = 0; // 重置计数器
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.supoin.rfidservice",
                    "com.supoin.rfidservice.activity.SKDActivity"));
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_F4) {
            triggerPressed = false;
            setInventoryEnabled(false);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOkBtnClick(BaseWheelPickerDialog dialog, String[] item) {
        if (dialog instanceof DoubleShopWheelPickerDialog) {
            String shopName = item[1];
            shopNameText.setText(shopName);

            if (shopPickerDialog.getShopBeaId() == -1) {
                for (int i = 0; i < shopList.size(); i++) {
                    if (TextUtils.equals(shopName, shopList.get(i).getShopName())) {
                        shopId = shopList.get(i).getId();
                        break;
                    }
                }
            } else {
                shopId = shopPickerDialog.getShopBeaId();
            }
            LogUtils.logInfoChunked("shopId", shopId + "");
        }
        return true;
    }

    @Override
    public void onPause() {
        Log.d("InventoryFragment", "onPause()");
        super.onPause();
        if (TextUtils.equals(deviceModel, "PDA")) {
            if (wirelessScanner != null) {
                wirelessScanner.stop();
            }
        }
    }

    @Override
    public void onSearchClick(BaseWheelPickerDialog dialog) {
        // Opens the store search with request code 11112. `onShopResult` reads the chosen shop
        // from the "shopbean" extra.
        SearchStoreActivity_.intent(RecycleBoxRfidActivity.this).setStatus("status").setTeamId(UserSession.getStoreId()).startForResult(11112);
    }

    /**
     * Ignores a missing intent or shop, so cancelling the search keeps the current shop.
     */
    void onShopResult(final Intent data) {
        if (data != null) {
            ShopBean shopBean = data.getParcelableExtra("shopbean");
            if (shopBean != null) {
                shopNameText.setText(shopBean.getShopName());
                shopId = shopBean.getId();
                LogUtils.logInfoChunked("shopId", shopId + "");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new helper is created on every start, and only the "PDA" path stops or releases it.
        // Its tag callback uses `messageHandler`, which `initViews` must have created first.
        rfidHelper = RfidReader.create(this,
                new RfidReader.ReaderCallback() {
                    @Override
                    public void onConnected(boolean success) {
                        if (success) {
                            try {
                                ToastUtils.showShortToast("连接成功");
                                // Short pauses separate the helper's setup calls made right after
                                // it connects.
                                Thread.sleep(50);
                                rfidHelper.setReadEnabled(true);
                                Thread.sleep(50);
                                rfidHelper.setPower(0, 15);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onDisconnected(boolean success) {
                        Log.d("Inventory_create", "onDisConnect() ----" + success);
                    }

                    @Override
                    public void onConnectFailed() {
                        //连接失败
                        ToastUtils.showShortToast("连接失败");
                    }

                    @Override
                    public void onInventoryStart(int index, int timer) {
                        super.onInventoryStart(index, timer);
                    }

                    @Override
                    public void onInventoryEnd(int index, int timer) {
                    }

                    @Override
                    public void onInventoryNewTag(byte[] tagData, byte[] pc, byte[] crc, byte[] dspMicroStrCRC16D, byte ant, float rssi, float frequency) {
                        super.onInventoryNewTag(tagData, pc, crc, dspMicroStrCRC16D, ant, rssi, frequency);
                        Log.d("onInventoryNewTag", "=============onInventoryNewTag====");
                        // Forwards each new tag as a hex line ending in CRLF to the wireless
                        // scanner, if there is one.
                        if (wirelessScanner != null) {
                            String data = RfidUtils.bytesToHex(tagData) + "\r\n";
                            wirelessScanner.send(data);
                        }
                    }

                    @Override
                    public void onInventoryTag(byte[] tagData, byte[] pc, byte[] crc, byte[] dspMicroStrCRC16D, byte ant, float rssi, float frequency) {
                        super.onInventoryTag(tagData, pc, crc, dspMicroStrCRC16D, ant, rssi, frequency);
                        String rfid = RfidUtils.bytesToHex(tagData);
                        // Uses the same suffix filter as the other readers. The tag goes through
                        // `messageHandler`, because this callback is not assumed to run on the UI
                        // thread.
                        if (!rfid.toUpperCase().endsWith("4B50")) {
                            return;
                        }
                        Message message = messageHandler.obtainMessage();
                        message.obj = rfid;
                        messageHandler.sendMessage(message);
                    }

                    @Override
                    public void onReaderStarted() {
                        super.onReaderStarted();
                    }

                    @Override
                    public void onReaderStopped() {
                        super.onReaderStopped();
                    }
                });
    }

    @Override
    public void onStop() {
        Log.d("InventoryFragment", "onStop()");
        super.onStop();
        if (TextUtils.equals(deviceModel, "PDA")) {
            rfidHelper.stopInventory();
            if (scannerImpl != null) {
                scannerImpl.setScannerEnabled(true);
            }
        }
    }

    /**
     * Each call flips between starting and stopping the helper reader.
     */
    public void toggleScan() {
        scanListenerFlag = !scanListenerFlag;
        if (scanListenerFlag) {
            rfidHelper.startInventory();
        } else {
            rfidHelper.stopInventory();
            scanListenerFlag = false;
        }
    }

    @Override
    public void onClearBtnClick(BaseWheelPickerDialog dialog, String[] item) {
    }

    /**
     * 初始化RFID
     */
    public void initRfid() {//初始化实例
        // If the UHF instance cannot be obtained, the method returns quietly and `rfidReader`
        // stays null. Every later use checks for this.
        try {
            rfidReader = RFIDWithUHF.getInstance();
            if (rfidReader == null) {
                return;
            }
        } catch (Exception ex) {
            return;
        }
        new InitRfidTask().execute();
    }

    @SuppressLint("HandlerLeak")
    void initViews() {
        ordersModel = new OrdersModel(this);

        shopList = new ArrayList<>();
        shopGroupMap = new LinkedHashMap<>();

        // A `storeId` passed in is kept; only a missing one is filled from the session.
        if (storeId == null) {
            storeId = UserSession.getStoreId();
        }

        reportingId = UserSession.getReportingId();

        deviceModel = Build.MODEL;

        // On "PDA" the hardware scanner is disabled while this screen is open, and `onStop` and
        // `onDestroy` turn it back on.
        if (TextUtils.equals(deviceModel, "PDA")) {
            scannerImpl = ScannerManager.getInstance();
        }
        if (scannerImpl != null) {
            scannerImpl.setScannerEnabled(false);
        }
        serialList = new ArrayList<>();
        discardButton.setText("放弃");
        submitButton.setText("确定提交");

        rfidList = new ArrayList<>();
        rfidAdapter = new RfidAdapter(rfidList);
        recyclerView.setAdapter(rfidAdapter);
        // Mode "box" uses only the serial eight-antenna reader. Other modes pick the helper on
        // "PDA" or the UHF reader elsewhere, and show the shop row only when there is no fixed
        // store.
        if (TextUtils.equals(mode, "box")) {
            initReader();
            rfidAdapter.showEmptyView(this, contentLayout);
        } else {
            if (TextUtils.equals(deviceModel, "PDA")) {
                scannerImpl = ScannerManager.getInstance();
            } else {
                initRfid();
            }
            if (scannerImpl != null) {
                scannerImpl.setScannerEnabled(false);
            }
            rfidAdapter.showRfidEmptyView(this, contentLayout);
            if (storeId == -1) {
                titleBar.setRightText("店铺搜索");
                shopLayout.setVisibility(View.VISIBLE);
            } else {
                titleBar.hideRightTextView();
            }
        }
        titleBar.setOnTitleRightClickListener(new TitleRightBar.OnTitleRightClickListener() {
            @Override
            public void onRightText(View view) {
                // The right title action means shop search when there is no fixed store, and
                // starting the countdown inventory otherwise. The countdown only works in mode
                // "box".
                if (storeId == -1) {
                    SearchStoreActivity_.intent(RecycleBoxRfidActivity.this).setStatus("status").setTeamId(UserSession.getStoreId()).startForResult(11112);
                } else {
                    setInventoryEnabled(true);
                }
            }
        });

        if (TextUtils.equals(mode, "recovery")) {
            if (storeId == -1) {
                titleBar.setTitle("循环餐盒出库");
            } else {
                titleBar.setTitle("循环餐盒回收");
            }
        } else {
            if (TextUtils.equals(mode, "reporting")) {
                titleBar.setTitle("循环餐盒主动报损");
                titleBar.hideRightTextView();
            }
        }

        // Created on the thread running `initViews`, so tags posted from reader threads reach
        // `addTag` there. An "EPC:" prefix is removed before the tag is added.
        messageHandler = new Handler() {
            @SuppressLint("DefaultLocale")
            @Override
            public void handleMessage(Message msg) {
                String rfid = msg.obj + "";
                rfid = rfid.replace("EPC:", "");
                addTag(rfid);
            }
        };

        wirelessScanner = WirelessScanner.getInstance(this);
        if (wirelessScanner != null) {
            wirelessScanner.setCallback(new WirelessScanner.WirelessCallback() {

                @Override
                public void onConnected() {
                }

                @Override
                public void onReadButtonPressed() {
                }
            });
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class InitRfidTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            return rfidReader.init();
        }

        @Override
        protected void onPreExecute() {//子线程耗时，放到执行之初，来显示进度旋钮
            super.onPreExecute();
            LoadDialogControl.getInstance().showLoadDialog(RecycleBoxRfidActivity.this, "正在初始化...");
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            LoadDialogControl.getInstance().dismissDialog();
            // A failed init is only reported. The reader is not freed until `onDestroy`.
            if (!result) {
                ToastUtils.showShortToast("初始化失败，请退出再进入重试");
            }
        }
    }

    /**
     * Busy-polls the UHF buffer for as long as `inventoryStarted` stays true. Each entry's second
     * field becomes an EPC, and the EPC is posted to the UI thread through `messageHandler` if it
     * passes the suffix filter.
     */
    class RfidReadThread extends Thread {
        public void run() {
            while (inventoryStarted) {
                if (rfidReader != null) {
                    String[] strs = rfidReader.readTagFromBuffer();
                    if (strs != null) {
                        String rfid = rfidReader.convertUiiToEPC(strs[1]);
                        if (!rfid.toUpperCase().endsWith("4B50")) continue;
                        Message message = messageHandler.obtainMessage();
                        message.obj = rfid;
                        messageHandler.sendMessage(message);
                    }
                }
            }
        }
    }
}
