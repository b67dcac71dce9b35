/*
 * Callback with a single onRetry hook that takes no arguments.
 */
package com.branotro.deliver.listener;

public interface RetryListener extends AppListener {
    void onRetry();
}
