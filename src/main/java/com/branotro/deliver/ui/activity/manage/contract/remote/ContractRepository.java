/*
 * Wraps four contract-related POST calls made through the shared HttpManager. Each call returns a
 * fresh MutableLiveData that the request callback fills once with the outcome. Nothing is cached
 * or shared between calls, so every invocation sends a new request and yields a new holder for the
 * caller to observe. The two list endpoints turn both a null payload and an error into an empty
 * list. The shop-status call passes on the whole response or null, and the unbind call reports
 * success as 0 and failure as -1.
 */
package com.branotro.deliver.ui.activity.manage.contract.remote;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.ContractDetailParams;
import com.branotro.deliver.module.http.params.ContractStatusParams;
import com.branotro.deliver.module.http.params.ShopsByBizZoneParams;
import com.branotro.deliver.module.http.params.ValidParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.ContractDetailBean;
import com.branotro.deliver.ui.bean.ContractShopBean;
import com.branotro.deliver.ui.bean.DeliverPlanListBean;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ContractRepository {

    public LiveData<List<ContractDetailBean>> getContractsByTeam(Integer shopId, Integer teamId, String status) {
        // Starts with no value, so observers receive nothing until the request callback runs;
        // setValue requires the main thread, so these callbacks must be delivered there.
        MutableLiveData<List<ContractDetailBean>> result = new MutableLiveData<>();
        ContractStatusParams params = new ContractStatusParams(shopId, teamId, status);
        // The same address is passed in both string positions of requestPost, and the callback's
        // type argument fixes the shape of response.data.
        HttpManager.getInstance().requestPost("https://api.deliver.example/contract/getsByTeam", params, "https://api.deliver.example/contract/getsByTeam", new OnHttpCallback<List<ContractDetailBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<ContractDetailBean>> response) {
                List<ContractDetailBean> data = response.data;
                // A null payload is replaced by an empty list so observers can iterate without a
                // null check.
                if (data == null) {
                    result.setValue(new ArrayList<>());
                } else {
                    result.setValue(data);
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<ContractDetailBean>> error) {
                // On failure observers also get an empty list, so they cannot tell an error apart
                // from having no contracts.
                result.setValue(new ArrayList<>());
                return false;
            }
        });
        return result;
    }

    public LiveData<List<DeliverPlanListBean>> getDeliverPlans(String status, int shopId) {
        MutableLiveData<List<DeliverPlanListBean>> result = new MutableLiveData<>();
        ValidParams params = new ValidParams();
        params.setQueryStatus(status);
        params.setShopId(shopId);
        // The solution type is the same literal on every call; only the status and shop vary.
        params.setSolType("teamSol");
        HttpManager.getInstance().requestPost("https://api.deliver.example/deliver/solution/gets", params, "https://api.deliver.example/deliver/solution/gets", new OnHttpCallback<List<DeliverPlanListBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<DeliverPlanListBean>> response) {
                List<DeliverPlanListBean> data = response.data;
                if (data == null) {
                    result.setValue(new ArrayList<>());
                } else {
                    result.setValue(data);
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<DeliverPlanListBean>> error) {
                result.setValue(new ArrayList<>());
                return false;
            }
        });
        return result;
    }

    public LiveData<BaseDataResponse<List<ContractShopBean>>> getShopContractStatus(int startRow, int limitRows, int bizZoneId, String status, String name) {
        MutableLiveData<BaseDataResponse<List<ContractShopBean>>> result = new MutableLiveData<>();
        // startRow, limitRows and bizZoneId go through the constructor, while the contract status
        // and shop name filters are set afterwards.
        ShopsByBizZoneParams params = new ShopsByBizZoneParams(startRow, limitRows, bizZoneId);
        params.setContractStatus(status);
        params.setShopName(name);
        HttpManager.getInstance().requestPost("https://api.deliver.example/deliver/team/getShopContractStatusByBizZone", params,
                "https://api.deliver.example/deliver/team/getShopContractStatusByBizZone", new OnHttpCallback<List<ContractShopBean>>() {
                    @Override
                    public boolean onError(BaseDataResponse<List<ContractShopBean>> error) {
                        // Unlike the list methods, failure yields null rather than an empty
                        // result, so observers must null-check; success passes the whole response,
                        // leaving its fields for the caller to read.
                        result.setValue(null);
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<List<ContractShopBean>> response) {
                        result.setValue(response);
                    }
                });
        return result;
    }

    public LiveData<Integer> applyUnbind(int contractId) {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        // The second constructor argument is a fixed literal; only the contract id varies between
        // calls.
        ContractDetailParams params = new ContractDetailParams(contractId, "shopByself");
        HttpManager.getInstance().requestPost("https://api.deliver.example/contract/applyUnbindByTeam", params,
                "https://api.deliver.example/contract/applyUnbindByTeam", new OnHttpCallback<ContractDetailBean>() {
                    @Override
                    public boolean onError(BaseDataResponse<ContractDetailBean> error) {
                        // Observers read -1 as failure and 0 as success; no contract data is
                        // passed on.
                        result.setValue(-1);
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<ContractDetailBean> response) {
                        // The toast is shown before the value is set, so the user sees the
                        // confirmation even if no observer is active.
                        ToastUtils.showShortToast("解约申请已提交，请等待审核");
                        result.setValue(0);
                    }
                });
        return result;
    }

}
