/*
 * Loads a team page built from the logged-in user's name and teamId, and can tell that page to
 * reload its member list through a script call. The progress bar follows the page load, and the
 * web view is destroyed when the activity finishes. loadTeamPage must have loaded the page before
 * refreshTeamList can do anything useful.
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

public class TeamManageActivity extends BaseActivity2 {

    TitleBar titleBar;

    ProgressBar progressBar;

    String teamId;

    KpWebView webView;

    /*加载页面*/
    private void loadTeamPage() {
        // userName and teamId are passed as separate query pieces after the timestamp; nothing
        // here checks them for null or encodes them.
        webView.showWebView(this, FormatUtils.concat2("https://h5.example/",
                "teamDeliveryManager.html", "?now=" + System.currentTimeMillis(),
                "&userName=", UserSession.getUserName(), "&teamId=", teamId), null);
        // The listener is set after the load has started, and it only switches the progress bar
        // on, updates it and switches it off.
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

    void initView() {
        titleBar.setTitle("成员管理");
        loadTeamPage();
    }

    /*刷新成员列表*/
    void refreshTeamList(Intent intent) { //刷新成员列表
        // The intent's contents are never read; only a non-null intent triggers the refresh. The
        // refresh runs the page's own Team.refreshList() script, so it only works once that page
        // has loaded and defined it.
        if (intent != null) {
            webView.loadUrl("javascript:Team.refreshList()");
        }
    }

    @Override
    public void finish() {
        // super.finish() follows the optional goBack, so the activity always closes.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        super.finish();
    }

    @Override
    protected void onStop() {
        // The web view is destroyed only on the stop that comes with finishing.
        if (isFinishing()) {
            WebViewUtils.destroyWebView(webView);
        }
        super.onStop();
    }
}
