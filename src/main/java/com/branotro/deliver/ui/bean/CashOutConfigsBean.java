/*
 * Holds the withdrawal minimum and maximum limits as strings, so callers must parse them before
 * comparing amounts.
 */
package com.branotro.deliver.ui.bean;

/**
 * 提现限额配置
 */
public class CashOutConfigsBean extends BaseBean {
    private String applyCashOutMinLimit;
    private String applyCashOutMaxLimit;

    public String getApplyCashOutMinLimit() {
        return applyCashOutMinLimit;
    }

    public String getApplyCashOutMaxLimit() {
        return applyCashOutMaxLimit;
    }
}
