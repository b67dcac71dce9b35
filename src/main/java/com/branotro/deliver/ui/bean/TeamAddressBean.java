/*
 * A team address as an address code plus its text, read-only.
 */
package com.branotro.deliver.ui.bean;

/**
 * 队伍地址
 */
public class TeamAddressBean extends BaseBean {
    private String addressCode;
    private String address;

    public String getAddressCode() {
        return addressCode;
    }

    public String getAddress() {
        return address;
    }
}
