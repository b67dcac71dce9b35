/*
 * Carries a GPS device IMEI, a vehicle VIN code and a team id together with two force flags,
 * exposed through plain getters and setters.
 */
package com.branotro.deliver.module.http.params;

public class GpsImeiParams extends BaseParams {
    /**
     * The flags are Boolean objects, so each has three states: null when never set, true or false;
     * callers that unbox them must handle null.
     */
    private Boolean forceBind;//是否强制绑定
    private Boolean forceUnBind;//  是否强制解绑
    private String imei;    //	string
    private Integer teamId;
    private String vinCode;

    public Boolean getForceBind() {
        return forceBind;
    }

    public Boolean getForceUnBind() {
        return forceUnBind;
    }

    public String getImei() {
        return imei;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setForceBind(Boolean forceBind) {
        this.forceBind = forceBind;
    }

    public void setForceUnBind(Boolean forceUnBind) {
        this.forceUnBind = forceUnBind;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }
}
