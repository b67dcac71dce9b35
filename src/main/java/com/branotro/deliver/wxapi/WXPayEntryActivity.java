/*
 * A screen with no layout of its own that WeChat starts after a payment: each intent goes through
 * IWXAPI.handleIntent, which reports back to onReq or onResp here, and only pay-type responses are
 * passed on. The activity finishes in onCreate, and a new intent reaching an existing instance is
 * handled the same way.
 */
package com.branotro.deliver.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.branotro.deliver.manager.ActivityManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调: WeChat starts this screen (by its fixed name) with the payment's result,
 * which is handed on to the pay listeners (RechargeActivity) through ActivityManager.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the latest intent instead of the one that first started the
        // activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other command type are dropped.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            ActivityManager.getInstance().onWxPayResult(resp);
        }
    }
}
