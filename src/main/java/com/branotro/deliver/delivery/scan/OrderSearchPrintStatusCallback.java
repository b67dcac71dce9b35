/*
 * Handles the print-status lookup for one order. A status of 2 lets the fragment open its order
 * input dialog for the bean. Any other status shows a print-status dialog whose confirm action
 * goes to PrintStatusConfirmClick, built with this callback.
 */
package com.branotro.deliver.delivery.scan;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.OrdersBean;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

class OrderSearchPrintStatusCallback extends OnHttpCallback<Integer> {
    final OrderSearchBaseFragment fragment;
    final OrdersBean bean;

    OrderSearchPrintStatusCallback(OrderSearchBaseFragment fragment, OrdersBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onSuccess(BaseDataResponse<Integer> response) {
        // A null status becomes -1, so a missing value takes the dialog branch instead of throwing
        // while unboxing.
        int status = response.data == null ? -1 : response.data;
        if (2 != status){
            UseDialogControl.getInstance().showPrintStatusDialog(fragment.getActivity(),
                    new OnBtnClick() {
                        @Override
                        public void onBtnClick() {
                        }
                    }, new PrintStatusConfirmClick(this));
        } else {
            fragment.openOrderInputDialog(bean);
        }
    }

    @Override
    public boolean onError(BaseDataResponse<Integer> response) {
        return false;
    }
}
