/*
 * Shows each OrderBuildings entry's name in one text view, coloured orange when the building
 * reports isOver and in the secondary text colour otherwise.
 */
package com.branotro.deliver.ui.adapter.virtual;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.virtual.OrderBuildings;

import java.util.List;

public class VirtualOrderBuildingAdapter extends BaseQuickAdapter<OrderBuildings, BaseViewHolder> {

    public VirtualOrderBuildingAdapter(List<OrderBuildings> data) {
        super(R.layout.item_virtual_order_building, data);
    }



    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, OrderBuildings item) {
        helper.setText(R.id.text_name,item.getName());
        // Both colours are set on every bind, so a recycled row never keeps the other state's
        // colour.
        helper.setTextColor(R.id.text_name,item.isOver()?mContext.getResources().getColor(R.color.text_color_orange): mContext.getResources().getColor(R.color.text_color_secondly));
    }
}
