/*
 * Shows inventory records, one item_inventory row each, with the creation time and two counts.
 */
package com.branotro.deliver.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.InventoryBean;

import java.util.List;

public class InventoryAdapter extends BaseQuickAdapter<InventoryBean, BaseViewHolder> {

    public InventoryAdapter(List<InventoryBean> data) {
        super(R.layout.item_inventory, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoryBean item) {
        helper.setText(R.id.tv_time, item.getCreateTime());
        // tv_used_count shows settleCount and tv_using_count shows usedCount. Both counts are
        // turned into text with String.valueOf.
        helper.setText(R.id.tv_used_count, String.valueOf(item.getSettleCount()));
        helper.setText(R.id.tv_using_count, String.valueOf(item.getUsedCount()));
    }
}
