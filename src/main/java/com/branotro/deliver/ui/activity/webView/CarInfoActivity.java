/*
 * Hosts the vehicle information web page and feeds it values from native screens. initWebView
 * registers on the default EventBus, loads the page with or without vehicleNo, and wires the
 * progress bar. Scan events, and the Intent passed to bindVehicleNo, are then pushed into the page
 * by calling functions on its riderCarInfo object. onDestroy unregisters, so initWebView must have
 * run before it, and onStop destroys the web view once the activity is finishing.
 */
package com.branotro.deliver.ui.activity.webView;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.branotro.deliver.delivery.event.ScanResultEvent;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.KpWebView;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.WebViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarInfoActivity extends BaseActivity2 {

    KpWebView webView;
    ProgressBar progressBar;
    TitleBar titleBar;
    String vehicleNo;
    private EventBus eventBus;

    void initWebView() {
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        titleBar.setTitle("车辆信息");

        // Null and empty vehicleNo both take this branch and load the page without the vehicleNo
        // parameter.
        if (TextUtils.isEmpty(vehicleNo)) {
            String url = FormatUtils.concat2("https://web.example/", "riderCarInfo.html", "?now=" + System.currentTimeMillis());
            webView.showWebView(this, url, null);
        } else {
            String url = FormatUtils.concat2("https://web.example/", "riderCarInfo.html", "?now=" + System.currentTimeMillis(), "&vehicleNo=", vehicleNo);
            webView.showWebView(this, url, null);
        }

        webView.setProgressListener(new KpWebView.OnProgressListener() {

            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoading(int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
    }

    /**
     * Reads the item string extra and passes it inside single quotes to getVehicleNoBind. A null
     * Intent does nothing, and a missing extra reaches the page as the text null.
     */
    void bindVehicleNo(Intent data) {
        if (null != data) {
            String item = data.getStringExtra("item");
            webView.loadUrl(String.format("javascript:riderCarInfo.getVehicleNoBind('%s')", item));
        }

    }

    @Override
    public void finish() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        if (isFinishing()) {
            WebViewUtils.destroyWebView(webView);
        }
        super.onStop();
    }

    /**
     * Runs on the UI thread because of MAIN mode. Backslashes are escaped before quotes so the two
     * escapes do not interfere; for example a\b'c becomes a\\b\'c.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDataEvent(ScanResultEvent event) {
        if (null != event) {
            String scanResult = event.getScanResult();
            //转义反斜杠和单引号, 防止扫码内容破坏JS字符串
            if (scanResult != null) {
                scanResult = scanResult.replace("\\", "\\\\").replace("'", "\\'");
            }
            webView.loadUrl(String.format("javascript:riderCarInfo.getScanResult('%s')", scanResult));
        }
    }


}
