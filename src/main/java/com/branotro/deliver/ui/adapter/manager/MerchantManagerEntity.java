/*
 * Holds one row of the merchant-management list, and its item type picks the row's layout in
 * MerchantManagerAdapter. Each constructor stores the type with one payload (text, image bean,
 * hint content or a user list). The user list is the only payload that can be replaced after
 * construction.
 */
package com.branotro.deliver.ui.adapter.manager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.branotro.deliver.ui.bean.UserBean;
import com.branotro.deliver.ui.bean.manager.HintContentBean;
import com.branotro.deliver.ui.bean.manager.ManagerImgBean;

import java.util.ArrayList;
import java.util.List;

//商家管理实体
public final class MerchantManagerEntity implements MultiItemEntity {

    private int itemType;
    private String text;
    private HintContentBean hintContent;
    private ManagerImgBean imageBean;
    private List<UserBean> users;

    public MerchantManagerEntity(int itemType, String text) {
        this.itemType = itemType;
        this.text = text;
    }


    public MerchantManagerEntity(int itemType, ManagerImgBean imageBean) {
        this.itemType = itemType;
        this.imageBean = imageBean;
    }

    public MerchantManagerEntity(int itemType, HintContentBean hintContent) {
        this.itemType = itemType;
        this.hintContent = hintContent;
    }

    public MerchantManagerEntity(int itemType, List<UserBean> users) {
        this.itemType = itemType;
        this.users = users;
    }

    /**
     * Caption and add-button rows read this; null text becomes an empty string.
     */
    public String getText() {
        return text == null ? "" : text;
    }

    public HintContentBean getHintContent() {
        return hintContent;
    }

    public ManagerImgBean getImageBean() {
        return imageBean;
    }

    /**
     * Returns a new empty list when users is null. Additions to that list do not reach the entity,
     * so use setUsers to store members.
     */
    public List<UserBean> getUsers() {
        return users == null ? new ArrayList<>() : users;
    }

    /**
     * Replaces the member list. The adapter reads it on the next bind, so the row must be
     * refreshed to show the change.
     */
    public void setUsers(List<UserBean> users) {
        this.users = users;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


}
