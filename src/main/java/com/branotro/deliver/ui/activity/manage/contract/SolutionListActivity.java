/*
 * Lists the valid delivery plans of one shop and opens a QR code dialog for a plan when a child
 * view in its row is tapped. initPage sets the title, creates the view model and adapter, then
 * requests plans of type "validSolution" for shopId; the adapter must exist before the result
 * arrives because showSolutions writes to it.
 */
package com.branotro.deliver.ui.activity.manage.contract;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.activity.manage.contract.viewmodel.ContractViewModel;
import com.branotro.deliver.ui.adapter.DisListAdapter;
import com.branotro.deliver.ui.bean.DeliverPlanListBean;
import com.branotro.deliver.ui.view.KpRecyclerView;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 方案列表页
 */

public class SolutionListActivity extends BaseActivity2 implements BaseQuickAdapter.OnItemChildClickListener {

    TitleBar titleBar;

    KpRecyclerView recyclerView;

    AppCompatTextView titleText;

    /**
     * Shown in both the title bar and titleText; when empty, both keep their layout text.
     */
    String title;


    /**
     * Sent with the plan request; it is not assigned in this class.
     */
    int shopId;

    private ContractViewModel viewModel;

    private DisListAdapter adapter;

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, new ContractViewModel.ContractViewModelFactory()).get(ContractViewModel.class);
    }

    private void initAdapter() {
        adapter = new DisListAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    private void requestSolutions() {
        showLoading();
        viewModel.getDeliverPlans("validSolution", shopId).observe(this, (List<DeliverPlanListBean> deliverPlans) -> {
            showSolutions(deliverPlans);

        });
    }


    private void showTitle() {
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
            titleText.setText(title);
        }
    }

    private void showSolutions(List<DeliverPlanListBean> solutions) {
        hideLoading();
        // A null or empty result leaves the list unchanged and only hides the loading indicator.
        if (solutions != null && solutions.size() > 0) {
            adapter.setNewData(solutions);
        }
    }

    void initPage() {
        showTitle();
        initViewModel();
        initAdapter();
        requestSolutions();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from this activity's adapter field, not the listener's parameter, and
        // the dialog gets the plan's solution id.
        DeliverPlanListBean item = this.adapter.getData().get(position);
        DialogHelper.showQrCodeDialog(this, item.getSolId());
    }
}
