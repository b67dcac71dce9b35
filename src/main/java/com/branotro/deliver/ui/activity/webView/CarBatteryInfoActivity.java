/*
 * Shows the vehicle battery information web page in a KpWebView, with a progress bar that appears
 * when loading starts, tracks progress and hides when loading finishes. The page URL carries only
 * the timestamp parameter. finish steps the web history back once before closing. onStop destroys
 * the web view only when the activity is finishing, not when it is merely backgrounded.
 */
package com.branotro.deliver.ui.activity.webView;

import android.view.View;
import android.widget.ProgressBar;

import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.KpWebView;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.WebViewUtils;

public class CarBatteryInfoActivity extends BaseActivity2 {

    KpWebView webView;
    ProgressBar progressBar;
    TitleBar titleBar;

    void initWebView() {
        titleBar.setTitle("车辆绑定锂电池信息");
        String url = FormatUtils.concat2("https://web.example/", "riderCarBatteryInfo.html", "?now=" + System.currentTimeMillis());
        webView.showWebView(this, url, null);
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

    @Override
    public void finish() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
        super.finish();
    }

    @Override
    protected void onStop() {
        if (isFinishing()) {
            WebViewUtils.destroyWebView(webView);
        }
        super.onStop();
    }


}
