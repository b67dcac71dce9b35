/*
 * Mutable team parameters with three constructors: no arguments, every field except teamId, or
 * every field including teamId. The String getters turn null into "" so callers never receive
 * null, while toString reads the raw fields. teamId and bizZoneId are primitive ints and read 0
 * when unset.
 */
package com.branotro.deliver.module.http.params;

public final class DeliverTeamParams extends BaseParams {

    /**
     * logoUrl : 配送团队LOGO
     * teamName : 配送团队名称
     * teamDesc : 配送团队简介
     * contact : 联系人
     * phone : 联系电话
     * teamId:团队Id
     */

    private String logoUrl;
    private String teamName;
    private String teamDesc;
    private String contact;
    private String phone;
    private int bizZoneId;

    public int getBizZoneId() {
        return bizZoneId;
    }

    /**
     * This getter and the other String getters return "" for an unset field. A team built with a
     * null contact gives getContact() == "".
     */
    public String getContact() {
        return contact == null ? "" : contact;
    }

    public String getLogoUrl() {
        return logoUrl == null ? "" : logoUrl;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public String getTeamDesc() {
        return teamDesc == null ? "" : teamDesc;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName == null ? "" : teamName;
    }

    public void setBizZoneId(int bizZoneId) {
        this.bizZoneId = bizZoneId;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTeamDesc(String teamDesc) {
        this.teamDesc = teamDesc;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * Reads the fields directly rather than through the getters, so an unset string prints as
     * 'null' here even though its getter returns "".
     */
    @Override
    public String toString() {
        return "DeliverTeamParams{" +
                "logoUrl='" + logoUrl + '\'' +
                ", teamName='" + teamName + '\'' +
                ", teamDesc='" + teamDesc + '\'' +
                ", contact='" + contact + '\'' +
                ", phone='" + phone + '\'' +
                ", bizZoneId=" + bizZoneId +
                ", teamId=" + teamId +
                '}';
    }

    /**
     * Primitive int, so it reads 0 until a constructor or setTeamId assigns it.
     */
    private int teamId;

    public DeliverTeamParams() {
    }

    /**
     * Leaves teamId at 0.
     */
    public DeliverTeamParams(String logoUrl, String teamName, String teamDesc, String contact, String phone, int bizZoneId) {
        this.logoUrl = logoUrl;
        this.teamName = teamName;
        this.teamDesc = teamDesc;
        this.contact = contact;
        this.phone = phone;
        this.bizZoneId = bizZoneId;
    }

    /**
     * The only constructor that sets teamId as well as the other fields.
     */
    public DeliverTeamParams(int teamId, String logoUrl, String teamName, String teamDesc, String contact, String phone, int bizZoneId) {
        this.teamId = teamId;
        this.logoUrl = logoUrl;
        this.teamName = teamName;
        this.teamDesc = teamDesc;
        this.contact = contact;
        this.phone = phone;
        this.bizZoneId = bizZoneId;
    }
}
