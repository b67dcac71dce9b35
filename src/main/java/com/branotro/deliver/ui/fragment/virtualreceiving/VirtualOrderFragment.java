/*
 * Paged list of orders for one team, filtered by status, with a scan shortcut and a
 * manual-shipping action. loadData and loadMore both call loadOrders, which fetches one page and
 * either replaces or appends rows. Tapping a row opens its order details. Tapping the
 * manual-shipping child view asks for confirmation, sends the request behind a loading dialog and
 * then schedules a refresh. The scan button is shown only for the delivering status, and a refresh
 * is scheduled each time the page becomes visible.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListFragment;
import com.branotro.deliver.ui.activity.order.OrderScanningActivity_;
import com.branotro.deliver.ui.activity.order.OrdersDetailsActivity_;
import com.branotro.deliver.ui.adapter.virtual.VirtualOrderAdapter;
import com.branotro.deliver.ui.bean.virtual.OrderBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.model.VirtualBoxModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class VirtualOrderFragment extends PagedListFragment<OrderBean> {

    /**
     * Set from the fragment arguments; status also decides the scan button's visibility and is
     * sent with every page request.
     */
    Integer teamId;
    String status;
    ImageButton scanButton;

    // Hook run after the views are bound; nothing to do here
    void onViewsReady() {
    }

    /**
     * TextUtils.equals treats null as unequal, so a missing status hides the button; delivering
     * gives VISIBLE and any other value gives GONE.
     */
    void updateScanButtonVisibility() {
        scanButton.setVisibility(TextUtils.equals(status, "delivering")
                ? View.VISIBLE : View.GONE);
    }

    void openScanner() {
        // Returns without starting anything when ClickUtils.isValidClick reports false.
        if (!ClickUtils.isValidClick())
            return;
        OrderScanningActivity_.intent(this).start();
    }

    @Override
    public BaseQuickAdapter<OrderBean, BaseViewHolder> createAdapter() {
        // Both listeners go on the same RecyclerView: the child-click one handles the
        // manual-shipping view, and the item-click one opens order details for a row tap.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView recyclerView = refreshView.getRefreshableView();
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderBean orderBean = (OrderBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_open_delivery_home:
                        // The first callback is empty and only the second sends the request.
                        UseDialogControl.getInstance().showManualShippedDialog(context,
                                new OnBtnClick() {
                                    @Override
                                    public void onBtnClick() {
                                    }
                                }, new OnBtnClick() {
                                    @Override
                                    public void onBtnClick() {
                                        markManuallyShipped(orderBean.getOrderId());
                                    }
                                });
                        break;
                }
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderBean orderBean = (OrderBean) adapter.getItem(position);
                OrdersDetailsActivity_.intent(context).withOrderId(orderBean.getOrderId()).start();
            }
        });
        // Starts empty; rows come in only through replacePage or appendPage.
        return new VirtualOrderAdapter(new ArrayList<>());
    }


    @Override
    public void loadData(int start, int count) {
        loadOrders(start, count, true);
    }

    @Override
    public void loadMore(int start, int count) {
        loadOrders(start, count, false);
    }

    /**
     * isClear chooses between replacing the rows on a fresh load and appending on a next page;
     * start and count go straight to the request along with teamId and status.
     */
    private void loadOrders(int start, int count, boolean isClear) {
        VirtualBoxModel virtualBoxModel = new VirtualBoxModel(this);
        virtualBoxModel.getDeliveryOrderFrame(teamId, status, start, count, new OnHttpCallback<List<OrderBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<OrderBean>> result) {
                // Errors stop the refresh indicator and leave the current rows unchanged.
                completeRefresh();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<OrderBean>> result) {
                if (isClear) {
                    replacePage(result);
                } else {
                    appendPage(result);
                }
            }
        });
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeForInit) {
        // Only a change to visible schedules a refresh; hiding the page triggers nothing.
        if (isVisibleToUser)
            setRefreshingDelayed(true, 500);
    }

    private void markManuallyShipped(String orderId) {
        OrdersModel ordersModel = new OrdersModel(this);
        // The loading dialog is shown before the request and dismissed in both the error and the
        // success callback.
        LoadDialogControl.getInstance().showLoadDialog(context, "请求中...");
        ordersModel.requestManualShipped(orderId, new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> result) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> result) {
                LoadDialogControl.getInstance().dismissDialog();
                // After success a refresh is scheduled after 500 so the order's changed state is
                // reloaded.
                setRefreshingDelayed(true, 500);
            }
        });
    }
}
