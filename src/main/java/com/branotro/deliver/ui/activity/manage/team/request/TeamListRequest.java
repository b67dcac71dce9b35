/*
 * Fetches the list of teams with an empty BaseParams body and exposes it as a LiveData that always
 * ends up holding a non-null list. Errors and a missing data field both produce an empty list, so
 * an observer cannot tell a failed call from a result with no teams.
 */
package com.branotro.deliver.ui.activity.manage.team.request;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.BaseParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.TeamListBean;

import java.util.ArrayList;
import java.util.List;

public class TeamListRequest {

    public LiveData<List<TeamListBean>> getTeamList() {
        final MutableLiveData<List<TeamListBean>> result = new MutableLiveData<>();
        // The extra false argument selects a requestPost overload that the other requests here do
        // not use; the value is passed straight through.
        HttpManager.getInstance().requestPost("https://api.example/deliver/team/gets", new BaseParams(),
                "https://api.example/deliver/team/gets", false, new OnHttpCallback<List<TeamListBean>>() {

                    @Override
                    public boolean onError(BaseDataResponse<List<TeamListBean>> response) {
                        result.setValue(new ArrayList<>());
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<List<TeamListBean>> response) {
                        List<TeamListBean> list = response.data;
                        result.setValue(list == null ? new ArrayList<>() : list);
                    }
                });
        return result;
    }
}
