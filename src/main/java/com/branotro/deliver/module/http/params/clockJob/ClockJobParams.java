/*
 * Parameters shared by several clock-in and route requests. Each constructor fills a different
 * subset of fields, and everything else stays null. One constructor pages by pick place and time
 * range, another by record id. Setters exist only for id, address code, QR code and pick place
 * code.
 */
package com.branotro.deliver.module.http.params.clockJob;

import com.branotro.deliver.module.http.params.BaseParams;

/**
 * 上下班打卡/路线图
 */
public class ClockJobParams extends BaseParams {
    private Integer id;
    private Integer teamId;
    private String addressCode;
    private String qrCode;
    private String pickPlaceCode;
    private String startTime;
    private String endTime;
    private Integer startRow;
    private Integer limitRows;

    public ClockJobParams() {
    }

    public ClockJobParams(Integer teamId) {
        this.teamId = teamId;
    }

    /**
     * The argument order is limitRows before startRow; a caller that swaps them gets the wrong
     * page window.
     */
    public ClockJobParams(Integer teamId, String pickPlaceCode, String startTime, String endTime, int limitRows, int startRow) {
        this.teamId = teamId;
        this.pickPlaceCode = pickPlaceCode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.limitRows = limitRows;
        this.startRow = startRow;
    }

    /**
     * Also takes limitRows before startRow, matching the constructor above.
     */
    public ClockJobParams(Integer teamId, Integer id, int limitRows, int startRow) {
        this.teamId = teamId;
        this.id = id;
        this.limitRows = limitRows;
        this.startRow = startRow;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setPickPlaceCode(String pickPlaceCode) {
        this.pickPlaceCode = pickPlaceCode;
    }
}
