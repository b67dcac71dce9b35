/*
 * Callback that lets a component react when the app is running low on memory.
 */
package com.branotro.deliver.listener;

//低内存的时候所做出的处理
public interface LowMemoryListener extends AppListener {
    void onLowMemory();
}
