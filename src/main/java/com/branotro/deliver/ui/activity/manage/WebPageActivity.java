/*
 * Chooses a web address from pageType, sets the title bar text to match, and opens that address in
 * the KpWebView while a progress bar follows the load. loadContent reads the titleBar, progressBar
 * and webView fields, so they must be bound before it runs. onStop releases the web view only once
 * the activity is finishing, and finish asks the web view to step back one page before closing.
 */
package com.branotro.deliver.ui.activity.manage;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.KpWebView;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.WebViewUtils;

/**
 * 按 pageType 加载对应的网页
 */
public class WebPageActivity extends BaseActivity2 {

    TitleBar   titleBar;
    ProgressBar  progressBar;
    KpWebView    webView;

    /**
     * Picks the page. Null or empty gives the operation page, and a few fixed keys give fixed
     * pages. Any other value falls through to the questionnaire, which carries the session token.
     */
    String pageType;

    /**
     * Address used only when pageType is "active"; it is passed to the web view unchanged.
     */
    String activeUrl;

    void loadContent() {
        // 默认配送指引界面
        String siteUrl = "https://m.courier.example/m/index.html#/help?app=DELIVER";
        // An empty pageType leaves the title untouched and sends the user id as the id parameter.
        // When the session has no id, -1 is sent instead, so the parameter always holds a number.
        if (TextUtils.isEmpty(pageType)) {
            siteUrl = FormatUtils.appendQueryParam("https://deliver.courier.example/deliverOperation.html", "id",
                                                        String.valueOf(UserSession.getUserId() == null ? -1 : UserSession.getUserId()));
        } else if (TextUtils.equals(pageType, "book")) {
            // 手册
            titleBar.setTitle("配送秘笈");
            // Without user info or a zone id, the default help address set above is kept. With
            // zone id 12, the help address, "&bizZoneId=" and "12" are passed to
            // FormatUtils.concat2.
            if (UserSession.getUserInfo() != null && UserSession.getUserInfo().getBizZoneId() != null) {
                siteUrl = FormatUtils.concat2("https://m.courier.example/m/index.html#/help?app=DELIVER", "&bizZoneId=",
                                                  String.valueOf(UserSession.getUserInfo().getBizZoneId()));
            }
        } else if (TextUtils.equals(pageType, "beian")) {
            // 备案
            titleBar.setTitle("备案");
            siteUrl = "https://beian.miit.gov.cn";
        } else if (TextUtils.equals(pageType, "user")) {
            titleBar.setTitle("速达用户协议");
            siteUrl = "https://m.courier.example/agreement/delivery_user.html";
        } else if (TextUtils.equals(pageType, "privacy")) {
            titleBar.setTitle("速达用户隐私协议");
            siteUrl = "https://m.courier.example/agreement/delivery_privacy.html";
        } else if (TextUtils.equals(pageType, "active")) {
            titleBar.setTitle("通知");
            siteUrl = activeUrl;
        } else if (TextUtils.equals(pageType, "deliverData")) {
            titleBar.setTitle("我的配送数据");
            siteUrl = FormatUtils.appendTimestamp("https://deliver.courier.example/reportData.html");
        } else {
            // Any pageType not matched above ends up here, so a mistyped key opens the
            // questionnaire instead of failing.
            titleBar.setTitle("项目运营结果调查表");
            siteUrl = FormatUtils.concat2("https://deliver.courier.example/questionnaire.html?app=deliver", "&token=", UserSession.getToken());
        }
        // 加载进度条
        webView.setProgressListener(new KpWebView.OnProgressListener() {
            @Override
            public void onStart() {
                // The bar is shown when a load starts and hidden again in onFinish, so it is
                // visible only while a page is loading.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoading(int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
            }
        });
        // The progress listener is set before the load starts, so the first onStart already
        // reaches the bar.
        webView.showWebView(this, siteUrl, null);
        if (TextUtils.equals(pageType, "user") || TextUtils.equals(pageType, "privacy")) {
            // Zoom is turned on only for the two agreement pages, and only after the load call has
            // been made.
            webView.getSettings().setSupportZoom(true);
        }
    }

    @Override
    protected void onStop() {
        // isFinishing separates closing from being sent to the background, so a stopped activity
        // that is still alive keeps its web view.
        if (isFinishing()) {
            WebViewUtils.destroyWebView(webView);
        }
        super.onStop();
    }

    @Override
    public void finish() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
        super.finish();
    }
}
