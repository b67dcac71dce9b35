/*
 * Read-only holder for an area name and a zone name, exposed through getters.
 */
package com.branotro.deliver.ui.bean;

/**
 * 商圈
 */
public class DistrictBean extends BaseBean {
    private String areaName;
    private String zoneName;

    public String getAreaName() {
        return areaName;
    }

    public String getZoneName() {
        return zoneName;
    }
}
