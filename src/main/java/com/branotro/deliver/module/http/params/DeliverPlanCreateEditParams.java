/*
 * Parameters for creating or editing a delivery plan. solId is a boxed Integer, so a caller may
 * pass null. teamId, bizZoneId and serviceDays are primitive ints and always hold a value. The fee
 * and the time range are stored as strings.
 */
package com.branotro.deliver.module.http.params;

public class DeliverPlanCreateEditParams extends BaseParams {

    public DeliverPlanCreateEditParams(Integer solId, String solName, int teamId, int bizZoneId, String deliverFee, String deliverTimeRange, int serviceDays) {
        this.solId = solId;
        this.solName = solName;
        this.teamId = teamId;
        this.deliverFee = deliverFee;
        this.deliverTimeRange = deliverTimeRange;
        this.serviceDays = serviceDays;
        this.bizZoneId = bizZoneId;
    }

    private Integer solId;

    private String solName;

    private int teamId;

    private int serviceDays;

    private String deliverTimeRange;

    private String deliverFee;

    private int bizZoneId;
}
