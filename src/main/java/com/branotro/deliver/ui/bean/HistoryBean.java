/*
 * One temperature record: user name, mobile and creation time as strings, and the reading as a
 * double.
 */
package com.branotro.deliver.ui.bean;

/**
 * 测温记录
 */
public class HistoryBean extends BaseBean {
    private String userName;
    private double temperature;
    private String mobile;
    private String createTime;

    public String getUserName() {
        return userName;
    }

    public double getTemperature() {
        return temperature;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreateTime() {
        return createTime;
    }
}
