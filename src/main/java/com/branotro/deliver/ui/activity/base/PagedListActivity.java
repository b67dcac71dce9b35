/*
 * Activity base for a pull-to-refresh list filled page by page. initRecyclerView wires pulls to
 * the subclass loaders: pulling down calls loadData from offset 0, and pulling up calls loadMore
 * at an offset derived from the rows already shown. The subclass delivers results through
 * replacePage or appendPage, which stop the refresh indicator and update the adapter. refreshView
 * must be assigned before initRecyclerView runs.
 */
package com.branotro.deliver.ui.activity.base;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.view.decoration.layout.WrapContentLinearLayoutManager;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;
import com.branotro.deliver.ui.view.widget.EmptyView;
import com.branotro.deliver.utils.ToastUtils;

import java.util.List;

public abstract class PagedListActivity<T> extends BaseActivity2 {

    /**
     * Sent as the limit of every request and used to compute the next offset.
     */
    int pageSize = 15;

    public PullToRefreshRecyclerView refreshView;
    protected EmptyView emptyView;
    protected RecyclerView recyclerView;

    public boolean refreshRequested;

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    public void initRecyclerView() {
        this.refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        this.refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData(0, pageSize);
                refreshRequested = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Float division lets ceil count a partly filled last page as whole. With 0 rows
                // the result is page 1 and offset 0; 15 rows give ceil(1)+1 = page 2 and offset
                // 15; 30 rows give page 3 and offset 30.
                float loaded = adapter != null ? adapter.getData().size() : 0;
                int nextPage = loaded == 0 ? 1 : ((int) Math.ceil(loaded / pageSize)) + 1;
                loadMore((nextPage - 1) * pageSize, pageSize);
            }
        });
        this.recyclerView = refreshView.getRefreshableView();
        this.adapter = createAdapter();
        this.emptyView = new EmptyView(this);
        // Lets subclasses configure the empty view before it is attached to the adapter.
        onEmptyViewCreated(emptyView);

        // Subclasses that return false from useEmptyView get an adapter with no empty view.
        if (useEmptyView()) {
            this.adapter.setEmptyView(emptyView);
        }

        RecyclerView.LayoutManager manager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    protected void onEmptyViewCreated(EmptyView emptyView) {
    }

    protected boolean useEmptyView() {
        return true;
    }

    /**
     * Stops the refresh indicator at once, then posts the adapter update to the list's message
     * queue. A non-zero code changes nothing, and code 0 with null or empty data shows the
     * last-page toast instead of adding rows. A null response, adapter or refreshView returns
     * early without stopping the indicator.
     */
    public void appendPage(final BaseDataResponse<List<T>> response) {
        if (response == null || adapter == null) {
            return;
        }
        if (refreshView == null) {
            return;
        }
        refreshView.onRefreshComplete();
        refreshView.getRefreshableView().post(new Runnable() {
            @Override
            public void run() {
                if (response.code == 0) {
                    List<T> data = response.data;
                    if (data != null && data.size() > 0) {
                        adapter.addData(data);
                    } else {
                        ToastUtils.showResToast(R.string.already_last_page);
                    }
                }
            }
        });
    }

    public void completeRefresh() {
        if (refreshView != null)
            refreshView.onRefreshComplete();
    }

    /**
     * Follows the same flow as appendPage but replaces all rows with the response data, discarding
     * pages added earlier.
     */
    public void replacePage(final BaseDataResponse<List<T>> response) {
        if (response == null || adapter == null) {
            return;
        }
        if (refreshView == null) {
            return;
        }
        refreshView.onRefreshComplete();
        refreshView.getRefreshableView().post(new Runnable() {
            @Override
            public void run() {
                if (response.code == 0) {
                    List<T> data = response.data;
                    adapter.setNewData(data);
                }
            }
        });
    }

    public abstract void loadData(int offset, int limit);

    public abstract void loadMore(int offset, int limit);

    public abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    public void setRefreshing(boolean refreshing){
        if (refreshView != null && !isFinishing()){
            refreshView.setRefreshing(refreshing);
        }
    }
    /**
     * isFinishing is checked both when scheduling and when the delay expires, because the activity
     * may start finishing in between.
     */
    public void setRefreshingDelayed(final boolean refreshing, long delayMillis){
        if (refreshView != null && !isFinishing()){
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshView != null && !isFinishing()){
                        refreshView.setRefreshing(refreshing);
                    }
                }
            }, delayMillis);
        }
    }
}
