/*
 * Wraps the remote calls behind the delivery-plan edit screen: creating a plan, modifying a plan,
 * loading one plan and loading the team list. Each method builds a params object, posts it through
 * the shared HttpManager instance and at once returns a new MutableLiveData that the callback
 * fills in later. Callers must therefore observe the returned LiveData rather than read its value
 * right away. Failures become sentinel values (-1, null or an empty list) instead of exceptions.
 * No state is kept between calls, and every request gets its own LiveData.
 */
package com.branotro.deliver.ui.activity.manage.plan.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.BaseParams;
import com.branotro.deliver.module.http.params.DeliverPlanCreateEditParams;
import com.branotro.deliver.module.http.params.DeliverSolutionParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.DeliverSolutionBean;
import com.branotro.deliver.ui.bean.TeamListBean;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DeliverPlanEditRepository {

    /**
     * Emits 0 when the server reports success and -1 on error; until the callback runs, the
     * returned LiveData holds no value. The params get null where modifyPlan passes the plan id,
     * so one params type serves both the create and modify requests.
     */
    public LiveData<Integer> createPlan(String name,
                                        int teamId,
                                        int bizZoneId,
                                        String deliverFee,
                                        String deliverTimeRange,
                                        int serviceDays) {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        DeliverPlanCreateEditParams params = new DeliverPlanCreateEditParams(null, name, teamId, bizZoneId, deliverFee, deliverTimeRange, serviceDays);
        HttpManager.getInstance()
                .requestPost("https://api.example/deliver/solution/create",
                        params,
                        "https://api.example/deliver/solution/create",
                        new OnHttpCallback<Object>() {
                            @Override
                            public boolean onError(BaseDataResponse<Object> resp) {
                                // Observers see -1 and no toast, which is how they can tell a
                                // failure apart from the 0 sent on success.
                                result.setValue(-1);
                                return false;
                            }

                            @Override
                            public void onSuccess(BaseDataResponse<Object> resp) {
                                // The toast is shown before the value is set, so an observer that
                                // closes the screen on 0 still leaves the toast showing.
                                ToastUtils.showShortToast("创建配送方案成功");
                                result.setValue(0);
                            }
                        });
        return result;
    }

    /**
     * The same request shape as createPlan, but the plan id fills the first params slot. The id is
     * a boxed Integer, so a null id is passed through unchanged rather than failing here. Results
     * use the same 0 / -1 scheme.
     */
    public LiveData<Integer> modifyPlan(Integer deliverSolutionId,
                                        String name,
                                        int teamId,
                                        int bizZoneId,
                                        String deliverFee,
                                        String deliverTimeRange,
                                        int serviceDays) {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        DeliverPlanCreateEditParams params = new DeliverPlanCreateEditParams(deliverSolutionId, name, teamId, bizZoneId, deliverFee, deliverTimeRange, serviceDays);
        HttpManager.getInstance()
                .requestPost("https://api.example/deliver/solution/modify",
                        params,
                        "https://api.example/deliver/solution/modify",
                        new OnHttpCallback<Object>() {
                            @Override
                            public boolean onError(BaseDataResponse<Object> resp) {
                                result.setValue(-1);
                                return false;
                            }

                            @Override
                            public void onSuccess(BaseDataResponse<Object> resp) {
                                ToastUtils.showShortToast("更新配送方案成功");
                                result.setValue(0);
                            }
                        });
        return result;
    }

    /**
     * Emits the response body on success, which may itself be null. On error it emits null too, so
     * an observer gets the same value for a failed request and for an empty body.
     */
    public LiveData<DeliverSolutionBean> getPlan(int deliverSolutionId) {
        MutableLiveData<DeliverSolutionBean> result = new MutableLiveData<>();
        DeliverSolutionParams params = new DeliverSolutionParams(deliverSolutionId);
        HttpManager.getInstance()
                .requestPost("https://api.example/deliver/solution/get",
                        params,
                        "https://api.example/deliver/solution/get",
                        new OnHttpCallback<DeliverSolutionBean>() {
                            @Override
                            public boolean onError(BaseDataResponse<DeliverSolutionBean> resp) {
                                result.setValue(null);
                                return false;
                            }

                            @Override
                            public void onSuccess(BaseDataResponse<DeliverSolutionBean> resp) {
                                result.setValue(resp.data);
                            }
                        });
        return result;
    }

    /**
     * Uses the requestPost overload that takes an extra boolean, passed false here, with empty
     * BaseParams. The list it emits is never null: an error or a missing body both become an empty
     * ArrayList.
     */
    public LiveData<List<TeamListBean>> getTeams() {
        MutableLiveData<List<TeamListBean>> result = new MutableLiveData<>();
        HttpManager.getInstance()
                .requestPost("https://api.example/deliver/team/gets",
                        new BaseParams(),
                        "https://api.example/deliver/team/gets",
                        false,
                        new OnHttpCallback<List<TeamListBean>>() {
                            @Override
                            public boolean onError(BaseDataResponse<List<TeamListBean>> resp) {
                                result.setValue(new ArrayList<>());
                                return false;
                            }

                            @Override
                            public void onSuccess(BaseDataResponse<List<TeamListBean>> resp) {
                                List<TeamListBean> bean = resp.data;
                                // Replaces a null body with an empty list, so observers can
                                // iterate without a null check.
                                result.setValue(bean == null ? new ArrayList<>() : bean);
                            }
                        });
        return result;
    }
}
