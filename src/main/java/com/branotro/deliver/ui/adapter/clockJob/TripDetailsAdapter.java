/*
 * Binds OrdersBean orders into item_trip_details rows. Each row shows a delivery time joined with
 * a channel description, the short order number, the shop, the receiver's mobile and address, and
 * a ship date and time. Taps on the copy-mobile view go to the adapter's item child click
 * listener.
 */
package com.branotro.deliver.ui.adapter.clockJob;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.OrdersBean;
import com.branotro.deliver.utils.FormatUtils;

import java.util.List;

public class TripDetailsAdapter extends BaseQuickAdapter<OrdersBean, BaseViewHolder> {

    public TripDetailsAdapter(List<OrdersBean> data) {
        super(R.layout.item_trip_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrdersBean item) {
        String description = item.getDeliverChannelDesc();
        // The box name is appended through the order_reason string resource only when all of these
        // hold: the description and channel are both non-empty, the channel is not "faceToFace",
        // and a box name exists.
        if (!TextUtils.isEmpty(description) && !TextUtils.isEmpty(item.getDeliverChannel()) && !TextUtils.equals(item.getDeliverChannel(), "faceToFace")) {
            description = description.concat(TextUtils.isEmpty(item.getBoxName()) ? "" : mContext.getResources().getString(R.string.order_reason, item.getBoxName()));
        }
        //时间
        String time = FormatUtils.emptyIfNull(item.getDeliverTime()).concat("  ").concat(FormatUtils.emptyIfNull(description));
        // Two spaces separate time and description, so "12:30" and "Door" give "12:30  Door"; ship
        // date and time below are joined the same way.
        helper.setText(R.id.text_time_status, time);

        helper.setText(R.id.text_order_short, "#" + item.getShopOrderShortno());

        helper.setText(R.id.text_shop_name, item.getShopName());

        helper.setText(R.id.text_mobile, item.getReceiverMobile());

        helper.setText(R.id.text_address, item.getReceiverAddress());

        String date = FormatUtils.emptyIfNull(item.getShipDate()).concat("  ").concat(FormatUtils.emptyIfNull(item.getShipTime()));
        helper.setText(R.id.text_date, date);

        // Registers the clipboard view for child clicks, so its taps reach whatever
        // OnItemChildClickListener is set on this adapter.
        helper.addOnClickListener(R.id.tv_clipboard_mobile);
    }
}
