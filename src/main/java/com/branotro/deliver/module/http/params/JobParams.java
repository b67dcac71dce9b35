/*
 * Job query with an id, status, team and paging window; the constructors cover the two common call
 * shapes and setters fill anything else.
 */
package com.branotro.deliver.module.http.params;

public final class JobParams extends BaseParams {
	private Integer id;
	private Integer limitRows; //	integer($int32)
	private Integer startRow;	//	integer($int32)
	private String status;	//	string
	private Integer teamId;
	
	public Integer getId() {
		return id;
	}

	public Integer getLimitRows() {
		return limitRows;
	}

	public Integer getStartRow() {
		return startRow;
	}

	public String getStatus() {
		return status;
	}

	public Integer getTeamId() {
		return teamId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLimitRows(Integer limitRows) {
		this.limitRows = limitRows;
	}

	public void setStartRow(Integer startRow) {
		this.startRow = startRow;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTeamId(Integer teamId) {
		this.teamId = teamId;
	}

	public JobParams(){
		
	}
	/**
	 * List form that leaves id null; startRow comes before limitRows and both are Integer, so
	 * swapping them still compiles.
	 */
	public JobParams(String status, Integer teamId, Integer startRow, Integer limitRows) {
		this.status = status;
		this.teamId = teamId;
		this.startRow = startRow;
		this.limitRows = limitRows;
	}

	/**
	 * Single-job form: only id is set and every other filter stays null.
	 */
	public JobParams(Integer id) {
		this.id = id;
	}
}
