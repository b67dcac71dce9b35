/*
 * Shows building information in a web page. loadBuildList sets the title, builds the URL from a
 * time value plus the raw params text, starts loading and ties load events to the progress bar.
 * finish steps the web history back once before closing, and onStop destroys the web view only
 * when the activity is finishing.
 */
package com.branotro.deliver.ui.activity.webView;

import android.view.View;
import android.widget.ProgressBar;

import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.KpWebView;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.WebViewUtils;

public class BuildListWebPage extends BaseActivity2 {
    TitleBar titleBar;

    KpWebView webView;

    ProgressBar progressBar;

    String params;

    void loadBuildList() {
        titleBar.setTitle("查看楼栋信息");
        // params is appended straight after the time value with no separator, so it must supply
        // its own, e.g. "&id=5" gives "?now=<millis>&id=5". Without a leading "&" the text runs
        // into the now value.
        String url = FormatUtils.concat("https://app.example/", "viewBuildList.html", "?now=" + System.currentTimeMillis(), params);
        webView.showWebView(this, url, null);
        webView.setProgressListener(new KpWebView.OnProgressListener() {
            @Override
            public void onLoading(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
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
            // Backgrounding also calls onStop but leaves isFinishing false, so the web view is
            // kept.
            WebViewUtils.destroyWebView(webView);
        }
        super.onStop();
    }
}
