/*
 * Lists delivery plans. Each row has buttons to edit the plan, enable or abandon it, or show its
 * signing QR code, and tapping a row opens the plan read-only. initViews, which runs once the
 * views are bound, creates DeliverPlanViewModel, attaches an empty PlanListAdapter and loads the
 * plans. Loading repeats in onRestart, so the list refreshes when the user returns from the
 * editor. A plan whose contract is currently valid can be neither edited nor toggled. Both editing
 * and viewing open DeliverPlanActivity_ with a plan id and a title, and the title decides whether
 * the editor is read-only.
 */
package com.branotro.deliver.ui.activity.manage.plan;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.activity.manage.plan.viewmodel.DeliverPlanViewModel;
import com.branotro.deliver.ui.adapter.PlanListAdapter;
import com.branotro.deliver.ui.bean.DeliverPlanListBean;
import com.branotro.deliver.ui.view.KpRecyclerView;
import com.branotro.deliver.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class DeliverPlanListActivity extends BaseActivity2 implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Both views are package-private and are assigned by the subclass from the layout before
     * initViews runs.
     */
    KpRecyclerView recyclerView;
    LinearLayout planLayout;
    private PlanListAdapter planAdapter;
    private DeliverPlanViewModel viewModel;

    void initViews() {
        initViewModel();
        initAdapter();
        loadPlans();
    }

    private void initAdapter() {
        planAdapter = new PlanListAdapter(new ArrayList<>());
        planAdapter.setOnItemChildClickListener(this);
        planAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(planAdapter);
        planAdapter.showEmptyPlanView(this, planLayout);
    }

    private void loadPlans() {
        showLoading();
        viewModel.getPlans(null).observe(this, this::onPlansLoaded);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, new DeliverPlanViewModel.Factory())
                .get(DeliverPlanViewModel.class);
    }

    /**
     * This method is package-private so the subclass's click listener can call it. It passes no
     * extras, so the editor opens with planId 0 and creates a new plan.
     */
    void openAddPlan() {
        DeliverPlanActivity_.intent(this).start();
    }

    private void editPlan(int position) {
        DeliverPlanListBean data = planAdapter.getData().get(position);
        if (data != null && data.getValidContract()) {// 当前处于签约有效期内不能编辑
            DialogHelper.showTipDialog(this, getString(R.string.text_plan_can_not_edit));
        } else {
            // The edit title differs from the view-plan title, so the editor stays editable.
            DeliverPlanActivity_.intent(this).titleName(getString(R.string.text_edit_plan)).planId(planAdapter.getData().get(position).getSolId()).start();
        }
    }

    private void discardPlan(int position) {
        DeliverPlanListBean data = planAdapter.getData().get(position);
        if (data == null) {
            return;
        }
        if (data.getValidContract()) {// 当前处于签约有效期内不能废弃
            DialogHelper.showTipDialog(this, getString(R.string.text_plan_can_not_discard));
        } else {// 启用或废弃
            showLoading();
            // The current status is sent along with the plan id. The row's data and position are
            // captured here so the result can flip that same row.
            viewModel.updateStatus(data.getSolId(), data.getStatus()).observe(this, integer -> onPlanUpdated(data, position, integer));
        }
    }

    private void handleStatusResult(Integer status, DeliverPlanListBean data, int position) {
        hideLoading();
        if (status != null && status == 0) {
            // On success the row's status is flipped in place instead of reloading the whole list.
            data.setStatus(!data.getStatus());
            planAdapter.notifyItemChanged(position);
        }
    }

    private void showSigningCode(int position) {
        DialogHelper.showQrCodeDialog(this, planAdapter.getData().get(position).getSolId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_edit:
                editPlan(position);
                break;
            case R.id.tv_enabled_or_abandoned:
                discardPlan(position);
                break;
            case R.id.tv_signing_code:
                showSigningCode(position);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The view-plan title makes DeliverPlanEditActivity intercept events and build its adapter
        // in view mode.
        DeliverPlanActivity_.intent(this).titleName(getString(R.string.title_view_plan)).planId(planAdapter.getData().get(position).getSolId()).start();
    }

    @Override
    protected void onRestart() {
        // This reloads the list each time the activity comes back to the foreground, for example
        // after saving in the editor.
        loadPlans();
        super.onRestart();
    }

    private void onPlanUpdated(DeliverPlanListBean data, int position, Integer status) {
        handleStatusResult(status, data, position);
    }

    private void onPlansLoaded(List<DeliverPlanListBean> data) {
        hideLoading();
        // A null or empty result keeps the current rows.
        if (data != null && data.size() > 0) {
            planAdapter.setNewData(data);
        }
    }

}
