/*
 * Shows each string in a single text view. The receive and delivery cards feed it a bean's
 * delivery building names and lay it out as a two-column grid.
 */
package com.branotro.deliver.ui.adapter.virtual;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;

import java.util.List;

/**
 * Shares the item layout with VirtualOrderBuildingAdapter but sets no text colour.
 */
public class VirtualDeliverAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public VirtualDeliverAdapter(List<String> data) {
        super(R.layout.item_virtual_order_building, data);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text_name, item);
    }
}
