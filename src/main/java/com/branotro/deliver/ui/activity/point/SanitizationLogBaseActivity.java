/*
 * Lists sterilization records for one sorting point, page by page. initView shows the point name,
 * enables pulling at both ends and starts a refresh after 500 ms. The paging base then calls
 * loadData for a refresh or loadMore for the next page. Both go through loadRecords, whose result
 * either replaces the list or extends it.
 */
package com.branotro.deliver.ui.activity.point;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.SterilizeRecordAdapter;
import com.branotro.deliver.ui.bean.point.SterilizeRecordBean;
import com.branotro.deliver.ui.model.PointModel;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class SanitizationLogBaseActivity extends PagedListActivity<SterilizeRecordBean> {

    Integer teamId;

    String pointName;

    String sortingPointCode;

    TextView pointNameText;

    void initView() {
        pointNameText.setText(pointName);

        emptyView.setEmptyViewHint("暂无记录");
        emptyView.setEmptyViewBG(R.drawable.icon_list_empty);
        // BOTH allows pull-down to refresh and pull-up to load more pages.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        // Starts the first load 500 ms after setup without waiting for the user to pull.
        setRefreshingDelayed(true, 500);
    }

    @Override
    public void loadData(int page, int pageSize) {
        loadRecords(page, pageSize, true);
    }

    @Override
    public void loadMore(int page, int pageSize) {
        loadRecords(page, pageSize, false);
    }

    @Override
    public BaseQuickAdapter<SterilizeRecordBean, BaseViewHolder> createAdapter() {
        return new SterilizeRecordAdapter(new ArrayList<>());
    }

    /**
     * isLoadData picks replacePage for a refresh or appendPage for a further page. A new
     * PointModel is created for every request.
     */
    private void loadRecords(int page, int pageSize, final boolean isLoadData) {
        new PointModel(SanitizationLogBaseActivity.this)
                .getSterilizeList(teamId, sortingPointCode, page, pageSize, new OnHttpCallback<List<SterilizeRecordBean>>() {
                    @Override
                    public void onSuccess(BaseDataResponse<List<SterilizeRecordBean>> response) {

                        if (isLoadData) {
                            replacePage(response);
                        } else {
                            appendPage(response);
                        }
                    }

                    @Override
                    public boolean onError(BaseDataResponse<List<SterilizeRecordBean>> response) {
                        // On failure only the refresh indicator is ended, and the rows already
                        // shown stay as they are.
                        completeRefresh();
                        return false;
                    }
                });

    }
}
