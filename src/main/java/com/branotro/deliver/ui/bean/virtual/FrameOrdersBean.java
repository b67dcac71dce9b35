/*
 * Pairs a frame's name with its Integer id; the id stays null until set, so callers unboxing it
 * must handle a missing value.
 */
package com.branotro.deliver.ui.bean.virtual;

import com.branotro.deliver.ui.bean.BaseBean;

public class FrameOrdersBean extends BaseBean {
    private String frameName;
    private Integer id;

    public String getFrameName() {
        return frameName;
    }

    public Integer getId() {
        return id;
    }

    public void setFrameName(String frameName) {
        this.frameName = frameName;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
