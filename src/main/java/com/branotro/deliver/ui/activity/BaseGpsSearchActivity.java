/*
 * Lists car codes from the server, filters them by a typed keyword, and binds the code the user
 * selects. loadData rebuilds carCodes from plain strings and refilters, and filter copies the
 * matching beans into the adapter, so the adapter only ever shows a subset of carCodes. Selection
 * is kept in both the beans' select flag and selected, one item at most. The confirm button sends
 * the selected code with teamId and closes the page on success. initRecyclerView must run before
 * loadData, because the success path uses the adapter.
 */
package com.branotro.deliver.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.adapter.CarCodeAdapter;
import com.branotro.deliver.ui.bean.CarCodesSubBean;
import com.branotro.deliver.ui.model.UserModel;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;
import com.branotro.deliver.ui.view.widget.EmptyView;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位设备无法识别时, 按车牌号搜索车辆并绑定
 */
public class BaseGpsSearchActivity extends BaseActivity2 implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Passed unchanged to the bind request.
     */
    Integer teamId;

    PullToRefreshRecyclerView refreshLayout;
    EditText searchInput;
    TextView sureText;

    private final List<CarCodesSubBean> carCodes = new ArrayList<>();
    private CarCodeAdapter adapter;
    private CarCodesSubBean selected;

    void initRecyclerView() {
        // Pull down reloads the list; pull up just ends the spinner, since the list has no paging.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshLayout.onRefreshComplete();
            }
        });
        adapter = new CarCodeAdapter(new ArrayList<CarCodesSubBean>());
        adapter.setOnItemClickListener(this);
        EmptyView emptyView = new EmptyView(this);
        emptyView.setEmptyViewHint("暂无车辆");
        adapter.setEmptyView(emptyView);
        RecyclerView recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    void loadData() {
        UserModel.getCarCodes(new OnHttpCallback<List<String>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<String>> response) {
                refreshLayout.onRefreshComplete();
                // The beans are recreated on reload, so the old selection is dropped with them.
                carCodes.clear();
                selected = null;
                if (response.data != null) {
                    for (String code : response.data) {
                        CarCodesSubBean bean = new CarCodesSubBean();
                        bean.setCode(code);
                        carCodes.add(bean);
                    }
                }
                // Reapplies the current keyword to the new list.
                filter();
            }

            @Override
            public boolean onError(BaseDataResponse<List<String>> response) {
                refreshLayout.onRefreshComplete();
                return false;
            }
        });
    }

    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.text_search) {
            filter();
        } else if (id == R.id.text_sure) {
            bindSelected();
        }
    }

    private void filter() {
        // Both sides are upper-cased, so the match ignores case: the keyword "ab1" shows "XAB12".
        // An empty keyword shows every code, including null ones.
        String keyword = searchInput.getText().toString().trim().toUpperCase();
        List<CarCodesSubBean> shown = new ArrayList<>();
        for (CarCodesSubBean bean : carCodes) {
            if (TextUtils.isEmpty(keyword) || (bean.getCode() != null && bean.getCode().toUpperCase().contains(keyword))) {
                shown.add(bean);
            }
        }
        adapter.setNewData(shown);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CarCodesSubBean item = (CarCodesSubBean) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Clears the previous pick so only one row is selected. Tapping the selected row again
        // toggles it off and leaves selected null.
        if (selected != null && selected != item) {
            selected.setSelect(false);
        }
        item.setSelect(!item.isSelect());
        selected = item.isSelect() ? item : null;
        // Refreshes the whole list because up to two rows change.
        adapter.notifyDataSetChanged();
    }

    private void bindSelected() {
        if (selected == null) {
            ToastUtils.showShortToast("请选择车牌号");
            return;
        }
        showLoading();
        // Only success closes the page; on error the page stays open with the selection intact.
        UserModel.bindGPSImei(teamId, null, selected.getCode(), new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                hideLoading();
                ToastUtils.showShortToast("绑定成功");
                finish();
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                hideLoading();
                return false;
            }
        });
    }
}
