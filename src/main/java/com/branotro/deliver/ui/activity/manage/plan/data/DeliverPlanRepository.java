/*
 * Backs the delivery-plan list screen with two remote calls: fetching plans filtered by a status
 * string, and switching one plan's status on or off. Both post through the HttpManager instance
 * and return a new LiveData that the callback fills in. Errors become an empty list or -1, never
 * an exception.
 */
package com.branotro.deliver.ui.activity.manage.plan.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.DeliverPlanUpdateStatusParams;
import com.branotro.deliver.module.http.params.ValidParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.DeliverPlanListBean;

import java.util.ArrayList;
import java.util.List;

public class DeliverPlanRepository {

    /**
     * The status string goes into ValidParams as the query status without any check. The emitted
     * list is never null: errors and missing bodies both yield an empty list, so an empty result
     * can mean either no plans or a failed request.
     */
    public LiveData<List<DeliverPlanListBean>> getPlans(String status) {
        MutableLiveData<List<DeliverPlanListBean>> result = new MutableLiveData();
        ValidParams params = new ValidParams();
        params.setQueryStatus(status);
        HttpManager.getInstance().requestPost("https://api.example/deliver/solution/gets", params, "https://api.example/deliver/solution/gets", new OnHttpCallback<List<DeliverPlanListBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<DeliverPlanListBean>> resp) {
                result.setValue(new ArrayList<>());
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<DeliverPlanListBean>> resp) {
                List<DeliverPlanListBean> planListBeans = resp.data;
                // Same null guard as in onError, so observers always get a list.
                result.setValue(planListBeans == null ? new ArrayList<>() : planListBeans);
            }
        });
        return result;
    }

    /**
     * Sends the plan id and the boolean status as given, using the requestPost overload with its
     * extra flag set to false. Emits 0 on success and -1 on error; unlike the edit repository, it
     * shows no toast on success.
     */
    public LiveData<Integer> updateStatus(int solutionId, boolean status) {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        DeliverPlanUpdateStatusParams params = new DeliverPlanUpdateStatusParams(solutionId, status);
        HttpManager.getInstance()
                .requestPost("https://api.example/deliver/solution/updateStatus",
                        params,
                        "https://api.example/deliver/solution/updateStatus",
                        false,
                        new OnHttpCallback<Object>() {
                            @Override
                            public boolean onError(BaseDataResponse<Object> resp) {
                                result.setValue(-1);
                                return false;
                            }

                            @Override
                            public void onSuccess(BaseDataResponse<Object> resp) {
                                result.setValue(0);
                            }
                        });

        return result;
    }
}
