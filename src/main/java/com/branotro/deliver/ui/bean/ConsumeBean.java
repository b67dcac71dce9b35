/*
 * Wraps the top-level ConsumeAssetBean nodes of the consumable-asset category tree.
 */
package com.branotro.deliver.ui.bean;

import java.util.List;

/**
 * 耗材资产分类树
 */
public class ConsumeBean extends BaseBean {
    private List<ConsumeAssetBean> tree;

    public List<ConsumeAssetBean> getTree() {
        return tree;
    }
}
