/*
 * Holds two order counts, deliverOrderCount and orderCount, as primitive ints that read 0 until
 * set; it adds no logic beyond its getters and setters.
 */
package com.branotro.deliver.ui.bean.virtual;

import com.branotro.deliver.ui.bean.BaseBean;

public class SortingOrderCountBean extends BaseBean {
    private int deliverOrderCount;
    private int orderCount;

    public int getDeliverOrderCount() {
        return deliverOrderCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setDeliverOrderCount(int deliverOrderCount) {
        this.deliverOrderCount = deliverOrderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }
}
