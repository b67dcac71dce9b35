/*
 * Handles the server's print status for one order that the search screen found. Null data counts
 * as -1, so any status other than 2, including a missing one, shows the print-status dialog; its
 * confirm button, PrintStatusDialogClick, still opens the receive dialog. Status 2 opens the
 * receive dialog directly. Errors do nothing apart from returning false.
 */
package com.branotro.deliver.ui.activity.order;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.OrdersBean;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class PrintStatusCallback extends OnHttpCallback<Integer> {
    final OrderSearchFragment fragment;
    final OrdersBean bean;

    PrintStatusCallback(OrderSearchFragment fragment, OrdersBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public boolean onError(BaseDataResponse<Integer> response) {
        return false;
    }

    @Override
    public void onSuccess(BaseDataResponse<Integer> response) {
        // For example, data of null becomes -1 and takes the dialog path, the same as a status of
        // 0.
        int status = response.data == null ? -1 : response.data;
        if (2 != status) {
            UseDialogControl.getInstance().showPrintStatusDialog(fragment, new OnBtnClick() {
                @Override
                public void onBtnClick() {

                }
            }, new PrintStatusDialogClick(this));
        } else {
            fragment.showOrdersInputDialog(bean);
        }
    }
}
