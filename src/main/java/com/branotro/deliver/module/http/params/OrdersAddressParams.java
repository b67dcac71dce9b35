/*
 * Order address check request with an order id, a team, a signed-in flag and a receiver site code.
 */
package com.branotro.deliver.module.http.params;

public class OrdersAddressParams extends BaseParams {
	private String orderId;	//	string
	/** 是否核对过位置状态 */
	private boolean signedIn; //	boolean false
	/** 客户收件楼栋位置 */
	private String receiverSiteCode;
	/**
	 * teamId has no getter or setter, so only the constructors set it.
	 */
	private Integer teamId;

	/**
	 * Short form: signedIn is a primitive boolean, so it stays false, and receiverSiteCode stays
	 * null.
	 */
	public OrdersAddressParams(String orderId, Integer teamId) {
		this.orderId = orderId;
		this.teamId = teamId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getReceiverSiteCode() {
		return receiverSiteCode;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setReceiverSiteCode(String receiverSiteCode) {
		this.receiverSiteCode = receiverSiteCode;
	}

	public void setSignedIn(boolean signedIn) {
		this.signedIn = signedIn;
	}
	public OrdersAddressParams(String orderId, boolean signedIn, String receiverSiteCode, Integer teamId) {
		this.orderId = orderId;
		this.signedIn = signedIn;
		this.receiverSiteCode = receiverSiteCode;
		this.teamId = teamId;
	}
}
