/*
 * Runs a WeChat app payment from one shared instance, in a fixed order. registerAppToWX must come
 * first: it creates the WeChat API handle, binds the Activity and resets the payment state
 * inherited from PayBaseModel2. requestPayParam then posts the recharge parameters to the server,
 * and its success callback passes the returned fields to requestWxPay. requestWxPay copies them
 * into a PayReq, may start the inherited check tick, and sends the request to the WeChat client.
 * The payment result is not handled here; requestPayResult forwards it to ActivityManager, and
 * detach drops the Activity once the page no longer owns the payment.
 */
package com.branotro.deliver.ui.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.branotro.deliver.manager.ActivityManager;
import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.PayParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.PayParamWx;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.utils.LogUtils;
import com.branotro.deliver.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayWxModel2 extends PayBaseModel2 {
    public static final String TAG = "PayWxModel2";

    /**
     * Created lazily by getInstance and reused for every payment, so the fields below carry over
     * between payments until registerAppToWX resets them.
     */
    private static PayWxModel2 instance;

    /**
     * The Activity set by registerAppToWX and cleared by detach. It owns the loading dialog and
     * the HTTP request, and isPayRegister compares against it.
     */
    private Activity mContext;

    private IWXAPI wxApi;
    /**
     * The last parameter set returned by the server. It is cleared on registration and again
     * before each new request, so it is null while a request is in flight.
     */
    private PayParamWx mWxPayParam;

    private PayWxModel2() {
    }

    public static PayWxModel2 getInstance() {
        if (instance == null) {
            synchronized (PayWxModel2.class) {
                if (instance == null) {
                    instance = new PayWxModel2();
                }
            }
        }
        return instance;
    }

    /**
     * After this call isPayRegister returns false for every context. The wxApi handle is detached
     * but the field is kept.
     */
    public void detach() {
        mContext = null;
        if (wxApi != null) {
            wxApi.detach();
        }
    }

    @Override
    public Object getPayRegister() {
        return mContext;
    }

    /**
     * Returns true only when the installed client's supported API level reaches the SDK's pay
     * minimum. If registerAppToWX has not run yet, wxApi is null, the exception is caught and
     * false is returned.
     */
    public boolean isInstallWx() {
        try {
            // 支持微信支付的最低 API 版本
            return wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isPayRegister(Context context) {
        return mContext != null && mContext == context;
    }

    /**
     * A new API handle is created on every call. If WeChat is missing, a toast is shown and the
     * method returns false before mContext or the payment state is touched.
     */
    public boolean registerAppToWX(Activity context) {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShortToast("请安装微信App");
            return false;
        }

        mContext = context;
        mWxPayParam = null;
        checkTimeDuration = 0;
        isPayFinish = false;
        // Stops a check tick left running by an earlier payment, so the new payment starts with no
        // polling.
        stopCheckTick();
        return true;
    }

    @Override
    public void requestPayParam(PayParams params) {
        if (!isInstallWx()) {
            ToastUtils.showShortToast("请确认已安装支持微信支付的客户端");
            return;
        }

        mWxPayParam = null;
        // The loading dialog is dismissed in both the error and success callbacks below.
        LoadDialogControl.getInstance().showLoadDialog(mContext, "请求中...");
        HttpManager.getInstance().requestPost("https://api.courier.example/wallet/createDeliverRechargeWXAPPOrder", params, mContext, new OnHttpCallback<PayParamWx>() {
            @Override
            public boolean onError(BaseDataResponse<PayParamWx> response) {
                LoadDialogControl.getInstance().dismissDialog();
                if (!TextUtils.isEmpty(response.msg)) {
                    ToastUtils.showLongToast(response.msg);
                } else {
                    ToastUtils.showLongToast("获取微信支付参数失败");
                }
                return true;
            }

            @Override
            public void onSuccess(BaseDataResponse<PayParamWx> response) {
                LoadDialogControl.getInstance().dismissDialog();
                mWxPayParam = response.data;
                // When the server sends no data, the dialog is already gone and no payment is
                // sent, with no message shown.
                if (mWxPayParam == null) {
                    return;
                }
                requestWxPay(mWxPayParam);
            }
        });
    }

    @Override
    public void requestPayResult(boolean result) {
        ActivityManager.getInstance().onWxPayCheck(result);
    }

    private void requestWxPay(PayParamWx data) {
        // Polling starts only for a positive duration. registerAppToWX sets the duration to 0, so
        // it stays off unless something sets checkTimeDuration after registration.
        if (checkTimeDuration > 0) {
            startCheckTick(2, checkTimeDuration);
        }

        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.packageValue = data.getPackagevalue();
        req.sign = data.getSign();
        // sendReq only reports whether the request was handed to the client. The value is logged
        // and not used further.
        boolean result = wxApi.sendReq(req);
        LogUtils.logInfoChunked("wechat", "" + result);
    }
}
