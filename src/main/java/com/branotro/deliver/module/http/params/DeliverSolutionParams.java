/*
 * Request parameters carrying a single primitive solution id.
 */
package com.branotro.deliver.module.http.params;

public final class DeliverSolutionParams extends BaseParams {
    public DeliverSolutionParams(int solId) {
        this.solId = solId;
    }

    private int solId;
}
