/*
 * Holds a scanned order's building sort value and order number as two ints, both 0 until set, with
 * no logic beyond getters and setters.
 */
package com.branotro.deliver.ui.bean.virtual;

import com.branotro.deliver.ui.bean.BaseBean;

public class VirtualOrderScanBean extends BaseBean {
    private int buildingSort;
    private int orderNumber;

    public int getBuildingSort() {
        return buildingSort;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setBuildingSort(int buildingSort) {
        this.buildingSort = buildingSort;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }
}
