/*
 * Clock parameters for a schedule date and team, plus either a user id or a merchant user name.
 * The two constructors differ only in their third argument, Integer or String. Java picks one by
 * the argument's static type, so a bare null literal there will not compile. schedule is set only
 * by its setter.
 */
package com.branotro.deliver.module.http.params;

public final class ClockCommonParams extends BaseParams {

    /**
     * Leaves mchUserName and schedule null.
     */
    public ClockCommonParams(String scheduleDate, Integer teamId, Integer userId) {
        this.scheduleDate = scheduleDate;
        this.teamId = teamId;
        this.userId = userId;
    }

    public String getMchUserName() {
        return mchUserName;
    }

    public Boolean getSchedule() {
        return schedule;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setMchUserName(String mchUserName) {
        this.mchUserName = mchUserName;
    }

    public void setSchedule(Boolean schedule) {
        this.schedule = schedule;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    private Integer teamId;

    private Integer userId;

    private String scheduleDate;

    /**
     * Boxed Boolean, so it is null, not false, until setSchedule is called.
     */
    private Boolean schedule;

    private String mchUserName;

    /**
     * Leaves userId and schedule null.
     */
    public ClockCommonParams(String scheduleDate, Integer teamId, String mchUserName) {
        this.scheduleDate = scheduleDate;
        this.teamId = teamId;
        this.mchUserName = mchUserName;
    }
}
