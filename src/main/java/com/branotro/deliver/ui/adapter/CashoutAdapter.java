/*
 * Binds cash-out records to item_cashout rows. Each row shows the bank user name, bank name and
 * card number joined with spaces, the apply time, a status line, the amount converted from fen to
 * yuan, and a remark.
 */
package com.branotro.deliver.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.CashOutBean;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.MoneyUtils;

import java.util.List;

public class CashoutAdapter extends BaseQuickAdapter<CashOutBean, BaseViewHolder> {

    public CashoutAdapter(List<CashOutBean> data) {
        super(R.layout.item_cashout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashOutBean item) {
        helper.setText(R.id.tv_bank_info, FormatUtils.concat2(item.getBankUserName(), " ", item.getBankName(), " ", item.getBankCardNo()));
        helper.setText(R.id.tv_apply_time, item.getApplyTime());
        String result = item.getStatusDesc();
        // Only the statuses "transfered" and "abort" get the fixed label "转账" and the transfer
        // status description appended in parentheses, as "desc (转账transDesc)". Every other status
        // shows statusDesc alone.
        if (TextUtils.equals(item.getStatus(), "transfered") || TextUtils.equals(item.getStatus(), "abort")) {
            result = FormatUtils.concat2(result, String.format(" (%s%s)", "转账",
                    item.getTransStatusDesc()));
        }
        helper.setText(R.id.tv_status, result);
        helper.setText(R.id.tv_money, mContext.getString(R.string.text_store_price_unit, MoneyUtils.fenToYuanString(item.getMoney())));
        helper.setText(R.id.tv_remark, item.getRemark());
        // The remark view is hidden when the remark is null or empty. It is shown again otherwise,
        // because rows are recycled.
        helper.setVisible(R.id.tv_remark, !TextUtils.isEmpty(item.getRemark()));
    }
}
