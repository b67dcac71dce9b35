/*
 * Runs a scan screen that reads codes either through the camera, with ZXing decoding, or, in some
 * modes on PDA devices, through a built-in scanner that delivers results as broadcasts. Each code
 * is then routed by the scanMode extra to a server call, another screen or an EventBus event.
 * initViews sets titles and hints per mode and picks the input path. The camera path runs through
 * onResume, surfaceCreated and initCamera and ends in handleDecode, while ScanResultReceiver
 * handles scanner broadcasts. Most server callbacks end in restartPreviewDelayed so camera
 * scanning resumes, and finish reports a refresh result unless scanMode is 2.
 */
package com.branotro.deliver.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.zxing.Result;
import com.branotro.deliver.R;
import com.branotro.deliver.ScannerInterface;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.delivery.event.ScanResultEvent;
import com.branotro.deliver.manager.ActivityManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.scanning.camera.CameraManager;
import com.branotro.deliver.scanning.utils.BeepManager;
import com.branotro.deliver.scanning.utils.CaptureActivityHandler;
import com.branotro.deliver.scanning.utils.InactivityTimer;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.activity.clock.ClockRoleActivity_;
import com.branotro.deliver.ui.activity.clock.ClockWorkActivity_;
import com.branotro.deliver.ui.activity.clockJob.ScanDrawLotsActivity_;
import com.branotro.deliver.ui.activity.order.BTPdaScanningActivity_;
import com.branotro.deliver.ui.activity.order.InputCodeActivity_;
import com.branotro.deliver.ui.activity.order.LunchBoxRecoveryActivity_;
import com.branotro.deliver.ui.activity.order.OpenBoxResultActivity_;
import com.branotro.deliver.ui.activity.order.RFIDNewActivity_;
import com.branotro.deliver.ui.activity.order.ScannerActivity_;
import com.branotro.deliver.ui.activity.order.WarehouseHistoryActivity_;
import com.branotro.deliver.ui.activity.point.SanitizationBoxActivity_;
import com.branotro.deliver.ui.bean.QrCodeBean;
import com.branotro.deliver.ui.bean.TerminalBean;
import com.branotro.deliver.ui.bean.TipsBean;
import com.branotro.deliver.ui.bean.point.TermStatusBean;
import com.branotro.deliver.ui.bean.virtual.OrderBuildings;
import com.branotro.deliver.ui.model.ClockModel;
import com.branotro.deliver.ui.model.CommonModel;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.model.PointModel;
import com.branotro.deliver.ui.model.UserModel;
import com.branotro.deliver.ui.model.VirtualBoxModel;
import com.branotro.deliver.ui.view.dialog.AppDialogControl;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.AppSettingsUtils;
import com.branotro.deliver.utils.DeviceInfoUtils;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.IntentBuilder;
import com.branotro.deliver.utils.LogUtils;
import com.branotro.deliver.utils.SoundPlayer;
import com.branotro.deliver.utils.SpeechUtils;
import com.branotro.deliver.utils.StatusBarUtils;
import com.branotro.deliver.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

/**
 * 扫码
 */
@EActivity(R.layout.activity_scan_capture)
public class ScanCaptureActivity extends BaseActivity2 implements SurfaceHolder.Callback {

    private static final String LOG_TAG = ScanCaptureActivity.class.getSimpleName();

    @ViewById
    RelativeLayout previewContainer;
    @ViewById
    ImageView scanLine;
    @ViewById
    LinearLayout defaultActionPanel, ticketPanel;
    @ViewById
    TextView defaultActionText, bindCodeHint, scanHint;
    @ViewById
    TitleRightBar titleBar;
    @ViewById
    TextView tipsText;
    @ViewById
    SurfaceView previewView;//扫描窗口
    @ViewById
    RelativeLayout scanFrame;//扫描帧

    /**
     * Filled from the launching intent by AndroidAnnotations and selects both the screen setup in
     * initViews and the routing in handleDecode; values 0 to 15 have behaviour, and any other
     * value gets the default setup with no decode routing.
     */
    @Extra
    int scanMode;
    /**
     * Used only in mode 1, where its site code is compared with the scanned one, so mode 1 callers
     * must supply it.
     */
    @Extra
    TerminalBean terminal;
    @Extra
    String orderId, pickupNo, sortingCode, lastScanCode, orderNo, boxNumber, clockCode;
    /**
     * Not an extra; clockOn sends 1 when this equals "on" and 0 otherwise, and picks its success
     * message and speech the same way.
     */
    String clockState = "on";
    /**
     * Boxed, so it stays null when the caller passes no such extra, and that null is forwarded as
     * is to the box and frame requests.
     */
    @Extra
    Integer frameType;

    /**
     * Rectangle in camera resolution coordinates set by calculateFramingRect; it stays null until
     * initCamera succeeds, so getFramingRect can return null before that.
     */
    private Rect framingRect = null;//扫码框
    /**
     * Prevents initCamera from running twice for the same surface; cleared when the surface is
     * destroyed and set early by the permission callback.
     */
    private boolean hasSurface = false;//预览Surface是否已创建
    private boolean flashOn = false;//是否打开闪光灯
    /**
     * Shared toggle for both continuous-scan keys in onKeyUp, so pressing one key after the other
     * flips the same state.
     */
    private boolean beamOn = false;
    /**
     * Stays null while the built-in scanner is in use, because onResume returns before creating
     * it.
     */
    private CameraManager cameraManager;//相机
    private CaptureActivityHandler captureHandler;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    /**
     * Set only by initScanner on a PDA; once true, every camera, surface and preview step returns
     * early and codes arrive through scanReceiver instead.
     */
    private boolean hasBuiltinScanner = false;//是否具备内置扫描头

    private OrdersModel ordersModel;
    private ClockModel clockModel;
    private String addressCode;
    private Integer userId;
    private ScannerInterface scannerInterface;
    private BroadcastReceiver scanReceiver;
    private Intent propertyIntent;

    @AfterViews
    void initViews() {
        ordersModel = new OrdersModel(this);
        clockModel = new ClockModel(this);
        // An empty string stands in when the session holds no address, so requestDelivering never
        // receives a null address code.
        addressCode = UserSession.getAddressInfo() == null ? "" : UserSession.getAddressInfo().getAddressCode();
        userId = UserSession.getUserId();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//禁止熄屏

        //扫描动画
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(4500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);

        // Only the default branch and modes 4 and 8 call initScanner, so only they can switch to
        // the built-in scanner; every other mode always uses the camera.
        if (scanMode == 1) {
            titleBar.hideRightTextView();
            titleBar.setTitle(R.string.title_recovery);
            tipsText.setText(R.string.hint_terminal);
        } else if (scanMode == 2) {
            titleBar.hideRightTextView();
        } else if (scanMode == 3) {
            titleBar.setRightText("入库历史");
            titleBar.setTitle(R.string.title_meal_box_warehouse_in);
            tipsText.setText(R.string.hint_meal_box);
        } else if (scanMode == 4) {
            titleBar.hideRightTextView();
            // Fetched tips land in tipsText; the restart it queues is a no-op while no capture
            // handler exists yet.
            loadDeliverTips();
            initScanner();
        } else if (scanMode == 5) {
            titleBar.hideRightTextView();
            titleBar.setTitle("配送/分餐计时");
            tipsText.setText("扫计时二维码记录时间");
        } else if (scanMode == 6) {
            titleBar.hideRightTextView();
            titleBar.setTitle("投餐员");
            tipsText.setText("扫骑手二维码记录时间");
        } else if (scanMode == 7) {
            titleBar.hideRightTextView();
            bindCodeHint.setVisibility(View.VISIBLE);
            tipsText.setText("请扫描[车辆绑定码]");
        } else if (scanMode == 8) {
            ticketPanel.setVisibility(View.VISIBLE);
            initScanner();
        } else if (scanMode == 9) {
            titleBar.hideRightTextView();
            tipsText.setText("扫骑手二维码完成配送");
        } else if (scanMode == 10) {
            titleBar.hideRightTextView();
            scanHint.setVisibility(View.GONE);
            titleBar.setTitle("扫描分拣点二维码");
            tipsText.setText("扫描分拣点抽签二维码获取线路");
        } else if (scanMode == 11) {
            titleBar.hideRightTextView();
            scanHint.setVisibility(View.GONE);
            titleBar.setTitle("扫一扫");
            tipsText.setText("请扫描【智慧分拣点二维码】");
        } else if (scanMode == 12) {
            titleBar.hideRightTextView();
            scanHint.setVisibility(View.GONE);
            titleBar.setTitle("扫一扫");
            tipsText.setText("请扫描【车牌号二维码】");
        } else if (scanMode == 13) {
            titleBar.hideRightTextView();
            scanHint.setVisibility(View.GONE);
            titleBar.setTitle("扫一扫");
            tipsText.setText("请扫描【电池ID二维码】");
        } else if (scanMode == 14) {
            titleBar.hideRightTextView();
            scanHint.setVisibility(View.GONE);
            titleBar.setTitle("扫一扫");
            tipsText.setText("请扫描【车架号二维码】");
        } else if (scanMode == 15) {
            titleBar.hideRightTextView();
            scanHint.setVisibility(View.GONE);
            titleBar.setTitle("扫一扫");
            tipsText.setText("请扫描【IMEI二维码】");
        } else {
            defaultActionText.setVisibility(View.VISIBLE);
            defaultActionPanel.setVisibility(View.VISIBLE);
            initScanner();
        }
        // The timer and beeper are needed only for camera scanning; onResume, onPause, onStop and
        // handleDecode use them on the camera path alone.
        if (!hasBuiltinScanner) {
            inactivityTimer = new InactivityTimer(this);
            beepManager = new BeepManager(this);
        }
        SoundPlayer.getInstance();

        titleBar.setOnTitleRightClickListener(new TitleRightBar.OnTitleRightClickListener() {
            @Override
            public void onRightText(View view) {
                // Many modes hide the right text, so this click mostly matters for mode 3 and for
                // the modes that keep it visible.
                if (scanMode == 3) {
                    WarehouseHistoryActivity_.intent(ScanCaptureActivity.this).start();
                } else {
                    SortingPointActivity_.intent(ScanCaptureActivity.this).start();
                }
            }
        });

        CommonModel.sendPdaInfo(this);//上报PDA信息

        // The loading dialog doubles as an explanation of camera use while the system permission
        // prompt is shown.
        if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            DialogHelper.showLoadingDialog(this, "相机权限使用说明:\n用于扫描，拍照等场景");
            PermissionUtils permissionUtils = PermissionUtils.permission(Manifest.permission.CAMERA);
            permissionUtils.callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    // surfaceCreated skips initCamera without the permission, so the surface may
                    // already exist with hasSurface false. Setting it here and calling onResume
                    // makes onResume open the camera on the existing holder directly.
                    hasSurface = true;
                    DialogHelper.dismissLoadingDialog();
                    onResume();
                }

                @Override
                public void onDenied() {
                    DialogHelper.dismissLoadingDialog();
                    ToastUtils.showResToast(R.string.permission_camera_hint);
                }
            });
            permissionUtils.request();
        }
    }

    /**
     * 显示二维码提示框
     *
     * @param needFinish
     */
    private void showQrDialog(String tips, String needFinish) {
        UseDialogControl.getInstance().showQrCodeDialog(this, tips, new OnBtnClick() {
            @Override
            public void onBtnClick() {
                if (!TextUtils.isEmpty(needFinish)) {
                    finish();
                }
            }
        });
    }

    private void requestCameraPermission() {
        // Despite its name, this only shows a confirm dialog whose confirm action queues a preview
        // restart; mode 1 uses it for a wrong or unreadable site code.
        DialogHelper.showSureDialog(this, new DialogHelper.OnConfirmListener() {
            @Override
            public void onConfirm() {
                restartPreviewDelayed();
            }
        });
    }

    //绑定定位设备
    final void bindGpsImei(Boolean flag, final String imei) {
        // The result is handled by BindCallback together with the scanned IMEI; the flag goes to
        // the server unchanged, and mode 7 passes null.
        UserModel.bindGPSImei(userId, flag, imei, new BindCallback(this, imei));
    }

    //二维码签到
    private void checkinDeliverQrCode(String s) {
        // Both outcomes queue a preview restart first, so the camera can keep scanning after a
        // dialog or toast.
        ordersModel.checkinDeliverQrCode(s, new OnHttpCallback<QrCodeBean>() {
            @Override
            public boolean onError(BaseDataResponse<QrCodeBean> response) {
                restartPreviewDelayed();
                int code = response.code;
                // These two server codes cancel any pending toast and show a blocking dialog
                // instead; any other error only clears the tips line.
                if (code == 10201) {
                    ToastUtils.cancel();
                    showQrDialog("您还有一次回归记录未签点，请先扫描回归二维码进行签点", "");
                } else if (code == 10301) {
                    ToastUtils.cancel();
                    showQrDialog("您还未进行出发签点，请先扫描出发二维码进行签点", "");
                } else {
                    tipsText.setText("");
                }
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<QrCodeBean> response) {
                restartPreviewDelayed();
                QrCodeBean data = response.data;
                // The prefix checks run on the string that was sent, so a site URL that was
                // rewritten to site:<code> reaches the last branch.
                tipsText.setText(data.getTips());
                if (s.startsWith("start:")) {
                    ToastUtils.show("出发签点成功");
                } else if (s.startsWith("end:")) {
                    ToastUtils.show("回归签点成功");
                    // Only a return check-in closes the screen; start and building codes leave it
                    // open for further scans.
                    finish();
                } else if (s.startsWith("building:")) {//楼栋配送码
                    ToastUtils.show("楼栋配送码扫码成功");
                } else {
                    String siteName = data.getSiteName();
                    String timeDesc = data.getTimeDesc();
                    if (!TextUtils.isEmpty(siteName)) {
                        if (!TextUtils.isEmpty(timeDesc)) {
                            // The arguments fill the placeholders in order, for example site name
                            // "A" and time "5 min" produce the message for site A with the 5 min
                            // delay. Passing "1" makes the dialog button finish the activity.
                            showQrDialog(String.format("%1s-签点成功,您的配送时间比别人要慢%2s哦！", siteName, timeDesc), "1");
                        } else {
                            showQrDialog(String.format("%1s-签点成功", siteName), "1");
                        }
                    } else {
                        ToastUtils.show("签点成功");
                    }
                }
            }
        });
    }

    //处理分拣点抽签二维码
    private void handleRouteCode(String s) {
        if (s.startsWith("deliver_route_")) {
            // replace strips every occurrence of the prefix, so "deliver_route_88" yields route id
            // "88".
            String routeId = s.replace("deliver_route_", "");
            ScanDrawLotsActivity_.intent(ScanCaptureActivity.this).qrCode(routeId).teamId(userId).start();
        } else {
            ToastUtils.show("请扫描分拣点抽签二维码");
            // Only the wrong-code path restarts the preview; the success path leaves for the
            // draw-lots screen.
            restartPreviewDelayed();
        }
    }

    //二维码计时
    private void clockOn(String taskId, String source) {
        // clockCode comes from the extras; mode 5 passes the scanned code as source with an empty
        // task id, and mode 6 passes the site code as task id with an empty source.
        clockModel.clockOn(clockCode, TextUtils.equals(clockState, "on") ? 1 : 0, taskId, source,
                new OnHttpCallback<Object>() {
                    @Override
                    public boolean onError(BaseDataResponse<Object> response) {
                        restartPreviewDelayed();
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<Object> response) {
                        ToastUtils.show(TextUtils.equals(clockState, "on") ? "开始计时成功" : "结束计时成功");
                        SpeechUtils.getInstance(getApplicationContext()).speak(!TextUtils.equals(clockState, "on") ? "结束计时成功" : "开始计时成功");
                        // Besides this screen, the two clock screens are closed through
                        // ActivityManager, so the user lands behind the whole clock flow.
                        finish();
                        ActivityManager.getInstance().finishActivity(ClockRoleActivity_.class);
                        ActivityManager.getInstance().finishActivity(ClockWorkActivity_.class);
                    }
                });
    }

    //楼栋配送完毕
    private void deliverOrderFrame(String driverId) {
        VirtualBoxModel virtualBoxModel = new VirtualBoxModel(this);
        // The driver id is the site code taken from the scanned URL in mode 9, and "sorting" is
        // the fixed source sent with it.
        virtualBoxModel.deliveryOrderFrame(userId, frameType, "sorting", driverId, new OnHttpCallback<OrderBuildings>() {
            @Override
            public boolean onError(BaseDataResponse<OrderBuildings> response) {
                restartPreviewDelayed();
                return false;
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(BaseDataResponse<OrderBuildings> response) {
                // A response with no data still counts as success and shows the generic message;
                // with data, the building name is put into the message.
                if (response == null || response.data == null) {
                    ToastUtils.show("分拣框送达成功");
                } else {
                    ToastUtils.show(String.format("%s的餐送达成功", response.data.getBuildingName()));
                }
                finish();
            }
        });
    }

    //请求配送
    private void requestDelivering(String code) {
        // The load dialog is dismissed in both callbacks before anything else, so a failed request
        // never leaves it on screen.
        LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");
        ordersModel.requestDelivering(code, "scanCode", null, addressCode, new OnHttpCallback<List<String>>() {
            @Override
            public boolean onError(BaseDataResponse<List<String>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // Every error except server code 301204 plays the error sound; that code stays
                // silent but still restarts the preview.
                if (response.code != 301204) {
                    SoundPlayer.getInstance().play(1, 0);
                }
                restartPreviewDelayed();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<String>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                restartPreviewDelayed();
                // An empty or missing list plays the same sound as an unusable entry.
                if (response == null || response.data == null || response.data.size() <= 0) {
                    SoundPlayer.getInstance().play(0, 2);
                } else {
                    int size = response.data.size();
                    for (int i = 0; i < size; i++) {
                        String resCode = response.data.get(i);
                        // 多个结果时逐个播报，间隔播放
                        KpApplication.getInstance().runOnUiThreadDelay(() -> {
                            if (TextUtils.equals("urgency", resCode)) {
                                SoundPlayer.getInstance().play(2, 1);
                            } else {
                                try {
                                    int code = Integer.parseInt(resCode);
                                    // Numbers 1 to 50 map to sound index code+2 and second
                                    // argument code+1, so "7" plays (9, 8) and toasts "7". Zero,
                                    // negatives, values above 50 and non-numbers play (0, 2)
                                    // instead.
                                    if (code > 0 && code <= 50) {
                                        SoundPlayer.getInstance().play(code + 2, code + 1);
                                        ToastUtils.showNewToast(String.valueOf(code));
                                    } else {
                                        SoundPlayer.getInstance().play(0, 2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    SoundPlayer.getInstance().play(0, 2);
                                }
                            }
                        }, i * 1100L);
                    }
                }
            }
        });
    }

    //餐盒入库
    private void inboundMealBox(String code) {
        // Success also restarts the preview, so meal boxes can be scanned one after another
        // without leaving the screen.
        ordersModel.mealBoxInbound(userId, code, new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                restartPreviewDelayed();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                ToastUtils.show("入库成功");
                restartPreviewDelayed();
            }
        });
    }

    //终端消毒箱开关
    private void checkTermStatus(String termCode) {
        PointModel pointModel = new PointModel(this);
        pointModel.getTermStatus(userId, termCode, new OnHttpCallback<TermStatusBean>() {
            @Override
            public boolean onError(BaseDataResponse<TermStatusBean> response) {
                restartPreviewDelayed();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<TermStatusBean> response) {
                // With no data, nothing happens and no preview restart is queued.
                if (response == null || response.data == null) {
                    return;
                }
                TermStatusBean termStatusBean = response.data;
                SanitizationBoxActivity_.intent(ScanCaptureActivity.this).teamId(userId).termStatusBean(termStatusBean).start();
            }
        });
    }

    //延迟重新开始预览扫码
    final void restartPreviewDelayed() {
        // No-op on the built-in scanner path, and also when onPause has already dropped the
        // capture handler.
        if (hasBuiltinScanner) return;
        Handler handler = captureHandler;
        if (handler != null) {
            // The restart message is delayed 800 ms, which gives a toast or dialog time to show
            // before the next decode.
            handler.sendEmptyMessageDelayed(R.id.restart_preview, 800);
        }
    }

    //送达箱订单收箱
    final void scanOrderFrame(String codeName, Boolean isBox) {
        // A repeat of the lastScanCode extra is answered locally with a sound and toast, with no
        // server call; an empty lastScanCode never matches.
        if (!TextUtils.isEmpty(lastScanCode) && TextUtils.equals(codeName, lastScanCode)) {
            SoundPlayer.getInstance().play(0, 2);
            ToastUtils.show("重复入框成功");
            restartPreviewDelayed();
        } else {
            VirtualBoxModel virtualBoxModel = new VirtualBoxModel(this);
            // BoxScanCallback gets the scanned code and handles the outcome, so any preview
            // restart after the request is its job.
            virtualBoxModel.scanOrderFrame(userId, frameType, orderId, sortingCode, codeName, isBox, new BoxScanCallback(this, codeName));
        }
    }

    @Override
    public void finish() {
        // Every mode except 2 reports RESULT_OK with refresh=true, even after onKeyDown has set
        // RESULT_CANCELED, because this runs after that call.
        if (scanMode != 2) {
            Intent data = new Intent();
            data.putExtra("refresh", true);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    /**
     * Receives built-in scanner results; it is registered only by registerScanReceiver, so it
     * exists only when hasBuiltinScanner is true.
     */
    private class ScanResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Results are ignored while another activity is on top, so scans made on a screen
            // opened from here are not routed through this one.
            if (!(ActivityManager.getInstance().getTopActivity() instanceof ScanCaptureActivity)) {
                return;
            }
            String value = intent.getStringExtra("value");
            if (!TextUtils.isEmpty(intent.getAction()) && TextUtils.equals(intent.getAction(), "android.intent.action.SCANRESULT")) {
                if (!TextUtils.isEmpty(value)) {
                    if (value.startsWith("start:")) {
                        checkinDeliverQrCode(value);
                    } else if (value.startsWith("end:")) {
                        checkinDeliverQrCode(value);
                    } else if (value.startsWith("https://m.first-host.example/wxrider/remoteDeliver?siteCode=")
                            || value.startsWith("https://m.second-host.example/wxrider/remoteDeliver?siteCode=")) {
                        try {
                            String codeUrl = value.substring(value.lastIndexOf("=") + 1);
                            String s = FormatUtils.concat("site:", codeUrl);
                            checkinDeliverQrCode(s);
                        } catch (StringIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    } else if (scanMode == 8) {
                        scanOrderFrame(value, null);
                    } else {
                        requestDelivering(value);
                    }
                } else {
                    LogUtils.error("111", "----->扫描失败！");
                    // An empty broadcast value plays the same error sound as a failed delivery
                    // request.
                    SoundPlayer.getInstance().play(1, 0);
                }
            }
        }
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    /**
     * Null before initCamera and after onPause or onDestroy, so callers must check it.
     */
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            LogUtils.error(LOG_TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The camera opens only for the first surface callback after the permission is granted;
        // without it, the permission callback later drives the opening.
        if (!hasSurface && PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * All these views share one handler that switches on the clicked view id.
     */
    @Click({R.id.text_scanning, R.id.text_recovery, R.id.text_unrecognized, R.id.text_input, R.id.lin_scanning, R.id.text_pda, R.id.capture_flashlight})
    void onClick(final View view) {
        switch (view.getId()) {
            case R.id.text_scanning:
                // The first dialog button does nothing, and only the second opens the scanner
                // screen.
                UseDialogControl.getInstance().showScanningDialog(this, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                    }
                }, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        ScannerActivity_.intent(ScanCaptureActivity.this).start();
                    }
                });
                break;
            case R.id.text_recovery:
                String model = Build.MODEL;
                // These device models open the RFID screen; every other model opens the meal box
                // recovery screen.
                if (model.equals("PDA") || model.equals("C72") || model.equals("handheld")) {
                    RFIDNewActivity_.intent(this).start();
                } else {
                    LunchBoxRecoveryActivity_.intent(this).start();
                }
                break;
            case R.id.text_input:
                InputCodeActivity_.intent(this).start();
                break;
            case R.id.lin_scanning:
                // Hands the current mode and extras to manual input so a typed code can follow the
                // same flow as a scanned one.
                InputCodeActivity_.intent(this).type(String.valueOf(scanMode)).frameName(pickupNo).frameType(orderId).virtualId(frameType).startAddressCode(sortingCode).start();
                break;
            case R.id.text_pda:
                BTPdaScanningActivity_.intent(this).setType(scanMode).setTeamId(userId).setFrameName(pickupNo).setFrameType(orderId).setPickPlace(addressCode).setStartAddressCode(sortingCode).setVirtualId(frameType).start();
                break;
            case R.id.text_unrecognized:
                SearchGPSActivity_.intent(this).setTeamId(userId).start();
                break;
            //开/关灯
            case R.id.capture_flashlight:
                // Returns early with the built-in scanner because cameraManager is never created
                // on that path.
                if (hasBuiltinScanner) return;
                if (flashOn) {
                    // flashOn mirrors the torch state requested here; it is not read back from the
                    // camera.
                    cameraManager.setTorch(false);
                    flashOn = false;
                } else {
                    cameraManager.setTorch(true);
                    flashOn = true;
                }
                break;
        }
    }

    //初始化相机
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (hasBuiltinScanner) return;
        // onResume only passes the holder of previewView, so this guards calls made from
        // surfaceCreated with a null holder.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A late surface callback can arrive after onResume has already opened the camera, and
        // this keeps it from opening twice.
        if (cameraManager.isOpen()) {
            LogUtils.warn(LOG_TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // The handler is created only when missing and is dropped in onPause, so each resume
            // builds a new one that decodes both barcodes and QR codes.
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, cameraManager, CaptureActivityHandler.BARCODE_MODE | CaptureActivityHandler.QRCODE_MODE);
            }
            // Runs after openDriver so the camera resolution is known; an arithmetic error here,
            // for example from a zero-sized scan frame, is caught below as a RuntimeException and
            // shows the camera warning.
            calculateFramingRect();
        } catch (IOException ioe) {
            Log.w(LOG_TAG, ioe);
            showCameraWarning();
        } catch (RuntimeException e) {
            Log.w(LOG_TAG, "Unexpected error initializing camera", e);
            showCameraWarning();
        }

    }

    /**
     * Maps the on-screen scan area into camera coordinates: the rectangle's top and height are
     * scaled by cameraWidth/scanHeight, and its left edge is fixed at 0.
     */
    private void calculateFramingRect() {
        Point pointResolution = cameraManager.getCameraResolution();
        int cameraHeight = pointResolution.y;
        int cameraWidth = pointResolution.x;
        int[] location = new int[2];
        previewContainer.getLocationInWindow(location);
        // The container's vertical window position minus the status bar height, which places it
        // relative to the area below the status bar.
        int x = location[1] - StatusBarUtils.getStatusBarHeight(this);
        int containerWidth = previewContainer.getWidth();
        int containerHeight = previewContainer.getHeight();
        int scanWidth = scanFrame.getWidth();
        int scanHeight = scanFrame.getHeight();
        //实际的盒子到拍到的盒子的放大率，扫描框上下都多一些 除以2
        int extra = scanWidth - containerWidth;
        int left = 0;
        // Example: resolution 1920x1080, offset 240, extra 80, scanHeight 1000 give top
        // (240-40)*1920/1000 = 384.
        int top = (x - extra / 2) * cameraWidth / scanHeight;
        // The scanWidth terms cancel, so the width equals cameraHeight, 1080 in the example; a
        // zero scanWidth throws here.
        int width = cameraHeight * scanWidth / scanWidth;
        // Container height 800 in the example gives (800+80)*1920/1000 = 1689 after integer
        // division, so the rectangle is (0, 384, 1080, 2073).
        int height = (containerHeight + extra) * cameraWidth / scanHeight;
        framingRect = new Rect(left, top, width + left, height + top);
    }

    private void showCameraWarning() {
        AppDialogControl.getInstance().showCaremaWarnDialog(this, new OnBtnClick() {
            @Override
            public void onBtnClick() {
                // The only way out offered is the app settings page, where camera access can be
                // changed.
                AppSettingsUtils.openAppSettings(ScanCaptureActivity.this);
            }
        });
    }

    private void loadDeliverTips() {
        ordersModel.getDeliverTips(new OnHttpCallback<TipsBean>() {
            @Override
            public boolean onError(BaseDataResponse<TipsBean> response) {
                restartPreviewDelayed();
                tipsText.setText("");
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<TipsBean> response) {
                restartPreviewDelayed();
                TipsBean tipsBean = response.data;
                // A missing body or empty tips text clears the line instead of showing old tips.
                if (tipsBean != null && !TextUtils.isEmpty(tipsBean.getTips())) {
                    tipsText.setText(tipsBean.getTips());
                    ToastUtils.show(tipsBean.getTips());
                } else {
                    tipsText.setText("");
                }
            }
        });
    }

    //初始化扫描设备
    private void initScanner() {
        // On a PDA the camera is never used: the receiver is registered, the navigation icon is
        // removed and every camera step is skipped from here on; other devices just show the scan
        // hint.
        if (DeviceInfoUtils.isPda()) {
            registerScanReceiver();
            hasBuiltinScanner = true;
            titleBar.setNavigationIcon(null);
        } else {
            scanHint.setVisibility(View.VISIBLE);
        }
    }

    private void registerScanReceiver() {
        // Built before the receiver so the key handlers and onDestroy can reach the scanner once
        // it is registered.
        scannerInterface = new ScannerInterface(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCANRESULT");// 为IntentFilter添加action
        scanReceiver = new ScanResultReceiver();
        registerReceiver(scanReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        // Unregistered only when it was registered, which happens only on the built-in scanner
        // path.
        if (scanReceiver != null) {
            unregisterReceiver(scanReceiver);
        }
        if (hasBuiltinScanner) {
            // Continuous scanning is turned off on exit so it does not keep running after the
            // screen closes.
            scannerInterface.setContinuousScan(false);
        } else {
            if (captureHandler != null) {
                captureHandler.quitSynchronously();
                captureHandler = null;
            }
            // The sound player is released only on the camera path, although requestDelivering
            // uses it on both paths.
            SoundPlayer.getInstance().release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasBuiltinScanner) return;
        // A new manager is made when none exists or the previous one was closed in onPause.
        if (cameraManager == null || !cameraManager.isOpen()) {
            cameraManager = new CameraManager(getApplication());
        }
        // With a live surface the camera opens now; otherwise registering this callback defers
        // opening to surfaceCreated.
        if (hasSurface) {
            initCamera(previewView.getHolder());
        } else {
            previewView.getHolder().addCallback(this);//开启相机预览
        }
        inactivityTimer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hasBuiltinScanner) return;
        // The handler is shut down and dropped before the driver closes, so no decode runs on a
        // closed camera, and restartPreviewDelayed becomes a no-op.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // Without a surface, the callback is removed so a surface created while paused cannot open
        // the camera; onResume registers it again.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = previewView.getHolder();
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (hasBuiltinScanner) return;
        // The timer is shut down only when the activity is leaving, not on an ordinary stop.
        if (isFinishing())
            inactivityTimer.shutdown();
    }

    /**
     * Handles each camera decode: it resets the inactivity timer, beeps, then routes the text by
     * scanMode. Empty text does nothing and queues no restart.
     */
    public void handleDecode(Result result, Bundle bundle) {
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        String resultCode = result.getText();
        if (!TextUtils.isEmpty(resultCode)) {
            if (scanMode == 0) {
                requestDelivering(resultCode);
            } else if (scanMode == 1) {
                if (resultCode.startsWith("https://m.first-host.example/wxrider/remoteDeliver?siteCode=")
                        || resultCode.startsWith("https://m.second-host.example/wxrider/remoteDeliver?siteCode=")) {
                    try {
                        String codeUrl = resultCode.substring(resultCode.lastIndexOf("=") + 1);
                        // The scanned site code must equal the terminal's site code; on a match
                        // the box result screen opens with orderNo and boxNumber, and this screen
                        // closes.
                        if (!TextUtils.isEmpty(codeUrl) && TextUtils.equals(terminal.getSiteCode(), codeUrl)) {
                            OpenBoxResultActivity_.intent(this).withId(orderNo).withOrderId(boxNumber).withBean(terminal).start();
                            finish();
                        } else {
                            // A mismatch shows the confirm dialog, and confirming it restarts the
                            // preview.
                            requestCameraPermission();
                        }
                    } catch (StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        requestCameraPermission();
                    }
                } else {
                    requestCameraPermission();
                }
            } else if (scanMode == 2) {
                // Mode 2 hands the raw text back to the caller, and finish adds no refresh result
                // for this mode.
                IntentBuilder builder = IntentBuilder.from(this);
                builder.putString("scanning", resultCode);
                builder.finishWithResult();
            } else if (scanMode == 3) {
                inboundMealBox(resultCode);
            } else if (scanMode == 4) {
                // Start, return and building codes are sent unchanged; a site URL is cut down to
                // its code and sent with the site: prefix.
                if (resultCode.startsWith("start:") || resultCode.startsWith("end:") || resultCode.startsWith("building:")) {
                    checkinDeliverQrCode(resultCode);
                } else if (resultCode.startsWith("https://m.first-host.example/wxrider/remoteDeliver?siteCode=")
                        || resultCode.startsWith("https://m.second-host.example/wxrider/remoteDeliver?siteCode=")) {
                    try {
                        String codeUrl = resultCode.substring(resultCode.lastIndexOf("=") + 1);
                        String s = FormatUtils.concat("site:", codeUrl);
                        checkinDeliverQrCode(s);
                    } catch (StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    restartPreviewDelayed();
                    ToastUtils.show("请扫描正确的出发、回归或者点位二维码，楼栋配送码");
                }
            } else if (scanMode == 5) {
                clockOn("", resultCode);
            } else if (scanMode == 6) {
                if (resultCode.startsWith("https://m.first-host.example/wxrider/remoteDeliver?siteCode=")
                        || resultCode.startsWith("https://m.second-host.example/wxrider/remoteDeliver?siteCode=")) {
                    try {
                        String codeUrl = resultCode.substring(resultCode.lastIndexOf("=") + 1);
                        // The site code is sent as task id with an empty source, the reverse of
                        // mode 5.
                        clockOn(codeUrl, "");
                    } catch (StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    restartPreviewDelayed();
                    if (TextUtils.equals(clockState, "on")) {
                        ToastUtils.show("请扫描骑手码完成开始计时");
                    } else {
                        ToastUtils.show("请扫描骑手码完成结束计时");
                    }
                }
            } else if (scanMode == 7) {
                // A null flag is passed, and the scanned text is used as the IMEI to bind.
                bindGpsImei(null, resultCode);
            } else if (scanMode == 8) {
                scanOrderFrame(resultCode, null);
            } else if (scanMode == 9) {
                if (resultCode.startsWith("https://m.first-host.example/wxrider/remoteDeliver?siteCode=")
                        || resultCode.startsWith("https://m.second-host.example/wxrider/remoteDeliver?siteCode=")) {
                    try {
                        String codeUrl = resultCode.substring(resultCode.lastIndexOf("=") + 1);
                        deliverOrderFrame(codeUrl);
                    } catch (StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other code restarts the preview without a message.
                    restartPreviewDelayed();
                }
            } else if (scanMode == 10) {
                handleRouteCode(resultCode);
            } else if (scanMode == 11) {
                checkTermStatus(resultCode);
            } else if (scanMode == 12 || scanMode == 13 || scanMode == 14 || scanMode == 15) {
                //把扫码结果通过EventBus转发
                EventBus.getDefault().post(new ScanResultEvent(resultCode));
                finish();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 扫描键抬起时停止扫描，切换键切换连续扫描
        if ((keyCode == KeyEvent.KEYCODE_F9 || keyCode == KeyEvent.KEYCODE_BUTTON_3)
                && scannerInterface != null) {
            scannerInterface.scanStop();
        } else if ((keyCode == KeyEvent.KEYCODE_F10 || keyCode == KeyEvent.KEYCODE_BUTTON_2)
                && scannerInterface != null) {
            scannerInterface.scanStop();
            // Each release of the toggle key flips beamOn and turns continuous scanning on or off
            // to match.
            beamOn = !beamOn;
            if (beamOn) {
                scannerInterface.setContinuousScan(true);
            } else {
                scannerInterface.setContinuousScan(false);
            }
        } else if (keyCode == 288) {
            beamOn = !beamOn;
            if (beamOn) {
                propertyIntent = new Intent("com.android.action.setPropertyInt");
                propertyIntent.putExtra("PropertyID", 98);
                propertyIntent.putExtra("PropertyInt", 1);// 设定ID(98)定义的属性值
                sendBroadcast(propertyIntent);
                // Blocks the UI thread for 50 ms after the broadcast, in both branches.
                SystemClock.sleep(50);

            } else {
                propertyIntent = new Intent("com.android.action.setPropertyInt");
                propertyIntent.putExtra("PropertyID", 98);
                propertyIntent.putExtra("PropertyInt", 0);
                sendBroadcast(propertyIntent);
                SystemClock.sleep(50);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The canceled result lasts only for mode 2, since finish replaces it with RESULT_OK
            // in every other mode.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // Focus and camera keys are consumed here so the system does not act on them while
            // this screen is open.
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_F9 && event.getRepeatCount() == 0) || keyCode == KeyEvent.KEYCODE_BUTTON_3) {
            // 扫描键按下时开始扫描
            if (scannerInterface != null) {
                // F9 starts a scan only on its first down event, not on auto-repeat, while
                // BUTTON_3 starts one on every down event; both are ignored without a scanner
                // interface.
                scannerInterface.scanStart();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
