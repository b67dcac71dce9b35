/*
 * Shows home-screen order counters as a count and a title. The title carries a trailing arrow
 * drawable, except for items whose num is 10 or 11, which get none.
 */
package com.branotro.deliver.ui.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.OrderHomeCountBean;

import java.util.List;

public final class OrderCountAdapter extends BaseQuickAdapter<OrderHomeCountBean, BaseViewHolder> {

    public OrderCountAdapter(List<OrderHomeCountBean> data) {
        super(R.layout.item_order_home_count, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderHomeCountBean item) {
        holder.setText(R.id.text_count, item.getCount());
        holder.setText(R.id.text_title, item.getTitle());
        TextView textView = holder.getView(R.id.text_title);
        // For 10 and 11 the drawables are cleared explicitly rather than just skipped, because a
        // recycled view may still hold the arrow from another item.
        if (item.getNum() == 10 || item.getNum() == 11) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.icon_home_order_arrow), null);
        }
    }
}
