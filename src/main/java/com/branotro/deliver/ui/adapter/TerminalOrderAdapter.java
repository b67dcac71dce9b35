/*
 * Lists orders for a terminal, copying order fields into item_terminal_orders rows without
 * formatting. The status appears as the raw string from the bean.
 */
package com.branotro.deliver.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.OrdersBean;

import java.util.List;

/**
 * 各终端
 */

public class TerminalOrderAdapter extends BaseQuickAdapter<OrdersBean, BaseViewHolder> {

    public TerminalOrderAdapter(List<OrdersBean> data) {
        super(R.layout.item_terminal_orders, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrdersBean item) {
        holder.setText(R.id.tv_orders_mobile, item.getPickMobile());
        holder.setText(R.id.tv_orders_status, item.getStatus());//订单状态
        holder.setText(R.id.tv_orders_address, item.getReceiverAddress());

        // The rider mobile field is filled from the same pick mobile value used for the order
        // mobile above.
        holder.setText(R.id.tv_rider_mobile, item.getPickMobile());
        holder.setText(R.id.tv_orders_time, item.getCreateTime());

        holder.setText(R.id.tv_orders_box_no, item.getBoxName());
    }
}
