/*
 * Opens a vehicle search web page with the given vinCode as a query value, and shows a progress
 * bar while it loads. The web view is destroyed when the activity finishes.
 */
package com.branotro.deliver.ui.activity.webView;

import android.view.View;
import android.widget.ProgressBar;

import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.KpWebView;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.WebViewUtils;

public class VinSearchActivity extends BaseActivity2 {

    TitleBar titleBar;

    ProgressBar progressBar;

    String vinCode;

    KpWebView webView;

    void initView() {
        titleBar.setTitle("查询车架号");
        // vinCode is joined with "+", so a null value becomes the text "null": for example, the
        // query ends in "&vinCode=null".
        webView.showWebView(this, FormatUtils.concat2("https://h5.example/", "riderSearchGps.html", "?now=" + System.currentTimeMillis() + "&vinCode=" + vinCode), null);
        // The progress bar is shown, updated and hidden purely from these load callbacks.
        webView.setProgressListener(new KpWebView.OnProgressListener() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoading(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void finish() {
        // super.finish() runs after the optional goBack, so the screen always closes.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        super.finish();
    }

    @Override
    protected void onStop() {
        // Destroying only when finishing keeps the search page alive through ordinary stops.
        if (isFinishing()) {
            WebViewUtils.destroyWebView(webView);
        }
        super.onStop();
    }
}
