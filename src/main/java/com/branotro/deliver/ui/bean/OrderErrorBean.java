/*
 * Holds one delivery order that was flagged with an error, as a plain mutable record: each field
 * has a getter that returns it unchanged and a setter that replaces it, with no validation and no
 * derived values.
 */
package com.branotro.deliver.ui.bean;

public class OrderErrorBean extends BaseBean {
    /**
     * 异常相关
     */

    private String deliverOrderNo;
    private String id;
    /**
     * orderShortNo and shopOrderShortno are primitive ints, so a value that was never set reads as
     * 0, which cannot be told apart from a real zero.
     */
    private int orderShortNo;
    /**
     * shipDate and shipTime are kept as two separate text values and nothing parses them here, so
     * any format check belongs to whoever sets them.
     */
    private String shipDate;
    private String shipTime;
    private String shopName;
    private int shopOrderShortno;


    public String getDeliverOrderNo() {
        return deliverOrderNo;
    }

    public String getId() {
        return id;
    }

    public int getOrderShortNo() {
        return orderShortNo;
    }

    public String getShipDate() {
        return shipDate;
    }

    public String getShipTime() {
        return shipTime;
    }

    public String getShopName() {
        return shopName;
    }

    public int getShopOrderShortno() {
        return shopOrderShortno;
    }

    public void setDeliverOrderNo(String deliverOrderNo) {
        this.deliverOrderNo = deliverOrderNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderShortNo(int orderShortNo) {
        this.orderShortNo = orderShortNo;
    }

    public void setShipDate(String shipDate) {
        this.shipDate = shipDate;
    }

    public void setShipTime(String shipTime) {
        this.shipTime = shipTime;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopOrderShortno(int shopOrderShortno) {
        this.shopOrderShortno = shopOrderShortno;
    }
}
