/*
 * Holds a merchant's profile: name, type description, contact, phone, logo and business-license
 * URLs, and an id. It is final, does not extend BaseBean and has only plain getters and setters.
 */
package com.branotro.deliver.ui.bean;

public final class MerchantBean {
    /**
     * URL fields are plain Strings; nothing here checks their form.
     */
    private String bizLicenseUrl;
    private String contact;
    /**
     * Primitive int, so an unset id reads as 0 rather than null, and cannot be told apart from a
     * real id of 0.
     */
    private int id;
    private String logoUrl;
    private String merchantName;
    private String merchantTypeDesc;
    private String phone;

    public String getBizLicenseUrl() {
        return bizLicenseUrl;
    }

    public String getContact() {
        return contact;
    }

    public int getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantTypeDesc() {
        return merchantTypeDesc;
    }

    public String getPhone() {
        return phone;
    }

    public void setBizLicenseUrl(String bizLicenseUrl) {
        this.bizLicenseUrl = bizLicenseUrl;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantTypeDesc(String merchantTypeDesc) {
        this.merchantTypeDesc = merchantTypeDesc;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
