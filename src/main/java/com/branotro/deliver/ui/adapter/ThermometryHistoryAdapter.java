/*
 * Lists temperature check records, showing each person's name, mobile, reading and time.
 */
package com.branotro.deliver.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.HistoryBean;

import java.util.List;

public class ThermometryHistoryAdapter extends BaseQuickAdapter<HistoryBean, BaseViewHolder> {

    public ThermometryHistoryAdapter(List<HistoryBean> data) {
        super(R.layout.item_thermometry_history, data);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder holder, HistoryBean item) {
        holder.setText(R.id.text_name, item.getUserName());
        // %.1f rounds to one decimal, so 36.56 becomes "36.6℃". Formatting uses the default
        // locale, which may print a comma as the decimal separator.
        holder.setText(R.id.text_temperature, String.format("%.1f℃", item.getTemperature()));
        holder.setText(R.id.text_mobile, item.getMobile());
        holder.setText(R.id.text_time, item.getCreateTime());
    }
}
