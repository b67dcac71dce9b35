package com.branotro.deliver.ui.bean;

/**
 * Holds a money amount for one shop, identified by shopId and shopName. Both numeric fields are
 * Integer, so either may be null when unset.
 */
public class ManageFeeBean extends BaseBean {

    private Integer money;
    private Integer shopId;
    private String shopName;

    public Integer getMoney() {
        return money;
    }

    public Integer getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
