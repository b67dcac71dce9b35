/*
 * Passes the edit repository's four calls through to the UI unchanged. Each call starts a fresh
 * request and returns its own LiveData, so observing the same method twice sends two requests. The
 * constructor is private, so instances come only from the nested Factory handed to
 * ViewModelProvider.
 */
package com.branotro.deliver.ui.activity.manage.plan.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.branotro.deliver.ui.activity.manage.plan.data.DeliverPlanEditRepository;
import com.branotro.deliver.ui.bean.DeliverSolutionBean;
import com.branotro.deliver.ui.bean.TeamListBean;

import java.util.List;

public class DeliverPlanEditViewModel extends ViewModel {
    /**
     * Created once in the constructor, so it lives exactly as long as this ViewModel.
     */
    private DeliverPlanEditRepository repository;

    public LiveData<Integer> createPlan(String name,
                                        int teamId,
                                        int bizZoneId,
                                        String deliverFee,
                                        String deliverTimeRange,
                                        int serviceDays) {
        return repository.createPlan(name, teamId, bizZoneId, deliverFee, deliverTimeRange, serviceDays);
    }

    public LiveData<Integer> modifyPlan(Integer deliverSolutionId,
                                        String name,
                                        int teamId,
                                        int bizZoneId,
                                        String deliverFee,
                                        String deliverTimeRange,
                                        int serviceDays) {
        return repository.modifyPlan(deliverSolutionId, name, teamId, bizZoneId, deliverFee, deliverTimeRange, serviceDays);
    }

    public LiveData<DeliverSolutionBean> getPlan(int deliverSolutionId) {
        return repository.getPlan(deliverSolutionId);
    }

    public LiveData<List<TeamListBean>> getTeams() {
        return repository.getTeams();
    }

    /**
     * Private, but the nested Factory can still call it, which keeps creation going through
     * ViewModelProvider.
     */
    private DeliverPlanEditViewModel() {
        repository = new DeliverPlanEditRepository();
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        public Factory() {
        }

        /**
         * Ignores modelClass and always builds a DeliverPlanEditViewModel, so this factory must be
         * used only for that type; the unchecked cast would otherwise fail at the caller.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new DeliverPlanEditViewModel();
        }
    }
}
