/*
 * Paged message query; the three-argument form also filters by delivery team and fixes senderRole
 * to "deliver".
 */
package com.branotro.deliver.module.http.params;

public class MessageParams extends BaseParams {
	private Integer deliverTeamId;//	integer($int32) false
	private Integer limitRows; //	integer($int32) false
	private String senderRole;//	string false 消息发送来源
	private Integer startRow;


	/**
	 * The two-argument form leaves deliverTeamId and senderRole null.
	 */
	public MessageParams(Integer startRow, Integer limitRows) {
		this.startRow = startRow;
		this.limitRows = limitRows;
	}

	public MessageParams(Integer startRow, Integer limitRows, Integer deliverTeamId) {
		this.startRow = startRow;
		this.limitRows = limitRows;
		this.deliverTeamId = deliverTeamId;
		this.senderRole = "deliver";
	}
}
