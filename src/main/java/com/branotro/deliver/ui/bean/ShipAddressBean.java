/*
 * A receiving site and one of its buildings, each as a code plus a display name. All four values
 * are read-only strings.
 */
package com.branotro.deliver.ui.bean;

/**
 * 收货站点/楼宇
 */
public class ShipAddressBean extends BaseBean {
    private String siteCode;
    private String siteName;
    private String buildingCode;
    private String buildingName;

    public String getSiteCode() {
        return siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getBuildingCode() {
        return buildingCode;
    }

    public String getBuildingName() {
        return buildingName;
    }
}
