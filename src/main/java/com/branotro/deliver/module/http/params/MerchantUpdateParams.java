/*
 * Merchant profile update with logo, contact and phone; the target id is taken from UserSession
 * when the object is built.
 */
package com.branotro.deliver.module.http.params;

import com.branotro.deliver.session.UserSession;

public final class MerchantUpdateParams extends BaseParams {
	/**
	 * id is a primitive int with no accessor, so it keeps the value UserSession returned at
	 * construction.
	 */
	private int id;
	private String logoUrl;
	private String contact;
	private String phone;

	public MerchantUpdateParams(String logoUrl, String contact, String phone) {
		this.logoUrl = logoUrl;
		this.contact = contact;
		this.phone = phone;
		this.id = UserSession.getUserId();
	}

	public String getContact() {
		return contact;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getPhone() {
		return phone;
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

	/**
	 * The text lists logo, contact and phone only.
	 */
	@Override
	public String toString() {
		return "MerchantCreateParams{" +
				"logoUrl='" + logoUrl + '\'' +
				", contact='" + contact + '\'' +
				", phone='" + phone + '\'' +
				'}';
	}
}
