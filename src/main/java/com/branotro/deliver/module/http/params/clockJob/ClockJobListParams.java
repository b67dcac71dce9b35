/*
 * Parameters for a paged clock-in list, all given in one constructor: team and user filters, a row
 * window as startRow and limitRows, a time range, role, address code and sort field.
 */
package com.branotro.deliver.module.http.params.clockJob;

import com.branotro.deliver.module.http.params.BaseParams;

/**
 * 上下班打卡列表
 */
public class ClockJobListParams extends BaseParams {
    private Integer teamId;
    private Integer userId;
    /**
     * Primitive ints, so the paging window can never be null, unlike the boxed and String filter
     * fields.
     */
    private int startRow;
    private int limitRows;
    private String startTime;
    private String endTime;
    private String jobRole;
    private String addressCode;
    private String sortField;

    public ClockJobListParams(Integer teamId, Integer userId, int startRow, int limitRows, String startTime, String endTime,
                              String jobRole, String addressCode, String sortField) {
        this.teamId = teamId;
        this.userId = userId;
        this.startRow = startRow;
        this.limitRows = limitRows;
        this.startTime = startTime;
        this.endTime = endTime;
        this.jobRole = jobRole;
        this.addressCode = addressCode;
        this.sortField = sortField;
    }
}
