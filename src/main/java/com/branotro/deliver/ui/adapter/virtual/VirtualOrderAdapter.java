/*
 * Binds each OrderBean to an order row showing its short number, shop name, masked phone, address
 * and ship date with time. An "open delivery" button appears only for orders whose delivery status
 * is "Picked", and its taps go to the host as child clicks.
 */
package com.branotro.deliver.ui.adapter.virtual;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.virtual.OrderBean;
import com.branotro.deliver.utils.FormatUtils;

import java.util.List;

public class VirtualOrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    public VirtualOrderAdapter(List<OrderBean> data) {
        super(R.layout.item_virtual_order, data);
    }

    /**
     * Short number 12 shows as "#12", and a null short number shows an empty label.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        //订单编号
        helper.setText(R.id.tv_orders_short_no, item.getShopOrderShortno() == null ? "" : "#" + item.getShopOrderShortno());
        //店铺名称
        helper.setText(R.id.tv_orders_store_name, item.getShopName());
        //手机号码
        helper.setText(R.id.tv_orders_mobile, FormatUtils.maskPhoneNumber(item.getReceiverMobile()));
        helper.setText(R.id.tv_orders_address, item.getReceiverAddress());
        // Date and time are joined by FormatUtils.concat2 with no separator passed here.
        helper.setText(R.id.tv_orders_time, FormatUtils.concat2(item.getShipDate(), item.getShipTime()));
        // The match is exact and case-sensitive, and a null status counts as not matching.
        helper.setVisible(R.id.tv_open_delivery_home, TextUtils.equals(item.getDeliverOrderStatus(), "Picked"));
        helper.addOnClickListener(R.id.tv_open_delivery_home);
    }
}
