/*
 * Renders CarCodesSubBean codes as a single-choice style list. Selected entries get orange text
 * and a visible check image; the others get primary text color with the image hidden.
 */
package com.branotro.deliver.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.CarCodesSubBean;

import java.util.List;

public class CarCodeAdapter extends BaseQuickAdapter<CarCodesSubBean, BaseViewHolder> {

    public CarCodeAdapter(List<CarCodesSubBean> data) {
        super(R.layout.item_virtual_select_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarCodesSubBean item) {
        helper.setText(R.id.text_select_address, item.getCode());
        // Color and check visibility are both set on every bind, so a recycled row never keeps the
        // look of the item it showed before.
        helper.setTextColor(R.id.text_select_address, item.isSelect() ? mContext.getResources().getColor(R.color.text_color_orange) : mContext.getResources().getColor(R.color.text_color_primary));
        helper.setVisible(R.id.img_select, item.isSelect());
    }
}
