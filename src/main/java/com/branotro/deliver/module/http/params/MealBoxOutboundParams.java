/*
 * Outbound request for meal boxes by team, shop, stock amount and meta id; sticker type is the
 * only field with accessors.
 */
package com.branotro.deliver.module.http.params;

public class MealBoxOutboundParams extends BaseParams {
	private String stickerType;//	string
	private Integer metaId; //	integer($int32)
	private Integer shopId;
	private Integer stockAmount;//	integer($int32)
	private Integer teamId;	//	integer($int32)

	public MealBoxOutboundParams(Integer metaId) {
		this.metaId = metaId;
	}

	/**
	 * All four parameters are Integer, so passing them out of order compiles without error.
	 */
	public MealBoxOutboundParams(Integer teamId, Integer shopId, Integer stockAmount, Integer metaId) {
		this.teamId = teamId;
		this.shopId = shopId;
		this.stockAmount = stockAmount;
		this.metaId = metaId;
	}
	public String getStickerType() {
		return stickerType;
	}
	public void setStickerType(String stickerType) {
		this.stickerType = stickerType;
	}
	
}
