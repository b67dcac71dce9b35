/*
 * Lists staff in the item_clock_schedule layout, which ClockDetailScheduleAdapter also uses. The
 * name and mobile columns come from the merchant user fields, and the record column becomes a
 * fixed blue link-style label.
 */
package com.branotro.deliver.ui.adapter.clock;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.ClockListBean;

import java.util.List;

public class ClockListScheduleAdapter extends BaseQuickAdapter<ClockListBean, BaseViewHolder> {

    public ClockListScheduleAdapter(List<ClockListBean> data) {
        super(R.layout.item_clock_schedule, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockListBean item) {
        helper.setText(R.id.text_name, item.getMchUserName());
        helper.setText(R.id.text_mobile, item.getMchUserMobile());
        TextView tvContact = helper.getView(R.id.text_clock_record);
        tvContact.setText("查看");
        // The text_schedule marker shows only for entries whose isContainSchedule is false.
        helper.setVisible(R.id.text_schedule, !item.isContainSchedule());
        tvContact.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
    }
}
