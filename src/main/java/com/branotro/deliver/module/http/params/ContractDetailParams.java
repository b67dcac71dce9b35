/*
 * Request parameters pairing a primitive contract id with an unbindAction string.
 */
package com.branotro.deliver.module.http.params;

public class ContractDetailParams extends BaseParams {


    public ContractDetailParams(int contractId, String unbindAction) {
        this.contractId = contractId;
        this.unbindAction = unbindAction;
    }


    private int contractId;

    private String unbindAction;
}
