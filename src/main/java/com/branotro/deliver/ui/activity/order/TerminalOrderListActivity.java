/*
 * A paged list of terminal orders shown with TerminalOrderAdapter. Refresh and load-more both go
 * to loadMockOrders, which builds a fixed list of two orders in memory and hands it to replacePage
 * without any request.
 */
package com.branotro.deliver.ui.activity.order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.TerminalOrderAdapter;
import com.branotro.deliver.ui.bean.OrdersBean;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class TerminalOrderListActivity extends PagedListActivity<OrdersBean> {
    /**
     * Starts a refresh through the base class after 500 ms.
     */
    void autoRefresh(){
        setRefreshingDelayed(true, 500);
    }

    /**
     * page, maxResults and refresh are never read. Each call wraps the same two orders in a
     * response, passes it to replacePage and ends the refresh, so load-more yields nothing new.
     */
    private void loadMockOrders(int page, int maxResults, boolean refresh) {
        List<OrdersBean> orders = new ArrayList<>();
        OrdersBean orderBox0 = new OrdersBean();
        orderBox0.setPickMobile("11111");
        orderBox0.setReceiverAddress("万海大厦");
        orderBox0.setCreateTime("2019-11-12 22:11:11");
        orderBox0.setBoxName("a1");
        orderBox0.setStatus("待取");
        orders.add(orderBox0);

        OrdersBean orderBox1 = new OrdersBean();
        orderBox1.setPickMobile("2222");
        orderBox1.setReceiverAddress("万海大厦2");
        orderBox1.setCreateTime("2019-12-12 22:12:12");
        orderBox1.setBoxName("a2");
        orderBox1.setStatus("逾期");
        orders.add(orderBox1);

        BaseDataResponse<List<OrdersBean>> result = new BaseDataResponse<>();
        result.data = orders;
        replacePage(result);
        completeRefresh();
    }

    @Override
    public BaseQuickAdapter<OrdersBean, BaseViewHolder> createAdapter() {
        // BOTH enables pulling from the start and from the end, so loadData and loadMore can both
        // be reached.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        return new TerminalOrderAdapter(new ArrayList<>());
    }

    @Override
    public void loadData(int page, int maxResults) {
        loadMockOrders(page, maxResults, true);
    }

    @Override
    public void loadMore(int page, int maxResults) {
        loadMockOrders(page, maxResults, false);
    }
}
