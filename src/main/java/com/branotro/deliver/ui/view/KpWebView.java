/*
 * Hosts the app's H5 pages in a WebView and lets page scripts open native screens through a bridge
 * object. showWebView stores the context and applies the settings. It then either renders inline
 * HTML, or installs the chrome client, the URL-routing client and the back-key listener before
 * loading the URL and recording its host as the trusted host. That host decides whether a link
 * stays inside the WebView with the extra request header, and whether the access token is written
 * into the page's localStorage when a page finishes. Scripts call the object registered as kpApp
 * to open activities on top of the current one, close it with or without a result, or read session
 * values.
 */
package com.branotro.deliver.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.listener.OnLogoutListener;
import com.branotro.deliver.manager.ActivityManager;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.manage.web.SpeedingFineDetailActivity_;
import com.branotro.deliver.ui.activity.order.OrdersDetailsActivity_;
import com.branotro.deliver.ui.activity.webView.AfterSaleDetailWebActivity_;
import com.branotro.deliver.ui.activity.webView.DeductionOrderDetailWebActivity_;
import com.branotro.deliver.ui.activity.webView.DeliveryPlanAddWebActivity_;
import com.branotro.deliver.ui.activity.webView.DeliveryPlanBuildListWebActivity_;
import com.branotro.deliver.ui.activity.webView.DeliveryPlanDetailsWebActivity_;
import com.branotro.deliver.ui.activity.webView.DeliveryPlanEditWebActivity_;
import com.branotro.deliver.ui.activity.webView.DeliveryPlanGroupWebActivity_;
import com.branotro.deliver.ui.activity.webView.DeliveryPlanStepWebActivity_;
import com.branotro.deliver.ui.activity.webView.KfTicketDetailsWebActivity_;
import com.branotro.deliver.ui.activity.webView.RiderBindBatteryWebActivity_;
import com.branotro.deliver.ui.activity.webView.RiderBindRecordWebActivity_;
import com.branotro.deliver.ui.activity.webView.RiderCarBatteryInfoWebActivity_;
import com.branotro.deliver.ui.activity.webView.RiderCarInfoWebActivity_;
import com.branotro.deliver.ui.activity.webView.RiderDeviceOffineAlarmWebActivity_;
import com.branotro.deliver.ui.activity.webView.RiderDriveAlarmRecordWebActivity_;
import com.branotro.deliver.ui.activity.webView.RiderExerciseInfoWebActivity_;
import com.branotro.deliver.ui.activity.webView.RiderFenceAlarmWebActivity_;
import com.branotro.deliver.ui.activity.webView.RiderReportTripGpsWebActivity_;
import com.branotro.deliver.ui.activity.webView.RiderSearchGpsWebActivity_;
import com.branotro.deliver.ui.activity.webView.RiderSpeedAlarmWebActivity_;
import com.branotro.deliver.ui.activity.webView.TeamDeliveryManagerInfoWebActivity_;
import com.branotro.deliver.ui.activity.webView.TeamDeliveryUserAgreementWebActivity_;
import com.branotro.deliver.ui.model.PubModel;
import com.branotro.deliver.ui.view.dialog.AppDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class KpWebView extends WebView {
    /**
     * Set through setTitleBar; while it is null, the page's setTitle calls have no effect.
     */
    private TitleBar mTitleBar;
    /**
     * 监听页面加载
     */
    private OnProgressListener progressListener;
    /**
     * 设置请求头
     */
    private Map<String, String> headersMap = new HashMap<>();

    /**
     * Assigned only in showWebView, and read by initWebSettings for the app-cache path, so it must
     * be set before settings are applied.
     */
    private Context mContext;

    /**
     * Host of the URL passed to showWebView. It stays null when only inline HTML was shown, and
     * then no URL counts as trusted.
     */
    private String mTrustedHost;

    /**
     * Only the layout-inflation constructor exists; nothing is configured until showWebView runs.
     */
    public KpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isTrustedUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(mTrustedHost);
    }

    /**
     * 往h5页面写入token
     */
    private void writeData(WebView view) {
        // The token is placed between single quotes in the script, so the page's origin stores it
        // under the localStorage key accessToken.
        String accessToken = UserSession.getAccessToken();
        // evaluateJavascript exists from API 19; older versions run the same statement through a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript("window.localStorage.setItem('accessToken','" + accessToken + "');", null);
        } else {
            view.loadUrl("javascript:localStorage.setItem('accessToken','" + accessToken + "');");
        }
    }

    /**
     * showWebView calls this every time it runs. It depends on mContext being set, because the
     * cache path is derived from it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebSettings() {
        // The listener returns true, which consumes long presses, so no selection or context menu
        // appears.
        setOnLongClickListener(view -> true);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        // Database and app cache are switched on again further down, and those later calls are the
        // values in effect.
        settings.setDatabaseEnabled(false);
        settings.setAppCacheEnabled(false);

        String userAgent = settings.getUserAgentString();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        // The "kp_android " prefix keeps the stock agent string while letting pages recognise the
        // app.
        settings.setUserAgentString("kp_android " + userAgent);
        // The header map is passed only on loads made from shouldOverrideUrlLoading for the
        // trusted host.
        if (headersMap != null) {
            headersMap.put("kp_app_header", "kp_android");
        }
        // Remote debugging is turned on only in builds whose manifest marks them debuggable, and
        // only on API 19 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }
        // The check is strictly greater than LOLLIPOP, so API 21 itself keeps the WebView default
        // mixed-content mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportMultipleWindows(true);
        settings.setSavePassword(false);
        this.setLongClickable(false);
        this.setScrollbarFadingEnabled(true);
        this.setDrawingCacheEnabled(true);
        // Disabling zoom support here overrides the built-in zoom controls enabled above.
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);

        // DOM storage must be on for the localStorage write that writeData performs.
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAppCachePath(mContext.getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);

        // Pages reach the methods below as kpApp.<method>(...). Registration happens before
        // showWebView loads the URL, so the first page already sees the object.
        addJavascriptInterface(new JSObject(), "kpApp");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history while there is any; otherwise the key goes to the normal
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class JSObject {
        @JavascriptInterface
        public void toBindBatteryRecord(String param) {
            // The page's argument becomes the vehicle number of the bind-record screen, which is
            // started for a result with the shared code 11110.
            KpApplication.getInstance().runOnUiThread(() -> RiderBindRecordWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).withVehicleNo(param).startForResult(11110));
        }

        @JavascriptInterface
        public void toRiderCarInfo() {
            KpApplication.getInstance().runOnUiThread(() -> RiderCarInfoWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).start());
        }

        @JavascriptInterface
        public void toRiderCarBatteryInfo() {
            KpApplication.getInstance().runOnUiThread(() -> RiderCarBatteryInfoWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).start());
        }

        @JavascriptInterface
        public void toRiderBindBattery() {
            KpApplication.getInstance().runOnUiThread(() -> RiderBindBatteryWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).start());
        }

        @JavascriptInterface
        public void toRiderReportTripGps() {
            KpApplication.getInstance().runOnUiThread(() -> RiderReportTripGpsWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).start());
        }

        @JavascriptInterface
        public void toRiderDriveAlarmRecord(String param) {
            KpApplication.getInstance().runOnUiThread(() -> RiderDriveAlarmRecordWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).setParams(param).start());
        }

        @JavascriptInterface
        public void toRiderExerciseInfo() {
            KpApplication.getInstance().runOnUiThread(() -> RiderExerciseInfoWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).start());
        }

        @JavascriptInterface
        public void toRiderDeviceOffineAlarm() {
            KpApplication.getInstance().runOnUiThread(() -> RiderDeviceOffineAlarmWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).start());
        }

        @JavascriptInterface
        public void toRiderSpeedAlarm() {
            KpApplication.getInstance().runOnUiThread(() -> RiderSpeedAlarmWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).start());
        }

        @JavascriptInterface
        public void toRiderFenceAlarm() {
            KpApplication.getInstance().runOnUiThread(() -> RiderFenceAlarmWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).start());
        }

        @JavascriptInterface
        public void toAfterSaleDetailPage(String param) {
            KpApplication.getInstance().runOnUiThread(() -> AfterSaleDetailWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).setParams(param).start());
        }

        @JavascriptInterface
        public void toDeductionOrderDetailPage(String param) {
            KpApplication.getInstance().runOnUiThread(() -> DeductionOrderDetailWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).setParams(param).start());
        }

        @JavascriptInterface
        public void toUserAgreement() {
            KpApplication.getInstance().runOnUiThread(() -> TeamDeliveryUserAgreementWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).start());
        }

        @JavascriptInterface
        public void toTicketDetails(String param) {
            KpApplication.getInstance().runOnUiThread(() -> KfTicketDetailsWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).withParams(param).start());
        }

        @JavascriptInterface
        public void toRiderSearchGps(String param) {
            // The argument is handed over as the VIN code, and the screen is started for a result
            // with code 11110.
            KpApplication.getInstance().runOnUiThread(() -> RiderSearchGpsWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).withVinCode(param).startForResult(11110));
        }

        @JavascriptInterface
        public void toAlarmRecord(String param) {
            KpApplication.getInstance().runOnUiThread(() -> SpeedingFineDetailActivity_.intent(ActivityManager.getInstance().getTopActivity()).start());
        }

        @JavascriptInterface
        public void toLogout() {
            KpApplication.getInstance().runOnUiThread(() -> {
                Activity activity = ActivityManager.getInstance().getTopActivity();
                // Logout with TOKEN_OUTDATE runs only from the dialog's callback, not when the
                // dialog is shown.
                AppDialogControl.getInstance().showCrushOfflineDialog(activity, "会话已过期，请重新登录!", () -> KpApplication.getInstance().onLogout(OnLogoutListener.LogoutType.TOKEN_OUTDATE));
            });
        }

        @JavascriptInterface
        public void setTitle(String title) {
            KpApplication.getInstance().runOnUiThread(() -> {
                // The null check covers hosts that never called setTitleBar.
                if (mTitleBar != null) {
                    mTitleBar.setTitle(title);
                }
            });
        }

        @JavascriptInterface
        public void toCarInfo(String param) {
            KpApplication.getInstance().runOnUiThread(() -> RiderCarInfoWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).setVehicleNo(param).start());
        }

        @JavascriptInterface
        public void finishActivity() {
            // Finishes the top activity without setting a result.
            KpApplication.getInstance().runOnUiThread(() -> ActivityManager.getInstance().getTopActivity().finish());
        }

        @JavascriptInterface
        public void finishActivity(String param) {
            // The page's string comes back to the caller as the "item" extra with RESULT_OK,
            // pairing with the screens started by startForResult(11110).
            KpApplication.getInstance().runOnUiThread(() -> {
                Activity activity = ActivityManager.getInstance().getTopActivity();
                Intent intent = new Intent();
                intent.putExtra("item", param);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            });
        }

        @JavascriptInterface
        public String getAccessToken() {
            // Runs on the bridge thread and returns its value to the script synchronously; no UI
            // thread hop is needed.
            return UserSession.getAccessToken();
        }

        @JavascriptInterface
        public void toScan(String handleType) {
            KpApplication.getInstance().runOnUiThread(() -> {
                // Parsing happens inside the posted task, so a non-numeric handleType throws
                // NumberFormatException on the UI thread.
                int handleTypeInt = Integer.parseInt(handleType);
                CaptureActivity_.intent(ActivityManager.getInstance().getTopActivity()).setType(handleTypeInt).start();
            });
        }

        @JavascriptInterface
        public void toPhone(String phoneNo) {
            KpApplication.getInstance().runOnUiThread(() -> {
                Activity activity = ActivityManager.getInstance().getTopActivity();
                PubModel.getIntance().callPhone(activity, phoneNo);
            });
        }

        @JavascriptInterface
        public void toRiderBindBattery(String vehicleNumber) {
            KpApplication.getInstance().runOnUiThread(() -> RiderBindBatteryWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).withVehicleNo(vehicleNumber).start());
        }

        @JavascriptInterface
        public int getTeamId() {
            // The int reaches JavaScript as a number.
            return UserSession.getTeamId();
        }

        @JavascriptInterface
        public void toAddGroup(String orderType) {
            // The order type is passed as params, and the group screen is started for a result
            // with code 11110.
            KpApplication.getInstance().runOnUiThread(() -> DeliveryPlanGroupWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).setParams(orderType).startForResult(11110));
        }

        @JavascriptInterface
        public void toStepCharges(String param) {
            KpApplication.getInstance().runOnUiThread(() -> DeliveryPlanStepWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).withParams(param).startForResult(11110));
        }

        @JavascriptInterface
        public void toEditDeliveryPlan(String param) {
            KpApplication.getInstance().runOnUiThread(() -> DeliveryPlanEditWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).setParams(param).startForResult(11110));
        }

        /**
         * 跳转
         */
        @JavascriptInterface
        public void toViewPlan(String param) {
            KpApplication.getInstance().runOnUiThread(() -> DeliveryPlanDetailsWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).setParams(param).start());
        }

        /**
         * 跳转创建界面
         */
        @JavascriptInterface
        public void addPlan() {
            KpApplication.getInstance().runOnUiThread(() -> DeliveryPlanAddWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).startForResult(11110));
        }


        @JavascriptInterface
        public void toAddMember(String param) {
            KpApplication.getInstance().runOnUiThread(() -> TeamDeliveryManagerInfoWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).withParam(param).startForResult(11110));
        }

        @JavascriptInterface
        public void toDeliverBuild(String orderType) {
            KpApplication.getInstance().runOnUiThread(() -> DeliveryPlanBuildListWebActivity_.intent(ActivityManager.getInstance().getTopActivity()).setParams(orderType).start());
        }

        /**
         * 跳转订单详情
         */
        @JavascriptInterface
        public void toOrderDetail(String param) {
            KpApplication.getInstance().runOnUiThread(() -> OrdersDetailsActivity_.intent(ActivityManager.getInstance().getTopActivity()).withOrderId(param).start());
        }

    }


    /**
     * WebView中使用按键返回问题
     */
    public class CustomOnKeyListener implements OnKeyListener {

        /**
         * Only ACTION_DOWN of Back is consumed and turned into goBack; the matching ACTION_UP
         * returns false. Because a key listener runs before onKeyDown, this listener handles Back
         * whenever showWebView has installed it.
         */
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && canGoBack()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    goBack(); // 后退
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Installed only when showWebView loads a URL; inline HTML runs without it.
     */
    protected class CustomWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Same-host links load inside the WebView with the kp_app_header header. Any other
            // URL, including scheme-only ones like "tel:", goes to the system as ACTION_VIEW, and
            // nothing happens if no app can handle it.
            if (isTrustedUrl(url)) {
                view.loadUrl(url, headersMap);
            } else {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
            }
            // Returning true in every case means WebView never performs the navigation itself.
            return true;
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Loading is stopped and the view cleared first, so the bundled asset error page
            // replaces whatever was partly drawn.
            view.stopLoading();
            view.clearView();
            loadUrl("file:///android_asset/errorpage/loaderror.html");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes any page with a certificate error fail to load instead of
            // proceeding.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressListener != null) {
                progressListener.onStart();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressListener != null) {
                progressListener.onFinish();
            }
            // The token is written only when the finished page is on the trusted host. The bundled
            // error page has no host and never receives it.
            if (isTrustedUrl(url)) {
                writeData(view);
            }
        }
    }

    public void setProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    public void setTitleBar(TitleBar titleBar) {
        this.mTitleBar = titleBar;
    }

    /**
     * 展示网页
     *
     * @param context 上下文
     * @param url     地址
     * @param html    url 为空时加载的 html 内容
     */
    public void showWebView(Context context, String url, String html) {
        // The context must be stored before initWebSettings, which reads the cache directory from
        // it.
        this.mContext = context;
        initWebSettings();
        // url 为空时直接加载 html 内容
        if (TextUtils.isEmpty(url)) {
            // With a null base URL, mTrustedHost stays unset, and no web or chrome client nor key
            // listener is installed on this path.
            loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (progressListener != null) {
                        progressListener.onLoading(newProgress);
                    }
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Returning true tells WebView that the app owns filePathCallback and will
                    // answer it through the listener.
                    if (h5ChooseFile != null) {
                        h5ChooseFile.h5ChooseFile(filePathCallback);
                    }
                    return true;
                }

                // This is not an override of a public WebChromeClient method; it forwards a
                // single-Uri callback to the same listener.
                public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                    if (h5ChooseFile != null) {
                        h5ChooseFile.h5ChooseFile(uploadFile);
                    }
                }

            });
            setWebViewClient(new CustomWebViewClient());
            setOnKeyListener(new CustomOnKeyListener());
            LogUtils.logInfoChunked("url", url);
            // Only the host of this first URL is trusted; later links to other hosts leave the
            // WebView.
            mTrustedHost = Uri.parse(url).getHost();
            loadUrl(url);

        }
    }


    /**
     * 回调接口
     */
    public interface OnProgressListener {
        /**
         * 开始加载
         */
        void onStart();

        /**
         * 正在加载
         */
        void onLoading(int progress);

        /**
         * 结束加载
         */
        void onFinish();
    }

    /**
     * Receives file-chooser callbacks from both chooser entry points; when it is null, chooser
     * requests are not passed anywhere.
     */
    private H5ChooseFileListener h5ChooseFile = null;

    public void setH5ChooseFile(H5ChooseFileListener h5ChooseFile) {
        this.h5ChooseFile = h5ChooseFile;
    }

    /**
     * The type parameter lets one method accept both ValueCallback<Uri[]> and ValueCallback<Uri>.
     */
    public interface H5ChooseFileListener {
        <D> void h5ChooseFile(ValueCallback<D> uploadFile);
    }

}
