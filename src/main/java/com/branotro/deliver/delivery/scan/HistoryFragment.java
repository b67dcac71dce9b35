/*
 * Paged, pull-to-refresh list of abnormal box log entries, filtered by shopId and type. loadData
 * and loadMore both go through loadLogs. Its callback replaces the rows for loadData and appends
 * them for loadMore. Every request reads shopId and type, so both must be set before initList
 * starts the first refresh.
 */
package com.branotro.deliver.delivery.scan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListFragment;
import com.branotro.deliver.ui.adapter.NoticeAdapter;
import com.branotro.deliver.ui.bean.NoticeBean;
import com.branotro.deliver.ui.model.RecycleBoxModel;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库免洗餐具异常记录(今日/历史), 可由页面通知刷新
 */
public class HistoryFragment extends PagedListFragment<NoticeBean> {

    /**
     * Copied from the fragment arguments by HistoryFragmentFactory.onCreate; either field stays
     * null when its argument key is absent.
     */
    Integer shopId;
    String type;

    void initList() {
        initView();
        refresh();
    }

    public void refresh() {
        setRefreshingDelayed(true, 300);
    }

    @Override
    public BaseQuickAdapter<NoticeBean, BaseViewHolder> createAdapter() {
        // Mode BOTH enables pulling from both ends of the list.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        return new NoticeAdapter(new ArrayList<NoticeBean>());
    }

    @Override
    public void loadData(int offset, int limit) {
        loadLogs(offset, limit, true);
    }

    @Override
    public void loadMore(int offset, int limit) {
        loadLogs(offset, limit, false);
    }

    /**
     * refresh is captured as final so the asynchronous callback knows whether to replace the list
     * or append to it.
     */
    private void loadLogs(int offset, int limit, final boolean refresh) {
        new RecycleBoxModel(this).boxAbnormalLogs(shopId, type, offset, limit, new OnHttpCallback<List<NoticeBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<NoticeBean>> response) {
                if (refresh) {
                    replacePage(response);
                } else {
                    appendPage(response);
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<NoticeBean>> response) {
                // On failure the current rows are left untouched, and only completeRefresh runs so
                // the list leaves its loading state.
                completeRefresh();
                return false;
            }
        });
    }
}
