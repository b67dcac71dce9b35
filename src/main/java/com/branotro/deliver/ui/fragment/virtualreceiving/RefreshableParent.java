/*
 * One method a parent page exposes so its lists can ask for a recount.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

/**
 * 收件列表的父页面: 列表刷新后重新统计待接收数量
 */
public interface RefreshableParent {

    void loadAcceptCount();
}
