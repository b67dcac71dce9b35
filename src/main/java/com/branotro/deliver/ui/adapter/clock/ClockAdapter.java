/*
 * Binds each ClockBean into an item_clock row for a RecyclerView list. Each row has a
 * name-and-mobile line, the scheduled clock time inside a fixed label, and an address line.
 */
package com.branotro.deliver.ui.adapter.clock;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.ClockBean;

import java.util.List;

/**
 * @package： com.branotro.deliver.ui.adapter.clock
 * @description：打卡
 */
public class ClockAdapter extends BaseQuickAdapter<ClockBean, BaseViewHolder> {

    public ClockAdapter(List<ClockBean> data) {
        super(R.layout.item_clock, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockBean item) {
        // Name and mobile are joined with no separator, so "A" and "123" show as "A123".
        helper.setText(R.id.text_name_mobile, item.getName() + item.getMobile());
        helper.setText(R.id.text_date, String.format("应签点时间%s", item.getClockTime()));
        helper.setText(R.id.text_address, item.getAddress());
        // The address view is hidden when the address is null or empty, so rows without an address
        // show no address text.
        helper.setVisible(R.id.text_address, !TextUtils.isEmpty(item.getAddress()));
    }
}
