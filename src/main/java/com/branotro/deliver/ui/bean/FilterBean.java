/*
 * A filter option: a display name plus whether it is checked, both read-only.
 */
package com.branotro.deliver.ui.bean;

/**
 * 筛选项
 */
public class FilterBean extends BaseBean {
    private String filterName;
    private boolean check;

    public String getFilterName() {
        return filterName;
    }

    public boolean isCheck() {
        return check;
    }
}
