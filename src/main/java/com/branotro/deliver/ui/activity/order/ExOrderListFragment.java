/*
 * Shows a paged list of problem orders for one category picked by orderType: "printer", "deliver",
 * "merchant" or "pay". The same value chooses the empty-list hint, the request loadOrders sends
 * and which id a tapped row passes to the order details screen. loadData and loadMore both go
 * through loadOrders, and the refresh flag decides whether the response replaces or extends the
 * adapter's data. Any other orderType sets no hint and sends no request.
 */
package com.branotro.deliver.ui.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.ExOrderAdapter;
import com.branotro.deliver.ui.bean.OrderErrorBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.ui.view.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ExOrderListFragment extends PagedListActivity<OrderErrorBean> {

    /**
     * Compared against the four category keys in setupTitle, createAdapter and loadOrders, so it
     * must be set before any of them runs.
     */
    String orderType;
    String titleText;
    /**
     * Sent unchanged with every list request; as an Integer it may be null.
     */
    Integer teamId;

    TitleBar titleBar;
    TextView emptyHintView;

    void setupTitle() {
        setRefreshingDelayed(true, 500);

        titleBar.setTitle(titleText);

        // Each known category gets its own empty-list text; an unmatched orderType leaves the hint
        // view's text as it was.
        if (TextUtils.equals(orderType, "printer")) {
            emptyHintView.setText(R.string.order_printer_ex);
        } else if (TextUtils.equals(orderType, "deliver")) {
            emptyHintView.setText(R.string.order_team_time_out);
        } else if (TextUtils.equals(orderType, "merchant")) {
            emptyHintView.setText(R.string.order_time_out);
        } else if (TextUtils.equals(orderType, "pay")) {
            emptyHintView.setText(R.string.order_team_pay);
        }
    }

    @Override
    public BaseQuickAdapter<OrderErrorBean, BaseViewHolder> createAdapter() {
        // Unlike the search screen's PULL_FROM_START, BOTH allows pulling from either end of the
        // list.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);

        refreshView.getRefreshableView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderErrorBean item = (OrderErrorBean) adapter.getItem(position);

                final String orderId;
                // Printer problems open the details screen by their deliver order number, while
                // every other category uses the item's own id.
                if (TextUtils.equals(orderType, "printer")) {
                    orderId = item.getDeliverOrderNo();
                } else {
                    orderId = item.getId();
                }
                OrdersDetailsActivity_.intent(ExOrderListFragment.this)
                        .withOrderId(orderId)
                        .start();
            }
        });

        // The adapter starts with an empty list that the load callbacks later fill, and it
        // receives the same orderType this screen uses.
        return new ExOrderAdapter(orderType, new ArrayList<OrderErrorBean>());
    }

    @Override
    public void loadData(int page, int pageSize) {
        // A refresh always asks for the given page and replaces the current rows.
        loadOrders(page, pageSize, true);
    }

    @Override
    public void loadMore(int page, int pageSize) {
        // Loading more keeps the current rows and appends the new page after them.
        loadOrders(page, pageSize, false);
    }

    private void loadOrders(int page, int pageSize, final boolean refresh) {
        // A new model is built on each call, with this activity passed to it.
        OrdersModel model = new OrdersModel(this);
        if (TextUtils.equals(orderType, "merchant")) {
            // The four branches differ only in the model method they call: merchant uses
            // requestAcceptOrderList, deliver requestPickedOrderList, printer requestExPrintList
            // and pay requestDeliverOrderList.
            model.requestAcceptOrderList(teamId, page, pageSize, new OnHttpCallback<List<OrderErrorBean>>() {
                @Override
                public boolean onError(BaseDataResponse<List<OrderErrorBean>> response) {
                    // On failure only the refresh state is ended; the rows already shown stay in
                    // place.
                    completeRefresh();
                    return false;
                }

                @Override
                public void onSuccess(BaseDataResponse<List<OrderErrorBean>> response) {
                    // A refresh that returns a response with null data clears the adapter and ends
                    // the refresh without calling replacePage. On load more, or when the response
                    // itself is null, this branch is skipped and the response goes on to
                    // replacePage or appendPage.
                    if (response != null && response.data == null && refresh) {
                        adapter.setNewData(null);
                        completeRefresh();
                        return;
                    }
                    // refresh is true only when the call came from loadData, so for example page 2
                    // from loadMore is appended rather than replacing page 1.
                    if (refresh) {
                        replacePage(response);
                    } else {
                        appendPage(response);
                    }
                }
            });
        } else if (TextUtils.equals(orderType, "deliver")) {
            // Same handling as the merchant branch, but using the picked-order request.
            model.requestPickedOrderList(teamId, page, pageSize, new OnHttpCallback<List<OrderErrorBean>>() {
                @Override
                public boolean onError(BaseDataResponse<List<OrderErrorBean>> response) {
                    completeRefresh();
                    return false;
                }

                @Override
                public void onSuccess(BaseDataResponse<List<OrderErrorBean>> response) {
                    if (response != null && response.data == null && refresh) {
                        adapter.setNewData(null);
                        completeRefresh();
                        return;
                    }
                    if (refresh) {
                        replacePage(response);
                    } else {
                        appendPage(response);
                    }
                }
            });
        } else if (TextUtils.equals(orderType, "printer")) {
            // Same handling, using the printer problem request; rows from this list open details
            // by deliver order number.
            model.requestExPrintList(teamId, page, pageSize, new OnHttpCallback<List<OrderErrorBean>>() {
                @Override
                public boolean onError(BaseDataResponse<List<OrderErrorBean>> response) {
                    completeRefresh();
                    return false;
                }

                @Override
                public void onSuccess(BaseDataResponse<List<OrderErrorBean>> response) {
                    if (response != null && response.data == null && refresh) {
                        adapter.setNewData(null);
                        completeRefresh();
                        return;
                    }
                    if (refresh) {
                        replacePage(response);
                    } else {
                        appendPage(response);
                    }
                }
            });
        } else if (TextUtils.equals(orderType, "pay")) {
            // Same handling, using requestDeliverOrderList for the pay category.
            model.requestDeliverOrderList(teamId, page, pageSize, new OnHttpCallback<List<OrderErrorBean>>() {
                @Override
                public boolean onError(BaseDataResponse<List<OrderErrorBean>> response) {
                    completeRefresh();
                    return false;
                }

                @Override
                public void onSuccess(BaseDataResponse<List<OrderErrorBean>> response) {
                    if (response != null && response.data == null && refresh) {
                        adapter.setNewData(null);
                        completeRefresh();
                        return;
                    }
                    if (refresh) {
                        replacePage(response);
                    } else {
                        appendPage(response);
                    }
                }
            });
        }
    }
}
