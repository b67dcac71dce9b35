/*
 * Runs a camera barcode and QR scanner for deliveries and acts on each decoded code. Once a
 * surface and camera permission are ready, initCamera opens the CameraManager and creates a
 * CaptureActivityHandler, which reports results to handleDecode. handleDecode sends check-in links
 * to verifyTeamAccess and every other code to queryOrderAddress; the order lookup then chooses
 * between manual shipping, the route screen, sign or notify dialogs, or a box application.
 * siteCode, teamAccessGranted, lastReceiverAddress and boxType are shared across these steps, and
 * the ScanResultEvent and BoxTypeEvent bus events keep them in sync. Most failure and cancel paths
 * call restartPreview so scanning resumes, and onResume and onPause open and release the camera.
 */
package com.branotro.deliver.delivery.scan;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.zxing.Result;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.delivery.event.BoxTypeEvent;
import com.branotro.deliver.delivery.event.ScanResultEvent;
import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.OrdersAddressParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.scanning.camera.CameraManager;
import com.branotro.deliver.scanning.utils.BeepManager;
import com.branotro.deliver.scanning.utils.CaptureActivityHandler;
import com.branotro.deliver.scanning.utils.InactivityTimer;
import com.branotro.deliver.ui.activity.base.VisibleHintFragment;
import com.branotro.deliver.ui.activity.order.OpenBoxResultActivity_;
import com.branotro.deliver.ui.activity.order.OrderActivity;
import com.branotro.deliver.ui.activity.order.OrderRouteActivity_;
import com.branotro.deliver.ui.bean.BoxInfoBean;
import com.branotro.deliver.ui.bean.OrdersBean;
import com.branotro.deliver.ui.bean.TeamAccessBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.dialog.AppDialogControl;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.utils.AppSettingsUtils;
import com.branotro.deliver.utils.DeviceInfoUtils;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.LogUtils;
import com.branotro.deliver.utils.OrderUtils;
import com.branotro.deliver.utils.StatusBarUtils;
import com.branotro.deliver.utils.ToastUtils;

import java.io.IOException;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.scandeliverfragment)
public class ScanDeliverFragment extends VisibleHintFragment implements SurfaceHolder.Callback {

    private static final String TAG = ScanDeliverFragment.class.getSimpleName();

    @ViewById(R.id.previewView)
    SurfaceView previewView;
    @ViewById(R.id.containerLayout)
    RelativeLayout containerLayout;
    @ViewById(R.id.scanBoxLayout)
    RelativeLayout scanFrameLayout;
    @ViewById(R.id.scanLine)
    ImageView scanLine;
    /**
     * Stays null until initCamera opens the driver and updateFramingRect runs, so getFramingRect
     * returns null before the first successful camera open.
     */
    private Rect framingRect = null;
    private CameraManager cameraManager;
    private CaptureActivityHandler captureHandler;
    /**
     * Set true when permission is granted in initViews or by surfaceCreated, and reset by
     * surfaceDestroyed. onResume uses it to choose between opening the camera right away and
     * waiting for the surface callback.
     */
    private boolean surfaceReady = false;
    private BeepManager beepManager;
    private InactivityTimer inactivityTimer;
    /**
     * Tracks only the torch state this fragment last requested; it is never read back from the
     * camera.
     */
    private boolean flashlightOn;
    @ViewById(R.id.etInput)
    EditText inputEdit;
    /**
     * siteCode and teamAccessGranted are written by verifyTeamAccess, scanningData and
     * clearSiteCode, and are sent with every order lookup.
     */
    String siteCode;
    boolean teamAccessGranted;

    private EventBus eventBus;
    private boolean visibleToUser;

    /**
     * Holds the address of the last successful box application or pickup notification. Later scans
     * compare against it to skip confirmation dialogs for the same receiver.
     */
    String lastReceiverAddress;
    OrdersModel ordersModel;
    /**
     * Starts as "small" and is replaced by BoxTypeEvent. The value "face" sends undelivered orders
     * to the sign dialog instead of a box.
     */
    String boxType = "small";

    /**
     * On devices where DeviceInfoUtils.isPda() is true, no camera is used. The isOpen check stops
     * a second open when both onResume and surfaceCreated reach this method.
     */
    private void initCamera(SurfaceHolder sh) {
        if (DeviceInfoUtils.isPda()) {
            return;
        }
        if (sh == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(sh);
            // The handler is created once and reused until onPause or onDestroy sets it to null.
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, cameraManager, CaptureActivityHandler.BARCODE_MODE | CaptureActivityHandler.QRCODE_MODE);
            }

            // This must come after openDriver because it reads the camera resolution.
            updateFramingRect();

        } catch (IOException ioe) {
            // Any IO or runtime failure while opening the camera ends in the warning dialog
            // instead of being thrown.
            Log.w(TAG, ioe);
            showCameraWarning();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraWarning();
        }
    }

    // Maps the on-screen scan frame into camera resolution coordinates.
    private void updateFramingRect() {

        int screenHeight = cameraManager.getCameraResolution().y;
        int screenWidth = cameraManager.getCameraResolution().x;
        int[] location = new int[2];
        scanFrameLayout.getLocationInWindow(location);
        int scanFrameTop = location[1] - StatusBarUtils.getStatusBarHeight(activity);
        int scanFrameWidth = scanFrameLayout.getWidth();
        int scanFrameHeight = scanFrameLayout.getHeight();
        int screenWidthPX = containerLayout.getWidth();
        int screenHeightPX = containerLayout.getHeight();
        // Half of the horizontal margin around the frame; subtracting it from the frame's top
        // moves the rectangle up by that amount.
        int scanRectTop = (screenWidthPX - scanFrameWidth) / 2;
        int scanFrameRectTop = scanFrameTop - scanRectTop;

        // Example: container 1080x1920, frame 720x720 with its top at 600 after the status bar,
        // camera resolution 1920x1080. Then scanRectTop=180 and scanFrameRectTop=420, so
        // left=420*1920/1920=420, right=1080 and top=(720+1080-720)*1920/1920=1080.
        int left = scanFrameRectTop * screenWidth / screenHeightPX;
        int right = (screenHeight * screenWidthPX / screenWidthPX);

        int top = (scanFrameHeight + screenWidthPX - scanFrameWidth) * screenWidth / screenHeightPX;
        // Rect takes left, top, right, bottom, so with the example the result is (0, 420, 1080,
        // 1500). The variable named left becomes the rectangle's top edge.
        framingRect = new Rect(0, left, right, top + left);
    }

    /**
     * A positive notifyFeeCount always shows the notify dialog first; cancelling it restarts the
     * preview and confirming it calls notifyTake.
     */
    final void showSignDialog(int notifyFeeCount, String orderId, String mobile, String address) {
        if (notifyFeeCount > 0) {
            UseDialogControl.getInstance().showNotifyDialog(activity, new OnBtnClick() {
                @Override
                public void onBtnClick() {
                    restartPreview();
                }
            }, new OnBtnClick() {
                @Override
                public void onBtnClick() {
                    notifyTake(orderId, mobile, address);
                }
            });
            return;
        }
        // The face dialog appears only when the host OrderActivity has key dispatch turned off and
        // the address differs from the last one handled; otherwise pickup is notified directly.
        // The cast assumes the host is an OrderActivity.
        if (null != getActivity() && !((OrderActivity) getActivity()).isKeyDispatchEnabled() && !TextUtils.equals(lastReceiverAddress, address)) {
            UseDialogControl.getInstance().showFaceDialog(activity, address, new OnBtnClick() {
                @Override
                public void onBtnClick() {
                    restartPreview();
                }
            }, new OnBtnClick() {
                @Override
                public void onBtnClick() {
                    notifyTake(orderId, mobile, address);
                }
            });
        } else {
            notifyTake(orderId, mobile, address);
        }
    }

    final void applyBox(String deliveryCode, String orderId, String address, String mobile, int notifyFeeCount) {
        // The loading dialog is dismissed in both callbacks, so every request ends with it closed.
        LoadDialogControl.getInstance().showLoadDialog(activity, "请求中...");
        ordersModel.requestBoxApply(deliveryCode, orderId, boxType, "Scan", true, new OnHttpCallback<Map<String, String>>() {
            @Override
            public boolean onError(BaseDataResponse<Map<String, String>> response) {
                // On error the preview is restarted before any branch runs, so dialogs opened
                // below appear over a live preview.
                LoadDialogControl.getInstance().dismissDialog();
                restartPreview();
                int errCode = response.code;
                // Codes 600 or 301209 fetch the usable boxes and let
                // OrderUtils.checkBoxAndShowDialog decide. The nested error callback only returns
                // false.
                if (errCode == 600 || errCode == 301209) {
                    ordersModel.requestUsableBoxs(deliveryCode, orderId, new OnHttpCallback<BoxInfoBean>() {
                        @Override
                        public boolean onError(BaseDataResponse<BoxInfoBean> response) {
                            return false;
                        }

                        @Override
                        public void onSuccess(BaseDataResponse<BoxInfoBean> response) {
                            if (response != null && response.data != null) {
                                BoxInfoBean boxInfoBean = response.data;
                                OrderUtils.checkBoxAndShowDialog(ScanDeliverFragment.this, boxType, orderId, boxInfoBean, mobile, notifyFeeCount);
                            }
                        }
                    });
                } else if (response.code == 301207) {
                    ToastUtils.hideToast();
                    if (notifyFeeCount > 0) {
                        UseDialogControl.getInstance().showNotifyDialog(activity, new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                                restartPreview();
                            }
                        }, new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                                notifyTake(orderId, mobile, address);
                            }
                        });
                    } else {
                        OrderUtils.showOfflineDialog(ScanDeliverFragment.this, orderId, mobile);
                    }
                }
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Map<String, String>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // Recording the address lets the next scan for the same receiver with a non-empty
                // site code go straight to applyBox. If data is null, nothing is launched and the
                // preview is not restarted.
                lastReceiverAddress = address;
                if (response.data != null) {
                    String boxName = response.data.get("boxName");
                    OpenBoxResultActivity_
                            .intent(activity)
                            .withId(orderId)
                            .withOrderId(deliveryCode)
                            .withBoxNum(boxName)
                            .start();
                }
            }
        });
    }

    final void manualShip(String orderId) {
        // A new local OrdersModel is used here, and it shadows the field.
        OrdersModel ordersModel = new OrdersModel(ScanDeliverFragment.this);
        LoadDialogControl.getInstance().showLoadDialog(activity, "请求中...");
        ordersModel.requestManualShipped(orderId, new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                restartPreview();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                // Both callbacks restart the preview and close the loading dialog; only success
                // shows a toast.
                restartPreview();
                LoadDialogControl.getInstance().dismissDialog();
                ToastUtils.showShortToast("当面送达成功");
            }
        });
    }

    /**
     * Shows no loading dialog. On success it turns on key dispatch in the host, which makes later
     * showSignDialog calls skip the face dialog.
     */
    final void notifyTake(String orderId, String mobile, String address) {
        ordersModel.requestNotifyTake(orderId, new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                restartPreview();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                if (null != getActivity()) {
                    ((OrderActivity) getActivity()).setKeyDispatchEnabled(true);
                }
                lastReceiverAddress = address;
                ToastUtils.showShortToast(getString(R.string.order_take_notify, mobile));
                restartPreview();
            }
        });
    }


    private void queryOrderAddress(final String deliveryCode, final boolean isAfterTakeOrder) {
        // While the fragment is hidden, scans are not looked up and scanning simply resumes.
        if (!visibleToUser) {
            restartPreview();
            return;
        }
        OrdersAddressParams ordersAddressParams = new OrdersAddressParams(deliveryCode, teamAccessGranted, siteCode, UserSession.getTeamId());
        HttpManager.getInstance().requestPost("https://deliver.parcelhub.example/team/order/getReceiverAddressByShopOrder", ordersAddressParams, this, new OnHttpCallback<OrdersBean>() {
            @Override
            public boolean onError(BaseDataResponse<OrdersBean> response) {
                restartPreview();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<OrdersBean> response) {
                OrdersBean orderData;
                // Null data returns without restarting the preview.
                if ((orderData = response.data) == null) {
                    return;
                }
                // An empty address becomes "" and an empty mobile becomes a single space, so later
                // equality checks and the intent extras never receive null.
                String address = (TextUtils.isEmpty(orderData.getReceiverAddress()) ? "" : orderData.getReceiverAddress());
                final String orderId = orderData.getId();
                final String orderStatus = orderData.getStatus();
                // This local siteCode, taken from the response, shadows the field. The route
                // screen prefers the field when it is non-empty.
                final String siteCode = orderData.getReceiverSiteCode();
                final String mobile = (TextUtils.isEmpty(orderData.getReceiverMobile()) ? " " : orderData.getReceiverMobile());
                final int notifyFeeCount = orderData.getNotifyFeeCount();
                // After a take-order scan, any status other than "Delivered" is shipped manually
                // and nothing else is decided.
                if (isAfterTakeOrder && !TextUtils.equals(orderStatus, "Delivered")) {
                    manualShip(orderId);
                    return;
                }
                // For a normal scan with the sign flag set and no team access, only the accept
                // dialog is shown.
                if (!isAfterTakeOrder && orderData.isShowSignFlag() && !teamAccessGranted) {
                    DialogHelper.showAcceptDialog(activity, new DialogHelper.OnAcceptListener() {
                        @Override
                        public void onAccept() {
                            restartPreview();
                        }
                    });
                    return;
                }
                if (!TextUtils.isEmpty(orderStatus) && TextUtils.equals(orderStatus, "Delivered")) {
                    // Delivered orders open the route screen. withIsSome is true when the address
                    // equals lastReceiverAddress.
                    OrderRouteActivity_
                            .intent(activity)
                            .withOrderId(deliveryCode)
                            .withBoxType(boxType)
                            .withId(orderId)
                            .withAddressOld(address)
                            .withReceiverMobile(mobile)
                            .withType(isAfterTakeOrder)
                            .withReceiverSiteCode(!TextUtils.isEmpty(ScanDeliverFragment.this.siteCode) ? ScanDeliverFragment.this.siteCode : siteCode)
                            .withNotifyFeeCount(notifyFeeCount)
                            .withIsSome(TextUtils.equals(address, lastReceiverAddress))
                            .start();
                } else {
                    // The checks run in order: face box type, then same address with a site code,
                    // then empty site code, then team access, then the confirm dialog. Example:
                    // boxType "small", an address equal to the last one, and a response site code
                    // "S1" go straight to applyBox with no dialog.
                    if (TextUtils.equals(boxType, "face")) {
                        showSignDialog(notifyFeeCount, orderId, mobile, address);
                        return;
                    }
                    if (TextUtils.equals(address, lastReceiverAddress) && !TextUtils.isEmpty(siteCode)) {
                        applyBox(deliveryCode, orderId, address, mobile, notifyFeeCount);
                        return;
                    }
                    if (TextUtils.isEmpty(siteCode)) {
                        showSignDialog(notifyFeeCount, orderId, mobile, address);
                        return;
                    } else if (teamAccessGranted) {
                        applyBox(deliveryCode, orderId, address, mobile, notifyFeeCount);
                    } else {
                        UseDialogControl.getInstance().showOpenBoxDialog(activity, address, new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                                restartPreview();
                            }
                        }, new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                                applyBox(deliveryCode, orderId, address, mobile, notifyFeeCount);
                            }
                        });
                        return;
                    }
                }
            }
        });
    }

    private void verifyTeamAccess(String accessCode) {
        // The check-in scan supplies the access code, and the server returns the site details.
        ordersModel.requestTeamAccessSiteCodes(accessCode, new OnHttpCallback<TeamAccessBean>() {
            @Override
            public boolean onError(BaseDataResponse<TeamAccessBean> response) {
                restartPreview();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<TeamAccessBean> response) {
                // The success toast is shown even when data is null; in that case the method
                // returns without restarting the preview or changing state.
                ToastUtils.showShortToast("签到成功，请扫描面单");
                if (response.data == null) {
                    return;
                }
                TeamAccessBean teamAccess = response.data;
                restartPreview();
                teamAccessGranted = true;
                siteCode = teamAccess.getSiteCode();
                // This fragment is registered on the same default bus, so scanningData receives
                // this event too and writes the same values back.
                EventBus.getDefault().post(new ScanResultEvent(siteCode, teamAccessGranted));
                if (null != getActivity()) {
                    ((OrderActivity) getActivity()).setTitleText(teamAccess.getSiteBuildingName());
                }
            }
        });
    }

    /**
     * Asks the capture handler to restart the preview after a short delay.
     */
    final void restartPreview() {
        // Does nothing when no capture handler exists, for example with no camera or after
        // onPause. Otherwise the restart message is delivered after 800 ms.
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, 800L);
        }
    }

    private void showCameraWarning() {
        // The dialog's button sends the user to the app's system settings so the camera permission
        // can be granted.
        AppDialogControl.getInstance().showCaremaWarnDialog(activity, new OnBtnClick() {
            @Override
            public void onBtnClick() {
                AppSettingsUtils.openAppSettings(activity);
            }
        });
    }

    /**
     * Returns null before initCamera succeeds and after onPause or onDestroy.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    /**
     * Every decode counts as activity for the inactivity timer and plays the beep. An empty result
     * is ignored and the preview is not restarted.
     */
    public void handleDecode(Result result, Bundle bundle) {
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();

        String deliveryCode = result.getText();
        if (!TextUtils.isEmpty(deliveryCode)) {
            LogUtils.logInfoChunked("scanningResult", deliveryCode);
            // Two fixed check-in link prefixes are treated as team check-ins instead of order
            // codes.
            if (deliveryCode.startsWith("https://m.parcelhub.example/wxrider/remoteDeliver?siteCode=")
                    || deliveryCode.startsWith("https://m.courierstation.example/wxrider/remoteDeliver?siteCode=")) {
                try {
                    // The access code is whatever follows the last "="; for example, a link ending
                    // in "siteCode=AB12" gives "AB12". An empty code is skipped.
                    String accessCode = deliveryCode.substring(deliveryCode.lastIndexOf("=") + 1);
                    if (!TextUtils.isEmpty(accessCode)) {
                        verifyTeamAccess(accessCode);
                    }
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else {
                // Wrapped codes are unwrapped and looked up with the after-take-order flag set
                if (deliveryCode.startsWith("delivery_code://") && deliveryCode.endsWith("//after")) {
                    deliveryCode = deliveryCode.replace("delivery_code://", "").replace("//after", "");
                    queryOrderAddress(deliveryCode, true);
                } else {
                    queryOrderAddress(deliveryCode, false);
                }
            }
        }
    }

    @AfterViews
    void initViews() {
        eventBus = EventBus.getDefault();
        // Registration here is paired with the unregister in onDestroy.
        eventBus.register(this);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ordersModel = new OrdersModel(this);
        inactivityTimer = new InactivityTimer(activity);

        beepManager = new BeepManager(activity);
        // The scan line moves from the top to 90% of the parent's height every 4500 ms and
        // restarts from the top each time.
        TranslateAnimation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        mAnimation.setDuration(4500);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(mAnimation);
        inputEdit.requestFocus();
        // When permission is already granted, nothing happens here and the camera opens through
        // surfaceCreated instead.
        if (!PermissionUtils.isGranted("android.permission.CAMERA")) {
            DialogHelper.showLoadingDialog(activity, "相机权限使用说明:\n用于扫描，拍照等场景");
            PermissionUtils utils = PermissionUtils.permission("android.permission.CAMERA");
            utils.callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onDenied() {
                    DialogHelper.cancelLoadingDialog();
                    ToastUtils.showResToast(R.string.permission_camera_hint);
                }

                @Override
                public void onGranted() {
                    // Marking the surface ready and calling onResume again makes the camera open
                    // at once on the view's holder.
                    surfaceReady = true;
                    DialogHelper.cancelLoadingDialog();
                    onResume();
                }
            });
            utils.request();
        }
    }

    @Click(R.id.capture_flashlight)
    void toggleFlashlight(View view) {
        // Flips the torch and the flag together, so the next tap reverses the last request.
        if (view.getId() == R.id.capture_flashlight) {
            if (flashlightOn) {
                cameraManager.setTorch(false);
                flashlightOn = false;
            } else {
                cameraManager.setTorch(true);
                flashlightOn = true;
            }
        }
    }

    @TextChange(R.id.etInput)
    void onInputChanged(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            // Input is trimmed and upper-cased. Text ending in "AAA" calls setPageDelayed(0) on
            // the host; any other text is only logged.
            String deliveryCode = text.toString().toUpperCase().trim();
            LogUtils.logInfoChunked("TAG1", deliveryCode);
            if (deliveryCode.endsWith("AAA")) {
                if (getActivity() != null) {
                    ((OrderActivity) getActivity()).setPageDelayed(0);
                }
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void boxType(BoxTypeEvent event) {
        if (null != event) {
            boxType = event.getBoxType();
        }
    }

    @Override
    public void onDestroy() {
        // Releases what initViews and initCamera created: the timer, the capture handler and the
        // bus registration.
        inactivityTimer.shutdown();
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without a camera (isPda true), onResume opened nothing, so nothing needs releasing.
        if (DeviceInfoUtils.isPda()) {
            return;
        }
        // Teardown runs in the reverse order of initCamera: the handler is quit first, then the
        // camera driver is closed.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // Removes the surface callback that onResume added when the surface was not yet ready.
        if (!surfaceReady) {
            previewView.getHolder().removeCallback(ScanDeliverFragment.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DeviceInfoUtils.isPda()) {
            return;
        }
        // A new CameraManager is built unless the current one is still open.
        if (cameraManager == null || !cameraManager.isOpen()) {
            cameraManager = new CameraManager(activity);
        }
        // If the surface already exists, the camera opens now; otherwise surfaceCreated opens it
        // later.
        if (surfaceReady) {
            SurfaceHolder surfaceHolder = previewView.getHolder();
            initCamera(surfaceHolder);
        } else {
            previewView.getHolder().addCallback(ScanDeliverFragment.this);
        }
        inactivityTimer.onResume();
    }

    @Override
    public void onStop() {
        // The timer is shut down only while the fragment is still attached.
        if (isAdded()) {
            inactivityTimer.shutdown();
        }
        super.onStop();
    }

    @Override
    public void onVisibleToUserChanged(final boolean visibleToUser, boolean invokeInResume) {
        // queryOrderAddress reads this value to decide whether scans are processed.
        this.visibleToUser = visibleToUser;

        if (visibleToUser) {
            // The flag is added each time the fragment becomes visible and is never cleared here.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanningData(ScanResultEvent event) {
        if (null != event) {
            teamAccessGranted = event.isAccessGranted();
            siteCode = event.getSiteCode();
            LogUtils.logInfoChunked("fragment1", siteCode);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * A null holder is only logged here.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The camera opens only on the first surface creation after a reset, and only when camera
        // permission is granted.
        if (!surfaceReady) {
            if (PermissionUtils.isGranted("android.permission.CAMERA")) {
                surfaceReady = true;
                initCamera(holder);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Resetting the flag lets the next surfaceCreated open the camera again.
        surfaceReady = false;
    }

    /**
     * Does nothing unless access is granted. Otherwise it clears the site code and broadcasts the
     * reset so the other subscribers drop it too.
     */
    public void clearSiteCode() {
        if (teamAccessGranted) {
            teamAccessGranted = false;
            siteCode = "";
            EventBus.getDefault().post(new ScanResultEvent(siteCode, teamAccessGranted));
        }
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Returns null until updateFramingRect has run.
     */
    public Rect getFramingRect() {
        return framingRect;
    }
}
