/*
 * A user role as a code plus a display name; UserListBean holds a list of these.
 */
package com.branotro.deliver.ui.bean;

/**
 * 用户角色
 */
public class CharacterBean extends BaseBean {
    private String roleCode;
    private String roleName;

    public String getRoleCode() {
        return roleCode;
    }

    public String getRoleName() {
        return roleName;
    }
}
