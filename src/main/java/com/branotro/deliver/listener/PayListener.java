/*
 * Marker interface that groups the payment callbacks; it adds nothing to UiListener.
 */
package com.branotro.deliver.listener;

public interface PayListener extends UiListener {

}
