/*
 * Login request for two flows, username and password or mobile and verify code; both constructors
 * fill the device number and type from DeviceInfoUtils.
 */
package com.branotro.deliver.module.http.params;

import com.branotro.deliver.utils.DeviceInfoUtils;

public class LoginParams extends BaseParams {
	private String deviceNumber;//	string
	private String deviceType;//	string
	private String mobile;
	private String password;
	private String product; //	string
	private String userName;
	private String verifyCode;

	/**
	 * Password flow fixes product to "deliverApp" and leaves mobile and verifyCode null.
	 */
	public LoginParams(String userName, String password) {
		this.userName = userName;
		this.password = password;
		/** uc的产品编码，代表此次登录的客户端类型 */
		product = "deliverApp";
		deviceNumber = DeviceInfoUtils.getDeviceId();
		deviceType = DeviceInfoUtils.getDeviceType();
	}

	/**
	 * Code flow takes the product from the caller and leaves userName and password null unless the
	 * setters fill them later.
	 */
	public LoginParams(String product, String verifyCode, String mobile) {
		this.product = product;
		this.verifyCode = verifyCode;
		this.mobile = mobile;
		deviceNumber = DeviceInfoUtils.getDeviceId();
		deviceType = DeviceInfoUtils.getDeviceType();
	}

	public String getPassword() {
		return password;
	}

	public String getUserName() {
		return userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
