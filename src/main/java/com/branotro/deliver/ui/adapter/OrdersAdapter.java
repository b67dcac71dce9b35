/*
 * Binds delivery orders into cards showing short number, shop, masked receiver mobile, address,
 * ship time and an item list. Which controls appear depends on the list type fixed at
 * construction. For "search", a status label is mapped from the order status and the action
 * buttons and copy button are hidden. For other types the label is hidden, open-delivery appears
 * only for "Picked", claim appears only for "MealReady", and mobile long-click and copy clicks go
 * to the child listeners.
 */
package com.branotro.deliver.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.Items;
import com.branotro.deliver.ui.bean.OrdersBean;
import com.branotro.deliver.utils.FormatUtils;

import java.util.List;

public class OrdersAdapter extends BaseQuickAdapter<OrdersBean, BaseViewHolder> {

    /**
     * Fixed per adapter and compared in convert against "search", "Picked" and "MealReady".
     */
    private String listType;

    public OrdersAdapter(String listType, List<OrdersBean> data) {
        super(R.layout.item_orders, data);
        this.listType = listType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrdersBean item) {
        // A null short number shows empty text; otherwise it is prefixed with "#", so 27 shows
        // "#27".
        helper.setText(R.id.tv_orders_short_no, item.getShopOrderShortno() == null ? "" : "#".concat(String.valueOf(item.getShopOrderShortno())))
                .setText(R.id.tv_orders_store_name, item.getShopName());
        String receiverMobile = item.getReceiverMobile();
        // The copy button appears only when a number exists, and the number is masked by
        // FormatUtils before display.
        if (!TextUtils.isEmpty(receiverMobile)) {
            helper.setVisible(R.id.tv_clipboard_mobile, true);
            helper.setText(R.id.tv_orders_mobile, FormatUtils.maskPhoneNumber(receiverMobile));
        } else {
            helper.setVisible(R.id.tv_clipboard_mobile, false);
        }
        helper.setText(R.id.tv_orders_address, item.getReceiverAddress());
        // A null date or time becomes an empty string, and the two are joined with two spaces.
        String orderTime = FormatUtils.emptyIfNull(item.getShipDate()).concat("  ").concat(FormatUtils.emptyIfNull(item.getShipTime()));
        helper.setText(R.id.tv_orders_ship_time, orderTime);
        List<Items> items = item.getItems();
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilderNumber = new StringBuilder();
        StringBuilder stringBuilderNumberName = new StringBuilder();
        // Builds three parallel multi-line texts: names, "x" marks and quantities. Each has one
        // line per item, so the three columns stay aligned. Breaking on the last item keeps a
        // trailing newline off all three.
        for (int i = 0; i < items.size(); i++) {
            String itemName = items.get(i).getItemName();
            // Names longer than 16 characters keep their first 15 and gain "...". A 20-character
            // name becomes 15 characters plus "...", while a name of exactly 16 stays whole.
            if (itemName.length() > 16) {
                itemName = itemName.substring(0, 15).concat("...");//名称超过16个字时截断显示
            }
            String number = String.valueOf(items.get(i).getItemQuantity());
            stringBuilder.append(itemName);
            stringBuilderNumberName.append("x");
            stringBuilderNumber.append(number);
            if (i == items.size() - 1) {
                break;
            }
            stringBuilder.append("\n");
            stringBuilderNumberName.append("\n");
            stringBuilderNumber.append("\n");
        }
        helper.setText(R.id.tv_orders_shops, stringBuilder.toString());
        helper.setText(R.id.tv_orders_shops_x, stringBuilderNumberName.toString());
        helper.setText(R.id.tv_orders_shops_number, stringBuilderNumber.toString());

        // Search results show status text instead of any buttons, including the copy button.
        if (TextUtils.equals(listType, "search")) {
            helper.setVisible(R.id.lin_btn, false);
            helper.setVisible(R.id.tv_orders_status, true);
            helper.setVisible(R.id.tv_clipboard_mobile, false);
            String status = item.getStatus();
            TextView textView = helper.getView(R.id.tv_orders_status);
            //根据不同的状态显示不同的文字
            if (TextUtils.equals(status, "MchAccept")) {
                textView.setText(R.string.orders_mch_accept);
            } else if (TextUtils.equals(status, "MealReady") || TextUtils.equals(status, "Collected")) {
                textView.setText(R.string.orders_to_taken);
            } else if (TextUtils.equals(status, "Picked")) {
                textView.setText(R.string.orders_have_taken);
            } else if (TextUtils.equals(status, "Delivered") || TextUtils.equals(status, "Completed")) {
                textView.setText(R.string.orders_finish);
            } else if (TextUtils.equals(status, "MealCancel")) {
                textView.setText(R.string.orders_cancel);
            }

        } else {
            helper.setVisible(R.id.tv_orders_status, false);
            //根据不同的状态展示不同的按钮
            if (TextUtils.equals(listType, "Picked")) {
                helper.setVisible(R.id.tv_open_delivery_home, true);
                helper.addOnClickListener(R.id.tv_open_delivery_home);
            } else {
                helper.setVisible(R.id.tv_open_delivery_home, false);
            }
            if (TextUtils.equals(listType, "MealReady")) {
                helper.setVisible(R.id.tv_claim_order, true);
                helper.addOnClickListener(R.id.tv_claim_order);
            } else {
                helper.setVisible(R.id.tv_claim_order, false);
            }

            // Long-pressing the mobile text and tapping the copy button are both reported to the
            // adapter's child listeners.
            helper.addOnLongClickListener(R.id.tv_orders_mobile);
            helper.addOnClickListener(R.id.tv_clipboard_mobile);
        }
    }
}
