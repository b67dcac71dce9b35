/*
 * Shows a fixed user agreement page. loadUserAgreement sets the title, builds a URL with only a
 * time value, starts loading and ties the progress bar to load events.
 * TeamDeliveryUserAgreementWebActivity_ fills the three view fields in onViewChanged and calls
 * loadUserAgreement right after. finish steps back once in the web history before closing, and
 * onStop destroys the web view only when the activity is finishing.
 */
package com.branotro.deliver.ui.activity.webView;

import android.view.View;
import android.widget.ProgressBar;

import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.KpWebView;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.WebViewUtils;

public class UserAgreementWebPage extends BaseActivity2{

    /**
     * Null until a subclass assigns it. TeamDeliveryUserAgreementWebActivity_ does so before
     * calling loadUserAgreement.
     */
    TitleBar titleBar;

    KpWebView webView;

    ProgressBar progressBar;

    void loadUserAgreement() {
        titleBar.setTitle("示例专送用户服务协议");

        // The only query value is the current time in milliseconds, so each load requests a
        // different URL.
        String url = FormatUtils.concat("https://app.example/", "userAgreement.html", "?now=" + System.currentTimeMillis());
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
        // A stop from backgrounding leaves isFinishing false and keeps the page loaded.
        if (isFinishing()) {
            WebViewUtils.destroyWebView(webView);
        }
        super.onStop();
    }
}
