/*
 * Fragment base for a paged pull-to-refresh list. initView connects pull-down to loadData at
 * offset 0 and pull-up to loadMore at an offset derived from the loaded rows, and the subclass
 * returns results through replacePage or appendPage. refreshView must be set before initView. The
 * refresh mode is left as configured on the view, and the empty view is always attached.
 */
package com.branotro.deliver.ui.activity.base;

import androidx.fragment.app.FragmentActivity;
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

public abstract class PagedListFragment<T> extends VisibleHintFragment {

    int pageSize = 15;
    public PullToRefreshRecyclerView refreshView;
    protected EmptyView emptyView;

    public boolean refreshRequested;

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    public void initView() {
        this.refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData(0, pageSize);
                PagedListFragment.this.refreshRequested = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                float loaded = adapter != null ? adapter.getData().size() : 0;
                // With pageSize 15, 0 rows request offset 0, and 45 rows give ceil(3)+1 = page 4
                // and offset 45.
                int nextPage = loaded == 0 ? 1 : ((int) Math.ceil(loaded / pageSize)) + 1;

                loadMore((nextPage - 1) * pageSize, pageSize);
            }
        });

        RecyclerView recyclerView = this.refreshView.getRefreshableView();
        this.adapter = createAdapter();
        // The layout manager and empty view are built from the host activity, so this must run
        // while getActivity() is non-null.
        FragmentActivity activity = getActivity();
        RecyclerView.LayoutManager manager = new WrapContentLinearLayoutManager(activity);
        this.emptyView = new EmptyView(activity);
        // The hook runs before the empty view is attached to the adapter.
        onEmptyViewCreated(emptyView);
        adapter.setEmptyView(emptyView);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    public void onEmptyViewCreated(EmptyView emptyView) {
    }

    /**
     * Stops the refresh indicator, then posts the append to the list's queue. Code 0 with no rows
     * shows the last-page toast, and any other code changes nothing. It returns early, leaving the
     * indicator running, if the response, adapter or refreshView is null.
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
     * Replaces the whole list with the rows of a code 0 response, discarding pages added earlier;
     * the indicator is stopped first.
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

    /**
     * isAdded is checked again when the delay expires, because the fragment may have been detached
     * in the meantime.
     */
    public void setRefreshingDelayed(final boolean refreshing, long delayMillis){
        if (refreshView != null && isAdded()){
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshView != null && isAdded()){
                        refreshView.setRefreshing(refreshing);
                    }
                }
            }, delayMillis);
        }
    }
}
