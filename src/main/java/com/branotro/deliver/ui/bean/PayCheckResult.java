/*
 * Holds the outcome of a payment check (amount, order serial number, result and result message) as
 * a mutable record.
 */
package com.branotro.deliver.ui.bean;

public class PayCheckResult extends BaseBean {
    /**
     * money is a double and defaults to 0.0 when never set.
     */
    private double money;
    private String orderSerialNo;
    private String result;
    private String resultMsg;

    public double getMoney() {
        return money;
    }

    public String getOrderSerialNo() {
        return orderSerialNo;
    }

    public String getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setOrderSerialNo(String orderSerialNo) {
        this.orderSerialNo = orderSerialNo;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
