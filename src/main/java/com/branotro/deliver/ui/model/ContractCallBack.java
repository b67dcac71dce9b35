/*
 * Wraps the contract requests for screens. Each method shows a loading dialog, calls the matching
 * ContractModel method, and dismisses the dialog in both onSuccess and onError. Results reach the
 * caller only when the response is non-null, its code is 0 and, for the two query methods, its
 * data is non-null. Errors are never forwarded to a listener.
 */
package com.branotro.deliver.ui.model;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.ContractDetailBean;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.utils.ToastUtils;

import java.util.List;

public final class ContractCallBack {

    public static void contractStatus(FragmentActivity activity, Integer shopId, String queryStatus, ContractStatusListener listener) {
        // The dialog shown here is dismissed at the start of both callback paths.
        LoadDialogControl.getInstance().showLoadDialog(activity, "正在获取数据，请稍后");
        // The team id comes from the session; the shop id and query status come from the caller.
        ContractModel.getContractStatus(shopId, UserSession.getTeamId(), queryStatus, new OnHttpCallback<List<ContractDetailBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<ContractDetailBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // A null response or a non-zero code ends here, with only the dialog dismissed and
                // the listener not called.
                if (response != null && response.code == 0) {
                    List<ContractDetailBean> contracts = response.data;
                    // A null listener is allowed: the request still runs and its result is
                    // dropped.
                    if (contracts != null && listener != null) {
                        listener.contractStatusList(contracts);
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<ContractDetailBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }
        });
    }

    /**
     * Receives the non-null contract list of a status query that returned code 0.
     */
    public interface ContractStatusListener {
        void contractStatusList(List<ContractDetailBean> contracts);
    }

    public static void getContractDetail(Activity activity, int contractId, ContractDetailListener listener) {
        LoadDialogControl.getInstance().showLoadDialog(activity, "正在获取店铺签约详情，请稍后...");
        ContractModel.getContractDetail(contractId, new OnHttpCallback<ContractDetailBean>() {
            @Override
            public void onSuccess(BaseDataResponse<ContractDetailBean> response) {
                LoadDialogControl.getInstance().dismissDialog();
                if (response != null && response.code == 0) {
                    ContractDetailBean contract = response.data;
                    if (contract != null && listener != null) {
                        listener.onSuccess(contract);
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<ContractDetailBean> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }
        });
    }

    /**
     * Receives the non-null contract of a detail query that returned code 0; it is not called on
     * failure.
     */
    public interface ContractDetailListener {
        void onSuccess(ContractDetailBean contract);
    }

    /**
     * 解约申请
     */

    public static void applyForCancellation(FragmentActivity activity, int contractId) {
        LoadDialogControl.getInstance().showLoadDialog(activity, "正在发起解约申请，请稍后...");
        // There is no listener here; the caller learns of success only because the activity
        // finishes and a toast appears.
        ContractModel.applyForCancellation(contractId, new OnHttpCallback<ContractDetailBean>() {

            @Override
            public void onSuccess(BaseDataResponse<ContractDetailBean> response) {
                LoadDialogControl.getInstance().dismissDialog();
                if (response != null && response.code == 0) {
                    // The activity is finished and the toast shown only on code 0; on any failure
                    // the screen stays open.
                    activity.finish();
                    ToastUtils.showShortToast("解约申请已提交，请等待审核");
                }
            }

            @Override
            public boolean onError(BaseDataResponse<ContractDetailBean> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }
        });
    }
}
