/*
 * Shows settled delivery-fee account logs in pages. Requests are filtered by the fixed
 * "deliverFeeSettle" value plus logType and bounded by DateUtils.getOffsetDate(-2) and the current
 * date. loadData and loadMore both go through requestBillPage; its refresh flag decides whether
 * the returned page replaces the list or is appended to it. Each onResume schedules a refresh 500
 * ms later, so the list reloads every time the screen comes back.
 */
package com.branotro.deliver.ui.activity.wallet;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.WalletAdapter;
import com.branotro.deliver.ui.bean.InBreakdownBean;
import com.branotro.deliver.ui.model.WalletModel;
import com.branotro.deliver.ui.view.divider.RecyclerViewDivider;
import com.branotro.deliver.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class SettledBillActivity extends PagedListActivity<InBreakdownBean> {
    /***************************接收参数********************************/
    String logType;

    private void loadInitialPage() {
        setRefreshing(true);
    }

    @Override
    public void loadData(int pageno, int pagesize) {
        // Both dates are recomputed on every request, so a request made on a later day uses a
        // shifted window.
        requestBillPage(pageno, pagesize, DateUtils.getOffsetDate(-2), DateUtils.getCurrentDate(), true);
    }

    @Override
    public void loadMore(int pageno, int pagesize) {
        requestBillPage(pageno, pagesize, DateUtils.getOffsetDate(-2), DateUtils.getCurrentDate(), false);
    }

    private void requestBillPage(int pageno, int pagesize, String start, String end, boolean refresh) {
        WalletModel.accountLogs(pageno, pagesize, start, end, "deliverFeeSettle", logType, new OnHttpCallback<List<InBreakdownBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<InBreakdownBean>> data) {
                if (refresh) {
                    replacePage(data);
                } else {
                    appendPage(data);
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<InBreakdownBean>> errorResp) {
                // completeRefresh is called only on failure; successful data goes to replacePage
                // or appendPage.
                completeRefresh();
                return false;
            }

        });
    }

    void showEmptyHint() {
        emptyView.setEmptyViewHint(R.string.text_no_bills_yet);
    }

    @Override
    public BaseQuickAdapter<InBreakdownBean, BaseViewHolder> createAdapter() {
        RecyclerViewDivider divider = new RecyclerViewDivider(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.rv_wallet_divider));
        // The divider is attached to recyclerView while the adapter is created, and the adapter
        // starts empty until the first page arrives.
        recyclerView.addItemDecoration(divider);
        return new WalletAdapter(new ArrayList<>());
    }

    @Override
    protected void onResume() {
        // The refresh is posted on refreshView with a 500 ms delay instead of running inside
        // onResume itself.
        refreshView.postDelayed(() -> loadInitialPage(), 500);
        super.onResume();
    }

}
