/*
 * Package-private contract requests, called through ContractCallBack. Each one builds a params
 * object, posts it with HttpManager.getInstance() and a fixed tag, and prints any exception.
 * getContractDetail and applyForCancellation share ContractDetailParams and differ only in its
 * second argument.
 */
package com.branotro.deliver.ui.model;

import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.ContractDetailParams;
import com.branotro.deliver.module.http.params.ContractStatusParams;

final class ContractModel {

    /**
     * 获取店铺的合同状态
     */
    static <T> void getContractStatus(Integer shopId, Integer teamId, String queryStatus, OnHttpCallback<T> callBack) {
        try {
            // Argument order is shop, team, then query status.
            ContractStatusParams statusParams = new ContractStatusParams(shopId, teamId, queryStatus);
            HttpManager.getInstance().requestPost("https://courier.example/contract/getsByTeam", statusParams, "contractStatus", callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取店铺合同详情
     */
    static <T> void getContractDetail(int id, OnHttpCallback<T> callBack) {
        try {
            // A null second argument gives a plain lookup; applyForCancellation fills the same
            // slot with a fixed string.
            ContractDetailParams detailParams = new ContractDetailParams(id, null);
            HttpManager.getInstance().requestPost("https://courier.example/contract/get", detailParams, "contractDetail", callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请解约
     *
     * @param id       合同ID
     */
    static <T> void applyForCancellation(int id, OnHttpCallback<T> callBack) {
        try {
            // Same params type as the detail lookup, with the fixed value "shopByself" in the
            // second slot.
            ContractDetailParams detailParams = new ContractDetailParams(id, "shopByself");
            HttpManager.getInstance().requestPost("https://courier.example/contract/applyUnbindByTeam", detailParams, "applyForCancellation", callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
