/*
 * Opens a cabinet box for one order as soon as the page appears, then lets the courier confirm,
 * retry, recover or cancel the delivery. Without a terminalBean extra the page runs the delivery
 * flow for boxCode. With one, it runs the recovery flow for that terminal's order. Every open
 * request goes through openBox, which reads the shared openMode, openAction, recoveryOrderNo and
 * deliverState fields, so callers set those fields first; its callbacks redraw the status and
 * failure panels. A 30-second countdown closes the page when it runs out, and the back key is
 * swallowed, so the page is left through the timer or a successful follow-up request.
 */
package com.branotro.deliver.ui.activity.order;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.manager.ActivityManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.OrdersBean;
import com.branotro.deliver.ui.bean.TerminalBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.utils.ClickUtils;
import com.branotro.deliver.utils.CountdownTimer;
import com.branotro.deliver.utils.LogUtils;
import com.branotro.deliver.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_open_box)
public class OpenBoxActivity extends BaseActivity2 {

    /**
     * Filled from the launching intent: boxCode and orderNo go into every request, while boxDesc
     * is only shown as the box label in the delivery flow.
     */
    @Extra
    String boxCode, boxDesc, orderNo;
    /**
     * Non-null only in the recovery flow; its null check picks the labels, icons and base open
     * action throughout the page.
     */
    @Extra
    TerminalBean terminalBean;

    @ViewById
    LinearLayout failPanel, inputLayout;

    @ViewById
    TextView boxNoText, countdownText, statusText, retryButton, confirmCancelText, statusHint,
            tipText1, tipText2, actionText, recoveryTip, extraText;

    @ViewById
    EditText boxInput;

    @ViewById
    ImageView statusIcon, confirmIcon;

    private OrdersModel ordersModel;
    /**
     * Seconds before the retry button is enabled again; retryTask counts it down and puts it back
     * to 5 when done.
     */
    int retryCountdown = 5;
    private Handler handler = new Handler();

    private String openMode;//开箱的mode（Retry:重试Confirm：确认）
    private String openAction;//开箱的action(Deliver：派送Recovery：回收CancelDeliver:放弃)
    private String recoveryOrderNo;
    /**
     * Flow that retries and confirmations belong to: 0 (default) delivery, 1 recovery, 2 cancelled
     * delivery; the retry branch maps it back to an openAction.
     */
    private int deliverState;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, and dispatchKeyEvent below blocks it before any
        // view sees it, so the courier cannot leave while a box is open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @AfterViews
    void initOpenBoxPage() {
        // FLAG_ALT_FOCUSABLE_IM keeps the soft keyboard from interacting with this window, so
        // focusing boxInput for scanner input does not bring up a keyboard.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ordersModel = new OrdersModel(this);
        // A 30000 ms run with 1000 ms ticks; onTick shows the whole seconds left and onFinish
        // closes the page.
        countDownTimer.configure(30000, 1000);
        countDownTimer.start();
        // Both flows start in Confirm mode; only the retry button switches to Retry.
        openMode = "Confirm";
        if (terminalBean == null) {
            boxNoText.setText(boxDesc);
            openAction = "Deliver";
            statusHint.setText(R.string.text_box_desc);
            statusIcon.setImageResource(R.drawable.icon_open_box_success);
        } else {
            // Recovery hides the manual input and the action text, shows the recovery tip and sets
            // deliverState to 1 so later retries send Recovery.
            statusHint.setText(R.string.text_box_desc_recovery);
            boxNoText.setText(terminalBean.getBoxNoDesc());
            inputLayout.setVisibility(View.GONE);
            actionText.setVisibility(View.GONE);
            recoveryTip.setVisibility(View.VISIBLE);
            openAction = "Recovery";
            recoveryOrderNo = terminalBean.getOrderNo();
            deliverState = 1;
            statusIcon.setImageResource(R.drawable.icon_take_up);
        }
        // Sent only after the mode, action and recovery order number above are set, because
        // openBox reads those fields when building the request.
        openBox();
        boxInput.requestFocus();
    }

    @Click({R.id.text_btn_continue, R.id.text_btn_recovery, R.id.text_btn_retry,
            R.id.text_btn_cancel, R.id.text_btn_confirm})
    void onClick(View view) {
        if (!ClickUtils.isValidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.text_btn_cancel:
                // The first dialog button does nothing; only the second switches to the cancel
                // flow and opens the box again so the food can be taken back out.
                UseDialogControl.getInstance().showOrdersCancelDeliverDialog(this, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {

                    }
                }, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        // deliverState 2 makes later retry, continue and confirm presses take the
                        // cancel path.
                        deliverState = 2;
                        openMode = "Confirm";
                        openAction = "CancelDeliver";
                        openBox();
                    }
                });
                break;
            case R.id.text_btn_recovery:
                recoverDeliver();
                break;
            case R.id.text_btn_retry:
                // Retry sends the action of the current flow, e.g. deliverState 2 sends
                // CancelDeliver; the action is worked out here because openBox's error handler
                // resets openAction to Deliver or Recovery.
                openMode = "Retry";
                if (deliverState == 1) {
                    openAction = "Recovery";
                } else if (deliverState == 2) {
                    openAction = "CancelDeliver";
                } else {
                    openAction = "Deliver";
                }
                openBox();
                // Stays disabled until retryTask has counted retryCountdown down from 5 to 0,
                // about four seconds.
                retryButton.setEnabled(false);
                retryButton.setTextColor(getResources().getColor(R.color.text_color_third));
                startRetryCountdown();
                break;
            case R.id.text_btn_continue:
                // Continue and confirm both close this page on success; only confirm (isFinish
                // true) also closes OrderScanningActivity_.
                if (deliverState == 2) {
                    cancelDeliver(false);
                } else {
                    confirmDeliver("Confirm", false);
                }
                break;
            case R.id.text_btn_confirm:
                if (deliverState == 2) {
                    cancelDeliver(true);
                } else {
                    confirmDeliver("Confirm", true);
                }
                break;
        }
    }

    /**
     * Once the uppercased, trimmed text contains AAA, its last three characters are cut, e.g. '
     * b12aaa' becomes 'B12AAA' and then 'B12'. The result is returned under "scanner", and
     * delivery is confirmed without closing the scanning screen. The request itself sends the
     * boxCode extra.
     */
    void handleScanInput(CharSequence s) {
        if (!TextUtils.isEmpty(s)) {
            String boxCodeByScan = s.toString().toUpperCase().trim();
            LogUtils.logInfoChunked("TAG", boxCodeByScan);
            if (boxCodeByScan.contains("AAA")) {
                boxCodeByScan = boxCodeByScan.substring(0, boxCodeByScan.length() - 3);
                Intent intent = new Intent();
                intent.putExtra("scanner", boxCodeByScan);
                setResult(RESULT_OK, intent);
                confirmDeliver("Confirm", false);
            }
        }
    }

    /**
     * 开始重试开箱操作
     */
    private void startRetryCountdown() {
        this.handler.post(retryTask);
    }

    /**
     * 倒计时开箱
     */
    private Runnable retryTask = new Runnable() {
        public void run() {

            // Pre-decrement trace: runs at 0, 1, 2 and 3 s show 4, 3, 2, 1; the fifth run reaches
            // 0, resets the counter to 5 and enables the button again.
            if (--retryCountdown > 0) {
                handler.postDelayed(retryTask, 1000);
                retryButton.setText(getString(R.string.open_box_retry_time, retryCountdown));
            } else {
                retryCountdown = 5;
                // Drops any pending copy of the task so the countdown cannot run twice.
                handler.removeCallbacks(retryTask);
                retryButton.setEnabled(true);
                retryButton.setText(R.string.open_box_retry);
                retryButton.setTextColor(getResources().getColor(R.color.text_color_blue));
            }
        }
    };

    /**
     * 回收订单
     */
    private void recoverDeliver() {
        OrdersModel model = new OrdersModel(this);
        LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");
        // Sends the order and box extras plus the terminal's order number; on success it closes
        // both this page and OrdersDetailsActivity_.
        model.requestDeliverRecovery(orderNo, boxCode, "Confirm", recoveryOrderNo, new OnHttpCallback<OrdersBean>() {
            @Override
            public void onSuccess(BaseDataResponse<OrdersBean> response) {
                LoadDialogControl.getInstance().dismissDialog();
                ActivityManager.getInstance().finishActivity(OrdersDetailsActivity_.class);
                finish();
            }

            @Override
            public boolean onError(BaseDataResponse<OrdersBean> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }
        });
    }

    /**
     * 确认投餐
     */
    private void confirmDeliver(String openType, final boolean isFinish) {
        OrdersModel model = new OrdersModel(this);
        LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");
        // openType is passed straight through; every call in this page passes Confirm.
        model.requestConfirmDeliverOrder(orderNo, boxCode, openType, new OnHttpCallback<OrdersBean>() {
            @Override
            public void onSuccess(BaseDataResponse<OrdersBean> response) {
                LoadDialogControl.getInstance().dismissDialog();
                if (isFinish) {
                    ActivityManager.getInstance().finishActivity(OrderScanningActivity_.class);
                }
                finish();
            }

            @Override
            public boolean onError(BaseDataResponse<OrdersBean> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }
        });
    }

    /**
     * 放弃投餐
     */
    private void cancelDeliver(final boolean isFinish) {
        LoadDialogControl.getInstance().showLoadDialog(this, "放弃投餐...");
        // Always sends Confirm as the mode, whatever openMode currently holds.
        ordersModel.requestCancelDeliverOrder(orderNo, boxCode, "Confirm", new OnHttpCallback<OrdersBean>() {
            @Override
            public void onSuccess(BaseDataResponse<OrdersBean> response) {
                LoadDialogControl.getInstance().dismissDialog();
                ToastUtils.showShortToast("放弃投餐成功");
                if (isFinish) {
                    ActivityManager.getInstance().finishActivity(OrderScanningActivity_.class);
                }
                finish();
            }

            @Override
            public boolean onError(BaseDataResponse<OrdersBean> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }
        });
    }

    /**
     * 开箱接口
     */
    private void openBox() {
        LoadDialogControl.getInstance().showLoadDialog(this, "正在开箱...");
        ordersModel.requestOpenBox(orderNo, boxCode, openMode, openAction, recoveryOrderNo, new OnHttpCallback<OrdersBean>() {
            @Override
            public void onSuccess(BaseDataResponse<OrdersBean> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // A successful retry only shows a toast and leaves the status and failure panels
                // as they are.
                if (TextUtils.equals(openMode, "Retry")) {
                    ToastUtils.showShortToast("重试开箱成功");
                } else {
                    if (terminalBean == null) {
                        // A confirmed open restores the box label that the error handler hides,
                        // then hides the failure panel.
                        if (boxNoText.getVisibility() != View.VISIBLE) {
                            boxNoText.setVisibility(View.VISIBLE);
                        }
                        statusText.setText(R.string.text_box_open);
                        boxNoText.setText(boxDesc);
                    } else {
                        boxNoText.setText(terminalBean.getBoxNoDesc());
                    }
                    if (failPanel.getVisibility() != View.GONE) {
                        failPanel.setVisibility(View.GONE);
                    }
                    // In the cancel flow this switches to the take-back view with the confirm
                    // icon, but only while actionText is still visible, so it happens at most
                    // once.
                    if (deliverState == 2) {
                        if (actionText.getVisibility() != View.GONE) {
                            showTakeUpState(true);
                        }
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<OrdersBean> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // 重复开箱的失败不显示失败面板
                if (TextUtils.equals(openMode, "Retry")) {
                    return false;
                }
                // Puts the action back to the page's base flow; the retry branch recomputes it
                // from deliverState before the next attempt.
                if (terminalBean == null) {
                    openAction = "Deliver";
                } else {
                    openAction = "Recovery";
                }
                boxNoText.setVisibility(View.GONE);
                statusHint.setVisibility(View.GONE);
                statusText.setText(R.string.order_open_box_fail);
                statusIcon.setImageResource(R.drawable.icon_open_box_fail);
                if (failPanel.getVisibility() != View.VISIBLE) {
                    failPanel.setVisibility(View.VISIBLE);
                }
                // Recovery and cancel failures each get their own pair of tips. Recovery hides the
                // confirm icon. Cancel shows the take-back view without it.
                if (deliverState == 1) {
                    confirmIcon.setVisibility(View.GONE);
                    tipText1.setText(Html.fromHtml(getString(R.string.text_open_box_tips5)));
                    tipText2.setText(Html.fromHtml(getString(R.string.text_open_box_tips2)));
                    return false;
                }
                if (deliverState == 2) {
                    showTakeUpState(false);
                    tipText1.setText(Html.fromHtml(getString(R.string.text_open_box_tips5)));
                    tipText2.setText(Html.fromHtml(getString(R.string.text_open_box_tips3)));
                    return false;
                }
                // Tips for a failed open in the plain delivery flow.
                tipText1.setText(Html.fromHtml(getString(R.string.text_open_box_tips1)));
                tipText2.setText(Html.fromHtml(getString(R.string.text_open_box_tips4)));

                return false;
            }
        });
    }

    /**
     * 显示放弃时的取回界面
     */
    private void showTakeUpState(boolean showConfirm) {
        actionText.setVisibility(View.GONE);
        confirmCancelText.setText(R.string.open_box_confirm_cancel);
        // True only after a successful open in the cancel flow; a failed open passes false and
        // hides the icon.
        confirmIcon.setVisibility(showConfirm ? View.VISIBLE : View.GONE);
        statusHint.setVisibility(View.GONE);
        statusIcon.setImageResource(R.drawable.icon_take_up);
    }

    protected CountdownTimer countDownTimer = new CountdownTimer() {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, e.g. 12000 ms remaining displays 12.
            countdownText.setText(getString(R.string.count_down_timer, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // In recovery the details page is closed as well, matching a successful recovery.
            if (terminalBean != null) {
                ActivityManager.getInstance().finishActivity(OrdersDetailsActivity_.class);
            }
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling and then calling onFinish directly runs the same close-out as expiry; nulling
        // the field makes a second pass skip this block.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        super.onDestroy();

    }
}
