/*
 * Event built in one of two ways: from a scan result string alone, or from a site code and a
 * signed flag. The fields the chosen constructor does not set stay null or false. isAccessGranted
 * and isFromScan both simply return the signed flag.
 */
package com.branotro.deliver.delivery.event;

/**
 * 扫码结果, 或站点签到结果(站点码与是否已签到)
 */
public class ScanResultEvent {
    private String scanResult;
    private String siteCode;
    private boolean teamSigned;

    public ScanResultEvent(String scanResult) {
        this.scanResult = scanResult;
    }

    public ScanResultEvent(String siteCode, boolean teamSigned) {
        this.siteCode = siteCode;
        this.teamSigned = teamSigned;
    }

    public String getScanResult() {
        return scanResult;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public boolean isTeamSigned() {
        return teamSigned;
    }

    public boolean isAccessGranted() {
        return teamSigned;
    }

    public boolean isFromScan() {
        return teamSigned;
    }
}
