/*
 * Describes an order for display and can also act as a container: the orders field holds more
 * instances of this same class, so one object can carry a list of orders, each with its own
 * receiver, times, amounts, items and button flags. All fields are plain properties with getters
 * and setters, and toString prints most of them, recursing into nested orders and items.
 */
package com.branotro.deliver.ui.bean;

import java.util.List;

/**
 * 订单形式bean
 */
public class OrdersDetailsBean extends BaseBean {

    /**
     * Because this is a list of the same type, the data forms a tree, and nothing here stops an
     * instance from setting both this list and its own order fields.
     */
    private List<OrdersDetailsBean> orders;
    private String orderId;
    private String receiver;
    private String receiverAddress;
    /**
     * receiveAtSite and shipMethod are stored separately and neither is derived from the other, so
     * a caller must keep them consistent.
     */
    private boolean receiveAtSite;
    private String orderTime;
    private String shipTime;
    private String shipMethod;
    /**
     * quantity and itemPrice are ints while boxFee, shipAmount and totalAmount are doubles, and
     * totalAmount is not computed from the others here.
     */
    private int quantity;
    private int itemPrice;
    private double boxFee;
    private String remark;
    private double shipAmount;
    /**
     * Here totalAmount is a double, unlike the Integer totalAmount in OrdersBean, so copying
     * between the two needs a conversion plus a null check on the Integer side.
     */
    private double totalAmount;
    private String shipMethodDesc;
    private boolean todayShip;
    private List<Items> items;
    private String reason;
    private String boxName;
    /**
     * Following JavaBeans naming, the field isBook is exposed through isBook() and
     * setBook(boolean), so the property name is book, not isBook.
     */
    private boolean isBook;
    /**
     * Holds the QR code content as text, stored as given and never decoded here.
     */
    private String wxQrCode;

    /**
     * showCancel, showReady and showFace default to false and are not included in toString.
     */
    private boolean showCancel;
    private boolean showReady;
    private boolean showFace;
    private String shopName;
    private String userNumber;
    private String receiverMobile;

    public List<OrdersDetailsBean> getOrders() {
        return orders;
    }

    /**
     * Stores the given list reference itself rather than a copy, so later changes to that list
     * show through getOrders.
     */
    public void setOrders(List<OrdersDetailsBean> orders) {
        this.orders = orders;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public boolean isReceiveAtSite() {
        return receiveAtSite;
    }

    public void setReceiveAtSite(boolean receiveAtSite) {
        this.receiveAtSite = receiveAtSite;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getShipTime() {
        return shipTime;
    }

    public void setShipTime(String shipTime) {
        this.shipTime = shipTime;
    }

    public String getShipMethod() {
        return shipMethod;
    }

    public void setShipMethod(String shipMethod) {
        this.shipMethod = shipMethod;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(int itemPrice) {
        this.itemPrice = itemPrice;
    }

    public double getBoxFee() {
        return boxFee;
    }

    public void setBoxFee(double boxFee) {
        this.boxFee = boxFee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getShipAmount() {
        return shipAmount;
    }

    public void setShipAmount(double shipAmount) {
        this.shipAmount = shipAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getShipMethodDesc() {
        return shipMethodDesc;
    }

    public void setShipMethodDesc(String shipMethodDesc) {
        this.shipMethodDesc = shipMethodDesc;
    }

    /**
     * todayShip is a stored flag and is not computed from shipTime or the current date.
     */
    public boolean isTodayShip() {
        return todayShip;
    }

    public void setTodayShip(boolean todayShip) {
        this.todayShip = todayShip;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public boolean isBook() {
        return isBook;
    }

    public void setBook(boolean book) {
        isBook = book;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public boolean isShowReady() {
        return showReady;
    }

    public void setShowReady(boolean showReady) {
        this.showReady = showReady;
    }

    public boolean isShowFace() {
        return showFace;
    }

    public void setShowFace(boolean showFace) {
        this.showFace = showFace;
    }

    public String getWxQrCode() {
        return wxQrCode;
    }

    public void setWxQrCode(String wxQrCode) {
        this.wxQrCode = wxQrCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    @Override
    public String toString() {
        // Prints orders through the list's toString, which calls toString on each nested instance,
        // so an instance placed inside its own orders tree would recurse until the stack
        // overflows.
        return "OrdersDetailsBean{" +
                "orders=" + orders +
                ", orderId='" + orderId + '\'' +
                ", receiver='" + receiver + '\'' +
                ", receiverAddress='" + receiverAddress + '\'' +
                ", receiveAtSite=" + receiveAtSite +
                ", orderTime='" + orderTime + '\'' +
                ", shipTime='" + shipTime + '\'' +
                ", shipMethod='" + shipMethod + '\'' +
                ", quantity=" + quantity +
                ", itemPrice=" + itemPrice +
                ", boxFee=" + boxFee +
                ", remark='" + remark + '\'' +
                ", shipAmount=" + shipAmount +
                ", totalAmount=" + totalAmount +
                ", shipMethodDesc='" + shipMethodDesc + '\'' +
                ", todayShip=" + todayShip +
                ", items=" + items +
                ", reason='" + reason + '\'' +
                ", boxName='" + boxName + '\'' +
                ", isBook=" + isBook +
                ", wxQrCode='" + wxQrCode + '\'' +
                ", shopName='" + shopName + '\'' +
                ", userNumber='" + userNumber + '\'' +
                ", receiverMobile='" + receiverMobile + '\'' +
                '}';
    }
}
