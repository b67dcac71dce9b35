/*
 * Renders signed contract cards, each showing its delivery solution's name, team and service days,
 * and each holding a nested list of that solution's detail groups. The contract status decides
 * whether the card shows the apply marker or the tv_signed action. Clicks on tv_signed reach this
 * adapter's child-click listener. Clicks inside the nested list open either a building list or a
 * step charges screen, started from the stored activity.
 */
package com.branotro.deliver.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.manage.contract.BuildListActivity_;
import com.branotro.deliver.ui.activity.manage.contract.StepChargesActivity_;
import com.branotro.deliver.ui.activity.manage.contract.ValidContractActivity;
import com.branotro.deliver.ui.bean.ContractDetailBean;
import com.branotro.deliver.ui.view.KpRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class SignedContractAdapter extends BaseQuickAdapter<ContractDetailBean, BaseViewHolder> {

    /**
     * Host activity, used as the starting point for the screens opened from nested rows.
     */
    private ValidContractActivity activity;

    public SignedContractAdapter(List<ContractDetailBean> data, ValidContractActivity activity) {
        super(R.layout.item_signed_contract, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContractDetailBean item) {

        ContractDetailBean.DeliverSolution deliverSolution = item.getDeliverSolution();

        holder.addOnClickListener(R.id.tv_signed)
                .setText(R.id.tv_program, deliverSolution.getSolName())
                .setText(R.id.tv_team, deliverSolution.getTeamName())
                .setText(R.id.tv_date, mContext.getString(R.string.text_date, deliverSolution.getServiceDays()));

        // Status "applyBreakoffContract" shows the apply image in place of the sign action and its
        // separator line. Any other status, null included, shows the action. Both branches set all
        // three views because rows are recycled.
        if (TextUtils.equals("applyBreakoffContract", item.getStatus())) {
            holder.setVisible(R.id.img_apply, true)
                    .setVisible(R.id.tv_signed, false)
                    .setVisible(R.id.line, false);
        } else {
            holder.setVisible(R.id.img_apply, false)
                    .setVisible(R.id.tv_signed, true)
                    .setVisible(R.id.line, true);
        }

        KpRecyclerView recyclerView = holder.getView(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A fresh layout manager and GroupAdapter are built on every bind, so the nested list
        // always reflects this item's details.
        BaseQuickAdapter baseQuickAdapter = new GroupAdapter(deliverSolution.getDetails());
        recyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the details again from the captured solution. The nested row position must
                // index this same list.
                List<ContractDetailBean.DeliverSolution.Detail> details = deliverSolution.getDetails();
                if (details == null || details.size() == 0) {
                    return;
                }
                ContractDetailBean.DeliverSolution.Detail detail = details.get(position);
                if (detail == null) {
                    return;
                }
                // tv_group_name opens the building list with the detail's scope description. Any
                // other child click reported by the nested adapter opens step charges.
                if (R.id.tv_group_name == view.getId()) {
                    BuildListActivity_.intent(activity)
                            .setBuildList(detail.getScopeValueDesc())
                            .start();
                } else {
                    StepChargesActivity_.intent(activity)
                            .setStepPrices((ArrayList) detail.getStepPrices())
                            .start();
                }
            }
        });
        // Stops the nested list from taking focus inside the outer list's rows.
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
    }
}
