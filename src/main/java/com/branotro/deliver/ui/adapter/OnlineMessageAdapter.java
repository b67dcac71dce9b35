/*
 * Lists online message threads, one per order. Each row shows the shop name, last message time,
 * order creation time and a delivery time built from ship date and time, plus an unread marker.
 */
package com.branotro.deliver.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.message.OnlineMessageBean;

import java.util.List;

public class OnlineMessageAdapter extends BaseQuickAdapter<OnlineMessageBean, BaseViewHolder> {

    public OnlineMessageAdapter(List<OnlineMessageBean> data) {
        super(R.layout.item_online_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineMessageBean item) {
        // Ship date and ship time are joined with a single space and then placed into the
        // deliver-time format string.
        String orderTime = item.getOrderShipDate() + " " + item.getOrderShipTime();
        helper.setText(R.id.tv_msg_title, item.getOrderShopName())
                .setText(R.id.tv_msg_time, item.getLastMessageTime())
                .setText(R.id.tv_order_time, mContext.getString(R.string.text_order_time, item.getOrderCreateTime()))
                .setText(R.id.tv_deliver_time, mContext.getString(R.string.text_deliver_time, orderTime));
        // The marker shows only while isDeliverRead is false. Both branches set visibility, so
        // recycled rows never keep a stale marker.
        if (item.isDeliverRead()) {
            helper.setVisible(R.id.tv_shape, false);
        } else {
            helper.setVisible(R.id.tv_shape, true);
        }
    }
}
