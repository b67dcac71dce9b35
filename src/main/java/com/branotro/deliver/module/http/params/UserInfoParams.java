/*
 * Holds a person's id, name, identity card number, address and contract number. The four-argument
 * constructor sets all of them except the contract number, which only setContractNo sets. The
 * contract number is the only field with a getter.
 */
package com.branotro.deliver.module.http.params;

/**
 * 配送员信息接口
 */
public class UserInfoParams extends BaseParams {

    private Integer id;

    private String name;

    private String identityCard;

    private String address;

    private String contractNo;

    public UserInfoParams() {
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public UserInfoParams(Integer id, String name, String identityCard, String address) {
        this.id = id;
        this.name = name;
        this.identityCard = identityCard;
        this.address = address;
    }
}
