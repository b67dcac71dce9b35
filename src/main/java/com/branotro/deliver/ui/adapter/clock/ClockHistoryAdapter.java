/*
 * Binds ClockBean records into numbered item_clock_history rows, each showing an on time and an
 * off time.
 */
package com.branotro.deliver.ui.adapter.clock;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.ClockBean;

import java.util.List;

/**
 * @package： com.branotro.deliver.ui.adapter.clock
 * @description：打卡
 */
public class ClockHistoryAdapter extends BaseQuickAdapter<ClockBean, BaseViewHolder> {

    public ClockHistoryAdapter(List<ClockBean> data) {
        super(R.layout.item_clock_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockBean item) {
        // The number comes from the holder's adapter position plus one, so position 0 shows "1".
        // It follows the row's place in the list rather than any field of the record.
        helper.setText(R.id.text_number, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.text_date_on, item.getOnTime());
        helper.setText(R.id.text_date_off, item.getOffTime());
    }
}
