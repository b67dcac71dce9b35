/*
 * Payment callback that receives the opensdk BaseResp result of a WxPay request.
 */
package com.branotro.deliver.listener;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WxPayResultListener extends PayListener {
    void onWxPayResult(BaseResp resp);
}
