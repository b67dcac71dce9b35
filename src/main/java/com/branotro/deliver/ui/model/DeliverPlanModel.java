/*
 * Static delivery-plan and team-address requests, each posted through HttpManager.getInstance()
 * with a fixed tag. Exceptions are printed and swallowed.
 */
package com.branotro.deliver.ui.model;

import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.TeamParams;
import com.branotro.deliver.module.http.params.ValidParams;

import java.util.ArrayList;
import java.util.List;

public final class DeliverPlanModel{

    /**
     * 获取物流方案列表
     */
    static <T> void  getDeliverPlanList(String status, OnHttpCallback<T> callBack) {
        try {
            ValidParams validParams = new ValidParams();
            validParams.setQueryStatus(status);
            HttpManager.getInstance().requestPost("https://courier.example/deliver/solution/gets", validParams, "deliverPlanList", callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取营业部的分拨地址
     */
    public static <T> void getTeamAddressList(Integer teamId, OnHttpCallback<T> callBack) {
        try {
            // The type list always holds the single fixed entry "sorting_point"; the caller
            // chooses only the team.
            List<String> types = new ArrayList<>();
            types.add("sorting_point");
            TeamParams params = new TeamParams(teamId, types);
            HttpManager.getInstance().requestPost("https://courier.example/team/addresses", params, "getTeamAddressList", callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
