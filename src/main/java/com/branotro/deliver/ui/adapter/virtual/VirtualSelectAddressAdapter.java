/*
 * Fills each item_virtual_select_address row with the address text of a CreateReceivingBean and
 * draws no selection highlight. The transfer-point picker uses the same row layout.
 */
package com.branotro.deliver.ui.adapter.virtual;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.virtual.CreateReceivingBean;

import java.util.List;

/**
 * 地址选择
 */
public class VirtualSelectAddressAdapter extends BaseQuickAdapter<CreateReceivingBean, BaseViewHolder> {

    public VirtualSelectAddressAdapter(List<CreateReceivingBean> data) {
        super(R.layout.item_virtual_select_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateReceivingBean item) {
        helper.setText(R.id.text_select_address, item.getAddress());
    }
}
