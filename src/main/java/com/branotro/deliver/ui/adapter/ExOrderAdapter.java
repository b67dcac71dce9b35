/*
 * Lists problem orders with a short order number, the shop name and the ship date and time. The
 * orderType fixed at construction decides which short number every row shows.
 */
package com.branotro.deliver.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.OrderErrorBean;
import com.branotro.deliver.utils.FormatUtils;

import java.util.List;

public class ExOrderAdapter extends BaseQuickAdapter<OrderErrorBean, BaseViewHolder> {

    private String orderType;

    public ExOrderAdapter(String orderType, List<OrderErrorBean> data) {
        super(R.layout.item_ex_orders, data);
        this.orderType = orderType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderErrorBean item) {
        // For orderType "deliver", "merchant" or "pay" the shop-order short number is shown; any
        // other type, including null, shows the order short number. Both get a "#" prefix.
        helper.setText(R.id.tv_orders_short_no, "#" + (TextUtils.equals(orderType, "deliver") || TextUtils.equals(orderType, "merchant") || TextUtils.equals(orderType, "pay") ? item.getShopOrderShortno() : item.getOrderShortNo()));

        helper.setText(R.id.tv_shop_name, item.getShopName());
        // concat is called directly on getShipDate, so the ship date must be non-null. The ship
        // time goes through FormatUtils.emptyIfNull before being appended after two spaces.
        helper.setText(R.id.tv_order_time, item.getShipDate().concat("  ").concat(FormatUtils.emptyIfNull(item.getShipTime())));
    }
}
