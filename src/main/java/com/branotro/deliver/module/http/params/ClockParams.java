/*
 * Clock parameters with three constructors: no arguments, teamId, or teamId plus jobRole.
 * clockAddressCode, clockDate, clockType and qrCode are never set by a constructor, only by their
 * setters. Every field is a reference type, so any field not set stays null, including clockType
 * and teamId.
 */
package com.branotro.deliver.module.http.params;

/**
 * <p>Title:ClockParams </p>
 */
public final class ClockParams extends BaseParams {
    /**
     * Leaves every field null; callers fill the fields through the setters.
     */
    public ClockParams() {
    }

    public String getClockAddressCode() {
        return clockAddressCode;
    }

    public String getClockDate() {
        return clockDate;
    }

    public Integer getClockType() {
        return clockType;
    }

    public String getJobRole() {
        return jobRole;
    }

    public String getQrCode() {
        return qrCode;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setClockAddressCode(String clockAddressCode) {
        this.clockAddressCode = clockAddressCode;
    }

    public void setClockDate(String clockDate) {
        this.clockDate = clockDate;
    }

    public void setClockType(Integer clockType) {
        this.clockType = clockType;
    }

    public void setJobRole(String jobRole) {
        this.jobRole = jobRole;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    /**
     * Sets only teamId; jobRole and the clock fields stay null.
     */
    public ClockParams(Integer teamId) {
        this.teamId = teamId;
    }

    /**
     * The constructor that sets jobRole; the four clock fields still need their setters.
     */
    public ClockParams(Integer teamId, String jobRole) {
        this.teamId = teamId;
        this.jobRole = jobRole;
    }

    private String clockAddressCode;

    private String clockDate;

    private Integer clockType;

    private String jobRole;

    private String qrCode;

    private Integer teamId;
}
