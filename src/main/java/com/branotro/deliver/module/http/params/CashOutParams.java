/*
 * Request parameters holding an account type and an optional list of statuses; the single-argument
 * constructor leaves statuses null.
 */
package com.branotro.deliver.module.http.params;

import java.util.List;

public final class CashOutParams extends BaseParams {

    public CashOutParams(List<String> statuses, String accountType) {
        this.statuses = statuses;
        this.accountType = accountType;
    }

    private String accountType;

    public CashOutParams(String accountType) {
        this.accountType = accountType;
    }

    private List<String> statuses;
}
