/*
 * Holds a team id and a sorting point code, optionally with a paging window given as a start row
 * and a row limit. The two-argument constructor leaves both paging fields null, and the
 * four-argument one sets all four.
 */
package com.branotro.deliver.module.http.params;

public class PointParams extends BaseParams {

    private String sortingPointCode;

    private Integer teamId;

    /**
     * Boxed like limitRows, so both can stay null when no paging window is wanted.
     */
    private Integer startRow;

    private Integer limitRows;

    /**
     * Paging fields stay null here; fill them with setStartRow and setLimitRows, or use the
     * four-argument constructor.
     */
    public PointParams(Integer teamId, String sortingPointCode) {
        this.teamId = teamId;
        this.sortingPointCode = sortingPointCode;
    }

    public Integer getLimitRows() {
        return limitRows;
    }

    public String getSortingPointCode() {
        return sortingPointCode;
    }

    public Integer getStartRow() {
        return startRow;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setLimitRows(Integer limitRows) {
        this.limitRows = limitRows;
    }

    public void setSortingPointCode(String sortingPointCode) {
        this.sortingPointCode = sortingPointCode;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public PointParams(Integer teamId, String sortingPointCode, Integer startRow, Integer limitRows) {
        this.teamId = teamId;
        this.sortingPointCode = sortingPointCode;
        this.startRow = startRow;
        this.limitRows = limitRows;
    }
}
