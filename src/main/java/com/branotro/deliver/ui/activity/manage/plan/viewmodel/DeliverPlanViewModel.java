/*
 * Passes the list repository's fetch and status-update calls through to the UI, one new LiveData
 * per call. The private constructor limits creation to the nested Factory.
 */
package com.branotro.deliver.ui.activity.manage.plan.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.branotro.deliver.ui.activity.manage.plan.data.DeliverPlanRepository;
import com.branotro.deliver.ui.bean.DeliverPlanListBean;

import java.util.List;

public class DeliverPlanViewModel extends ViewModel {
    private DeliverPlanRepository repository;

    public LiveData<List<DeliverPlanListBean>> getPlans(String status) {
        return repository.getPlans(status);
    }

    public LiveData<Integer> updateStatus(int solutionId, boolean status) {
        return repository.updateStatus(solutionId, status);
    }

    private DeliverPlanViewModel() {
        repository = new DeliverPlanRepository();
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        public Factory() {
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Always returns a DeliverPlanViewModel, whatever class is asked for.
            return (T) new DeliverPlanViewModel();
        }
    }
}
