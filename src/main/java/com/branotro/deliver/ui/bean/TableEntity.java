/*
 * A bottom-tab entry for CustomTabEntity: a title plus selected and unselected icon ints. The
 * values are fixed in the constructor, and the three interface getters return them as given.
 */
package com.branotro.deliver.ui.bean;

import com.branotro.deliver.ui.view.etable.listener.CustomTabEntity;

/**
 * 首页底部标签: 标题与选中/未选中图标
 */
public class TableEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    public TableEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
