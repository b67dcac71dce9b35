/*
 * Describes one trip in a shift list: its route name, time window, order count, delivery point and
 * building text. It is built in one constructor call and adjusted through setters, with no derived
 * values or checks.
 */
package com.branotro.deliver.ui.bean.clockJob;

import com.branotro.deliver.ui.bean.BaseBean;

/**
 * @功能:班次_我的班次 每趟配送的bean对象
 */
public class TripRecordListBean extends BaseBean {

    /**
     * routeTime : 11.30-12.00
     * routeName : 5单:顺丰驿站
     */

    private String routeTime;
    private String routeName;
    // 送几单到 那几栋楼
    private String building;
    // 送几单:是指 这一路到 那些宿舍楼 及送的 单数
    private int orderCount;
    // 需要配送 到 哪些点
    private String point;

    /**
     * Argument order differs from field declaration order: routeName comes before routeTime, then
     * the int orderCount, then point before building. Swapping the two trailing strings still
     * compiles, so callers must keep this order.
     */
    public TripRecordListBean(String routeName, String routeTime,int orderCount, String point, String building) {
        this.routeName = routeName;
        this.routeTime = routeTime;
        this.orderCount = orderCount;
        this.point = point;
        this.building = building;
    }

    public String getBuilding() {
        return building;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getPoint() {
        return point;
    }

    /**
     * 线路名称
     */
    public String getRouteName() {
        return routeName;
    }

    public String getRouteTime() {
        return routeTime;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setRouteTime(String routeTime) {
        this.routeTime = routeTime;
    }
}
