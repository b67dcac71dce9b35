/*
 * Editable delivery-solution form data: name, team id and name, business zone id, service days and
 * a list of time slots with fees. Name, team and zone have plain setters. Service days is stored
 * as text, and the time-slot list has no setter.
 */
package com.branotro.deliver.ui.bean;

import java.util.List;

/**
 * 配送方案详情(编辑用)
 */
public class DeliverSolutionBean extends BaseBean {
    private String solName;
    private Integer teamId;
    private String teamName;
    private Integer bizZoneId;
    /**
     * Kept as a String even though setServiceDays takes an int.
     */
    private String serviceDays;
    private List<TimeFeeRange> deliverTimeFeeRange;

    public String getSolName() {
        return solName;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public Integer getBizZoneId() {
        return bizZoneId;
    }

    public String getServiceDays() {
        return serviceDays;
    }

    public List<TimeFeeRange> getDeliverTimeFeeRange() {
        return deliverTimeFeeRange;
    }

    public void setSolName(String solName) {
        this.solName = solName;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setBizZoneId(Integer bizZoneId) {
        this.bizZoneId = bizZoneId;
    }

    public void setServiceDays(int serviceDays) {
        // Converts on store: setServiceDays(7) keeps "7", and getServiceDays returns that string.
        this.serviceDays = String.valueOf(serviceDays);
    }

    /**
     * 一个配送时段及其费用(分)
     */
    public static class TimeFeeRange extends BaseBean {
        private String deliverTimeRange;
        /**
         * An Integer, so a slot without a fee reads as null rather than 0.
         */
        private Integer deliverFee;

        public String getDeliverTimeRange() {
            return deliverTimeRange;
        }

        public Integer getDeliverFee() {
            return deliverFee;
        }
    }
}
