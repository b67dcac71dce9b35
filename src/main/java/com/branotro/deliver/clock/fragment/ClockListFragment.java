/*
 * Shows clock records for one jobRole, with list refresh mode turned off. After the view exists,
 * initClockList sets the empty hint and runs loadClocks once. loadClocks fetches the whole list
 * and replaces the adapter's rows with it.
 */
package com.branotro.deliver.clock.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListFragment;
import com.branotro.deliver.ui.adapter.clock.ClockAdapter;
import com.branotro.deliver.ui.bean.ClockBean;
import com.branotro.deliver.ui.model.ClockModel;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class ClockListFragment extends PagedListFragment<ClockBean>{

    void initClockList(){
        // With the mode DISABLED, loadClocks is the path that fills this list, not loadData or
        // loadMore.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        emptyView.setEmptyViewHint("暂无记录");

        loadClocks();
    }

    /**
     * Set from the "jobRole" argument, and null if it is absent. Sent with the clock list request.
     */
    String jobRole;


    @Override
    public void loadMore(int pageNo, int pageSize) {

    }

    @Override
    public void loadData(int pageNo, int pageSize) {

    }

    @Override
    public BaseQuickAdapter<ClockBean, BaseViewHolder> createAdapter() {

        return new ClockAdapter(new ArrayList<ClockBean>());
    }

    private void loadClocks() {

        ClockModel clockModel = new ClockModel(this);
        clockModel.clockList(jobRole, new OnHttpCallback<List<ClockBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<ClockBean>> response) {

                // The whole result replaces the rows, with no paging.
                replacePage(response);
            }

            @Override
            public boolean onError(BaseDataResponse<List<ClockBean>> response) {

                completeRefresh();
                return false;
            }
        });
    }

}
