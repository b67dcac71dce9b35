/*
 * Holds one bindable bank's name, exposed read-only through getBankName.
 */
package com.branotro.deliver.ui.bean;

/**
 * 可绑定的银行
 */
public class BankListBean extends BaseBean {
    private String bankName;

    public String getBankName() {
        return bankName;
    }
}
