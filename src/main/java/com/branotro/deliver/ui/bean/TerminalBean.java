/*
 * Plain holder for one order record at a site. It keeps the order number, a status code with its
 * description, a box description, the site code and address, and a creation time. String fields
 * start null and createTime starts at 0 until the setters run. Nothing here validates or converts
 * the values.
 */
package com.branotro.deliver.ui.bean;

public class TerminalBean extends BaseBean {

    private String boxNoDesc;
    /**
     * createTime is a raw long, and this class fixes no unit for it, so any conversion happens
     * wherever it is formatted.
     */
    private long createTime;
    private String orderNo;
    private String orderStatus;
    private String orderStatusDesc;
    private String siteAddess;
    private String siteCode;

    public String getBoxNoDesc() {
        return boxNoDesc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public String getSiteAddess() {
        return siteAddess;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setBoxNoDesc(String boxNoDesc) {
        this.boxNoDesc = boxNoDesc;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public void setSiteAddess(String siteAddess) {
        this.siteAddess = siteAddess;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }
}
