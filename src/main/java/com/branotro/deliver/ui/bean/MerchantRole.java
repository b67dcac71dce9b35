/*
 * Wraps one role code, set by the constructor and not changed afterwards.
 */
package com.branotro.deliver.ui.bean;

public final class MerchantRole {
    private String roleCode;

    public MerchantRole(String roleCode) {
        this.roleCode = roleCode;
    }
}
