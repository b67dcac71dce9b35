/*
 * Describes one withdrawal record: application time, bank card number, bank and account-holder
 * names, amount, remark, a status code and two status descriptions. It is final and does not
 * extend BaseBean, so it is not Serializable. All fields start null and change only through their
 * setters.
 */
package com.branotro.deliver.ui.bean;

/**
 * 提现记录
 */
public final class CashOutBean {

    private String applyTime;
    private String bankCardNo;
    private String bankName;
    private String bankUserName;
    /**
     * The amount is a boxed Integer, so an unset record returns null rather than 0.
     */
    private Integer money;
    private String remark;
    /**
     * status holds the raw value, while statusDesc and transStatusDesc are separate texts that
     * nothing here keeps consistent with it.
     */
    private String status;
    private String statusDesc;
    private String transStatusDesc;

    public String getApplyTime() {
        return applyTime;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankUserName() {
        return bankUserName;
    }

    public Integer getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTransStatusDesc() {
        return transStatusDesc;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankUserName(String bankUserName) {
        this.bankUserName = bankUserName;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setTransStatusDesc(String transStatusDesc) {
        this.transStatusDesc = transStatusDesc;
    }
}
