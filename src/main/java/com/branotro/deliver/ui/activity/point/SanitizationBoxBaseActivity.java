/*
 * Shows one sorting point's sterilization box and lets the user start or stop sterilization.
 * initView copies the online status, sterilize status and countdown from termStatus, then sets the
 * title, icons and texts. When the box is online and open with time left, it starts a
 * once-per-second countdown on a Handler. onSterilizeButtonClick either asks the user to confirm a
 * stop or starts sterilization through PointModel. The HTTP callbacks update the shared status
 * fields and restart or cancel the countdown. The title bar's right action opens the log for the
 * same point.
 */
package com.branotro.deliver.ui.activity.point;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.point.TermStatusBean;
import com.branotro.deliver.ui.model.PointModel;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.FormatUtils;

public class SanitizationBoxBaseActivity extends BaseActivity2 {

    TitleRightBar titleBar;

    TextView termStatusText;

    ImageView statusImage;

    ImageView sterilizationButton;

    TextView statusText;

    TextView sterilizationTimeText;

    Integer teamId;

    /**
     * initView dereferences this without a check, so the generated subclass must inject it before
     * the layout is set.
     */
    TermStatusBean termStatus;

    /**
     * initView shows the online UI only for "online", treating any other value (null included) as
     * offline. The click handler blocks only the exact value "offline".
     */
    private String onlineStatus;
    /**
     * Remaining sterilization time, reduced by one on each one-second tick, so it counts in
     * seconds.
     */
    private int sterilizeCountdown;
    /**
     * Holds "open" while sterilizing and is set back to "close" when the countdown ends or a stop
     * succeeds; the click handler reads it to pick start or stop.
     */
    private String sterilizeStatus;
    private String sortingPointCode;

    /**
     * Nulled in onDestroy; startCountdown returns early once that has happened.
     */
    private Handler handler = new Handler();
    /**
     * The single pending tick, replaced on every startCountdown call.
     */
    private Runnable countdownRunnable;

    private PointModel pointModel;

    void initView() {
        pointModel = new PointModel(this);
        // Kept in a field because the start and stop requests and the log screen all need it.
        sortingPointCode = termStatus.getSortingPointCode();
        titleBar.setTitle(termStatus.getSortingPointName());
        titleBar.setOnTitleRightClickListener(new TitleRightBar.OnTitleRightClickListener() {
            @Override
            public void onRightText(View view) {
                SanitizationLogActivity_.intent(SanitizationBoxBaseActivity.this)
                        .pointName(termStatus.getSortingPointName())
                        .sortingPointCode(sortingPointCode)
                        .teamId(teamId)
                        .start();
            }

        });

        sterilizeCountdown = termStatus.getSterilizeCountdown();

        sterilizationTimeText.setText(String.format("最近消毒时间：%s", termStatus.getLastSterilizeTime()));

        // 1、根据在线离线状态，显示不同的终端状态
        onlineStatus = termStatus.getOnlineStatus();
        sterilizeStatus = termStatus.getSterilizeStatus();

        // 2、根据状态显示不同的文字信息
        if (TextUtils.equals("online", onlineStatus)) {
            termStatusText.setText("在线");
            statusImage.setBackgroundResource(R.drawable.icon_online);

            // An open box whose countdown is 0 or less still shows the stop icon, but with an
            // empty status text.
            if (TextUtils.equals("open", sterilizeStatus)) {
                sterilizationButton.setBackgroundResource(R.drawable.icon_stop_sterilization);
                //消毒计时信息
                if (sterilizeCountdown > 0) {
                    startCountdown();
                } else {
                    statusText.setText("");
                }
            } else {
                sterilizationButton.setBackgroundResource(R.drawable.icon_start_sterilization);
                statusText.setText("");
            }
        } else {
            // Any status other than "online", null included, shows the offline state, and the hint
            // is drawn in the warning colour.
            termStatusText.setText("离线");
            statusImage.setBackgroundResource(R.drawable.icon_offline);
            sterilizationButton.setBackgroundResource(R.drawable.icon_no_sterilization);
            statusText.setText("请检查设备网络，重新扫码后重试");
            statusText.setTextColor(getResources().getColor(R.color.draw_status2));
        }
    }

    void onSterilizeButtonClick() {
        if (TextUtils.equals("offline", onlineStatus)) {
            return;
        }
        if (TextUtils.equals("open", sterilizeStatus)) {
            //点击停止消毒
            UseDialogControl.getInstance().showCommonDialog(
                    SanitizationBoxBaseActivity.this,
                    "确定停止消毒？",
                    "取消",
                    "确定",
                    new OnBtnClick() {
                        // Cancelling only closes the dialog and changes no state.
                        @Override
                        public void onBtnClick() {
                        }
                    }, new OnBtnClick() {
                        @Override
                        public void onBtnClick() {
                            stopSterilization();
                        }
                    });
        } else {
            //点击开启消毒
            startSterilization();
        }
    }

    private void startCountdown() {
        if (handler == null) {
            return;
        }
        // The old tick is removed first so that restarting never leaves two chains running, which
        // would make the count fall twice per second.
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        countdownRunnable = new Runnable() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void run() {
                // For example, starting at 3, the first tick gives 2 and shows it, the second
                // gives 1, and the third reaches 0 and resets the UI.
                sterilizeCountdown -= 1;

                if (sterilizeCountdown <= 0) {
                    if (countdownRunnable != null && handler != null) {
                        handler.removeCallbacks(countdownRunnable);

                        // Clears everything else posted to this handler too, not just this
                        // runnable.
                        handler.removeCallbacksAndMessages(null);
                    }

                    statusText.setText("");
                    sterilizationButton.setBackgroundResource(R.drawable.icon_start_sterilization);
                    // Only local state goes back to "close", with no server call, so the next
                    // click starts sterilization again.
                    sterilizeStatus = "close";
                } else {
                    statusText.setText(
                            String.format(
                                    "消毒中：%s",
                                    FormatUtils.formatMinutesSeconds(sterilizeCountdown)
                            )
                    );

                    // The runnable reposts itself, and the chain continues until the count reaches
                    // zero or it is removed.
                    handler.postDelayed(countdownRunnable, 1000);
                }
            }
        };
        // The first tick fires after one second, so the first displayed value is the initial count
        // minus one.
        handler.postDelayed(countdownRunnable, 1000);
    }

    // 开启消毒
    private void startSterilization() {
        pointModel.startSterilize(teamId, sortingPointCode, new OnHttpCallback<TermStatusBean>() {
            @Override
            public void onSuccess(BaseDataResponse<TermStatusBean> response) {
                if (response != null) {
                    TermStatusBean dataBean = response.data;
                    if (dataBean != null) {

                        // Marked open before the countdown starts so the next click offers to
                        // stop.
                        sterilizeStatus = "open";

                        //消毒计时信息
                        sterilizeCountdown = dataBean.getSterilizeCountdown();

                        //最近消毒时间
                        sterilizationTimeText.setText(String.format("最近消毒时间：%s", dataBean.getLastSterilizeTime()));

                        // If the server returns a countdown of 0 or less, the first tick resets
                        // the box to "close" after one second.
                        startCountdown();

                        sterilizationButton.setBackgroundResource(R.drawable.icon_stop_sterilization);
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<TermStatusBean> response) {
                return false;
            }
        });
    }

    // 关闭消毒
    private void stopSterilization() {
        pointModel.stopSterilize(teamId, sortingPointCode, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {

                // A successful stop resets the state without reading the response body.
                sterilizeStatus = "close";
                sterilizationButton.setBackgroundResource(R.drawable.icon_start_sterilization);

                if (countdownRunnable != null && handler != null) {
                    handler.removeCallbacks(countdownRunnable);
                    // Cancels the running countdown so no later tick overwrites the cleared status
                    // text.
                    handler.removeCallbacksAndMessages(null);
                }

                statusText.setText("");
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {

                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is nulled only when a countdown was ever created; afterwards any callback
        // that reaches startCountdown returns at once.
        if (countdownRunnable != null && handler != null) {
            handler.removeCallbacks(countdownRunnable);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
