/*
 * Lists the tiers of a stepped charge. Each row shows the tier boundary, passed through
 * MoneyUtils.fenToYuanString into the text_yuan_pl format, and the tier's delta. The delta uses
 * that same format when the step unit is "fixed" and text_yuan_percentage otherwise.
 */
package com.branotro.deliver.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.StepPricesBean;
import com.branotro.deliver.utils.MoneyUtils;

import java.util.List;

public final class StepChargesAdapter extends BaseQuickAdapter<StepPricesBean, BaseViewHolder> {

    public StepChargesAdapter(List<StepPricesBean> data) {
        super(R.layout.item_step_charges, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, StepPricesBean item) {
        holder.setText(R.id.tv_exceed_value_content, mContext.getString(R.string.text_yuan_pl, MoneyUtils.fenToYuanString(Integer.valueOf(item.getBoundary()))));

        String stepUnit = item.getStepUnit();

        TextView tv_makeup_value_content = holder.getView(R.id.tv_makeup_value_content);
        // TextUtils.equals is null-safe, so a null or unknown unit takes the percentage branch.
        // The delta is shown as its raw value in both branches.
        if (TextUtils.equals("fixed", stepUnit)) {
            tv_makeup_value_content.setText(mContext.getString(R.string.text_yuan_pl, String.valueOf(item.getDelta())));
        } else {
            tv_makeup_value_content.setText(mContext.getString(R.string.text_yuan_percentage, String.valueOf(item.getDelta())));
        }

    }
}
