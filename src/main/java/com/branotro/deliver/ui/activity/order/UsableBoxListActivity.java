/*
 * Loads the boxes usable by the current team into a pull-to-refresh list with no paging. initData
 * takes the team id from UserSession, configures the empty view and asks for the refreshing state
 * after 500 ms. Each loadData call requests the box list from OrdersModel and replaces the shown
 * data with the response.
 */
package com.branotro.deliver.ui.activity.order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.BoxAdapter;
import com.branotro.deliver.ui.bean.BoxBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UsableBoxListActivity extends PagedListActivity<BoxBean> {
    
    /**
     * Null until initData reads it; loadBoxes sends no request while it is null.
     */
    private Integer teamId;

    private void loadBoxes(final boolean refresh){
        OrdersModel ordersModel = new OrdersModel(this);
        // Checked on every request. A null team shows a toast and returns before anything is sent.
        if (teamId == null){
            ToastUtils.showShortToast("请先选择配送队");
            return;
        }
        ordersModel.requestUsableBoxes(teamId, new OnHttpCallback<List<BoxBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<BoxBean>> response) {
                // A refresh whose response carries no data empties the adapter directly and ends
                // the refresh, without going through replacePage.
                if (response != null && response.data == null && refresh){
                    adapter.setNewData(null);
                    completeRefresh();
                    return;
                }
                // True replaces the shown page and false appends to it; loadData always passes
                // true.
                if (refresh){
                    replacePage(response);
                }else{
                    appendPage(response);
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<BoxBean>> response) {
                // A failure still ends the refresh state.
                completeRefresh();
                return false;
            }
        });
    }

    /**
     * page and pageSize are ignored, and the full list is requested each time.
     */
    @Override
    public void loadData(int page, int pageSize) {
        loadBoxes(true);
    }

    @Override
    public void loadMore(int page, int pageSize) {
        // Loading more is not supported here
    }

    @Override
    public BaseQuickAdapter<BoxBean, BaseViewHolder> createAdapter() {
        // Only pull-from-start is enabled, which matches the empty loadMore.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        return new BoxAdapter(new ArrayList<BoxBean>());
    }

    /**
     * Relies on emptyView already existing when it runs.
     */
    void initData() {
        teamId = UserSession.getTeamId();
        emptyView.setEmptyViewHint("暂无点位");
        emptyView.setEmptyViewBG(R.drawable.icon_list_empty);
        setRefreshingDelayed(true, 500L);
    }

}
