/*
 * Holds a shop order id, a list of meal box codes, team, business zone and shop ids, an RFID list
 * and a batch id. Four argument constructors cover common combinations and leave every other field
 * null, so the setters fill in the rest. The lists are stored by reference, so later changes by
 * the caller show through this object.
 */
package com.branotro.deliver.module.http.params;

import java.util.List;

public class RecycleBoxParams extends BaseParams {

    /**
     * Only the first constructor sets this field, and nothing in the class reads it back.
     */
    private String shopOrderId;

    private List<String> mealBoxes;

    private Integer teamId;

    private Integer bizZoneId;

    private Integer shopId;

    private List<String> rfidList;

    private String batchId;

    /**
     * Sets only the order id; every other field, including both lists, stays null.
     */
    public RecycleBoxParams(String shopOrderId) {
        this.shopOrderId = shopOrderId;
    }

    public RecycleBoxParams(Integer teamId, List<String> mealBoxes) {
        this.teamId = teamId;
        this.mealBoxes = mealBoxes;
    }

    public RecycleBoxParams(Integer teamId) {
        this.teamId = teamId;
    }

    /**
     * Same as the two-argument team constructor, and also stores the batch id.
     */
    public RecycleBoxParams(Integer teamId, List<String> mealBoxes, String batchId) {
        this.teamId = teamId;
        this.mealBoxes = mealBoxes;
        this.batchId = batchId;
    }

    public String getBatchId() {
        return batchId;
    }

    public Integer getBizZoneId() {
        return bizZoneId;
    }

    public List<String> getMealBoxes() {
        return mealBoxes;
    }

    public List<String> getRfidList() {
        return rfidList;
    }

    public Integer getShopId() {
        return shopId;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setBizZoneId(Integer bizZoneId) {
        this.bizZoneId = bizZoneId;
    }

    public void setMealBoxes(List<String> mealBoxes) {
        this.mealBoxes = mealBoxes;
    }

    public void setRfidList(List<String> rfidList) {
        this.rfidList = rfidList;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    /**
     * Leaves every field null.
     */
    public RecycleBoxParams() {
    }
}
