/*
 * Collects RFID tags for one scanned box and submits them as a delivery. A box code ending in AAA
 * scanned into scanInput sets the box number and opens the serial port. The port's readings arrive
 * as IMessage events on EventBus, and readings ending in 4B50 are counted per serial in the
 * adapter's list. A submit comes from the button or from scanning SHUANGTI or *; it closes the
 * port and sends the box number with every listed serial, then resetState clears the page for the
 * next box. EventBus is subscribed only between onStart and onStop, so readings are handled only
 * while the page is started.
 */
package com.branotro.deliver.ui.activity.order;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.comn.Device;
import com.branotro.deliver.comn.SerialPortManager;
import com.branotro.deliver.comn.message.IMessage;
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

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_rfid_deliver)
public class RfidDeliverActivity extends BaseActivity2 implements TitleRightBar.OnTitleRightClickListener, TextWatcher, View.OnFocusChangeListener {

    @ViewById
    TitleRightBar titleBar;
    @ViewById
    EditText scanInput;
    @ViewById
    TextView boxNoText, singleBoxTip, emptyTip, tipText;
    @ViewById
    LinearLayout dataLayout, actionLayout;

    @ViewById
    RecyclerView recyclerView;

    @ViewById
    View resultPanel;

    private RfidAdapter rfidAdapter;
    /**
     * rfidSerials is rebuilt from the adapter on every submit; confirmedSerials receives a copy of
     * it after a successful submit.
     */
    private List<String> rfidSerials, confirmedSerials;
    private List<RfidBean> rfidList;

    /**
     * Set by the first box scan so that later box scans do not overwrite the box number; cleared
     * on submit and on reset.
     */
    private boolean boxLocked;
    private String addressCode;
    private Device serialDevice;

    @SuppressLint("UseSparseArrays")
    @AfterViews
    void initViews() {
        // Read once here, empty when no team address is set; it is not refreshed while the page
        // stays open.
        addressCode = UserSession.getTeamAddress() == null ? "" : UserSession.getTeamAddress().getAddressCode();
        rfidList = new ArrayList<>();
        rfidSerials = new ArrayList<>();
        confirmedSerials = new ArrayList<>();
        rfidAdapter = new RfidAdapter(rfidList);
        recyclerView.setAdapter(rfidAdapter);
        singleBoxTip.setText(Html.fromHtml(getString(R.string.text_single_box)));
        titleBar.setOnTitleRightClickListener(this);
        scanInput.addTextChangedListener(this);
        // '无' is the no-box placeholder; the submit scan and the tip logic compare against it.
        boxNoText.setText("无");
        Window window = getWindow();
        // The screen stays on while scanning. FLAG_ALT_FOCUSABLE_IM keeps the soft keyboard from
        // appearing when scanInput holds focus.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Click({R.id.text_submit, R.id.text_refresh_box, R.id.img_refresh_box, R.id.lin_clear})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_submit:
                // Without a team address nothing is submitted; the sorting-point picker is opened
                // instead.
                if (UserSession.getTeamAddress() == null) {
                    ToastUtils.showResToast(R.string.tips_team_address);
                    SortingPointActivity_.intent(this).start();
                    return;
                }
                // The port is closed before the request, as on each path that ends or restarts a
                // box.
                boxLocked = false;
                SerialPortManager.instance().close();
                submitDelivering();
                break;
            case R.id.lin_clear:
                SerialPortManager.instance().close();
                resetState();
                break;
            case R.id.text_refresh_box:
            case R.id.img_refresh_box:
                SerialPortManager.instance().close();
                openSerialPort();
                break;
        }
    }

    private void openSerialPort() {
        // Fixed device path and baud rate; a null result from open is treated as failure.
        serialDevice = new Device("/dev/ttyS3", "115200");
        if (SerialPortManager.instance().open(serialDevice) != null) {
            LogUtils.logInfoChunked("111", "成功打开串口");
        } else {
            ToastUtils.showShortToast("打开串口失败");
        }
    }

    //提交派送
    private void submitDelivering() {
        // A click rejected by ClickUtils.isValidClick(2000) only shows a 'too frequent' toast and
        // sends nothing.
        if (!ClickUtils.isValidClick(2000)) {
            ToastUtils.showShortToast("操作太频繁");
            return;
        }
        OrdersModel model = new OrdersModel(this);
        String boxNo = boxNoText.getText().toString().trim();
        List<RfidBean> list = rfidAdapter.getData();
        // Rebuilt from the adapter's current rows, one entry per distinct tag, so the read counts
        // are not sent.
        if (rfidSerials != null) {
            rfidSerials.clear();
            for (int i = 0; i < list.size(); i++) {
                rfidSerials.add(list.get(i).getRfidSerial());
            }
        }
        LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");
        model.requestDelivering(boxNo, "scanCode", rfidSerials, addressCode, new OnHttpCallback<List<String>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<String>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                ToastUtils.showShortToast("认领成功");
                if (confirmedSerials != null) {
                    confirmedSerials.clear();
                }
                confirmedSerials.addAll(rfidSerials);
                // A first element equal to 'urgency' selects a different sound; any other or empty
                // result plays the normal one.
                if (response != null && response.data != null && response.data.size() > 0) {
                    if (TextUtils.equals("urgency", response.data.get(0))) {
                        SoundPlayer.getInstance().play(2, 1);
                    } else {
                        SoundPlayer.getInstance().play(0, 2);
                    }
                } else {
                    SoundPlayer.getInstance().play(0, 2);
                }
                resetState();
            }

            @Override
            public boolean onError(BaseDataResponse<List<String>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // Code 301204 fails without the error sound; 406 also shows the server message in
                // a dialog whose second button clears the page.
                if (response.code != 301204)
                    SoundPlayer.getInstance().play(1, 0);
                if (response.code == 406) {
                    ToastUtils.hideToast();
                    UseDialogControl.getInstance().showRfidOrderDialog(RfidDeliverActivity.this, response.msg, new OnBtnClick() {
                        @Override
                        public void onBtnClick() {

                        }
                    }, new OnBtnClick() {
                        @Override
                        public void onBtnClick() {
                            resetState();
                        }
                    });
                }

                return false;
            }
        });
    }

    /**
     * Returns the page to the no-box state; callers close the serial port themselves. Clearing
     * scanInput re-enters afterTextChanged with empty text, which it ignores.
     */
    private void resetState() {
        boxLocked = false;
        // The adapter is reset only when there were rows to drop.
        if (rfidList.size() > 0) {
            rfidList.clear();
            rfidAdapter.setNewData(rfidList);
        }
        boxNoText.setText("无");
        resultPanel.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);
        emptyTip.setVisibility(View.VISIBLE);
        scanInput.getText().clear();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is ignored, including the clears this method and resetState trigger.
        if (!TextUtils.isEmpty(s)) {
            String code = s.toString().toUpperCase().trim();
            LogUtils.logInfoChunked("TAG", code);
            resultPanel.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.VISIBLE);
            // A box scan: e.g. 'b12aaa' becomes 'B12AAA' and then 'B12'. replace removes every
            // AAA, not only the suffix. The port is opened on each box scan, but only the first
            // one sets the box number until boxLocked is cleared.
            if (code.endsWith("AAA")) {
                openSerialPort();
                code = code.replace("AAA", "");
                LogUtils.logInfoChunked("rfid", code);
                if (!boxLocked) {
                    boxLocked = true;
                    boxNoText.setText(code);
                }
                scanInput.getText().clear();
                tipText.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(code, "SHUANGTI") || TextUtils.equals(code, "*")) {
                SerialPortManager.instance().close();
                boxLocked = false;
                if (UserSession.getTeamAddress() == null) {
                    ToastUtils.showResToast(R.string.tips_team_address);
                    SortingPointActivity_.intent(this).start();
                    return;
                }
                scanInput.getText().clear();
                String boxNo = boxNoText.getText().toString().trim();
                if (TextUtils.isEmpty(boxNo) || TextUtils.equals("无", boxNo)) {
                    ToastUtils.showShortToast("请先扫描订单");
                } else {
                    submitDelivering();
                }
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    protected void onDestroy() {
        // Releases the serial port and the sound player whichever way the page ends.
        SerialPortManager.instance().close();
        SoundPlayer.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onRightText(View view) {
        SortingSearchActivity_.intent(this).start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop; a page that is only stopped receives no serial
        // readings.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 串口回传的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onMessageEvent(IMessage iMessage) {
        // Spaces and the 'EPC：' label are removed, e.g. 'EPC：12 34 4B 50' becomes '12344B50'.
        String rfidSerial = iMessage.getMessage().replace(" ", "").replace("EPC：", "");
        // Only readings with this suffix are counted; any other reading is just logged.
        if (rfidSerial.endsWith("4B50")) {
            List<RfidBean> list = rfidAdapter.getData();
            if (list.size() > 0) {
                // Linear search for the same serial. A repeat replaces its row with count + 1, and
                // a new serial is appended with count 1, e.g. reading X twice gives one row with
                // count 2.
                int index = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(list.get(i).getRfidSerial(), rfidSerial)) {
                        index = i;
                        break;
                    }
                }
                if (index == -1) {
                    RfidBean bean = new RfidBean(rfidSerial, 1);
                    rfidAdapter.addData(bean);
                } else {
                    RfidBean bean = new RfidBean(rfidSerial, list.get(index).getRfidNum() + 1);
                    rfidAdapter.setData(index, bean);
                }
            } else {
                // The first tag goes into rfidList, and the adapter is reset to that list.
                RfidBean bean = new RfidBean(rfidSerial, 1);
                rfidList.add(bean);
                rfidAdapter.setNewData(rfidList);
            }
            scanInput.getText().clear();
            dataLayout.setVisibility(View.VISIBLE);
            emptyTip.setVisibility(View.GONE);
            String boxNo = boxNoText.getText().toString().trim();
            // tipText shows once a real box number is set and stays hidden while the placeholder
            // is shown.
            if (TextUtils.isEmpty(boxNo) || !TextUtils.equals(boxNo, "无")) {
                tipText.setVisibility(View.VISIBLE);
            } else {
                tipText.setVisibility(View.GONE);
            }
        } else {
            LogUtils.logInfoChunked("tag", rfidSerial);
        }
    }
}
