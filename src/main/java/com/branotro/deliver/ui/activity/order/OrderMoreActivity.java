/*
 * Menu page of order exception lists for the session's shop. initData reads shopId and fetches the
 * error-order counts into four option bars. Each menu click opens a list page.
 * ExOrderListActivity_ gets shopId as teamId, and TerminalOrderListActivity_ gets a plain "type"
 * extra.
 */
package com.branotro.deliver.ui.activity.order;

import android.view.View;

import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.ErrorOrderBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.widget.OptionBar;

import org.androidannotations.api.builder.IntentBuilder;

public class OrderMoreActivity extends BaseActivity2 {


    OptionBar printerExBar;
    OptionBar teamPayBar;
    OptionBar errorPrintBar;
    OptionBar timeoutAcceptBar;
    OptionBar timeoutPickedBar;
    OptionBar timeoutDeliveredBar;

    /**
     * Read once in initData and used for the counts request and for the ExOrderListActivity_
     * launches.
     */
    private Integer shopId;

    void initData() {
        shopId = UserSession.getShopId();
        loadErrorOrderInfo();
    }

    void onClick(View v) {
        switch (v.getId()) {
            // The ExOrderListActivity_ cases differ only in the type string and the title
            // resource.
            case R.id.op_order_receipt:
                ExOrderListActivity_.intent(this)
                        .type("merchant").teamId(shopId).title(getString(R.string.order_order_receipt))
                        .start();
                break;
            case R.id.ob_printer_ex:
                ExOrderListActivity_.intent(this)
                        .type("printer").teamId(shopId).title(getString(R.string.order_printer_ex_title))
                        .start();
                break;
            case R.id.ob_team_pay:
                ExOrderListActivity_.intent(this)
                        .type("pay").teamId(shopId).title(getString(R.string.order_team_pay_title))
                        .start();
                break;
            case R.id.ob_team_timeout:
                ExOrderListActivity_.intent(this)
                        .type("deliver").teamId(shopId).title(getString(R.string.order_team_time_out_title))
                        .start();
                break;
            case R.id.op_order_overdue: {
                // The builder is held as a generic IntentBuilder to set the raw "type" extra, then
                // cast back to its own builder type to start.
                IntentBuilder<?> builder = TerminalOrderListActivity_.intent(this);
                builder.extra("type", "overdue");
                ((TerminalOrderListActivity_.IntentBuilder_) builder).start();
                break;
            }
            case R.id.op_order_taken: {
                IntentBuilder<?> builder = TerminalOrderListActivity_.intent(this);
                builder.extra("type", "taken");
                ((TerminalOrderListActivity_.IntentBuilder_) builder).start();
                break;
            }
        }
    }

    private void loadErrorOrderInfo() {
        new OrdersModel(this).requestErrorOrderInfo(shopId, new OnHttpCallback<ErrorOrderBean>() {
            @Override
            public void onSuccess(BaseDataResponse<ErrorOrderBean> response) {
                // A response without data leaves the bars with their previous text.
                if (response != null && null != response.data) {
                    ErrorOrderBean bean = response.data;
                    errorPrintBar.setSubText(String.valueOf(bean.getErrorPrintOrderCount()));
                    timeoutAcceptBar.setSubText(String.valueOf(bean.getTimeoutAcceptOrderCount()));
                    timeoutPickedBar.setSubText(String.valueOf(bean.getTimeoutPickedOrderCount()));
                    timeoutDeliveredBar.setSubText(String.valueOf(bean.getTimeoutDeliveredOrderCount()));
                }
            }

            @Override
            public boolean onError(BaseDataResponse<ErrorOrderBean> response) {
                // Errors also leave the counts unchanged.
                return false;
            }
        });
    }
}
