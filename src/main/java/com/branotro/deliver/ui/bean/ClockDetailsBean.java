/*
 * Clock details: a delivered-order count plus two ClockListBean lists, one for clocks and one for
 * schedules. Both lists are returned as held, not copied.
 */
package com.branotro.deliver.ui.bean;

import java.util.List;

/**
 * 打卡详情: 打卡与排班
 */
public class ClockDetailsBean extends BaseBean {
    private int deliverOrderCount;
    private List<ClockListBean> clocks;
    private List<ClockListBean> schedules;

    public int getDeliverOrderCount() {
        return deliverOrderCount;
    }

    public List<ClockListBean> getClocks() {
        return clocks;
    }

    public List<ClockListBean> getSchedules() {
        return schedules;
    }
}
