/*
 * Request parameters that carry only the province code whose cities are wanted.
 */
package com.branotro.deliver.module.http.params;

/**
 * 按省份查城市
 */
public class AddressParams extends BaseParams {
    private String provinceCode;

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
