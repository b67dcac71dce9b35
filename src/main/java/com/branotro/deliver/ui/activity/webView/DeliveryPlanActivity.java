/*
 * Shows the delivery plan web page for the signed-in user, whose name from UserSession goes into
 * the query string. initWebView loads the page and binds the progress bar to load events.
 * refreshPlanList asks the loaded page to reload its list through its Plan object. finish steps
 * the web history back once before closing, and onStop releases the web view only when the
 * activity is finishing.
 */
package com.branotro.deliver.ui.activity.webView;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.KpWebView;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.WebViewUtils;

public class DeliveryPlanActivity extends BaseActivity2 {

    KpWebView webView;
    ProgressBar progressBar;
    TitleBar titleBar;

    void initWebView() {
        titleBar.setTitle("配送方案");
        //"?now=" + System.currentTimeMillis()是为了生成不同的url
        String url = FormatUtils.concat2("https://web.example/", "deliveryPlan.html", "?now=" + System.currentTimeMillis(), "&userName=", UserSession.getUserName());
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


    /**
     * 刷新配送方案
     */
    void refreshPlanList(Intent data) {
        // Only a non-null Intent triggers the refresh; its contents are never read.
        if (null != data) {
            webView.loadUrl("javascript:Plan.refreshList()");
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
    protected void onStop() {
        if (isFinishing()) {
            WebViewUtils.destroyWebView(webView);
        }
        super.onStop();
    }


}
