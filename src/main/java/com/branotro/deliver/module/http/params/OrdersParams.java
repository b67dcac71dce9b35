/*
 * Order list query: team, shop, ship date, building and site codes, receiver and deliver mobiles,
 * status filters, order ids and a startRow and limitRows window. The constructors range from team
 * only to a thirteen-argument form, later changes go through setters, and several fields set by
 * the long constructor have no accessors here.
 */
package com.branotro.deliver.module.http.params;

import java.util.List;

public class OrdersParams extends BaseParams {
	private String deliverMobile; //	string
	private String orderId;	//	string
	private String queryStatus; //	string
	/** 货柜订单范围筛选 */
	private String rangeType;
	/** 收货楼栋 */
	private String receiverBuildingCode; //	string
	/** 收件人手机号 */
	private String receiverMobile;
	private String receiverMobileSuffix;
	private String shipDate;
	private Integer shopId;
	/** 收货楼栋位置 */
	private String siteCode;
	private Integer limitRows; //	integer($int32)
	private Integer startRow;	//	integer($int32)
	/** 商户订单编号(shopOrderNo) */
	private Integer shopOrderShortno;
	private List<String> statuses;
	private String type;
	private Integer teamId;

	public OrdersParams(Integer teamId) {
		this.teamId = teamId;
	}

	/**
	 * There are two setShopId overloads: an int argument picks the int one, while an Integer or
	 * null picks this one, and both store into the same Integer field.
	 */
	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	/**
	 * The int paging values are boxed into the Integer fields, so this form always sets both; for
	 * example, (teamId, status, 0, 20) stores startRow 0 and limitRows 20.
	 */
	public OrdersParams(Integer teamId, String queryStatus, int startRow, int limitRows) {
		this.teamId = teamId;
		this.queryStatus = queryStatus;
		this.startRow = startRow;
		this.limitRows = limitRows;
	}

	/**
	 * Takes thirteen positional arguments, many of the same type, so mis-ordered Strings or
	 * Integers still compile; check the order against this signature.
	 */
	public OrdersParams(Integer teamId, Integer shopId, String shipDate, String receiverBuildingCode, String siteCode, String receiverMobile, String deliverMobile, String queryStatus, List<String> statuses, String orderId, Integer shopOrderShortno, Integer startRow, Integer limitRows) {
		this.teamId = teamId;
		this.shopId = shopId;
		this.shipDate = shipDate;
		this.receiverBuildingCode = receiverBuildingCode;
		this.siteCode = siteCode;
		this.receiverMobile = receiverMobile;
		this.deliverMobile = deliverMobile;
		this.queryStatus = queryStatus;
		this.statuses = statuses;
		this.orderId = orderId;
		this.shopOrderShortno = shopOrderShortno;
		this.startRow = startRow;
		this.limitRows = limitRows;
	}

	public OrdersParams() {
	}

	/**
	 * Unboxes limitRows behind a null check and returns 0 when it was never set; getStartRow below
	 * has no such guard and may return null.
	 */
	public int getLimitRows() {
		return limitRows == null ? 0 : limitRows;
	}

	public String getQueryStatus() {
		return queryStatus;
	}

	public String getRangeType() {
		return rangeType;
	}

	public String getReceiverBuildingCode() {
		return receiverBuildingCode;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public String getReceiverMobileSuffix() {
		return receiverMobileSuffix;
	}

	public String getShipDate() {
		return shipDate;
	}

	public Integer getShopId() {
		return shopId;
	}

	public String getSiteCode() {
		return siteCode;
	}

	public Integer getStartRow() {
		return startRow;
	}

	public Integer getTeamId() {
		return teamId;
	}

	public String getType() {
		return type;
	}

	/**
	 * Takes a primitive, so once set, limitRows cannot be reset to null through this setter.
	 */
	public void setLimitRows(int limitRows) {
		this.limitRows = limitRows;
	}

	public void setQueryStatus(String queryStatus) {
		this.queryStatus = queryStatus;
	}

	public void setRangeType(String rangeType) {
		this.rangeType = rangeType;
	}

	public void setReceiverBuildingCode(String receiverBuildingCode) {
		this.receiverBuildingCode = receiverBuildingCode;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public void setReceiverMobileSuffix(String receiverMobileSuffix) {
		this.receiverMobileSuffix = receiverMobileSuffix;
	}

	public void setShipDate(String shipDate) {
		this.shipDate = shipDate;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public void setTeamId(Integer teamId) {
		this.teamId = teamId;
	}

	public void setType(String type) {
		this.type = type;
	}
}
