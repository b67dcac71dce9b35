/*
 * Pairs a business zone id with an attrs string, both set by the constructor and changeable
 * through setters. attrs is held as one string and is not parsed or checked in this class.
 */
package com.branotro.deliver.module.http.params;

public class ZoneProfileParams extends BaseParams {

    private Integer bizZoneId;
    private String attrs;

    public ZoneProfileParams(Integer bizZoneId, String attrs) {
        this.bizZoneId = bizZoneId;
        this.attrs = attrs;
    }

    public String getAttrs() {
        return attrs;
    }

    public Integer getBizZoneId() {
        return bizZoneId;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public void setBizZoneId(Integer bizZoneId) {
        this.bizZoneId = bizZoneId;
    }
}
