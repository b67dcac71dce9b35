/*
 * Wraps a single shop order id, set by the constructor and changeable through its setter.
 */
package com.branotro.deliver.module.http.params;

public class ShopOrderParams extends BaseParams {

    private String shopOrderId;

    public ShopOrderParams(String shopOrderId) {
        this.shopOrderId = shopOrderId;
    }

    public String getShopOrderId() {
        return shopOrderId;
    }

    public void setShopOrderId(String shopOrderId) {
        this.shopOrderId = shopOrderId;
    }
}
