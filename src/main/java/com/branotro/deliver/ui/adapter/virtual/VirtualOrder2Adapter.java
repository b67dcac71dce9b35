/*
 * Binds each OrderBean to an order row showing its short number with a status description, order
 * id, masked phone and address. The list-wide status given to the constructor controls the
 * selection icons: only an "unsealed" list displays them.
 */
package com.branotro.deliver.ui.adapter.virtual;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.virtual.OrderBean;
import com.branotro.deliver.utils.FormatUtils;

import java.util.List;

public class VirtualOrder2Adapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    /**
     * List-wide status, compared with "unsealed" to show the selection icons.
     */
    private String status;

    public VirtualOrder2Adapter(String status, List<OrderBean> data) {
        super(R.layout.item_virtual_order2, data);
        this.status = status;
    }

    /**
     * Short number 12 renders as "#12[" plus the status description plus "]". A null short number
     * leaves the label empty, and the phone passes through FormatUtils.maskPhoneNumber before
     * display.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        //订单编号
        helper.setText(R.id.tv_orders_short_no, item.getShopOrderShortno() == null ? "" : String.format("#%d[%s]", item.getShopOrderShortno(), item.getDeliverOrderStatusDesc()));
        //订单流水号
        helper.setText(R.id.tv_orders_serial, item.getOrderId());
        //手机号码
        helper.setText(R.id.tv_orders_mobile, FormatUtils.maskPhoneNumber(item.getReceiverMobile()));
        helper.setText(R.id.tv_orders_address, item.getReceiverAddress());
        // The icon's background and click listener are still set when it is hidden, so toggling
        // visibility alone is enough to enable selection.
        helper.setVisible(R.id.img_select, TextUtils.equals(status, "unsealed"));
        helper.setBackgroundRes(R.id.img_select, item.isSelect() ? R.drawable.icon_order_select : R.drawable.icon_order_unselect);
        helper.addOnClickListener(R.id.img_select);
    }
}
