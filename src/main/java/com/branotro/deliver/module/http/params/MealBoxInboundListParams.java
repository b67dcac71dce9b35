/*
 * Mutable filter for listing meal box inbound records by business zone, meta id and shop, with a
 * startRow and limitRows window.
 */
package com.branotro.deliver.module.http.params;

/**
 * Only the implicit no-argument constructor exists, so every field starts null and a caller sets
 * just the filters it needs.
 */
public class MealBoxInboundListParams extends BaseParams {
	private Integer bizZoneId;
	private Integer limitRows;
	private Integer metaId;
	private Integer shopId;
	private Integer startRow;

	public Integer getBizZoneId() {
		return bizZoneId;
	}

	public Integer getLimitRows() {
		return limitRows;
	}

	public Integer getMetaId() {
		return metaId;
	}

	public Integer getShopId() {
		return shopId;
	}

	public Integer getStartRow() {
		return startRow;
	}

	public void setBizZoneId(Integer bizZoneId) {
		this.bizZoneId = bizZoneId;
	}

	public void setLimitRows(Integer limitRows) {
		this.limitRows = limitRows;
	}

	public void setMetaId(Integer metaId) {
		this.metaId = metaId;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public void setStartRow(Integer startRow) {
		this.startRow = startRow;
	}
	
}
