/*
 * Marker interface for app-level listeners; it adds nothing to UiListener.
 */
package com.branotro.deliver.listener;

public interface AppListener extends UiListener {

}
