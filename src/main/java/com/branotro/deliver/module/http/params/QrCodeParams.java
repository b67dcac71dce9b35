/*
 * Carries a location code, a code-info string and a team id, each with its own getter and setter.
 * Either constructor leaves the fields it does not take as null.
 */
package com.branotro.deliver.module.http.params;

public class QrCodeParams extends BaseParams {

    private String locationCode;

    private String codeInfo;

    private Integer teamId;

    public QrCodeParams(String locationCode){
        this.locationCode = locationCode;
    }

    /**
     * Leaves all three fields null so callers can fill them through the setters.
     */
    public QrCodeParams(){}

    public String getCodeInfo() {
        return codeInfo;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setCodeInfo(String codeInfo) {
        this.codeInfo = codeInfo;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }
}
