/*
 * A province or city as a code and display name, read-only.
 */
package com.branotro.deliver.ui.bean;

/**
 * 省/市
 */
public class ProvinceBean extends BaseBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
