/*
 * An empty Serializable base, so subclassing beans inherit Java serialization support without
 * declaring it.
 */
package com.branotro.deliver.ui.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
