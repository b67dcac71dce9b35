/*
 * Gives each subclass a final httpManager field, set at construction to the instance returned by
 * HttpManager.getInstance().
 */
package com.branotro.deliver.ui.model;

import com.branotro.deliver.manager.HttpManager;

public class BaseModel {
    public final HttpManager httpManager;

    public BaseModel() {
        httpManager = HttpManager.getInstance();
    }
}
