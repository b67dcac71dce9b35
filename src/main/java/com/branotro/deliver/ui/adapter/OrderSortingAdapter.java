/*
 * Lists sorting orders, one row per item showing its box-label string and launch time, both set
 * directly from the item with no formatting and no click handling.
 */
package com.branotro.deliver.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.OrderSortingBean;

import java.util.List;

public class OrderSortingAdapter extends BaseQuickAdapter<OrderSortingBean,BaseViewHolder>{

    public OrderSortingAdapter(List<OrderSortingBean> data) {
        super(R.layout.item_sorting_order,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderSortingBean item) {
        helper.setText(R.id.tv_box_label,item.getBoxLabelStr());
        helper.setText(R.id.tv_time,item.getLaunchTime());

    }
}
