/*
 * Pairs a meal box serial number with an RFID list stored as passed; the serial-only constructor
 * leaves the list null.
 */
package com.branotro.deliver.module.http.params;

import java.util.List;

public class MealBoxFactoryParams extends BaseParams {
	private String serialNo;
	private List<String> rfidList;

	public MealBoxFactoryParams(String serialNo, List<String> rfidList) {
		this.serialNo = serialNo;
		this.rfidList = rfidList;
	}

	public MealBoxFactoryParams(String serialNo) {
		this.serialNo = serialNo;
	}
}
