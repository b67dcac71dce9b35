/*
 * Lists delivery plans by name, with edit, enable/abandon and signing-code buttons reported as
 * child clicks. It can also install a plan-specific empty view for when there are no plans.
 */
package com.branotro.deliver.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.DeliverPlanListBean;

import java.util.List;

public final class PlanListAdapter extends BaseQuickAdapter<DeliverPlanListBean, BaseViewHolder> {

    public PlanListAdapter(List<DeliverPlanListBean> data) {
        super(R.layout.item_plan_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeliverPlanListBean item) {
        holder.addOnClickListener(R.id.tv_edit)
                .addOnClickListener(R.id.tv_enabled_or_abandoned)
                .addOnClickListener(R.id.tv_signing_code)
                .setText(R.id.tv_plan_name, item.getSolName());
        // A true status labels the toggle button as abandoned, false as enabled.
        if (item.getStatus()) {
            holder.setText(R.id.tv_enabled_or_abandoned, mContext.getString(R.string.text_abandoned));
        } else {
            holder.setText(R.id.tv_enabled_or_abandoned, mContext.getString(R.string.text_enabled));
        }
    }

    /**
     * Inflates the shared empty layout against group without attaching it, and sets the
     * plan-specific image and text. It then hands the view to the base adapter, which shows it
     * while the list has no data.
     */
    public void showEmptyPlanView(Context context, ViewGroup group) {
        View emptyView = LayoutInflater.from(context)
                .inflate(R.layout.list_empty, group, false);
        AppCompatImageView emptyImage = emptyView.findViewById(R.id.iv_empty);
        AppCompatTextView emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyImage.setImageResource(R.drawable.icon_no_delivery_plan);
        emptyText.setText(context.getString(R.string.text_no_distribution_plan));
        setEmptyView(emptyView);
    }
}
