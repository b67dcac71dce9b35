/*
 * Models one delivery order as the app receives and shows it: shop, team, pickup and deliverer
 * contacts, receiver address, amounts, items and display flags. Each field is read and written
 * through a matching getter and setter with no checks or derived values, so the object holds
 * exactly what was last set. toString gives a debug line covering most of the fields.
 */
package com.branotro.deliver.ui.bean;

import java.util.List;

public class OrdersBean extends BaseBean {
    /*配送方式:送到站点,送上门*/
    public static final String DELIVERMETHOD_TYPE_TOSITE = "toSite";

    /**
     * These are the two delivery method codes. deliverMethod is a plain String, so nothing in this
     * class limits it to these values, and comparisons against them should use equals rather than
     * ==.
     */
    public static final String DELIVERMETHOD_TYPE_TODOOR = "toDoor";

    /**
     * id and orderId are separate fields with separate accessors, and neither is derived from the
     * other.
     */
    private String id;
    private String orderId;
    /**
     * shopId, shopOrderShortno, teamId, solId and totalAmount are Integer wrappers, so they stay
     * null until set; assigning a null result from one of their getters to an int throws
     * NullPointerException.
     */
    private Integer shopId;
    private String shopName;
    private Integer shopOrderShortno;
    private Integer teamId;
    private String teamName;
    private Integer solId;
    private String solName;
    /**
     * Pickup, delivery, create and order times are all kept as text, with no parsing or format
     * check here.
     */
    private String pickTime;
    private String pickName;
    private String pickMobile;
    private String deliverMethod;
    private String deliverName;
    private String deliverMobile;
    private String deliverTime;
    private String receiverMobile;
    /**
     * receiverBuildingcode and receiverSiteCode are independent text codes, so setting one neither
     * clears nor changes the other.
     */
    private String receiverBuildingcode;
    private String receiverSiteCode;
    private String receiverAddress;
    private String status;
    /**
     * totalAmount is a whole-number Integer, while shipAmount, discountAmount and boxFee are
     * doubles; mixing them in arithmetic promotes the result to double, and no total is computed
     * from the parts here.
     */
    private Integer totalAmount;
    private String reason;
    private String createTime;
    private String deliverChannel;
    private String deliverChannelDesc;
    private String remark;
    private double shipAmount;
    private double discountAmount;
    private String shopPhone;
    private String sendToUsername;
    /**
     * 最初商品下单时间
     */
    private String orderTime;
    /**
     * setItems stores the list reference it is given and getItems returns that same reference, so
     * changes made through either side are seen by both.
     */
    private List<Items> items;
    /**
     * 是否修改了送餐地址
     */
    private boolean modifiedShipAddress;
    private String boxName;
    private String shipDate;
    private String shipTime;
    /**
     * boxFee defaults to 0.0 when never set, which cannot be told apart from a real zero fee.
     */
    private double boxFee;

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public double getBoxFee() {
        return boxFee;
    }

    public void setBoxFee(double boxFee) {
        this.boxFee = boxFee;
    }


    /**
     * printStatus and notifyFeeCount are primitive ints that default to 0. They are declared after
     * some accessors above, which Java allows because field position inside a class does not
     * affect access.
     */
    private int printStatus;
    private int notifyFeeCount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The boolean property modifiedShipAddress uses an is-prefixed getter and reads false until it
     * is set.
     */
    public boolean isModifiedShipAddress() {
        return modifiedShipAddress;
    }

    public void setModifiedShipAddress(boolean modifiedShipAddress) {
        this.modifiedShipAddress = modifiedShipAddress;
    }

    /**
     * 显示：已签到/菜已备好(配送中未备好)
     */
    private boolean showSignFlag;

    /**
     * Reads false by default until setShowSignFlag(true) is called.
     */
    public boolean isShowSignFlag() {
        return showSignFlag;
    }

    public void setShowSignFlag(boolean showSignFlag) {
        this.showSignFlag = showSignFlag;
    }

    public String getSendToUsername() {
        return sendToUsername;
    }

    public void setSendToUsername(String sendToUsername) {
        this.sendToUsername = sendToUsername;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public int getPrintStatus() {
        return printStatus;
    }

    public void setPrintStatus(int printStatus) {
        this.printStatus = printStatus;
    }

    public int getNotifyFeeCount() {
        return notifyFeeCount;
    }

    public void setNotifyFeeCount(int notifyFeeCount) {
        this.notifyFeeCount = notifyFeeCount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * deliverChannel and deliverChannelDesc are stored separately and the description is not
     * looked up from the channel here, so both must be set.
     */
    public String getDeliverChannel() {
        return deliverChannel;
    }

    public void setDeliverChannel(String deliverChannel) {
        this.deliverChannel = deliverChannel;
    }

    public String getDeliverChannelDesc() {
        return deliverChannelDesc;
    }

    public void setDeliverChannelDesc(String deliverChannelDesc) {
        this.deliverChannelDesc = deliverChannelDesc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * This is a double, so money sums such as 0.1 + 0.2 carry binary rounding; format the value
     * before showing it.
     */
    public double getShipAmount() {
        return shipAmount;
    }

    public void setShipAmount(double shipAmount) {
        this.shipAmount = shipAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getReceiverBuildingcode() {
        return receiverBuildingcode;
    }

    public void setReceiverBuildingcode(String receiverBuildingcode) {
        this.receiverBuildingcode = receiverBuildingcode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Integer getShopOrderShortno() {
        return shopOrderShortno;
    }

    public void setShopOrderShortno(Integer shopOrderShortno) {
        this.shopOrderShortno = shopOrderShortno;
    }

    public String getShopOrderId() {
        return shopOrderId;
    }

    public void setShopOrderId(String shopOrderId) {
        this.shopOrderId = shopOrderId;
    }

    /**
     * shopOrderId is declared after its accessors, and because Java resolves fields across the
     * whole class, this order does not affect them.
     */
    private String shopOrderId;

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Integer getSolId() {
        return solId;
    }

    public void setSolId(Integer solId) {
        this.solId = solId;
    }

    public String getSolName() {
        return solName;
    }

    public void setSolName(String solName) {
        this.solName = solName;
    }

    public String getPickTime() {
        return pickTime;
    }

    public void setPickTime(String pickTime) {
        this.pickTime = pickTime;
    }

    public String getPickName() {
        return pickName;
    }

    public void setPickName(String pickName) {
        this.pickName = pickName;
    }

    public String getPickMobile() {
        return pickMobile;
    }

    public void setPickMobile(String pickMobile) {
        this.pickMobile = pickMobile;
    }

    public String getDeliverMethod() {
        return deliverMethod;
    }

    public void setDeliverMethod(String deliverMethod) {
        this.deliverMethod = deliverMethod;
    }

    public String getDeliverName() {
        return deliverName;
    }

    public void setDeliverName(String deliverName) {
        this.deliverName = deliverName;
    }

    public String getDeliverMobile() {
        return deliverMobile;
    }

    public void setDeliverMobile(String deliverMobile) {
        this.deliverMobile = deliverMobile;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverSiteCode() {
        return receiverSiteCode;
    }

    public void setReceiverSiteCode(String receiverSiteCode) {
        this.receiverSiteCode = receiverSiteCode;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the Integer exactly as stored, which may be null, so callers that unbox it must
     * check for null first.
     */
    public Integer getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Integer totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getShipDate() {
        return shipDate;
    }

    /**
     * shipDate and shipTime are set through separate calls, so a caller changing the delivery slot
     * must call both setters.
     */
    public void setShipDate(String shipDate) {
        this.shipDate = shipDate;
    }

    public String getShipTime() {
        return shipTime;
    }

    public void setShipTime(String shipTime) {
        this.shipTime = shipTime;
    }

    @Override
    public String toString() {
        // Leaves out shopOrderShortno, shopOrderId, teamName, solName, receiverBuildingcode,
        // deliverChannel, deliverChannelDesc, shopPhone, modifiedShipAddress, showSignFlag,
        // printStatus and notifyFeeCount, so log output does not show them; items prints through
        // its list's toString.
        return "OrdersBean{" +
                "id='" + id + '\'' +
                ", orderId='" + orderId + '\'' +
                ", shopId=" + shopId +
                ", shopName='" + shopName + '\'' +
                ", teamId=" + teamId +
                ", solId=" + solId +
                ", pickTime='" + pickTime + '\'' +
                ", pickName='" + pickName + '\'' +
                ", pickMobile='" + pickMobile + '\'' +
                ", deliverMethod='" + deliverMethod + '\'' +
                ", deliverTime='" + deliverTime + '\'' +
                ", deliverName='" + deliverName + '\'' +
                ", deliverMobile='" + deliverMobile + '\'' +
                ", receiverMobile='" + receiverMobile + '\'' +
                ", receiverSiteCode='" + receiverSiteCode + '\'' +
                ", receiverAddress='" + receiverAddress + '\'' +
                ", status='" + status + '\'' +
                ", totalAmount=" + totalAmount +
                ", reason='" + reason + '\'' +
                ", createTime='" + createTime + '\'' +
                ", remark='" + remark + '\'' +
                ", sendToUsername='" + sendToUsername + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", items=" + items +
                ", boxName='" + boxName + '\'' +
                ", shipDate='" + shipDate + '\'' +
                ", shipTime='" + shipTime + '\'' +
                ", boxFee=" + boxFee +
                ", shipAmount=" + shipAmount +
                ", discountAmount=" + discountAmount +
                '}';
    }
}
