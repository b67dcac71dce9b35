/*
 * Read-only details of a labour contract: contract number, the signer's real name, identity card
 * and mobile, the business zone name, the address and the sign date. All values are plain strings,
 * including the date.
 */
package com.branotro.deliver.ui.bean;

/**
 * 劳动合同信息
 */
public class ContractBean extends BaseBean {
    private String contractNo;
    private String userRealName;
    private String identityCard;
    private String userMobile;
    private String bizZoneName;
    private String address;
    private String contractSignDate;

    public String getContractNo() {
        return contractNo;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getBizZoneName() {
        return bizZoneName;
    }

    public String getAddress() {
        return address;
    }

    public String getContractSignDate() {
        return contractSignDate;
    }
}
