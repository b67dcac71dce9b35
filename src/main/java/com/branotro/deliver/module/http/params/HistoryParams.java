/*
 * Builds a history query from a mobile and start time, always sorted by create_time descending.
 */
package com.branotro.deliver.module.http.params;

public class HistoryParams extends BaseParams {
	private String mobile;
	private String sortField;
	private String startTime;

	public HistoryParams(String mobile, String startTime) {
		this.mobile = mobile;
		this.startTime = startTime;
		sortField = "create_time desc";
	}
	
}
