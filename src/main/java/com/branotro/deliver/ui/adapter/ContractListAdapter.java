/*
 * Lists shops with their contract state. Signed shops get one fixed label in the third text color
 * and unsigned shops another in blue. Taps on rl_contract_status are passed to the adapter's
 * child-click listener, and the last row hides its divider line.
 */
package com.branotro.deliver.ui.adapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.ContractShopBean;

import java.util.List;

public final class ContractListAdapter extends BaseQuickAdapter<ContractShopBean, BaseViewHolder> {

    public ContractListAdapter(List<ContractShopBean> data) {
        super(R.layout.item_contract_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractShopBean item) {
        helper.setText(R.id.tv_shop_name, item.getShopName())
                .addOnClickListener(R.id.rl_contract_status);

        // The divider is hidden only when this row's adapter position equals the data size minus
        // one. The else branch turns it back on, because a recycled view may have been the last
        // row before.
        if (getData().size() - 1 == helper.getAdapterPosition()) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }
        AppCompatTextView tvContractStatus = helper.getView(R.id.tv_contract_status);
        if (item.isContractStatus()) {
            tvContractStatus.setText("已签约");
            tvContractStatus.setTextColor(mContext.getResources().getColor(R.color.text_color_third));
        } else {
            tvContractStatus.setText("未签约");
            tvContractStatus.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
        }
    }
}
