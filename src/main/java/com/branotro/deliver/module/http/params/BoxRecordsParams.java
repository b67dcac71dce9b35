/*
 * Paged query parameters for a team. startRow and limitRows are primitive ints, so they are never
 * null and default to 0. teamId is boxed and may be null. settleDate is set only by the
 * four-argument constructor, and queryDate only by its setter.
 */
package com.branotro.deliver.module.http.params;

public class BoxRecordsParams extends BaseParams {


    public BoxRecordsParams(Integer teamId, String settleDate, int startRow, int limitRows) {
        this.teamId = teamId;
        this.settleDate = settleDate;
        this.startRow = startRow;
        this.limitRows = limitRows;
    }

    public int getLimitRows() {
        return limitRows;
    }

    public String getQueryDate() {
        return queryDate;
    }

    public String getSettleDate() {
        return settleDate;
    }

    public int getStartRow() {
        return startRow;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setLimitRows(int limitRows) {
        this.limitRows = limitRows;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    /**
     * Boxed, so a caller may pass null here, unlike the int paging fields.
     */
    private Integer teamId;
    private String settleDate;
    private int startRow;
    private int limitRows;

    /**
     * No constructor sets this; it stays null unless setQueryDate is called.
     */
    private String queryDate;

    /**
     * Leaves settleDate and queryDate null.
     */
    public BoxRecordsParams(Integer teamId, int startRow, int limitRows) {
        this.teamId = teamId;
        this.startRow = startRow;
        this.limitRows = limitRows;
    }


}
