/*
 * Reuses the address row layout to list transfer points and marks the chosen ones: a selected
 * item's address turns orange and its check image appears. Other items use the primary text color
 * and hide the image.
 */
package com.branotro.deliver.ui.adapter.virtual;

import android.content.res.Resources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.virtual.CreateReceivingBean;

import java.util.List;

/**
 * 中转点选择
 */
public class VirtualSelectPointAdapter extends BaseQuickAdapter<CreateReceivingBean, BaseViewHolder> {

    public VirtualSelectPointAdapter(List<CreateReceivingBean> data) {
        super(R.layout.item_virtual_select_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateReceivingBean item) {
        helper.setText(R.id.text_select_address, item.getAddress());
        // mContext is the context field inherited from BaseQuickAdapter, used here only to look up
        // the two colors.
        Resources resources = mContext.getResources();
        helper.setTextColor(R.id.text_select_address, item.isSelect() ? resources.getColor(R.color.text_color_orange) :
                resources.getColor(R.color.text_color_primary));
        helper.setVisible(R.id.img_select,item.isSelect());
    }
}
