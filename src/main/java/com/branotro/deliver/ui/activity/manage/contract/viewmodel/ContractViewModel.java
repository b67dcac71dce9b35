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

    public LiveData<List<ContractDetailBean>> getContractsByTeam(Integer page, Integer size, String status) {
        return repository.getContractsByTeam(page, size, status);
    }

    public LiveData<List<DeliverPlanListBean>> getDeliverPlans(String status, int id) {
        return repository.getDeliverPlans(status, id);
    }

    public LiveData<BaseDataResponse<List<ContractShopBean>>> getShopContractStatus(int type, int page, int size, String status, String name) {
        return repository.getShopContractStatus(type, page, size, status, name);
    }

    public LiveData<Integer> applyUnbind(int teamId) {
        return repository.applyUnbind(teamId);
    }

    public static class ContractViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new ContractViewModel();
        }
    }
}
