/*
 * A virtual-frame delivery line, with a nullable Integer id and a type name.
 */
package com.branotro.deliver.ui.bean.virtual;

import com.branotro.deliver.ui.bean.BaseBean;

/**
 * 虚拟框配送线路
 */
public class ReceiveLineBean extends BaseBean {
    private Integer id;
    private String typeName;

    public Integer getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
