/*
 * Payment callback that is told, as a boolean, whether WxPay is available.
 */
package com.branotro.deliver.listener;

public interface WxPayCheckListener extends PayListener {
    void onWxPayCheck(boolean isAvailable);
}
