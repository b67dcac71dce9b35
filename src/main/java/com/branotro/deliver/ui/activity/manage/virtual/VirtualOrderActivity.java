/*
 * Lists the orders inside one frame, identified by frameId, page by page, and lets the user tick
 * orders and delete them from the frame. loadData and loadMore both go through loadOrders and
 * differ only in whether the response replaces or extends the list. Selection lives in each
 * OrderBean's select flag. The child-click listener keeps deleteButton enabled only while at least
 * one flag is set, and deleteSelectedOrders reads the same flags to build its id list. initData
 * must run before any load or delete, because it creates virtualBoxModel.
 */
package com.branotro.deliver.ui.activity.manage.virtual;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.virtual.VirtualOrder2Adapter;
import com.branotro.deliver.ui.bean.virtual.OrderBean;
import com.branotro.deliver.ui.model.VirtualBoxModel;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VirtualOrderActivity extends PagedListActivity<OrderBean> {
    Integer frameId;
    Integer teamId;
    String frameStatus;
    String frameType;
    TextView deleteButton;
    private VirtualBoxModel virtualBoxModel;

    @Override
    public BaseQuickAdapter<OrderBean, BaseViewHolder> createAdapter() {
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);

        refreshView.getRefreshableView().addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped order's flag, then scans the whole list for any ticked order.
                // For example, with two orders where only the first is ticked, tapping the first
                // clears it, the scan finds none and the delete button is disabled.
                OrderBean item = (OrderBean) adapter.getItem(position);
                boolean select = item.isSelect();
                item.setSelect(!select);
                VirtualOrderActivity.this.adapter.notifyItemChanged(position);
                List<OrderBean> data = VirtualOrderActivity.this.adapter.getData();
                boolean selectOne = false;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect()) {
                        selectOne = true;
                        break;
                    }
                }
                deleteButton.setEnabled(selectOne);
            }
        });

        return new VirtualOrder2Adapter(frameStatus, new ArrayList<OrderBean>());
    }

    @Override
    public void loadData(int index, int pageSize) {
        loadOrders(index, pageSize, true);
    }

    @Override
    public void loadMore(int index, int pageSize) {
        loadOrders(index, pageSize, false);
    }

    // 初始化数据
    void initData() {
        virtualBoxModel = new VirtualBoxModel(this);
        // The delete button is shown only for frames whose status is "unsealed". For any other
        // status it is hidden, although tapping still toggles the flags.
        deleteButton.setVisibility(TextUtils.equals(frameStatus, "unsealed") ? View.VISIBLE : View.GONE);
        setRefreshingDelayed(true, 500);
    }

    /**
     * Collects the order ids of ticked rows. An empty list returns silently, and a non-empty list
     * with nothing ticked shows a toast asking for at least one and sends no request.
     */
    void deleteSelectedOrders() {
        List<String> list = new ArrayList<>();
        List<OrderBean> data = adapter.getData();
        if (data.size() == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            OrderBean orderBean = data.get(i);
            if (orderBean.isSelect()) {
                list.add(orderBean.getOrderId());
            }
        }
        if (list.size() == 0) {
            ToastUtils.showShortToast("最少选择一个");
            return;
        }
        removeOrders(list);
    }

    private void removeOrders(List<String> list) {
        virtualBoxModel.removeOrderFrame(teamId, frameId, frameType, list, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                ToastUtils.showShortToast("删除成功");
                // After a successful delete, the button is disabled straight away and a refresh is
                // scheduled 500 ms later.
                deleteButton.setEnabled(false);
                setRefreshingDelayed(true, 500);
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                return false;
            }
        });
    }

    /**
     * replace is true from loadData and false from loadMore, which chooses between replacePage and
     * appendPage. Errors in either case call completeRefresh.
     */
    private void loadOrders(Integer index, Integer pageSize, boolean replace) {
        virtualBoxModel.getDeliveryOrderFrame(frameId, index, pageSize,
                new OnHttpCallback<List<OrderBean>>() {
                    @Override
                    public void onSuccess(BaseDataResponse<List<OrderBean>> response) {
                        if (replace) {
                            replacePage(response);
                        } else {
                            appendPage(response);
                        }
                    }

                    @Override
                    public boolean onError(BaseDataResponse<List<OrderBean>> response) {
                        completeRefresh();
                        return false;
                    }
                });
    }
}
