/*
 * Shows a paged, pull-to-refresh list of orders that match the filter extras the page was started
 * with, and opens an order's details on tap. The base class calls loadData for a refresh and
 * loadMore for the next page. Both go through loadOrders, which passes the filters and page to
 * OrdersModel and hands the response to replacePage or appendPage. The first display and any
 * RefreshEvent posted on EventBus start a refresh after 500 ms.
 */
package com.branotro.deliver.ui.activity.order;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.delivery.event.RefreshEvent;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.OrdersAdapter;
import com.branotro.deliver.ui.bean.OrdersBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 订单搜索列表
 */
@EActivity
public class OrderSearchListActivity extends PagedListActivity<OrdersBean> {
    /**
     * Registered in initData and unregistered in onDestroy, so refresh events reach the page for
     * as long as its views exist.
     */
    private EventBus eventBus;
    @Extra
    Integer status;
    @Extra
    String keyword, orderType, senderName, startDate, endDate, courierCode, addressIdText;
    @Extra
    ArrayList<String> tags;

    private Integer addressId;

    @AfterViews
    void initData() {
        this.eventBus = EventBus.getDefault();
        this.eventBus.register(this);
        // Parsed once, e.g. '12' becomes 12; an empty value leaves addressId null, and a
        // non-numeric one makes Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(addressIdText))
            addressId = Integer.valueOf(addressIdText);
        setRefreshingDelayed(true, 500);
    }

    @Override
    public void onDestroy() {
        this.eventBus.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDataEvent(RefreshEvent event) {
        // Only events whose isRefresh is true reload the list; null or false events are ignored.
        if (event != null && event.isRefresh()) {
            setRefreshingDelayed(true, 500);
        }
    }

    @Override
    public BaseQuickAdapter<OrdersBean, BaseViewHolder> createAdapter() {
        // Mode BOTH allows pulling from both the top and the bottom of the list.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.getRefreshableView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, giving the order whose id is passed to the
                // details screen.
                OrdersBean item = (OrdersBean) adapter.getItem(position);
                OrdersDetailsActivity_.intent(OrderSearchListActivity.this).withOrderId(item.getId()).start();
            }
        });
        return new OrdersAdapter("search", new ArrayList<>());
    }

    @Override
    public void loadData(int pageIndex, int pageSize) {
        loadOrders(pageIndex, pageSize, true);
    }

    @Override
    public void loadMore(int pageIndex, int pageSize) {
        loadOrders(pageIndex, pageSize, false);
    }

    private void loadOrders(int pageIndex, int pageSize, final boolean isRefresh) {
        OrdersModel model = new OrdersModel(this);
        model.requestFilterOrderList(status, keyword, senderName, orderType, startDate, endDate,
                "", tags, courierCode, addressId, pageIndex, pageSize, new OnHttpCallback<List<OrdersBean>>() {
                    @Override
                    public void onSuccess(BaseDataResponse<List<OrdersBean>> response) {
                        // A refresh that returns no data clears the list and stops the indicator
                        // here, because replacePage is not reached in that case.
                        if (null != response && null == response.data && isRefresh) {
                            adapter.setNewData(null);
                            completeRefresh();
                            return;
                        }
                        if (isRefresh) {
                            replacePage(response);
                        } else {
                            appendPage(response);
                        }
                    }

                    @Override
                    public boolean onError(BaseDataResponse<List<OrdersBean>> response) {
                        // An error only stops the indicator; the rows already shown stay.
                        completeRefresh();
                        return false;
                    }
                });
    }

}
