/*
 * Data for one tab: its title text plus drawable resource IDs for the selected and unselected
 * states.
 */
package com.branotro.deliver.ui.view.etable.listener;

/**
 * 底部标签数据: 标题与选中/未选中图标
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
