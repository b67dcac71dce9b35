/*
 * Shows a loading dialog, asks DeliverPlanModel for the plan list and dismisses the dialog on both
 * success and error. The list is forwarded to the listener only when the response code is 0 and
 * both the data and the listener are non-null.
 */
package com.branotro.deliver.ui.model;

import android.app.Activity;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.DeliverPlanListBean;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;

import java.util.List;

public final class DeliverPlanCallBack {

    public static void getDeliverPlanList(Activity activity, String expireFilter, DeliverPlanListListener listener) {
        LoadDialogControl.getInstance().showLoadDialog(activity, "正在获取数据，请稍后...");
        DeliverPlanModel.getDeliverPlanList(expireFilter, new OnHttpCallback<List<DeliverPlanListBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<DeliverPlanListBean>> response) {
                // The dismiss comes first, so the dialog closes even if nothing is forwarded.
                LoadDialogControl.getInstance().dismissDialog();
                if (response != null && response.code == 0) {
                    List<DeliverPlanListBean> deliveryList = response.data;
                    if (deliveryList != null && listener != null) {
                        listener.onSuccess(deliveryList);
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<DeliverPlanListBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }
        });
    }

    /**
     * Receives only a non-null plan list from a response with code 0; it is not called on error.
     */
    public interface DeliverPlanListListener {
        void onSuccess(List<DeliverPlanListBean> deliveryList);
    }

}
