/*
 * Holds one delivery tip string, read-only.
 */
package com.branotro.deliver.ui.bean;

/**
 * 配送提示
 */
public class TipsBean extends BaseBean {
    private String tips;

    public String getTips() {
        return tips;
    }
}
