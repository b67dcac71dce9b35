/*
 * Inbound request naming a team and a meal box serial, both fixed at construction.
 */
package com.branotro.deliver.module.http.params;

public class MealBoxInboundParams extends BaseParams {
	private String serialNo; //	string
	private Integer teamId;
	public MealBoxInboundParams(Integer teamId, String serialNo) {
		this.teamId = teamId;
		this.serialNo = serialNo;
	}
}
