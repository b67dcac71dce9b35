/*
 * Holds one delivery order for display: status code and description, order id, receiver address
 * and mobile, ship date and time, shop id, name and short number, plus a selection flag. Values
 * are stored and returned as given, with no defaults or checks, so unset strings and the Integer
 * fields come back as null.
 */
package com.branotro.deliver.ui.bean.virtual;

import com.branotro.deliver.ui.bean.BaseBean;

public class OrderBean extends BaseBean {
    private String deliverOrderStatus;
    private String deliverOrderStatusDesc;

    private String orderId;
    private String receiverAddress;
    private String receiverMobile;
    private String shipDate;
    private String shipTime;
    /**
     * Boxed Integer, so null means absent; unboxing it into an int without a check throws
     * NullPointerException.
     */
    private Integer shopId;
    private String shopName;
    private Integer shopOrderShortno;
    /**
     * Selection flag for list UIs, false on a new instance until setSelect is called.
     */
    private boolean isSelect;

    public String getDeliverOrderStatus() {
        return deliverOrderStatus;
    }

    public String getDeliverOrderStatusDesc() {
        return deliverOrderStatusDesc;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getShipDate() {
        return shipDate;
    }

    public String getShipTime() {
        return shipTime;
    }

    public Integer getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public Integer getShopOrderShortno() {
        return shopOrderShortno;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDeliverOrderStatus(String deliverOrderStatus) {
        this.deliverOrderStatus = deliverOrderStatus;
    }

    public void setDeliverOrderStatusDesc(String deliverOrderStatusDesc) {
        this.deliverOrderStatusDesc = deliverOrderStatusDesc;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShipDate(String shipDate) {
        this.shipDate = shipDate;
    }

    public void setShipTime(String shipTime) {
        this.shipTime = shipTime;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopOrderShortno(Integer shopOrderShortno) {
        this.shopOrderShortno = shopOrderShortno;
    }
}
