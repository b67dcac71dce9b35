/*
 * Read-only holder of a shop's id, name and contract flag; nothing in the class assigns these
 * fields.
 */
package com.branotro.deliver.ui.bean;

/**
 * 可签约店铺
 */
public class ContractShopBean extends BaseBean {
    private int shopId;
    private String shopName;
    private boolean contractStatus;

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public boolean isContractStatus() {
        return contractStatus;
    }
}
