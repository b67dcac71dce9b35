package com.branotro.deliver.ui.bean;

/**
 * Holds a creation time string with two counters, a settle count and a used count. The counters
 * are primitive int, so a field never set reads as 0 rather than null.
 */
public class InventoryBean extends BaseBean {

    private String createTime;
    private int settleCount;
    private int usedCount;

    public String getCreateTime() {
        return createTime;
    }

    public int getSettleCount() {
        return settleCount;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setSettleCount(int settleCount) {
        this.settleCount = settleCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }
}
