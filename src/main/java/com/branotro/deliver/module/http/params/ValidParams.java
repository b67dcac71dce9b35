/*
 * Holds a solution type, shop id and query status, each set only through its setter, so all three
 * start null.
 */
package com.branotro.deliver.module.http.params;

public final class ValidParams extends BaseParams {


    private String solType;

    private Integer shopId;

    private String queryStatus;

    public String getQueryStatus() {
        return queryStatus;
    }

    public Integer getShopId() {
        return shopId;
    }

    public String getSolType() {
        // Returns an empty string instead of null when unset, so callers can use String methods
        // without a null check. The other two getters can still return null.
        return solType == null ? "" : solType;
    }

    public void setQueryStatus(String queryStatus) {
        this.queryStatus = queryStatus;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public void setSolType(String solType) {
        this.solType = solType;
    }
}
