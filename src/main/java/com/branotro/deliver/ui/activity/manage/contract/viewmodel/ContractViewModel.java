/*
 * Exposes the contract repository's four requests to UI components unchanged. Each call delegates
 * to one ContractRepository owned by the view model and returns that request's own LiveData.
 * Because the constructor is private, instances come only from the nested factory passed to
 * ViewModelProvider.
 */
package com.branotro.deliver.ui.activity.manage.contract.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.manage.contract.remote.ContractRepository;
import com.branotro.deliver.ui.bean.ContractDetailBean;
import com.branotro.deliver.ui.bean.ContractShopBean;
import com.branotro.deliver.ui.bean.DeliverPlanListBean;

import java.util.List;

public class ContractViewModel extends ViewModel {

    private ContractRepository repository;

    private ContractViewModel() {
        this.repository = new ContractRepository();
    }

    public LiveData<List<ContractDetailBean>> getContractsByTeam(Integer shopId, Integer teamId, String status) {
        return repository.getContractsByTeam(shopId, teamId, status);
    }

    public LiveData<List<DeliverPlanListBean>> getDeliverPlans(String status, int shopId) {
        return repository.getDeliverPlans(status, shopId);
    }

    public LiveData<BaseDataResponse<List<ContractShopBean>>> getShopContractStatus(int startRow, int limitRows, int bizZoneId, String status, String name) {
        return repository.getShopContractStatus(startRow, limitRows, bizZoneId, status, name);
    }

    public LiveData<Integer> applyUnbind(int contractId) {
        return repository.applyUnbind(contractId);
    }

    /**
     * Ignores modelClass and always builds a ContractViewModel, so it must only be used to obtain
     * that class; being nested lets it call the private constructor.
     */
    public static class ContractViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new ContractViewModel();
        }
    }
}
