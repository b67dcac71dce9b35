/*
 * One clock-in record holding the person's name and mobile, the clock time, the address, and on
 * and off times. Every value is a string, so formatting and time arithmetic are left to the
 * caller.
 */
package com.branotro.deliver.ui.bean;

/**
 * 打卡记录
 */
public class ClockBean extends BaseBean {
    private String name;
    private String mobile;
    private String clockTime;
    private String address;
    private String onTime;
    private String offTime;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getClockTime() {
        return clockTime;
    }

    public String getAddress() {
        return address;
    }

    public String getOnTime() {
        return onTime;
    }

    public String getOffTime() {
        return offTime;
    }
}
