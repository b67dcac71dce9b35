/*
 * Binds delivery group details to item_group rows: the time range, the group name, and the fee.
 * The fee is converted from a cents string to yuan. Step-charge labels show only when
 * stepPriceSwitch is on. The group name and step-charge detail views are registered for child
 * clicks, which the parent adapters in this package route to their screens. The constructor is
 * package-private, so only code in this package can create it.
 */
package com.branotro.deliver.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.ContractDetailBean;
import com.branotro.deliver.utils.MoneyUtils;

import java.util.List;

public final class GroupAdapter extends BaseQuickAdapter<ContractDetailBean.DeliverSolution.Detail, BaseViewHolder> {

    GroupAdapter(List<ContractDetailBean.DeliverSolution.Detail> data) {
        super(R.layout.item_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractDetailBean.DeliverSolution.Detail item) {
        // Hides the divider only on the last row and shows it on every other row, so recycled
        // views are reset.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }
        if (item.isStepPriceSwitch()) {
            helper.setVisible(R.id.tv_step_charges, true)
                    .setVisible(R.id.tv_step_charges_detail, true);
        } else {
            helper.setVisible(R.id.tv_step_charges, false)
                    .setVisible(R.id.tv_step_charges_detail, false);
        }
        helper.setText(R.id.tv_period, item.getDeliverTimeRange())
                .setText(R.id.tv_group_name, item.getGroupName())
                .addOnClickListener(R.id.tv_group_name)
                .addOnClickListener(R.id.tv_step_charges_detail)
                .setText(R.id.tv_money, mContext.getString(R.string.text_store_price_unit, MoneyUtils.centsStringToYuan(item.getDeliverFee())));
    }
}
