/*
 * Counts of abnormal orders in four groups: print errors, and timeouts at accept, pickup and
 * delivery. Each count is a primitive int, so a missing value reads as 0.
 */
package com.branotro.deliver.ui.bean;

/**
 * 异常订单统计
 */
public class ErrorOrderBean extends BaseBean {
    private int errorPrintOrderCount;
    private int timeoutAcceptOrderCount;
    private int timeoutPickedOrderCount;
    private int timeoutDeliveredOrderCount;

    public int getErrorPrintOrderCount() {
        return errorPrintOrderCount;
    }

    public int getTimeoutAcceptOrderCount() {
        return timeoutAcceptOrderCount;
    }

    public int getTimeoutPickedOrderCount() {
        return timeoutPickedOrderCount;
    }

    public int getTimeoutDeliveredOrderCount() {
        return timeoutDeliveredOrderCount;
    }
}
