/*
 * User-creation parameters: user name, display name, mobile, boxed orgId and a list of
 * MerchantRole. The list is kept by reference, so later changes the caller makes to it show up
 * here.
 */
package com.branotro.deliver.module.http.params;

import com.branotro.deliver.ui.bean.MerchantRole;

import java.util.List;

public final class CreateUserParams extends BaseParams {

    public CreateUserParams(String userName, String name, String mobile, Integer orgId, List<MerchantRole> roles) {
        this.userName = userName;
        this.name = name;
        this.mobile = mobile;
        this.orgId = orgId;
        this.roles = roles;
    }

    private String userName;

    private String name;

    private String mobile;

    private Integer orgId;

    private List<MerchantRole> roles;
}
