package com.branotro.deliver.ui.bean;

/**
 * Holds one history entry: an Integer amount, which is null when unset, and the creation time kept
 * as a String.
 */
public class MealBoxHistoryBean extends BaseBean {

    private Integer amount;
    private String createTime;

    public Integer getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
