/*
 * Lets an operator choose a meal-box type and a box sticker from server lists, read RFID tags
 * through an eight-antenna reader on a serial port, and submit the distinct tag EPCs against the
 * chosen sticker. Choosing flows from onClick to loadMealBoxTypeList, the wheel picker, and
 * onOkBtnClick, which sets mealBoxTypeId and loads stickers; the sticker choice then sets
 * stickerSerialNo and mealBoxAmount. setStart(true), from the title bar's right text or a held F4
 * key, starts a six-second countdown and an inventory. Tag callbacks on the UI thread merge
 * repeated EPCs and enable submit when the distinct count matches the expected amount. After a
 * successful submit or discard, the sticker list reloads and its first entry is selected.
 */
package com.branotro.deliver.ui.activity.order;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.adapter.RfidBoxAdapter;
import com.branotro.deliver.ui.bean.MealBoxStickerBean;
import com.branotro.deliver.ui.bean.MealBoxTypeBean;
import com.branotro.deliver.ui.bean.RfidBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.dialog.picker.BaseWheelPickerDialog;
import com.branotro.deliver.ui.view.dialog.picker.SingleWheelPicker;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MealBoxReadActivity extends BaseActivity2 implements BaseWheelPickerDialog.OnBtnsClickListener {
    OptionBar boxTypeBar;
    OptionBar stickerBar;
    TextView boxAmountText;
    TextView boxAmountHint;
    RecyclerView recyclerView;
    RelativeLayout headerLayout;
    TextView countText;
    View listLayout;
    View boxTypeDivider;
    View boxStickerDivider;
    RelativeLayout boxDetailLayout;
    LinearLayout mealBoxStickerLayout;
    TextView submitText;
    TitleRightBar titleRightBar;

    /**
     * Created in initReader and connected in connectReader, then used by setStart, by the failure
     * callback and by onDestroy to disconnect.
     */
    private Reader mIReader;
    /**
     * Written by setStart; the inventory failure callback reads it to decide whether to restart
     * the inventory.
     */
    private boolean isStart;
    /**
     * Null until a type is confirmed in the box picker; both the start action and submit refuse to
     * run while it is null, and it is sent with the sticker list request.
     */
    private Integer mealBoxTypeId;
    private List<MealBoxTypeBean> mealBoxTypes;
    private SingleWheelPicker mealBoxTypePicker;
    private SingleWheelPicker mealBoxStickerPicker;
    private List<MealBoxStickerBean> mealBoxStickerList;
    private List<RfidBean> rfidList;
    private RfidBoxAdapter rfidBoxAdapter;
    private List<String> serialList;
    /**
     * Expected box count of the selected sticker; the tag callback compares the distinct tag count
     * with it, and it is zero when no sticker is available.
     */
    private int mealBoxAmount;
    /**
     * Countdown seconds, decremented once per timer tick and reset to 6 by stopTime.
     */
    private int time = 6;
    /**
     * Serial of the chosen sticker, sent with submit and discard; set to null when the sticker
     * list comes back empty.
     */
    private String stickerSerialNo;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * A non-empty value switches the title and success toast to turnover mode and is passed to the
     * sticker list and submit requests.
     */
    String type;
    /**
     * Held keys repeat onKeyDown, so this guard lets only the first press of F4 start an inventory
     * until the key is released.
     */
    private boolean isDownKeyDown = false;

    @SuppressLint("HandlerLeak")
    void initView() {
        // Stays disabled until the tag callback sees the distinct tag count equal mealBoxAmount.
        submitText.setEnabled(false);
        mealBoxTypes = new ArrayList<>();
        serialList = new ArrayList<>();
        rfidList = new ArrayList<>();
        // The adapter starts on rfidList; the first-tag branch of the tag callback adds to this
        // same list, and clearRfid empties it.
        rfidBoxAdapter = new RfidBoxAdapter(rfidList);
        recyclerView.setAdapter(rfidBoxAdapter);
        rfidBoxAdapter.createEmptyView(this, headerLayout);
        if (!TextUtils.isEmpty(type)) {
            titleRightBar.setTitle("循环餐盒周转");
            titleRightBar.setRightText("开始读取");
        }
        // The reader is created, configured and connected here, so mIReader exists before any
        // start request or key press can call setStart.
        initReader();
        titleRightBar.setOnTitleRightClickListener(new TitleRightBar.OnTitleRightClickListener() {
            @Override
            public void onRightText(View view) {
                // Scanning requires both a box type and a sticker; each missing choice shows its
                // own toast and aborts.
                if (mealBoxTypeId == null) {
                    ToastUtils.showShortToast("请先选择餐盒类型");
                    return;
                }
                if (TextUtils.isEmpty(stickerSerialNo)) {
                    ToastUtils.showShortToast("请先选择箱贴号");
                    return;
                }
                setStart(true);
            }
        });
    }

    /**
     * Schedules a task with zero delay and a 1000 ms period on the Timer's background thread, so
     * dialog updates are posted through runOnUiThread. Each call replaces the timer and timerTask
     * fields with new instances.
     */
    private void startTime() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                // With time starting at 6, the ticks show 5, 4, 3, 2, 1, 0, and the seventh tick,
                // about six seconds in, drops time to -1 and calls stopTime.
                time--;
                if (time >= 0) {
                    runOnUiThread(() -> LoadDialogControl.getInstance().showLoadDialog(MealBoxReadActivity.this,
                            String.format("盘点倒计时%d秒", time)));
                } else {
                    stopTime();
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Runs on the timer thread, so setStart(false) and the dialog dismissal are posted to the UI
     * thread, while the countdown reset and cancellation happen immediately.
     */
    private void stopTime() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setStart(false);
                LoadDialogControl.getInstance().dismissDialog();
            }
        });
        // Restores the starting value so the next startTime counts from 6 again.
        time = 6;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the inventory before the reader connection is closed.
        setStart(false);
        if (mIReader != null) {
            if (mIReader.isConnected()) {
                mIReader.disconnect();
            }
        }
        super.onDestroy();
    }

    //按键码134（F4）按下开始盘点，松开停止
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Holding F4 reads tags; the guard ignores repeated key-down events until onKeyUp clears
        // it.
        if (keyCode == KeyEvent.KEYCODE_F4) {
            if (!isDownKeyDown) {
                isDownKeyDown = true;
                setStart(true);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing F4 clears the guard and stops the inventory through setStart(false).
        if (keyCode == KeyEvent.KEYCODE_F4) {
            isDownKeyDown = false;
            setStart(false);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStop() {
        // When the activity is finishing, stopTime cancels the countdown timer and stops the
        // inventory.
        if (isFinishing()) {
            stopTime();
        }
        super.onStop();
    }

    void onClick(View view) {
        switch (view.getId()) {
            // The type row fetches the list on every tap and then opens the picker.
            case R.id.ob_meal_box:
                loadMealBoxTypeList();
                break;
            // Passing true makes the sticker list open a picker instead of selecting the first
            // sticker.
            case R.id.op_box_stickers:
                loadMealBoxSticker(true);
                break;
            case R.id.text_discard:
                // The confirm listener discards the current sticker's boxes, and the second
                // listener does nothing.
                UseDialogControl.getInstance().showMealBoxDiscardDialog(this, type, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        //弃用
                        discardMealBox();
                    }
                }, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {

                    }
                });
                break;
            // Submit needs a box type, a sticker and at least one read tag, in that order, each
            // failure showing its own toast.
            case R.id.text_submit:
                if (mealBoxTypeId == null) {
                    ToastUtils.showShortToast("请先选择餐盒类型");
                    return;
                }
                if (TextUtils.isEmpty(stickerSerialNo)) {
                    ToastUtils.showShortToast("请先选择箱贴号");
                    return;
                }
                List<RfidBean> data = rfidBoxAdapter.getData();
                if (data.size() <= 0) {
                    ToastUtils.showShortToast("暂无可提交的数据");
                    return;
                }
                // Rebuilt from the adapter's data on each submit, so it holds only the current
                // distinct EPCs, in list order.
                if (serialList != null) {
                    serialList.clear();
                    for (int i = 0; i < data.size(); i++) {
                        serialList.add(data.get(i).getRfidSerial());
                    }
                }
                submitMealBox(stickerSerialNo, serialList);
                break;
            case R.id.lin_clear:
                clearRfid();
                break;
        }
    }

    /**
     * 提交餐盒
     */
    private void submitMealBox(String serial, List<String> serialCodes) {
        // Shows a loading dialog that both callbacks dismiss; on success it clears the read tags
        // and reloads stickers without a picker, which selects the first sticker of the new list.
        OrdersModel ordersModel = new OrdersModel(this);
        LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");
        ordersModel.mealBoxSubmit(serial, serialCodes, type, new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> error) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // An empty type gives the factory-out message ("this meal box left the factory");
                // otherwise the turnover message is shown.
                if (TextUtils.isEmpty(type)) {
                    ToastUtils.showShortToast("该餐盒出厂成功");
                } else {
                    ToastUtils.showShortToast("该餐盒周转成功");
                }
                clearRfid();
                loadMealBoxSticker(false);
            }
        });
    }

    /**
     * 获取餐盒类型列表
     */
    private void loadMealBoxTypeList() {
        // Each call replaces mealBoxTypes with the server list, so onOkBtnClick matches names
        // against the latest fetch.
        OrdersModel ordersModel = new OrdersModel(this);
        LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");
        ordersModel.mealBoxTypeList(new OnHttpCallback<List<MealBoxTypeBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<MealBoxTypeBean>> error) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<MealBoxTypeBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // A null data field leaves the previous types and views untouched and opens no
                // picker.
                if (response.data != null) {
                    mealBoxTypes = response.data;
                    List<String> mealBoxTypeNames = new ArrayList<>();
                    for (int i = 0; i < mealBoxTypes.size(); i++) {
                        mealBoxTypeNames.add(mealBoxTypes.get(i).getName());
                    }
                    // An empty list clears the type label and hides the sticker rows and both
                    // dividers instead of opening an empty picker.
                    if (mealBoxTypeNames.size() == 0) {
                        ToastUtils.showShortToast("暂无可用餐盒");
                        boxTypeBar.setSubText("");
                        boxTypeDivider.setVisibility(View.GONE);
                        boxStickerDivider.setVisibility(View.GONE);
                        boxDetailLayout.setVisibility(View.GONE);
                        mealBoxStickerLayout.setVisibility(View.GONE);
                        return;
                    }
                    showMealBoxPicker(mealBoxTypeNames);
                }
            }
        });
    }

    /**
     * 获取箱贴号列表
     */
    private void loadMealBoxSticker(boolean isShowDialog) {
        // With isShowDialog true the user picks a sticker; with false the first sticker is
        // selected automatically, which is how the screen refreshes after a type choice, submit or
        // discard.
        OrdersModel ordersModel = new OrdersModel(this);
        LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");
        ordersModel.mealBoxStickerList(mealBoxTypeId, type, new OnHttpCallback<List<MealBoxStickerBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<MealBoxStickerBean>> error) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<MealBoxStickerBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                if (response.data != null) {
                    mealBoxStickerList = response.data;
                    List<String> mealBoxStickerNames = new ArrayList<>();
                    for (int i = 0; i < mealBoxStickerList.size(); i++) {
                        mealBoxStickerNames.add(mealBoxStickerList.get(i).getStickerNo());
                    }
                    // An empty list sets stickerSerialNo to null and mealBoxAmount to 0, so start
                    // and submit are refused until stickers become available.
                    if (mealBoxStickerNames.size() == 0) {
                        stickerSerialNo = null;
                        mealBoxAmount = 0;
                        stickerBar.setSubText("");
                        boxAmountText.setText(String.format("餐盒应有数量：%d(个)", 0));
                        boxAmountHint.setVisibility(View.GONE);
                        ToastUtils.showShortToast("暂无可用箱贴");
                        return;
                    }
                    if (isShowDialog) {
                        showMealBoxStickerPicker(mealBoxStickerNames);
                    } else {
                        // Selects the first sticker and shows its expected box count.
                        MealBoxStickerBean mealBoxSticker = mealBoxStickerList.get(0);
                        stickerSerialNo = mealBoxSticker.getSerialNo();
                        stickerBar.setSubText(mealBoxSticker.getStickerNo());
                        mealBoxAmount = mealBoxSticker.getAmount();
                        boxAmountText.setText(String.format("餐盒应有数量：%d(个)", mealBoxAmount));
                        boxAmountHint.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 餐盒类型
     */
    private void showMealBoxPicker(List<String> mealBoxTypeNames) {
        // The "box" tag is read back in onOkBtnClick to tell which picker was confirmed.
        mealBoxTypePicker = new SingleWheelPicker(this, mealBoxTypeNames, "box");
        mealBoxTypePicker.setOnBtnsClickListener(this);
        mealBoxTypePicker.show();
    }

    /**
     * 箱贴号picker
     */
    private void showMealBoxStickerPicker(List<String> mealBoxStickerNames) {
        // The "sticker" tag routes the confirmation to the sticker branch of onOkBtnClick.
        mealBoxStickerPicker = new SingleWheelPicker(this, mealBoxStickerNames, "sticker");
        mealBoxStickerPicker.setOnBtnsClickListener(this);
        mealBoxStickerPicker.show();
    }

    @Override
    public void onSearchClick(BaseWheelPickerDialog bean) {
    }

    @Override
    public void onClearBtnClick(BaseWheelPickerDialog bean, String[] data) {
    }

    /**
     * Handles confirmation from either picker: data[0] is the chosen label, matched back to its
     * bean by name, with the first match winning when names repeat.
     */
    @Override
    public boolean onOkBtnClick(BaseWheelPickerDialog bean, String[] data) {
        if (bean instanceof SingleWheelPicker) {
            String tag = bean.getTag();
            if (TextUtils.equals(tag, "box")) {
                String value = data[0];
                boxTypeBar.setSubText(value);
                for (int i = 0; i < mealBoxTypes.size(); i++) {
                    MealBoxTypeBean mealBoxType = mealBoxTypes.get(i);
                    String name = mealBoxType.getName();
                    if (TextUtils.equals(value, name)) {
                        mealBoxTypeId = mealBoxType.getId();
                        break;
                    }
                }
                // Choosing a type reveals the sticker rows and loads that type's stickers with the
                // first one selected.
                boxTypeDivider.setVisibility(View.VISIBLE);
                boxStickerDivider.setVisibility(View.VISIBLE);
                boxDetailLayout.setVisibility(View.VISIBLE);
                mealBoxStickerLayout.setVisibility(View.VISIBLE);
                loadMealBoxSticker(false);
            } else if (TextUtils.equals(tag, "sticker")) {
                String value = data[0];
                stickerBar.setSubText(value);
                // Stickers are matched by stickerNo; the first match supplies both the serial and
                // the expected amount.
                for (int i = 0; i < mealBoxStickerList.size(); i++) {
                    MealBoxStickerBean mealBoxSticker = mealBoxStickerList.get(i);
                    String stickerNo = mealBoxSticker.getStickerNo();
                    if (TextUtils.equals(value, stickerNo)) {
                        stickerSerialNo = mealBoxSticker.getSerialNo();
                        mealBoxAmount = mealBoxSticker.getAmount();
                        boxAmountText.setText(String.format("餐盒应有数量：%d(个)", mealBoxAmount));
                        boxAmountHint.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 描述：初始化读卡器.
     */
    private void initReader() {
        // Creates an eight-channel reader; nothing is read until setStart calls startInventory.
        mIReader = ReaderImpl.create(AntennaCount.EIGHT_CHANNELS);
        // Antennas F, G and H are set to NONE with a zero stay, the session is S1, and repeat is
        // 0x0A, which is 10.
        FastSwitchEightAntennaInventory inventory = new FastSwitchEightAntennaInventory.Builder()
                .antennaF(EightAntenna.NONE).stayF((byte) 0)
                .antennaG(EightAntenna.NONE).stayG((byte) 0)
                .antennaH(EightAntenna.NONE).stayH((byte) 0)
                .session(Session.S1).repeat((byte) 0x0A)
                .build();

        InventoryConfig mInventoryConfig = new InventoryConfig.Builder()
                .setInventory(inventory)
                .setOnInventoryTagSuccess(new Consumer<InventoryTag>() {
                    @Override
                    public void accept(InventoryTag inventoryTag) throws Exception {
                        // Adapter and view changes are posted to the UI thread, so every list
                        // update runs on that one thread.
                        MealBoxReadActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Spaces are removed so EPCs compare as one string, and only EPCs
                                // ending in "4B50" are kept.
                                String epc = inventoryTag.getEpc().replace(" ", "");
                                if (!epc.endsWith("4B50")) {
                                    return;
                                }
                                // Reads are merged by EPC with a linear search: a new EPC is added
                                // with count 1, and a repeat replaces its row with the count plus
                                // one. For example, a tag read three times gives one row with
                                // count 3, and the item count stays the same.
                                List<RfidBean> rfidAdapterData = rfidBoxAdapter.getData();
                                if (rfidAdapterData.size() > 0) {
                                    int k = -1;
                                    for (int i = 0; i < rfidAdapterData.size(); i++) {
                                        RfidBean rfidBean = rfidAdapterData.get(i);
                                        if (TextUtils.equals(rfidBean.getRfidSerial(), epc)) {
                                            k = i;
                                            break;
                                        }
                                    }
                                    if (k == -1) {
                                        RfidBean rfidBoxNew = new RfidBean(epc,1);
                                        rfidBoxAdapter.addData(rfidBoxNew);
                                    } else {
                                        RfidBean rfidBean = new RfidBean(epc, rfidAdapterData.get(k).getRfidNum() + 1);
                                        rfidBoxAdapter.setData(k, rfidBean);
                                    }
                                } else {
                                    // With an empty adapter the first tag goes into rfidList,
                                    // which is handed back to the adapter with setNewData.
                                    RfidBean rfidBoxNew = new RfidBean(epc,1);
                                    rfidList.add(rfidBoxNew);
                                    rfidBoxAdapter.setNewData(rfidList);
                                }
                                // Both labels show the number of distinct tags, not the total
                                // number of reads.
                                submitText.setText(String.format("确定提交(%d)", rfidBoxAdapter.getItemCount()));
                                countText.setText(String.format("%d(个)", rfidBoxAdapter.getItemCount()));
                                //展示列表
                                if (rfidBoxAdapter.getItemCount() > 0) {
                                    if (listLayout.getVisibility() != View.VISIBLE) {
                                        listLayout.setVisibility(View.VISIBLE);
                                    }
                                    // For a sticker expecting 12 boxes, submit turns on at exactly
                                    // 12 distinct tags and turns off again if a 13th distinct tag
                                    // is read.
                                    if (rfidBoxAdapter.getItemCount() == mealBoxAmount) {
                                        submitText.setEnabled(true);
                                    } else {
                                        submitText.setEnabled(false);
                                    }
                                }
                            }
                        });
                    }
                })
                .setOnInventoryTagEndSuccess(new Consumer<InventoryTagEnd>() {
                    @Override
                    public void accept(InventoryTagEnd inventoryTagEnd) throws Exception {
                    }
                })
                .setOnFailure(new Consumer<InventoryFailure>() {
                    @Override
                    public void accept(InventoryFailure inventoryFailure) throws Exception {
                        // On an inventory failure the inventory restarts while isStart is true, so
                        // reading retries until setStart(false) is called.
                        if (isStart) {
                            mIReader.startInventory(true);
                        }
                    }
                })
                .build();

        // The inventory config is set before the connection is opened.
        mIReader.setInventoryConfig(mInventoryConfig);
        connectReader();
    }

    /**
     * 描述：连接串口.
     */
    private void connectReader() {
        // Opens the device /dev/ttyS3 at 115200 baud; the result is only logged, so a failed
        // connection does not block the rest of the screen.
        SerialPortHandle serialPortHandle = new SerialPortHandle("/dev/ttyS3", 115_200);
        boolean connect = mIReader.connect(serialPortHandle);
        if (connect) {
            LogUtils.logInfoChunked("link", "连接成功");
        } else {
            LogUtils.logInfoChunked("link", "连接失败");
        }
    }

    /**
     * 为true的话就是开始
     */
    public void setStart(boolean start) {
        // isStart is set before the reader call so the failure callback sees the current state.
        // Starting launches both the countdown and the inventory; stopping only stops the
        // inventory.
        this.isStart = start;
        if (start) {
            startTime();
            mIReader.startInventory(true);
        } else {
            mIReader.stopInventory();
        }
    }


    /**
     * 取消使用
     */
    private void discardMealBox() {
        // Discards against the current stickerSerialNo; on success the stickers reload and the
        // first one is selected.
        OrdersModel ordersModel = new OrdersModel(this);
        LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");
        ordersModel.mealBoxDiscard(stickerSerialNo, new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> error) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                loadMealBoxSticker(false);
            }
        });
    }

    /**
     * 清空标签
     */
    private void clearRfid() {
        // Empties both the backing list and the adapter, resets the count label and hides the
        // list.
        if (rfidList != null) {
            rfidList.clear();
        }
        rfidBoxAdapter.setNewData(null);
        countText.setText("0(个)");
        listLayout.setVisibility(View.GONE);
    }
}
