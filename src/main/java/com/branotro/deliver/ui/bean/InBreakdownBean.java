/*
 * Holds one transaction line made of an amount, a time, a type value with its description, a
 * remark and a freeze value, filled either through the full constructor or through the no-argument
 * constructor plus setters. It is final and does not extend BaseBean.
 */
package com.branotro.deliver.ui.bean;

public final class InBreakdownBean {

    private Integer money;
    private String transTime;
    private String transTypeDesc;
    private String remark;
    private String transType;
    private Integer freeze;

    /**
     * Leaves every field null; all fields are boxed types, so nothing defaults to 0.
     */
    public InBreakdownBean() {
    }

    /**
     * Assigns all six fields in one step; any argument may be null since none is checked.
     */
    public InBreakdownBean(Integer money, String transTime, String transTypeDesc, String remark, String transType, Integer freeze) {
        this.money = money;
        this.transTime = transTime;
        this.transTypeDesc = transTypeDesc;
        this.remark = remark;
        this.transType = transType;
        this.freeze = freeze;
    }

    public Integer getFreeze() {
        return freeze;
    }

    public Integer getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }

    public String getTransTime() {
        return transTime;
    }

    public String getTransType() {
        return transType;
    }

    public String getTransTypeDesc() {
        return transTypeDesc;
    }

    public void setFreeze(Integer freeze) {
        this.freeze = freeze;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public void setTransTypeDesc(String transTypeDesc) {
        this.transTypeDesc = transTypeDesc;
    }

    /**
     * freeze is left out of this text, so two beans that differ only in freeze print the same.
     */
    @Override
    public String toString() {
        return "InBreakdownBean{" +
                "money=" + money +
                ", transTime='" + transTime + '\'' +
                ", transTypeDesc='" + transTypeDesc + '\'' +
                ", remark='" + remark + '\'' +
                ", transType='" + transType + '\'' +
                '}';
    }
}
