/*
 * Loads the bundled rule.html from the app's assets into the web view whenever updateView runs.
 */
package com.branotro.deliver.ui.activity.clock;

import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.KpWebView;

public class ClockWorkRuleActivity extends BaseActivity2 {

    KpWebView webView;

    void updateView() {
        webView.showWebView(this, "file:///android_asset/rule.html", null);
    }
}
