/*
 * Shows a paged, pull-to-refresh list of delivery orders of one orderType and lets the user claim
 * an order, mark it shipped manually, copy the receiver's phone or open its details. loadData and
 * loadMore both go through loadOrders, which asks OrdersModel for a page and hands the result to
 * the paged base class as a replacement or an addition. The refreshAllowed flag throttles full
 * reloads: a successful replacement clears it, and the countdown, a successful claim or ship, and
 * the fragment becoming visible set it again. Claim and ship first check the print status through
 * PrintStatusCallback when the item's own status is not 2.
 */
package com.branotro.deliver.delivery.scan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.SortingPointActivity_;
import com.branotro.deliver.ui.activity.base.PagedListFragment;
import com.branotro.deliver.ui.activity.order.OrdersDetailsActivity_;
import com.branotro.deliver.ui.adapter.OrdersAdapter;
import com.branotro.deliver.ui.bean.OrdersBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.ClipboardUtils;
import com.branotro.deliver.utils.CountdownTimer;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends PagedListFragment<OrdersBean> {

    /**
     * Order type sent with each list request and given to the adapter; a subclass fills it from
     * the arguments before the list is created.
     */
    String orderType;
    // When false, a refresh skips the request; the countdown turns it back on.
    private boolean refreshAllowed = true;

    /**
     * onFinish resets this timer to 10 * 1000 ms and sets refreshAllowed back to true; onTick does
     * nothing.
     */
    protected CountdownTimer countdownHelper = new CountdownTimer() {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            countdownHelper.reset(10 * 1000);
            refreshAllowed = true;
        }
    };

    /**
     * replace is true for a refresh and false for the next page; on error only the refresh
     * indicator is stopped and onError returns false.
     */
    private void loadOrders(int pageNo, int pageSize, final boolean replace) {
        OrdersModel ordersModel = new OrdersModel(this);
        ordersModel.requestOrderList(orderType, pageNo, pageSize, new OnHttpCallback<List<OrdersBean>>() {

            @Override
            public boolean onError(BaseDataResponse<List<OrdersBean>> listBaseDataResponse) {
                completeRefresh();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<OrdersBean>> listBaseDataResponse) {
                // A refresh whose response carries no data clears the adapter and stops the
                // indicator instead of passing a null list on.
                if (null != listBaseDataResponse && null == listBaseDataResponse.data && replace) {
                    adapter.setNewData(null);
                    completeRefresh();
                    return;
                }

                // A replacement closes refreshAllowed until the countdown, a visibility change, a
                // claim or a ship reopens it; page loads go to appendPage.
                if (replace && refreshAllowed) {
                    refreshAllowed = false;
                    replacePage(listBaseDataResponse);
                } else {
                    appendPage(listBaseDataResponse);
                }
            }
        });
    }

    /**
     * PrintStatusCallback carries the action ("claim" or "home") and both ids so it can call
     * claimOrder or showManualShipDialog once the status is known.
     */
    private void checkPrintStatus(final String shopOrderId, final String orderId, final String action) {
        new OrdersModel(this)
                .requestOrderPrintStatus(shopOrderId, new PrintStatusCallback(this, action, orderId, shopOrderId));
    }

    /**
     * The first button has no handler code; the second sends the manual-ship request.
     * Package-private; PrintStatusCallback and PrintStatusListener call it.
     */
    final void showManualShipDialog(final String orderId) {
        UseDialogControl.getInstance().showManualShippedDialog(context
                , new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                    }
                }
                , new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        manualShip(orderId);
                    }
                });
    }

    /**
     * Claiming needs a team address: without one the user gets a tip and is sent to choose a
     * sorting point, and no request is made. Otherwise the address code is sent with the source
     * "click" under a loading dialog.
     */
    final void claimOrder(final String shopOrderId) {
        if (UserSession.getTeamAddress() == null) {
            ToastUtils.showResToast(R.string.tips_team_address);
            SortingPointActivity_.intent(this).start();
            return;
        }
        OrdersModel model = new OrdersModel(this);
        String address = UserSession.getTeamAddress().getAddressCode();
        LoadDialogControl.getInstance().showLoadDialog(context, "请求中...");
        model.requestDelivering(shopOrderId, "click", null, address, new OnHttpCallback<List<String>>() {
            @Override
            public boolean onError(BaseDataResponse<List<String>> listBaseDataResponse) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<String>> listBaseDataResponse) {
                LoadDialogControl.getInstance().dismissDialog();
                ToastUtils.showToast("领取成功");
                // Reopens refreshing so the reload below is not skipped by loadData.
                refreshAllowed = true;
                reload();
            }
        });
    }

    /**
     * Sends the manual-ship request under a loading dialog; on success refreshing is reopened and
     * the list reloaded, on error only the dialog closes.
     */
    private void manualShip(final String orderId) {
        OrdersModel ordersModel = new OrdersModel(this);
        LoadDialogControl.getInstance().showLoadDialog(context, "请求中...");
        ordersModel.requestManualShipped(orderId, new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> o) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> o) {
                LoadDialogControl.getInstance().dismissDialog();
                refreshAllowed = true;
                reload();
            }
        });
    }

    @Override
    public BaseQuickAdapter<OrdersBean, BaseViewHolder> createAdapter() {
        // BOTH enables pull-down refresh and pull-up loading of further pages.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView recyclerView = refreshView.getRefreshableView();
        // Long-pressing the phone field of a row copies the receiver's number.
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildLongClickListener() {
            @Override
            public void onSimpleItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                OrdersBean ordersBean = (OrdersBean) baseQuickAdapter.getItem(i);
                if (view.getId() == R.id.tv_orders_mobile) {
                    ClipboardUtils.copyToClipboard(context, ordersBean.getReceiverMobile());
                    ToastUtils.showToast("复制手机号成功");
                }
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                OrdersBean ordersBean = (OrdersBean) baseQuickAdapter.getItem(i);
                final String shopOrderId = ordersBean.getShopOrderId();
                final String orderId = ordersBean.getId();
                int printStatus = ordersBean.getPrintStatus();
                // Unless the print status is 2, the current status is fetched before acting.
                switch (view.getId()) {
                    // For example, tapping claim on an item with printStatus 0 sends a status
                    // request, and claimOrder runs only if the server reports 2 or the user
                    // confirms the print status dialog.
                    case R.id.tv_claim_order:
                        if (2 != printStatus) {
                            checkPrintStatus(shopOrderId, orderId, "claim");
                            return;
                        }
                        claimOrder(shopOrderId);
                        break;
                    case R.id.tv_open_delivery_home:
                        if (2 != printStatus) {
                            checkPrintStatus(shopOrderId, orderId, "home");
                            return;
                        }
                        showManualShipDialog(orderId);
                        break;
                    case R.id.tv_clipboard_mobile:
                        ClipboardUtils.copyToClipboard(context, ordersBean.getReceiverMobile());
                        ToastUtils.showToast("复制手机号成功");
                        break;
                    default:
                        break;
                }
            }
        });
        // A tap elsewhere on a row opens that order's details by its id.
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                OrdersBean ordersBean = (OrdersBean) baseQuickAdapter.getItem(i);
                OrdersDetailsActivity_.intent(activity).withOrderId(ordersBean.getId()).start();
            }
        });
        // Starts empty; pages arrive through replacePage and appendPage.
        return new OrdersAdapter(orderType, new ArrayList<OrdersBean>());
    }

    @Override
    public void loadData(int pageNo, int pageSize) {
        // A refresh while throttled only stops the indicator and leaves the list as it is.
        if (!refreshAllowed) {
            completeRefresh();
            return;
        }
        loadOrders(pageNo, pageSize, true);
    }

    @Override
    public void loadMore(int pageNo, int pageSize) {
        // Loading further pages ignores refreshAllowed.
        loadOrders(pageNo, pageSize, false);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResume) {
        // Becoming visible reopens refreshing and reloads, unless a refresh is already requested.
        if (isVisibleToUser && !refreshRequested) {
            refreshAllowed = true;
            reload();
        }
    }

    /**
     * Called once refreshView is bound; uses one label for pulling and releasing, then configures
     * the countdown with 10 * 1000 and 1000 ms and starts it.
     */
    void initRefresh() {
        String tips = getString(R.string.pull_to_refresh_pull_order);
        refreshView.setPullLabel(tips);
        refreshView.setReleaseLabel(tips);
        countdownHelper.configure(10 * 1000, 1000);
        countdownHelper.start();
    }

    public void reload() {
        // Asks the base class to show the refreshing state after a 500 ms delay.
        setRefreshingDelayed(true, 500);
    }

}
