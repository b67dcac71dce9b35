/*
 * Mutable parameters for several bill queries. Each constructor fills only the fields its call
 * needs and leaves the rest null, and the setters can fill the others afterwards. Every numeric
 * field is a boxed Integer, so an unset value stays null rather than becoming 0.
 */
package com.branotro.deliver.module.http.params;

public final class BillParams extends BaseParams {

    /**
     * Paged form: a status filter plus startRow and limitRows for one team. costId, id, level,
     * parentId, search and bizZoneId stay null unless set later.
     */
    public BillParams(String status, Integer startRow, Integer limitRows, Integer teamId) {
        this.status = status;
        this.startRow = startRow;
        this.limitRows = limitRows;
        this.teamId = teamId;
    }

    /**
     * Team-and-cost form; status, startRow, limitRows and every other field stay null.
     */
    public BillParams(Integer teamId, Integer costId) {
        this.teamId = teamId;
        this.costId = costId;
    }

    public Integer getBizZoneId() {
        return bizZoneId;
    }

    public Integer getCostId() {
        return costId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getLimitRows() {
        return limitRows;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getSearch() {
        return search;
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

    public void setBizZoneId(Integer bizZoneId) {
        this.bizZoneId = bizZoneId;
    }

    public void setCostId(Integer costId) {
        this.costId = costId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setLimitRows(Integer limitRows) {
        this.limitRows = limitRows;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setSearch(String search) {
        this.search = search;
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

    private Integer costId;

    private Integer teamId;

    private String status;

    private Integer startRow;

    private Integer limitRows;

    private Integer id;

    private Integer level;

    private Integer parentId;

    private String search;

    /**
     * Leaves every field null, for callers that fill only what they need through the setters.
     */
    public BillParams() {
    }

    private Integer bizZoneId;

    /**
     * Single-id form; every other field stays null.
     */
    public BillParams(Integer id) {
        this.id = id;
    }
}
