/*
 * Holds one row of a delivery-trip detail list as strings: a combined time and status label, a
 * short order id, shop name, phone number, address and date. Values are set together in the
 * constructor and can be replaced one at a time through setters. Getters return them as stored,
 * nulls included.
 */
package com.branotro.deliver.ui.bean.clockJob;

import com.branotro.deliver.ui.bean.BaseBean;

/**
 * @功能:打卡  每趟配送详情列表 的bean对象
 */
public class TripDetailsListBean extends BaseBean {

    /**
     * timeStatus : 09:00 | 送餐
     */

    private String timeStatus;
    private String orderShort;
    private String shopName;
    private String mobile;
    private String address;
    private String date;

    /**
     * Takes all six fields at once, in the order timeStatus, orderShort, shopName, mobile,
     * address, date. Since all six are strings, passing two of them in swapped positions still
     * compiles.
     */
    public TripDetailsListBean(String timeStatus, String orderShort, String shopName, String mobile, String address, String date) {
        this.timeStatus = timeStatus;
        this.orderShort = orderShort;
        this.shopName = shopName;
        this.mobile = mobile;
        this.address = address;
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrderShort() {
        return orderShort;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTimeStatus() {
        return timeStatus;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrderShort(String orderShort) {
        this.orderShort = orderShort;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTimeStatus(String timeStatus) {
        this.timeStatus = timeStatus;
    }
}
