/*
 * One schedule or clock entry for a merchant user: the user's id, name and mobile, on and off duty
 * times, job role, work address and time range, and whether a schedule is included. All fields are
 * read-only except containSchedule.
 */
package com.branotro.deliver.ui.bean;

/**
 * 排班/打卡条目
 */
public class ClockListBean extends BaseBean {
    private Integer mchUserId;
    private String mchUserName;
    private String mchUserMobile;
    private String onDuty;
    private String offDuty;
    private String jobRole;
    private String workAddress;
    private String workTimeRange;
    private boolean containSchedule;

    public Integer getMchUserId() {
        return mchUserId;
    }

    public String getMchUserName() {
        return mchUserName;
    }

    public String getMchUserMobile() {
        return mchUserMobile;
    }

    public String getOnDuty() {
        return onDuty;
    }

    public String getOffDuty() {
        return offDuty;
    }

    public String getJobRole() {
        return jobRole;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public String getWorkTimeRange() {
        return workTimeRange;
    }

    public boolean isContainSchedule() {
        return containSchedule;
    }

    /**
     * The only setter here, so a caller can flag an entry after it has been loaded.
     */
    public void setContainSchedule(boolean containSchedule) {
        this.containSchedule = containSchedule;
    }
}
