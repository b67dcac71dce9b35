/*
 * Lists wallet transactions. Each row shows the type description, an optional remark, the time and
 * an amount passed through MoneyUtils.fenToYuanString into the tv_income string.
 */
package com.branotro.deliver.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.InBreakdownBean;
import com.branotro.deliver.utils.MoneyUtils;

import java.util.List;

/**
 * 算账
 */
public final class WalletAdapter extends BaseQuickAdapter<InBreakdownBean, BaseViewHolder> {

    public WalletAdapter(List<InBreakdownBean> data) {
        super(R.layout.item_wallet, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InBreakdownBean item) {
        holder.setText(R.id.tv_commodity, item.getTransTypeDesc());

        String remark = item.getRemark();
        // An empty remark clears the text and hides the view, so a recycled row cannot keep an
        // earlier remark.
        if (!TextUtils.isEmpty(remark)) {
            holder.setText(R.id.tv_number_products, remark);
            holder.setVisible(R.id.tv_number_products, true);
        } else {
            holder.setText(R.id.tv_number_products, "");
            holder.setVisible(R.id.tv_number_products, false);
        }

        holder.setText(R.id.tv_date, item.getTransTime());
        TextView tv_money = holder.getView(R.id.tv_money);
        Integer freeze = item.getFreeze();
        Integer money = item.getMoney();
        // A non-null money is shown directly. Otherwise the frozen amount is negated, for example
        // freeze 500 passes -500, and this branch requires freeze to be non-null.
        if (money != null) {
            tv_money.setText(mContext.getString(R.string.tv_income, MoneyUtils.fenToYuanString(money)));
        } else {
            tv_money.setText(mContext.getString(R.string.tv_income, MoneyUtils.fenToYuanString(Integer.valueOf(freeze.intValue() * -1))));
        }
    }
}
