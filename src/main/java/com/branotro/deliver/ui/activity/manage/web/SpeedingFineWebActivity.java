/*
 * Shows the speeding-fine page in a KpWebView with a progress bar that follows the load. The
 * fields are not set up here and must be assigned before loadPage runs, as the subclass does. The
 * web view is destroyed in onStop only when the activity is finishing.
 */
package com.branotro.deliver.ui.activity.manage.web;

import android.view.View;
import android.widget.ProgressBar;

import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.KpWebView;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.WebViewUtils;

public class SpeedingFineWebActivity extends BaseActivity2 {

    KpWebView webView;

    ProgressBar progressBar;

    void loadPage() {
        String host = "https://deliver.example/";
        // The current millisecond time goes into the now parameter, so each load gets a distinct
        // query string.
        String url = FormatUtils.concat2(host, "/speedingFine.html", "?now=" + System.currentTimeMillis());
        webView.setProgressListener(new KpWebView.OnProgressListener() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoading(int newProcess) {
                progressBar.setProgress(newProcess);
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.showWebView(this, url, null);
    }

    @Override
    public void finish() {
        // Steps the web history back once before the activity closes.
        if (webView.canGoBack()) { //返回上一页面
            webView.goBack();
        }
        super.finish();
    }

    @Override
    protected void onStop() {
        // Destroying only when finishing keeps the page alive while the activity is merely stopped
        // and may restart.
        if(isFinishing()){
            WebViewUtils.destroy(webView);
        }
        super.onStop();
    }
}
