/*
 * Scan screen that turns a scanned order code into a receiver-address lookup and then into a
 * delivery action. Codes reach orderInput from the hardware scanner broadcast, which appends an
 * AAA terminator, or from a returned result. onInputChanged strips the terminator and calls
 * fetchReceiverAddress, whose OrderAddressCallback calls back into manualShip, applyBox or
 * confirmReceive. Team sign-in state comes from a scanned sign-in link or from ScanResultEvent and
 * changes both the lookup parameters and the dialogs. initView must run before the key handlers,
 * and unregisterAll undoes its registrations.
 */
package com.branotro.deliver.delivery.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;

import com.branotro.deliver.R;
import com.branotro.deliver.ScannerInterface;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.delivery.event.BoxTypeEvent;
import com.branotro.deliver.delivery.event.ScanResultEvent;
import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.OrdersAddressParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.base.VisibleHintFragment;
import com.branotro.deliver.ui.activity.order.OrderActivity;
import com.branotro.deliver.ui.bean.TeamAccessBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.utils.LogUtils;
import com.branotro.deliver.utils.ToastUtils;
import com.branotro.deliver.utils.WebViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanFragment extends VisibleHintFragment {

    EditText orderInput;

    Space spacer;

    OrdersModel ordersModel;

    /**
     * Address of the last order whose box opened or whose take notice succeeded. A match lets a
     * repeat address skip confirmation dialogs.
     */
    String lastReceiverAddress;

    private ScannerInterface scanner;

    /**
     * Box type sent with each box request. It stays small until a BoxTypeEvent arrives, and the
     * value face routes every non-delivered order to confirmReceive.
     */
    String boxTypeCode = "small";

    private BroadcastReceiver scanReceiver;

    private EventBus eventBus;

    /**
     * Set by onVisibleToUserChanged; scan broadcasts are ignored while it is false.
     */
    private boolean visibleToUser;

    String teamSiteCode;
    /**
     * When teamSigned is true, address lookups also carry teamSiteCode.
     */
    boolean teamSigned;

    /**
     * Needs activity to be set; the receiver registered here stays active until unregisterAll.
     */
    public void registerScanner() {
        scanner = new ScannerInterface(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCANRESULT");
        scanReceiver = new ScanResultReceiver();
        activity.registerReceiver(scanReceiver, filter);
    }

    void initView() {
        registerScanner();
        // Registering with the default bus makes boxType and scanningData receive events on the
        // main thread.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        ordersModel = new OrdersModel(this);

        orderInput.requestFocus();
        // Tapping the input hides the soft keyboard, posted through the application's UI-thread
        // runner.
        orderInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KpApplication.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm =
                                (InputMethodManager) activity.getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(orderInput.getWindowToken(), 0);
                    }
                });
            }
        });

        // The spacer takes the height of the host activity's indicator layout, which assumes the
        // host is an OrderActivity.
        if (activity != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spacer.getLayoutParams();
            params.height = WebViewUtils.getViewHeight(((OrderActivity) activity).getIndicatorLayout());
            spacer.setLayoutParams(params);
        }
    }

    /**
     * A non-empty scanner extra is shown and looked up as a non-manual code, an empty one clears
     * the input, and a null intent changes nothing. Setting the text also fires onInputChanged,
     * which does nothing more unless the code ends in AAA.
     */
    void handleScanIntent(Intent data) {
        if (data != null) {
            String orderCode = data.getStringExtra("scanner");
            if (!TextUtils.isEmpty(orderCode)) {
                orderInput.setText(orderCode);
                fetchReceiverAddress(orderCode, false);
            } else {
                orderInput.getText().clear();
            }
        }
    }

    void clearInput() {
        orderInput.getText().clear();
    }

    // 139 and 190 are the hardware scan trigger keys
    public boolean onScanKeyDown(int keyCode, KeyEvent event) {
        // F9 starts scanning only on its first down event, ignoring auto-repeat, while BUTTON_3
        // starts on every down event. Both handlers return true for every key. scanner exists only
        // after registerScanner.
        if ((keyCode == KeyEvent.KEYCODE_F9 && event.getRepeatCount() == 0) ||
                keyCode == KeyEvent.KEYCODE_BUTTON_3) {
            scanner.startScan();
        }
        return true;
    }

    public boolean onScanKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_F9 || keyCode == KeyEvent.KEYCODE_BUTTON_3) {
            scanner.stopScan();
        }
        return true;
    }

    public void unregisterAll() {
        // Removes what initView registered: the bus subscription and, if one was created, the scan
        // receiver.
        eventBus.unregister(this);
        if (scanReceiver != null) {
            activity.unregisterReceiver(scanReceiver);
        }
    }

    // scanned codes arrive with an "AAA" suffix marking the end of input
    void onInputChanged(CharSequence s) {
        // Upper-casing comes before the checks, so lower-case suffixes match too. Example:
        // "ab12aaa" becomes "AB12AAA", the last three characters are cut, and AB12 is looked up as
        // non-manual.
        if (!TextUtils.isEmpty(s)) {
            String orderCode = s.toString()
                    .toUpperCase().trim();
            if (orderCode.endsWith("AAA")) {
                String newCode;
                if (orderCode.startsWith("DELIVERY_CODE://") && orderCode.endsWith("//AFTERAAA")) {
                    newCode = orderCode.replace("DELIVERY_CODE://", "")
                            .replace("//AFTERAAA", "");
                    fetchReceiverAddress(newCode, true);
                } else {
                    newCode = orderCode.substring(0, orderCode.length() - 3);
                    fetchReceiverAddress(newCode, false);
                }
                // Writing back the code without its suffix fires this method again. For a code not
                // itself ending in AAA it then stops at the endsWith check, so the lookup runs
                // once.
                orderInput.setText(newCode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void boxType(BoxTypeEvent boxTypeEvent) {
        if (boxTypeEvent != null) {
            boxTypeCode = boxTypeEvent.getBoxType();
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumed) {
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // While visible, the window gets FLAG_ALT_FOCUSABLE_IM and any leftover code is
            // cleared.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            orderInput.getText().clear();
        }
    }

    private class ScanResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A scan is used only if the action matches, the value is non-empty and the page is
            // visible. Empty values or scans while hidden are logged; a different action is
            // ignored.
            if (intent == null) {
                return;
            }

            String value = intent.getStringExtra("value");
            if (!TextUtils.isEmpty(intent.getAction()) &&
                    TextUtils.equals(intent.getAction(), "android.intent.action.SCANRESULT")) {
                if (!TextUtils.isEmpty(value) && visibleToUser) {
                    // A team sign-in link carries the site code after the last '='; for example, a
                    // value ending in siteCode=S01 signs in to S01. Any other value gets the AAA
                    // terminator so onInputChanged runs the lookup.
                    if (value.startsWith("https://m.courier.example/wxrider/remoteDeliver?siteCode=") ||
                            value.startsWith("https://m.parcel.example/wxrider/remoteDeliver?siteCode=")) {
                        //团队签到
                        try {
                            String siteCode = value.substring(value.lastIndexOf("=") + 1);
                            if (!TextUtils.isEmpty(siteCode)) {
                                teamSignIn(siteCode);
                            }
                        } catch (StringIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    } else {
                        orderInput.setText(value.concat("AAA"));
                    }
                } else {
                    LogUtils.logVerbose("111", "----->扫描失败！");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanningData(ScanResultEvent scanResultEvent) {
        if (scanResultEvent != null) {
            // Both team fields are overwritten from the event. teamSignIn posts this same event on
            // the default bus, so this method also runs after a local sign-in.
            teamSigned = scanResultEvent.isTeamSigned();
            teamSiteCode = scanResultEvent.getSiteCode();
            LogUtils.logInfoChunked("fragment2", teamSiteCode);
        }
    }

    private void fetchReceiverAddress(String orderCode, boolean isRemote) {
        OrdersAddressParams param;
        // A signed-in team adds its flag and site code to the lookup; otherwise only the code and
        // user id are sent. The reply goes to OrderAddressCallback along with the manual flag.
        if (teamSigned) {
            param = new OrdersAddressParams(orderCode, teamSigned, teamSiteCode, UserSession.getUserId());
        } else {
            param = new OrdersAddressParams(orderCode, UserSession.getUserId());
        }
        HttpManager.getInstance()
                .requestPost("https://api.example/team/order/getReceiverAddressByShopOrder", param, this,
                        new OrderAddressCallback(this, isRemote, orderCode));
    }

    private void teamSignIn(String siteCode) {
        // On success the toast appears even when the body is null. The team fields, the
        // ScanResultEvent and the activity title change only when data is present. Errors leave
        // the sign-in state untouched.
        ordersModel.requestTeamAccessSiteCodes(siteCode, new OnHttpCallback<TeamAccessBean>() {

            @Override
            public void onSuccess(BaseDataResponse<TeamAccessBean> response) {
                ToastUtils.showShortToast("签到成功，请扫描面单");
                TeamAccessBean bean = response.data;
                if (bean != null) {
                    teamSigned = true;
                    teamSiteCode = bean.getSiteCode();
                    EventBus.getDefault().post(new ScanResultEvent(teamSiteCode, teamSigned));
                    if (getActivity() != null) {
                        ((OrderActivity) getActivity()).setTitleText(bean.getSiteBuildingName());
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<TeamAccessBean> response) {
                return false;
            }
        });
    }

    final void notifyTake(final String orderId,
                          final String receiverMobile,
                          final String receiverAddress) {

        // Both outcomes clear the input. Success also re-enables key dispatch on the host
        // activity, remembers the address as the last served one, and toasts the receiver mobile.
        ordersModel.requestNotifyTake(orderId, new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                orderInput.getText().clear();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                orderInput.getText().clear();
                if (activity != null) {
                    ((OrderActivity) activity).setKeyDispatchEnabled(true);
                }
                lastReceiverAddress = receiverAddress;
                ToastUtils.showShortToast(getString(R.string.order_take_notify, receiverMobile));
            }
        });
    }

    final void manualShip(String orderId) {
        // Uses a fresh OrdersModel rather than ordersModel. Both outcomes dismiss the loading
        // dialog and clear the input.
        OrdersModel model = new OrdersModel(this);
        LoadDialogControl.getInstance().showLoadDialog(activity, "请求中...");
        model.requestManualShipped(orderId, new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                orderInput.getText().clear();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                orderInput.getText().clear();
                ToastUtils.showShortToast("当面送达成功");
            }
        });
    }

    final void applyBox(String orderCode,
                        String orderId,
                        String receiverAddress,
                        String receiverMobile,
                        int notifyFeeCount) {

        // OpenBoxCallback dismisses this loading dialog on either outcome. The box type is read at
        // call time, and the request is tagged Scan.
        LoadDialogControl.getInstance().showLoadDialog(activity, "请求中...");
        ordersModel.requestBoxApply(orderCode,
                orderId,
                boxTypeCode,
                "Scan",
                true,
                new OpenBoxCallback(this,
                        receiverAddress,
                        orderId,
                        orderCode,
                        receiverMobile,
                        notifyFeeCount));

    }

    final void confirmReceive(int feeCount,
                              String orderId,
                              String mobile,
                              String receiverAddress) {

        // A positive fee count always asks first through the notify dialog: cancel clears the
        // input and confirm sends the take notice.
        if (feeCount > 0) {
            UseDialogControl.getInstance().showNotifyDialog(activity,
                    new OnBtnClick() {
                        @Override
                        public void onBtnClick() {
                            orderInput.getText().clear();
                        }
                    },
                    new OnBtnClick() {
                        @Override
                        public void onBtnClick() {
                            notifyTake(orderId, mobile, receiverAddress);
                        }
                    });
        } else {
            // With no fee, the face dialog appears only when key dispatch is off and the address
            // differs from the last served one; otherwise the take notice goes out at once.
            // Example: a second parcel to the address just notified skips the dialog.
            if (activity != null && !((OrderActivity) activity).isKeyDispatchEnabled() && !TextUtils.equals(lastReceiverAddress, receiverAddress)) {
                UseDialogControl.getInstance().showFaceDialog(activity,
                        receiverAddress,
                        new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                                orderInput.getText().clear();
                            }
                        },
                        new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                                notifyTake(orderId, mobile, receiverAddress);
                            }
                        });
            } else {
                notifyTake(orderId, mobile, receiverAddress);
            }
        }

    }

}
