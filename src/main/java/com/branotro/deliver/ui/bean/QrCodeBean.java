/*
 * Holds five text values (start and end codes, site name, time description and tips), each with a
 * getter and setter and no other logic.
 */
package com.branotro.deliver.ui.bean;

/**
 * Declared final and, unlike the other beans here, does not extend BaseBean, so it cannot be
 * subclassed and inherits nothing from that base.
 */
public final class QrCodeBean {

    private String endCode;
    private String siteName;
    private String startCode;
    private String timeDesc;
    private String tips;

    public String getEndCode() {
        return endCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getStartCode() {
        return startCode;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public String getTips() {
        return tips;
    }

    public void setEndCode(String endCode) {
        this.endCode = endCode;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setStartCode(String startCode) {
        this.startCode = startCode;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
