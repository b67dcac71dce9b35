/*
 * Parameters for a virtual pick-up point request. The three-argument constructor fills team,
 * address and subtype, while the no-argument one leaves every field null for the setters to fill.
 */
package com.branotro.deliver.module.http.params.virtual;

import com.branotro.deliver.module.http.params.BaseParams;

/**
 * 虚拟取餐点
 */
public class VirtualPointParams extends BaseParams {
    private Integer teamId;
    private String addressCode;
    private String subtype;
    /**
     * Boxed Boolean that no constructor sets, so it is null unless setStatus is called.
     */
    private Boolean status;

    public VirtualPointParams() {
    }

    public VirtualPointParams(Integer teamId, String addressCode, String subtype) {
        this.teamId = teamId;
        this.addressCode = addressCode;
        this.subtype = subtype;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
