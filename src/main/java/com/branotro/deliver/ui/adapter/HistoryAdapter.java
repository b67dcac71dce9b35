/*
 * Lists ended contracts, each with a status badge, the shop name, plan name, team, service days
 * and a nested GroupAdapter list of groups. Click routing in the nested list matches
 * DisListAdapter: a group name opens BuildListActivity_, and the step-charge detail opens
 * StepChargesActivity_, both started from the held InvalidContractActivity. showEmptyView supplies
 * a custom placeholder that the adapter shows when it has no rows.
 */
package com.branotro.deliver.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.manage.contract.BuildListActivity_;
import com.branotro.deliver.ui.activity.manage.contract.InvalidContractActivity;
import com.branotro.deliver.ui.activity.manage.contract.StepChargesActivity_;
import com.branotro.deliver.ui.bean.ContractDetailBean;
import com.branotro.deliver.ui.view.KpRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class HistoryAdapter extends BaseQuickAdapter<ContractDetailBean, BaseViewHolder> {

    private InvalidContractActivity activity;

    public HistoryAdapter(List<ContractDetailBean> data, InvalidContractActivity activity) {
        super(R.layout.item_history, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractDetailBean item) {
        // getDeliverSolution is dereferenced without a check, so every ContractDetailBean passed
        // in must carry a delivery solution.
        ContractDetailBean.DeliverSolution deliverSolution = item.getDeliverSolution();
        String status = item.getStatus();
        // Only "breakoffContract" and "expiredBreakoffContract" set a badge image. Any other
        // status leaves the image view as it was, either the layout default or the image from the
        // recycled row.
        if (TextUtils.equals("breakoffContract", status)) {
            helper.setImageResource(R.id.img_contract_history, R.drawable.icon_has_been_terminated);
        } else if (TextUtils.equals("expiredBreakoffContract", status)) {
            helper.setImageResource(R.id.img_contract_history, R.drawable.icon_expired);
        }
        helper.addOnClickListener(R.id.tv_signed).setText(R.id.tv_store_name, item.getShopName())
                .setText(R.id.tv_program, deliverSolution.getSolName())
                .setText(R.id.tv_team, deliverSolution.getTeamName())
                .setText(R.id.tv_date, mContext.getString(R.string.text_date, deliverSolution.getServiceDays()));
        KpRecyclerView rvItem = helper.getView(R.id.rv);
        rvItem.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<ContractDetailBean.DeliverSolution.Detail, BaseViewHolder> mAdapter
                = new GroupAdapter(deliverSolution.getDetails());
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the details from the captured solution, so position matches the list
                // handed to GroupAdapter. A null or empty list, or a null entry, ends the click
                // with no action.
                List<ContractDetailBean.DeliverSolution.Detail> details = deliverSolution.getDetails();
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

    /**
     * The view is inflated with attachToRoot false, so the parent supplies only layout parameters.
     * Attaching and showing the view is left to setEmptyView. The image and text are set before
     * handing it over.
     */
    public void showEmptyView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_empty, parent, false);
        AppCompatImageView imgEmpty = view.findViewById(R.id.iv_empty);
        AppCompatTextView tvEmpty = view.findViewById(R.id.tv_empty);
        imgEmpty.setImageResource(R.drawable.icon_contract_history_empty);
        tvEmpty.setText(context.getString(R.string.text_no_contract));
        setEmptyView(view);
    }
}
