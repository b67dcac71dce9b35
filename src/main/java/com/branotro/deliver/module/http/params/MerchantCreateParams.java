/*
 * Collects a merchant sign-up request: logo and license image addresses, name, type, contact and
 * phone, all set by one constructor and changeable through setters.
 */
package com.branotro.deliver.module.http.params;

/**
 * 商家入驻
 */
public final class MerchantCreateParams extends BaseParams {
	private String logoUrl;
	private String merchantName;
	/** 商户类型 */
	private String merchantType;
	private String contact;
	private String phone;
	/** 营业资质照片地址 */
	private String bizLicenseUrl;

	/**
	 * Takes six String parameters in a fixed order that the compiler cannot check, so callers must
	 * pass them in exactly this order.
	 */
	public MerchantCreateParams(String logoUrl, String merchantName, String merchantType, String contact, String phone, String bizLicenseUrl) {
		this.logoUrl = logoUrl;
		this.merchantName = merchantName;
		this.merchantType = merchantType;
		this.contact = contact;
		this.phone = phone;
		this.bizLicenseUrl = bizLicenseUrl;
	}

	public String getBizLicenseUrl() {
		return bizLicenseUrl;
	}

	public String getContact() {
		return contact;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getMerchantType() {
		return merchantType;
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

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Builds a readable dump of all six fields, each wrapped in single quotes; a null field shows
	 * as 'null' because string concatenation prints null that way. Phone and contact appear
	 * unmasked.
	 */
	@Override
	public String toString() {
		return "MerchantCreateParams{" +
				"logoUrl='" + logoUrl + '\'' +
				", merchantName='" + merchantName + '\'' +
				", merchantType='" + merchantType + '\'' +
				", contact='" + contact + '\'' +
				", phone='" + phone + '\'' +
				", bizLicenseUrl='" + bizLicenseUrl + '\'' +
				'}';
	}
}
