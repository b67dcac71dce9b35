/*
 * Shows the team's returned contracts. initPage creates the view model, sets up the adapter with
 * its empty view, then requests contracts of type "invalidContract" for the session's team with no
 * shop id. Loading is shown before the request and hidden when the LiveData delivers, and the list
 * is replaced only when the result has items.
 */
package com.branotro.deliver.ui.activity.manage.contract;

import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;

import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.activity.manage.contract.viewmodel.ContractViewModel;
import com.branotro.deliver.ui.adapter.HistoryAdapter;
import com.branotro.deliver.ui.bean.ContractDetailBean;
import com.branotro.deliver.ui.view.KpRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 已退合同
 */
public class InvalidContractActivity extends BaseActivity2 {
    LinearLayout contentLayout;

    KpRecyclerView recyclerView;

    private ContractViewModel viewModel;

    private HistoryAdapter historyAdapter;


    /**
     * 获取已退合同
     */
    private void requestInvalidContracts() {
        showLoading();

        // Null is passed as the shop id, so the query is not narrowed to one shop.
        viewModel.getContractsByTeam(null, UserSession.getTeamId(), "invalidContract").observe(this, contracts -> {
            showContracts(contracts);
        });

    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, new ContractViewModel.ContractViewModelFactory()).get(ContractViewModel.class);
    }

    private void initAdapter() {
        historyAdapter = new HistoryAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(historyAdapter);
        historyAdapter.showEmptyView(this, contentLayout);
    }

    private void showContracts(List<ContractDetailBean> contracts) {
        hideLoading();
        // A null or empty result leaves the adapter's data, and the empty view set in initAdapter,
        // as they were.
        if (contracts != null && contracts.size() > 0) {
            historyAdapter.setNewData(contracts);
        }
    }

    void initPage() {
        initViewModel();
        initAdapter();
        requestInvalidContracts();
    }
}
