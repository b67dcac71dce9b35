/*
 * Shows delivery plans, each with its name, team, service days and a nested list of group details
 * drawn by GroupAdapter. Every bind gives the row's inner KpRecyclerView a new LinearLayoutManager
 * and a new GroupAdapter. Inside that list, a tap on a group name opens BuildListActivity_ with
 * the detail's scope description. A tap on any other registered child, meaning the step-charge
 * detail, opens StepChargesActivity_ with that detail's step prices. Both screens are started from
 * the held SolutionListActivity.
 */
package com.branotro.deliver.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.manage.contract.BuildListActivity_;
import com.branotro.deliver.ui.activity.manage.contract.SolutionListActivity;
import com.branotro.deliver.ui.activity.manage.contract.StepChargesActivity_;
import com.branotro.deliver.ui.bean.ContractDetailBean;
import com.branotro.deliver.ui.bean.DeliverPlanListBean;
import com.branotro.deliver.ui.view.KpRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class DisListAdapter extends BaseQuickAdapter<DeliverPlanListBean, BaseViewHolder> {

    /**
     * Used only as the starting context for the two screens opened from the nested list.
     */
    private SolutionListActivity activity;

    public DisListAdapter(List<DeliverPlanListBean> data, SolutionListActivity activity) {
        super(R.layout.item_district_plan_list, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliverPlanListBean item) {
        helper.addOnClickListener(R.id.tv_signed).setText(R.id.tv_program, item.getSolName())
                .setText(R.id.tv_team, item.getTeamName())
                .setText(R.id.tv_date, mContext.getString(R.string.text_date, item.getServiceDays()));
        KpRecyclerView rvItem = helper.getView(R.id.rv);
        rvItem.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<ContractDetailBean.DeliverSolution.Detail, BaseViewHolder> mAdapter
                = new GroupAdapter(item.getDetails());
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener reads the details from the captured plan item, so position indexes
                // into the same list given to GroupAdapter. A null or empty list, or a null entry,
                // ends the click with no action.
                List<ContractDetailBean.DeliverSolution.Detail> details = item.getDetails();
                if (details == null || details.size() == 0) {
                    return;
                }
                ContractDetailBean.DeliverSolution.Detail detail = details.get(position);
                if (null == detail)
                    return;
                if (R.id.tv_group_name == view.getId()) {
                    BuildListActivity_
                            .intent(activity)
                            .setBuildList(detail.getScopeValueDesc())
                            .start();
                } else {
                    StepChargesActivity_
                            .intent(activity)
                            .setStepPrices((ArrayList) detail.getStepPrices())
                            .start();
                }
            }
        });
        rvItem.setAdapter(mAdapter);
        rvItem.setFocusable(false);
        rvItem.setFocusableInTouchMode(false);
    }
}
