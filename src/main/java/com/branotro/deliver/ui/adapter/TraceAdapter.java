/*
 * Draws a delivery trace as a vertical timeline. Each row shows an action and its time, the acting
 * user's mobile and name when known, and a reason when present. The type picks red or gray
 * styling, and the row position decides which connector views appear.
 */
package com.branotro.deliver.ui.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.TraceBean;

import java.util.List;

/**
 * 配送轨迹跟踪列表
 */
public final class TraceAdapter extends BaseQuickAdapter<TraceBean, BaseViewHolder> {

    public TraceAdapter(List<TraceBean> data) {
        super(R.layout.item_trace, data);
    }

    private Resources getContextResources() {
        return mContext.getResources();
    }

    @Override
    protected void convert(BaseViewHolder holder, TraceBean item) {
        int type = item.getType();
        // Type 1 gets a 10-pixel top padding, red text and a red dot. Type 0 resets these to gray
        // with no padding. Any other type keeps whatever the recycled row last had.
        if (type == 1) {
            holder.getView(R.id.rl_trace).setPadding(0, 10, 0, 0);
            holder.setTextColor(R.id.tv_order_status, getContextResources().getColor(R.color.text_color_red));
            holder.setImageResource(R.id.iv_dot, R.drawable.hollow_circle_red);
        } else if (type == 0) {
            holder.getView(R.id.rl_trace).setPadding(0, 0, 0, 0);
            holder.setTextColor(R.id.tv_order_status, getContextResources().getColor(R.color.text_color_third));
            holder.setImageResource(R.id.iv_dot, R.drawable.hollow_circle_gray);
        }
        holder.setText(R.id.tv_order_status, item.getAction());
        holder.setText(R.id.tv_order_time, item.getActionTime());

        String mobile = item.getActionUserMobile();
        String userName = item.getActionUserName();
        // The contact line is hidden only when both mobile and name are empty. If just one is
        // present, the other is set as is.
        if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(userName)) {
            holder.setVisible(R.id.lin_mobile, false);
        } else {
            holder.setVisible(R.id.lin_mobile, true);
            holder.setText(R.id.tv_order_mobile, mobile);
            holder.setText(R.id.tv_order_name, userName);
        }

        // With 3 items, layout position 2 hides the connector and divider and shows the end view.
        // setVisible(false) keeps the space, while the else branch uses GONE.
        if (holder.getLayoutPosition() == getData().size() - 1) {
            holder.setVisible(R.id.time_line_view, false);
            holder.setVisible(R.id.divider_line_view, false);
            holder.setVisible(R.id.view, true);
        } else {
            holder.setVisible(R.id.time_line_view, true);
            holder.setVisible(R.id.divider_line_view, true);
            holder.getView(R.id.view).setVisibility(View.GONE);
        }

        // A single item is also the last row, so the end view just shown is hidden again.
        if (getData().size() == 1) {
            holder.setVisible(R.id.view, false);
        }

        String notes = item.getReason();
        if (TextUtils.isEmpty(notes)) {
            holder.setVisible(R.id.lin_reason, false);
        } else {
            holder.setVisible(R.id.lin_reason, true);
            holder.setText(R.id.tv_order_reason, notes);
        }
    }
}
