/*
 * Shows delivery teams by binding only each team's name into an item_delivery_list row. It
 * registers no click targets of its own.
 */
package com.branotro.deliver.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.TeamListBean;

import java.util.List;

/**
 * 配送团队
 */
public final class SearchDeliveryAdapter extends BaseQuickAdapter<TeamListBean, BaseViewHolder> {

    public SearchDeliveryAdapter(List<TeamListBean> data) {
        super(R.layout.item_delivery_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeamListBean item) {
        holder.setText(R.id.tv_team_name, item.getTeamName());
    }
}
