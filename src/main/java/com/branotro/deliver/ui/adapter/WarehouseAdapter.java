/*
 * Lists meal box warehouse history, showing each entry's amount and creation time.
 */
package com.branotro.deliver.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.MealBoxHistoryBean;

import java.util.List;

public class WarehouseAdapter extends BaseQuickAdapter<MealBoxHistoryBean, BaseViewHolder> {

    public WarehouseAdapter(List<MealBoxHistoryBean> data) {
        super(R.layout.item_warehouse_history_list, data);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder holder, MealBoxHistoryBean item) {
        // %d requires an integral amount, so 12 shows as "12 个". The DefaultLocale suppression
        // covers this locale-dependent format call.
        holder.setText(R.id.tv_num, String.format("%d 个", item.getAmount()))//数量
                .setText(R.id.tv_time, item.getCreateTime());//时间
    }
}
