/*
 * Contract status query parameters: boxed shop and team ids, which may be null, plus a query
 * status string.
 */
package com.branotro.deliver.module.http.params;

public final class ContractStatusParams extends BaseParams{

    public ContractStatusParams(Integer shopId, Integer teamId, String queryStatus) {
        this.shopId = shopId;
        this.teamId = teamId;
        this.queryStatus = queryStatus;
    }

    private Integer shopId;

    private Integer teamId;

    private String queryStatus;
}
