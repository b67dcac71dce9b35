/*
 * Request parameters carrying a primitive solution id and a boolean status.
 */
package com.branotro.deliver.module.http.params;

public class DeliverPlanUpdateStatusParams extends BaseParams {

    public DeliverPlanUpdateStatusParams(int solId, boolean status) {
        this.solId = solId;
        this.status = status;
    }

    private int solId;

    private boolean status;
}
