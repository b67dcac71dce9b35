/*
 * Groups the fields of a payment request: amount, order and trade identifiers, trade detail, app
 * name, solution id, charge and account type, origin IP, platform and a present amount. Every
 * field is public, so callers may assign them directly or through the setters. Only account type
 * and app name have getters.
 */
package com.branotro.deliver.module.http.params;

public class PayParams extends BaseParams {

    /**
     * Boxed, so the amount stays null when never set, unlike chargeType, which reads as 0 when
     * unset.
     */
    public Integer money;

    public String orderSerialNo;

    public String tradeDetail;

    public String wxAppName;

    public String tradeNo;

    public String solutionId;

    /**
     * Primitive, so an unset charge type cannot be told apart from an explicit 0.
     */
    public int chargeType;

    public String accountType;

    public String originIp;

    public String platform;

    /**
     * Kept as a String while money is an Integer, so the two amounts cannot be combined without
     * parsing.
     */
    public String presentMoney;

    public String getAccountType() {
        return accountType;
    }

    public String getWxAppName() {
        return wxAppName;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public void setOrderSerialNo(String orderSerialNo) {
        this.orderSerialNo = orderSerialNo;
    }

    public void setOriginIp(String originIp) {
        this.originIp = originIp;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPresentMoney(String presentMoney) {
        this.presentMoney = presentMoney;
    }

    public void setSolutionId(String solutionId) {
        this.solutionId = solutionId;
    }

    public void setTradeDetail(String tradeDetail) {
        this.tradeDetail = tradeDetail;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setWxAppName(String wxAppName) {
        this.wxAppName = wxAppName;
    }
}
