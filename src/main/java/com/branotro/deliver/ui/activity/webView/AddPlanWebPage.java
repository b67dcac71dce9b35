/*
 * Displays a web form for adding a delivery plan. loadAddPlan sets the title, builds a page URL
 * that carries a time value and the session user name, starts loading it, and drives the progress
 * bar from load events. sendPageParams later passes an intent's "item" extra into that page by
 * running script, so loadAddPlan must have run first. finish steps the web history back once
 * before closing, and onStop tears the web view down only when the activity is really finishing.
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

public class AddPlanWebPage extends BaseActivity2 {

    TitleBar titleBar;

    KpWebView webView;

    ProgressBar progressBar;

    void loadAddPlan() {
        titleBar.setTitle("添加配送方案");

        // The now value is the current time in milliseconds, so every call gives a different URL.
        // The user name is appended as it is, after "&userName=".
        String url = FormatUtils.concat("https://app.example/", "addPlan.html", "?now=" + System.currentTimeMillis(), "&userName=", UserSession.getUserName());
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

    // Hands the returned "item" extra to the page script.
    void sendPageParams(Intent data) {
        if (data != null) {
            // getStringExtra returns null when "item" is absent, and String.format writes that as
            // the text null, so the script call becomes Plan.getPageParams(null). A present value
            // is inserted raw, so it must already be a valid script expression.
            webView.loadUrl(String.format("javascript:Plan.getPageParams(%s)", data.getStringExtra("item")));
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
        // A stop caused by moving to the background leaves isFinishing false, so the loaded page
        // survives until the user comes back.
        if (isFinishing()) {
            WebViewUtils.destroyWebView(webView);
        }
        super.onStop();
    }
}
