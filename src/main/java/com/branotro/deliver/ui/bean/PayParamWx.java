/*
 * Read-only set of payment parameters: app, partner and prepay ids, a nonce, a timestamp, a
 * package value and a signature. Each is kept as a string and exposed only through a getter, and
 * nothing in the class assigns them.
 */
package com.branotro.deliver.ui.bean;

/**
 * 微信支付参数
 */
public class PayParamWx extends BaseBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String packagevalue;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackagevalue() {
        return packagevalue;
    }

    public String getSign() {
        return sign;
    }
}
