/*
 * Handles the reply to a delivery-order-count request for one frame. On success it reads
 * "orderCount" from the response map and shows a two-button dialog with the frame name and that
 * count. The left button's handler is empty, so it only closes the dialog. The right button gets a
 * SealButtonClick, which reaches back through this callback to the fragment and bean.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import android.annotation.SuppressLint;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.virtual.ReceivingBean;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;

import java.util.Map;

class DeliveryCountCallback extends OnHttpCallback<Map<String, Integer>>
{
    /**
     * Package-visible so SealButtonClick can read the fragment and the frame bean when the seal
     * button is pressed.
     */
    final VirtualReceiveListFragment fragment;
    final ReceivingBean bean;

    DeliveryCountCallback(VirtualReceiveListFragment fragment, ReceivingBean item) {
        this.fragment = fragment;
        this.bean = item;
    }

    /**
     * The message formats an int with %d under the default locale, which is why the lint warning
     * is suppressed. For example, frame "F1" with orderCount 3 gives "[F1]的订单数为：[3]，是否确定封框？".
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onSuccess(BaseDataResponse<Map<String, Integer>> baseDataResponse)
    {
        // A null response or a null data map shows no dialog at all.
        if (baseDataResponse != null && baseDataResponse.data != null)
        {
            int orderCount = baseDataResponse.data.get("orderCount");
            UseDialogControl.getInstance().showVirtualDialog(
                    fragment.context,
                    "提示",
                    String.format("[%s]的订单数为：[%d]，是否确定封框？", bean.getFrameName(), orderCount),
                    "不封框", "封框",
                    new OnBtnClick() {
                        @Override
                        public void onBtnClick() {

                        }
                    },
                    new SealButtonClick(this));
        }
    }

    @Override
    public boolean onError(BaseDataResponse<Map<String, Integer>> baseDataResponse)
    {
        return false;
    }
}
