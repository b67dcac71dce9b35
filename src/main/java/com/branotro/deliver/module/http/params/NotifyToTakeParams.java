/*
 * Pick-up notice request for one order number and batch id, fixed at construction.
 */
package com.branotro.deliver.module.http.params;

public class NotifyToTakeParams extends BaseParams {
	private String batchId; //	string
	private String orderNo;
	public NotifyToTakeParams(String orderNo, String batchId) {
		this.orderNo = orderNo;
		this.batchId = batchId;
	}

}
