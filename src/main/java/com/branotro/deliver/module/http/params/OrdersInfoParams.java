/*
 * Order action request shared by several operations: an order or batch id, team, open-box type,
 * action method and scene, meal box list, order id list and delivery details. Most fields are
 * filled through setters after one of four constructors sets the id and at most one other field,
 * and the static constants name string values used with these calls.
 */
package com.branotro.deliver.module.http.params;

import java.util.List;

public class OrdersInfoParams extends BaseParams {
    /**
     * The open-box group and the confirm group use the same literal for confirm, so
     * type_open_box_confirm equals TYPE_CONFIRM_CONFIRM and a string compare cannot tell the two
     * apart.
     */
    public static final String type_open_box_confirm = "Confirm"; //确认操作
    public static final String type_open_box_cancelDeliver = "CancelDeliver"; //取消无法投递
    public static final String type_open_box_retry = "Retry"; //重新打开箱门进行存放
    public static final String type_open_box_deliver = "Deliver"; // 打开箱门进行存放
    public static final String type_open_box_recovery = "Recovery"; //用于代配后续先转送，完成回收操作
    /**
     * InputCode and Scan break the prefix naming of the others; each value equals its own name.
     */
    public static final String InputCode = "InputCode"; //手动输入
    public static final String Scan = "Scan"; //扫码
    public static final String TYPE_CONFIRM_CONFIRM = "Confirm"; //确认收货
    public static final String TYPE_CONFIRM_TEAMDELIVER = "teamDeliver"; //帮其他配送员配送
    public static final String TYPE_CONFIRM_TEAMCOUNTDOWNDELIVER = "teamCountDownDeliver"; //倒计时帮其他配送员配送
    private String actionMethod;
    private String actionScene;
    /** 批次编号 */
    private String batchId;
    private String boxType;
    private String deliverType;
    private String id;
    /**
     * Both lists are stored by reference through their setters, so a caller that keeps changing a
     * list also changes what this object holds.
     */
    private List<String> mealBoxes;
    private String openBoxType;
    /** 投递渠道 */
    private String orderDeliverChannel;
    /** 可选参数   */
    private String orderId;
    private List<String> orderIds;
    /** 取件点 */
    private String pickPlace;
    private String source;
    private Integer teamId;
    /** 可选参数 是终配订单orderNo */
    private String termOrderNo;

    /**
     * Empty form for callers that fill every field with setters.
     */
    public OrdersInfoParams() {
    }
    public OrdersInfoParams(String id) {
        this.id = id;
    }

    /**
     * A literal null as the second argument matches both this and the String overload below and
     * will not compile without a cast such as (Integer) null.
     */
    public OrdersInfoParams(String id, Integer teamId) {
        this.id = id;
        this.teamId = teamId;
    }

    /**
     * This form is chosen when the second argument is a String, such as type_open_box_retry; id
     * and openBoxType are set and teamId stays null.
     */
    public OrdersInfoParams(String id, String openBoxType) {
        this.id = id;
        this.openBoxType = openBoxType;
    }

    public String getActionMethod() {
        return actionMethod;
    }

    public String getActionScene() {
        return actionScene;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getBoxType() {
        return boxType;
    }

    public String getDeliverType() {
        return deliverType;
    }

    public String getId() {
        return id;
    }

    public List<String> getMealBoxes() {
        return mealBoxes;
    }

    public String getOpenBoxType() {
        return openBoxType;
    }

    public String getOrderDeliverChannel() {
        return orderDeliverChannel;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getOrderIds() {
        return orderIds;
    }

    public String getPickPlace() {
        return pickPlace;
    }

    public String getSource() {
        return source;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public String getTermOrderNo() {
        return termOrderNo;
    }

    public void setActionMethod(String actionMethod) {
        this.actionMethod = actionMethod;
    }

    public void setActionScene(String actionScene) {
        this.actionScene = actionScene;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setBoxType(String boxType) {
        this.boxType = boxType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMealBoxes(List<String> mealBoxes) {
        this.mealBoxes = mealBoxes;
    }

    public void setOpenBoxType(String openBoxType) {
        this.openBoxType = openBoxType;
    }

    public void setOrderDeliverChannel(String orderDeliverChannel) {
        this.orderDeliverChannel = orderDeliverChannel;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }

    public void setPickPlace(String pickPlace) {
        this.pickPlace = pickPlace;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setTermOrderNo(String termOrderNo) {
        this.termOrderNo = termOrderNo;
    }
}
