/*
 * Fills the shared item_clock_schedule row from a ClockListBean in one of two modes fixed at
 * construction. With type "schedules" the three columns show job role, a work time range or a red
 * placeholder, and work address. With any other type, including null, they show the row number,
 * the on-duty value and the off-duty value.
 */
package com.branotro.deliver.ui.adapter.clock;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.ClockListBean;

import java.util.List;

public class ClockDetailScheduleAdapter extends BaseQuickAdapter<ClockListBean, BaseViewHolder> {

    /**
     * Read on every bind; only the exact string "schedules" selects schedule mode.
     */
    private String type;

    public ClockDetailScheduleAdapter(List<ClockListBean> data, String type) {
        super(R.layout.item_clock_schedule, data);
        this.type = type;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, ClockListBean item) {
        // These defaults serve the non-schedule mode; the row number is adapter position plus one,
        // so position 0 shows "1".
        String name = String.valueOf(helper.getAdapterPosition() + 1);
        String tvMobile = item.getOnDuty();
        String contact = item.getOffDuty();
        if (TextUtils.equals("schedules", type)) {
            name = item.getJobRole();
            contact = item.getWorkAddress();
            // A true isContainSchedule gives a fixed placeholder in red, and false gives the work
            // time range in the third-level text colour. Both branches set the colour because
            // recycled rows keep the colour from their previous bind.
            if (item.isContainSchedule()) {
                helper.setTextColor(R.id.text_mobile, mContext.getResources().getColor(R.color.text_color_red));
                tvMobile = "未设置计划";
            } else {
                tvMobile = item.getWorkTimeRange();
                helper.setTextColor(R.id.text_mobile, mContext.getResources().getColor(R.color.text_color_third));
            }
        }
        helper.setText(R.id.text_name, name);
        helper.setText(R.id.text_mobile, tvMobile);
        helper.setText(R.id.text_clock_record, contact);
    }
}
