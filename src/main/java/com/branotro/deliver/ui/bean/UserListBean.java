/*
 * One member in a list: id, name, user name, an enabled flag and the member's roles as
 * CharacterBean entries. The roles list is returned as held, not copied.
 */
package com.branotro.deliver.ui.bean;

import java.util.List;

/**
 * 成员列表条目
 */
public class UserListBean extends BaseBean {
    private int id;
    private String name;
    private String userName;
    private boolean status;
    private List<CharacterBean> roles;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public boolean getStatus() {
        return status;
    }

    public List<CharacterBean> getRoles() {
        return roles;
    }
}
