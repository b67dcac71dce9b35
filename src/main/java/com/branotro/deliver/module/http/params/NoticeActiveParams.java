/*
 * Active notice query for one business zone and a list of notice types, both settable after
 * construction.
 */
package com.branotro.deliver.module.http.params;

import java.util.List;

public class NoticeActiveParams extends BaseParams {
	private Integer bizZoneId;
	private List<String> typeList;


	/**
	 * The type list is kept by reference, so later changes the caller makes to it show up here.
	 */
	public NoticeActiveParams(Integer bizZoneId, List<String> typeList) {
		this.bizZoneId = bizZoneId;
		this.typeList = typeList;
	}

	public Integer getBizZoneId() {
		return bizZoneId;
	}

	public List<String> getTypeList() {
		return typeList;
	}

	public void setBizZoneId(Integer bizZoneId) {
		this.bizZoneId = bizZoneId;
	}

	public void setTypeList(List<String> typeList) {
		this.typeList = typeList;
	}
}
