/*
 * Lists one shop's valid contracts for the session's team and lets the user terminate one.
 * initPage sets the title, creates the view model and adapter, then requests "validContract"
 * contracts filtered by shopId. Tapping a row's child view opens a confirmation dialog; confirming
 * calls applyUnbind with the contract id, and the result decides whether the screen closes.
 */
package com.branotro.deliver.ui.activity.manage.contract;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.activity.manage.contract.viewmodel.ContractViewModel;
import com.branotro.deliver.ui.adapter.SignedContractAdapter;
import com.branotro.deliver.ui.bean.ContractDetailBean;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 未退合同
 */

public class ValidContractActivity extends BaseActivity2 implements BaseQuickAdapter.OnItemChildClickListener {

    TitleBar titleBar;

    RecyclerView recyclerView;

    /**
     * Narrows the contract query to this shop; it is not assigned in this class.
     */
    int shopId;

    String title;

    private ContractViewModel viewModel;

    private SignedContractAdapter adapter;

    /**
     * 点击退租按钮
     *
     * @param bean
     */

    private void terminateContract(ContractDetailBean bean) {
        showLoading();
        // A new LiveData is observed for each termination request.
        viewModel.applyUnbind(bean.getId()).observe(this, (Integer status) -> {
            onTerminateResult(status);
        });

    }

    private void onTerminateResult(Integer status) {
        hideLoading();
        // Example: status 0 finishes the activity; status 1 or null only hides loading and keeps
        // the list as it is.
        if (status != null && status == 0) {
            finish();
        }
    }


    /**
     * 获取合同列表
     */
    private void requestValidContracts() {
        showLoading();

        // Unlike InvalidContractActivity, the shop id is passed so only this shop's contracts come
        // back.
        viewModel.getContractsByTeam(shopId, UserSession.getTeamId(), "validContract").observe(this, contracts -> {
            showContracts(contracts);
        });
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, new ContractViewModel.ContractViewModelFactory()).get(ContractViewModel.class);
    }

    private void initAdapter() {
        adapter = new SignedContractAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    private void confirmTerminate(ContractDetailBean bean) {
        terminateContract(bean);
    }

    private void setTitleText() {
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
    }

    private void showContracts(List<ContractDetailBean> contracts) {
        hideLoading();
        // A null or empty result leaves the list unchanged.
        if (contracts != null && contracts.size() > 0) {
            adapter.setNewData(contracts);
        }
    }


    void initPage() {
        setTitleText();
        initViewModel();
        initAdapter();
        requestValidContracts();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from this activity's adapter field rather than the listener's parameter.
        ContractDetailBean item = this.adapter.getData().get(position);
        if (item != null) {
            // The lambda captures the item, so confirming terminates the contract that was tapped
            // even if the list changes meanwhile.
            DialogHelper.showConfirmDialog(this, () -> confirmTerminate(item));
        }
    }
}
