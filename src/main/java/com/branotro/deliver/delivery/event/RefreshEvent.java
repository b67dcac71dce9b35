/*
 * Immutable event with a single flag; isRefresh and shouldRefresh both return that same value.
 */
package com.branotro.deliver.delivery.event;

/**
 * 通知订单列表刷新
 */
public class RefreshEvent {
    private final boolean refresh;

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean shouldRefresh() {
        return refresh;
    }
}
