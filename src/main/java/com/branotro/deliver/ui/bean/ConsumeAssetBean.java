/*
 * A node of the consumable-asset category tree, with an id, code and name plus children of the
 * same type. A tree of any depth is built by nesting these nodes.
 */
package com.branotro.deliver.ui.bean;

import java.util.List;

/**
 * 耗材资产分类树节点
 */
public class ConsumeAssetBean extends BaseBean {
    private Integer id;
    private String code;
    private String name;
    /**
     * A leaf node may hold null or an empty list here.
     */
    private List<ConsumeAssetBean> children;

    public Integer getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<ConsumeAssetBean> getChildren() {
        return children;
    }
}
