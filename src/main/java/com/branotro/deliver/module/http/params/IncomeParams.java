/*
 * Holds an income query: a paging window, a time range, a transaction direction and an account
 * type, all fixed at construction.
 */
package com.branotro.deliver.module.http.params;

public final class IncomeParams extends BaseParams {
	/** 收入来源 */
	private String accountType;
	private String endTime;
	/** 记录条目数*/
	private int limitRows;
	/** 起始记录数*/
	private int startRow;
	private String startTime;
	/** 流水方向 */
	private String queryTransType;

	/**
	 * The paging values are primitive ints, so they are never null.
	 */
	public IncomeParams(int startRow, int limitRows, String startTime, String endTime, String queryTransType, String accountType) {
		this.startRow = startRow;
		this.limitRows = limitRows;
		this.startTime = startTime;
		this.endTime = endTime;
		this.queryTransType = queryTransType;
		this.accountType = accountType;
	}
}
