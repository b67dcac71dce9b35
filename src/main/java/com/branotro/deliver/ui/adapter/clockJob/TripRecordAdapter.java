/*
 * Binds DrawRouteBean route records into item_trip_record_list rows. Each row shows route name,
 * draw time, an order count with a fixed unit suffix, the pick place, and the building names as a
 * multi-line block.
 */
package com.branotro.deliver.ui.adapter.clockJob;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.clockJob.DrawRouteBean;

import java.util.List;

public class TripRecordAdapter extends BaseQuickAdapter<DrawRouteBean, BaseViewHolder> {

    public TripRecordAdapter(List<DrawRouteBean> data) {
        super(R.layout.item_trip_record_list, data);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, DrawRouteBean item) {
        helper.setText(R.id.text_route_name, item.getDrawLineName());
        helper.setText(R.id.text_route_time, item.getDrawTime());
        // %d needs getOrderNum to return an integer type; a count of 3 renders as "3单".
        helper.setText(R.id.text_order_count, String.format("%d单", item.getOrderNum()));
        helper.setText(R.id.text_point, item.getPickPlaceName());

        // Each building name is followed by a line break, then the last break is removed. For
        // ["A","B"] the builder holds "A\nB\n" and ends as "A\nB"; an empty list yields "" and
        // skips the trim.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < item.getBuildingNames().size(); i++) {
            stringBuilder.append(item.getBuildingNames().get(i));
            stringBuilder.append("\n");
        }
        // drop the trailing line break
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        helper.setText(R.id.text_building, stringBuilder.toString());
    }
}
