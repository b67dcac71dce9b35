/*
 * Callback invoked to ask a page to refresh its content.
 */
package com.branotro.deliver.listener;

/**
 * 刷新页面的监听
 */
public interface RefreshListener extends AppListener {
    void onRefresh();
}
