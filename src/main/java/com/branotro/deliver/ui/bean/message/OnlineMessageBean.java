/*
 * Models one order-linked entry in the online message list. It holds the order and delivery order
 * numbers, shop name and id, ship date and time, creation time, delivery team id, last message
 * time and a read flag. Each field is a plain value with a getter and setter and no derivation or
 * validation. Dates and times stay as strings in whatever format they arrive in. toString prints
 * only a subset of the fields.
 */
package com.branotro.deliver.ui.bean.message;

import com.branotro.deliver.ui.bean.BaseBean;

/**
 * @功能:总列表  网络咨询
 */

public class OnlineMessageBean extends BaseBean{


    /**
     * orderNo : SF20171113215717_3763178
     * orderShipDate : 2017-11-15
     * orderShipTime : 13:00:00
     * deliverOrderNo : DLI20171113215719_7196
     * orderCreateTime : 2017-11-13 21:57:19
     * deliverTeamId : 16
     * lastMessageTime : null
     */


    private String orderNo;
    private String orderShopName;
    private String orderShipDate;
    private String orderShipTime;
    private String deliverOrderNo;
    private String orderCreateTime;
    /**
     * This is a primitive int, so unless it is set it reads as 0, never null.
     */
    private int deliverTeamId;
    /**
     * Kept as a String, so it can be null, as the sample data above shows.
     */
    private String lastMessageTime;
    /**
     * Stays false until it is set.
     */
    private boolean deliverRead;
    private String orderShopId;



    public String getDeliverOrderNo() {
        return deliverOrderNo;
    }


    public int getDeliverTeamId() {
        return deliverTeamId;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderShipDate() {
        return orderShipDate;
    }

    public String getOrderShipTime() {
        return orderShipTime;
    }

    public String getOrderShopId() {
        return orderShopId;
    }

    public String getOrderShopName() {
        return orderShopName;
    }

    public boolean isDeliverRead() {
        return deliverRead;
    }

    public void setDeliverOrderNo(String deliverOrderNo) {
        this.deliverOrderNo = deliverOrderNo;
    }


    public void setDeliverRead(boolean deliverRead) {
        this.deliverRead = deliverRead;
    }

    public void setDeliverTeamId(int deliverTeamId) {
        this.deliverTeamId = deliverTeamId;
    }

    public void setLastMessageTime(String lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderShipDate(String orderShipDate) {
        this.orderShipDate = orderShipDate;
    }

    public void setOrderShipTime(String orderShipTime) {
        this.orderShipTime = orderShipTime;
    }

    public void setOrderShopId(String orderShopId) {
        this.orderShopId = orderShopId;
    }

    public void setOrderShopName(String orderShopName) {
        this.orderShopName = orderShopName;
    }

    @Override
    public String toString() {
        // Includes only orderNo, orderShopName, orderShipDate, orderShipTime and orderCreateTime.
        // The delivery order number, team id, shop id, last message time and read flag are left
        // out, and a null string prints as the text null inside quotes.
        return "OnlineMessageBean{" +
                "orderNo='" + orderNo + '\'' +
                ", orderShopName='" + orderShopName + '\'' +
                ", orderShipDate='" + orderShipDate + '\'' +
                ", orderShipTime='" + orderShipTime + '\'' +
                ", orderCreateTime='" + orderCreateTime + '\'' +
                '}';
    }
}
