/*
 * Carries the inputs for a paged query of shops in one business zone, optionally filtered by shop
 * name and contract status; the zone and paging values come from the constructor, and the filters
 * through setters.
 */
package com.branotro.deliver.module.http.params;

public final class ShopsByBizZoneParams extends BaseParams {

    private Integer bizZoneId;

    private Integer startRow;

    private Integer limitRows;

    // 商家名称
    private String shopName;

    // 合同状态
    private String contractStatus;

    /**
     * Argument order is startRow, limitRows, bizZoneId.
     */
    public ShopsByBizZoneParams(Integer startRow, Integer limitRows, Integer bizZoneId) {
        this.bizZoneId = bizZoneId;
        this.limitRows = limitRows;
        this.startRow = startRow;
    }

    public Integer getBizZoneId() {
        return bizZoneId;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public String getShopName() {
        return shopName;
    }

    /**
     * Takes a primitive int, so this setter cannot clear the zone to null.
     */
    public void setBizZoneId(int bizZoneId) {
        this.bizZoneId = bizZoneId;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Leaves every field null.
     */
    public ShopsByBizZoneParams() {
    }
}
