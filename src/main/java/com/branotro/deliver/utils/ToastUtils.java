/*
 * Static front for two singleton toast views fetched once when the class loads. show, showToast
 * and showShortToast display for 3000 ms, showLongToast for 5000 ms, and showNewToast uses the
 * second view. Null or empty text is ignored, except in showResToast.
 */
package com.branotro.deliver.utils;

import android.text.TextUtils;

import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.ui.view.ToastNewView;
import com.branotro.deliver.ui.view.ToastView;

public class ToastUtils {

    private static ToastView toastView = ToastView.getInstance();

    private static ToastNewView newToastView = ToastNewView.getInstance();

    /**
     * 隐藏打印吐司
     */
    public static void hideToast() {
        toastView.hideToast();
    }

    public static void cancel() {
        // Hides only the first view; a toast shown by showNewToast is not affected.
        hideToast();
    }

    public static void show(String content) {
        showShortToast(content);
    }

    public static void showToast(String content) {
        showShortToast(content);
    }

    /**
     * 显示字符串资源
     *
     */
    public static void showResToast(int resId) {
        // Resolves the string through the application instance; an unknown id makes getString
        // throw.
        String content = KpApplication.getInstance().getString(resId);
        toastView.showToast(content, 3000);
    }

    /**
     * 短消息
     *
     * @param content
     */
    public static void showShortToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            toastView.showToast(content, 3000);
        }
    }

    /**
     * 长消息
     *
     * @param content
     */
    public static void showLongToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            toastView.showToast(content, 5000);
        }
    }


    /**
     * 新消息Toast
     *
     * @param content
     */
    public static void showNewToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            newToastView.showToast(content, 3000);
        }
    }
}
