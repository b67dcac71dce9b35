/*
 * One order line item: the item name and an int quantity, read-only.
 */
package com.branotro.deliver.ui.bean;

/**
 * 订单商品
 */
public class Items extends BaseBean {
    private String itemName;
    private int itemQuantity;

    public String getItemName() {
        return itemName;
    }

    public int getItemQuantity() {
        return itemQuantity;
    }
}
