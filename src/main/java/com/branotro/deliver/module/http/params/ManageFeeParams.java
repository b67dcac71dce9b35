/*
 * Management fee request for a team alone, or for a team, a shop and an integer money amount, with
 * values set once by the constructors.
 */
package com.branotro.deliver.module.http.params;

public final class ManageFeeParams extends BaseParams {
	private Integer money;
	private Integer shopId;
	private Integer teamId;

	public ManageFeeParams(Integer teamId) {
		this.teamId = teamId;
	}

	public ManageFeeParams(Integer teamId, Integer shopId, Integer money) {
		this.teamId = teamId;
		this.shopId = shopId;
		this.money = money;
	}
}
