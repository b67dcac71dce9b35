/*
 * Small view helpers: null-safe trimmed text reads, making input fields and option bars read-only,
 * a height that falls back to measuring before layout, and tearing down a WebView. getInputText
 * and destroy only delegate to the methods they wrap.
 */
package com.branotro.deliver.utils;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.branotro.deliver.ui.view.widget.OptionBar;

/**
 * 视图工具: 文本读取、禁用输入、测量高度与 WebView 销毁
 */
public class WebViewUtils {

    public static String getText(TextView view) {
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString().trim();
    }

    public static String getInputText(TextView view) {
        return getText(view);
    }

    public static void disableEditTexts(EditText... edits) {
        // Each field is disabled and also loses focus in both touch and non-touch modes; an empty
        // call changes nothing.
        for (EditText edit : edits) {
            edit.setEnabled(false);
            edit.setFocusable(false);
            edit.setFocusableInTouchMode(false);
        }
    }

    public static void disableOptionBars(OptionBar... bars) {
        for (OptionBar bar : bars) {
            bar.setEnabled(false);
            bar.setClickable(false);
        }
    }

    public static int getViewHeight(View view) {
        int height = view.getHeight();
        // getHeight is 0 until the view has been laid out, and then the height is measured
        // instead.
        return height > 0 ? height : measureHeight(view);
    }

    public static int measureHeight(View view) {
        // UNSPECIFIED in both directions asks for the size the view wants with no limit, and
        // overwrites the view's current measured size.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.clearHistory();
        // Removed from its parent before destroy, because WebView.destroy is meant to run only
        // after the view has left the view hierarchy; the blank page loaded first replaces the old
        // content.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }

    public static void destroy(WebView webView) {
        destroyWebView(webView);
    }
}
