/*
 * Holds one clock-in time as a plain string, read and written through its getter and setter with
 * no parsing or checks.
 */
package com.branotro.deliver.ui.bean.clockJob;

import com.branotro.deliver.ui.bean.BaseBean;

/**
 * @功能:打卡上班 时间
 */
public class ClockJobTimeBean extends BaseBean {

    /**
     * clockTime : 09:30
     */

    private String clockTime;

    public String getClockTime() {
        return clockTime;
    }

    public void setClockTime(String clockTime) {
        this.clockTime = clockTime;
    }
}
