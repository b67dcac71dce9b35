/*
 * Holds a numeric code, a message and the order ids it applies to; ScannerBatchSubBean uses it as
 * the entry type of its fail and ignore lists.
 */
package com.branotro.deliver.ui.bean;

import java.util.List;

public class ScannerBatchPick extends BaseBean{

    /**
     * code : 200
     * msg :
     * orderIds : ["55f391b3-2f17-4a28-a2dd-b900c4b7eb45"]
     */

    private int code;
    private String msg;
    /**
     * Stores the given list reference, so one entry can name several orders.
     */
    private List<String> orderIds;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getOrderIds() {
        return orderIds;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }
}
