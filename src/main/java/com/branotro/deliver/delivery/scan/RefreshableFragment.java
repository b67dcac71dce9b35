/*
 * Paged, pull-to-refresh list of box inventory records, filtered by orgId and dateType. loadData
 * and loadMore both funnel into loadRecords. Its callback replaces the current rows for loadData
 * and appends the next page for loadMore. Because every request reads orgId and dateType, they
 * must be set before initList triggers the first refresh.
 */
package com.branotro.deliver.delivery.scan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListFragment;
import com.branotro.deliver.ui.adapter.InventoryAdapter;
import com.branotro.deliver.ui.bean.InventoryBean;
import com.branotro.deliver.ui.model.RecycleBoxModel;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 免洗餐具盘点记录(今日/历史), 可由页面通知刷新
 */
public class RefreshableFragment extends PagedListFragment<InventoryBean> {

    /**
     * Filled from arguments by PageFragmentFactory.onCreate; either field stays null when its key
     * is missing.
     */
    Integer orgId;
    String dateType;

    void initList() {
        initView();
        refresh();
    }

    public void refresh() {
        setRefreshingDelayed(true, 300);
    }

    @Override
    public BaseQuickAdapter<InventoryBean, BaseViewHolder> createAdapter() {
        // Mode BOTH allows pulling from the top and from the bottom of the list.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        return new InventoryAdapter(new ArrayList<InventoryBean>());
    }

    @Override
    public void loadData(int offset, int limit) {
        loadRecords(offset, limit, true);
    }

    @Override
    public void loadMore(int offset, int limit) {
        loadRecords(offset, limit, false);
    }

    /**
     * The final refresh flag tells the asynchronous callback whether this was a first-page load or
     * a next-page load.
     */
    private void loadRecords(int offset, int limit, final boolean refresh) {
        new RecycleBoxModel(this).boxRecords(orgId, dateType, offset, limit, new OnHttpCallback<List<InventoryBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<InventoryBean>> response) {
                if (refresh) {
                    replacePage(response);
                } else {
                    appendPage(response);
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<InventoryBean>> response) {
                // A failed request keeps the rows already shown and only calls completeRefresh to
                // end the loading state.
                completeRefresh();
                return false;
            }
        });
    }
}
