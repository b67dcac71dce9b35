/*
 * Unload callback; ActivityManager answers it by calling clearStack(true).
 */
package com.branotro.deliver.listener;

public interface UnloadListener extends AppListener {
    void onUnload();
}
