/*
 * One account tied to a mobile number: its user name and organisation name.
 */
package com.branotro.deliver.ui.bean;

/**
 * 手机号下的账号
 */
public class MobileAccountBean extends BaseBean {
    private String userName;
    private String orgName;

    public String getUserName() {
        return userName;
    }

    public String getOrgName() {
        return orgName;
    }
}
