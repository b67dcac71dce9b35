/*
 * Cancels pending HttpManager requests by tag, for any number of tags, skipping null or empty
 * ones.
 */
package com.branotro.deliver.utils;

import android.text.TextUtils;

import com.branotro.deliver.manager.HttpManager;

public final class RequestUtils {

    public static void cancelRequests(String... tags) {

        for (String tag :tags) {
            if (!TextUtils.isEmpty(tag)) {
                HttpManager.getInstance().cancelRequest(tag);
            }
        }
    }
}
