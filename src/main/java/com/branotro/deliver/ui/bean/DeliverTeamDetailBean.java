/*
 * Delivery-team details: logo URL, team name and description, contact and phone, and the business
 * zone as id and name. The display fields have setters so the details can be edited in place.
 */
package com.branotro.deliver.ui.bean;

/**
 * 配送队伍详情
 */
public class DeliverTeamDetailBean extends BaseBean {
    private String logoUrl;
    private String teamName;
    private String teamDesc;
    private String contact;
    private String phone;
    /**
     * bizZoneId and bizZoneName have no setters; the primitive id defaults to 0 when unset.
     */
    private int bizZoneId;
    private String bizZoneName;

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamDesc() {
        return teamDesc;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public int getBizZoneId() {
        return bizZoneId;
    }

    public String getBizZoneName() {
        return bizZoneName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamDesc(String teamDesc) {
        this.teamDesc = teamDesc;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
