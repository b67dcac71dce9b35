/*
 * Request parameters carrying one status flag, set at construction.
 */
package com.branotro.deliver.module.http.params;

public class AreaCityParams extends BaseParams {

    public AreaCityParams(boolean status) {
        this.status = status;
    }

    private boolean status;
}
