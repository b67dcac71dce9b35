/*
 * A business zone as a nullable Integer id plus a name.
 */
package com.branotro.deliver.ui.bean;

/**
 * 商圈
 */
public class ZoneBean extends BaseBean {
    private Integer zoneId;
    private String zoneName;

    public Integer getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }
}
