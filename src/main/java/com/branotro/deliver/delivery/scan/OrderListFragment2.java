/*
 * Shows one status's orders in a pull-to-refresh list and lets the courier copy a receiver's phone
 * number, open an order's details, mark an order shipped or claim it. Pulls and loads go through
 * loadData and loadMore into loadOrders, which asks OrdersModel for the list filtered by type. The
 * refreshAllowed flag throttles refreshes and is shared by the timer, the network callbacks and
 * the visibility hook. Once a refresh has replaced the page, later pulls only end the spinner
 * until the timer finishes, a ship or claim succeeds, or the fragment becomes visible with
 * refreshRequested cleared. Shipping and claiming first check the row's printer status and, unless
 * it is 2, ask the server for it through OrderList2PrintStatusCallback.
 */
package com.branotro.deliver.delivery.scan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

public class OrderListFragment2 extends PagedListFragment<OrdersBean> {

    /**
     * Order status this list shows. It goes to the adapter and to every requestOrderList call, and
     * OrdersTabFragment compares it with its current tab. OrderListFragmentImpl sets it from the
     * "type" argument, so it stays null when no argument was given.
     */
    String type;

    /**
     * When false, loadData ends a pull without sending a request; loadOrders clears it when a
     * refresh replaces the page.
     */
    private boolean refreshAllowed = true;

    //初始化定时器, 10s
    protected CountdownTimer refreshTimer = new CountdownTimer() {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Each time the countdown set up in initRefreshLabels (10000 ms with 1000 ms ticks)
            // finishes, the timer is reset to 10000 ms and refreshes are allowed again, so the
            // next pull after that reaches the server.
            refreshTimer.reset(10000);
            refreshAllowed = true;
        }
    };

    @Override
    public BaseQuickAdapter<OrdersBean, BaseViewHolder> createAdapter() {
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView recyclerView = refreshView.getRefreshableView();

        // The listeners are attached to the RecyclerView rather than to the adapter, and each
        // casts the touched item back to OrdersBean.
        recyclerView.addOnItemTouchListener(new OnItemChildLongClickListener() {
            @Override
            public void onSimpleItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                OrdersBean bean = (OrdersBean) adapter.getItem(position);
                // Only the phone number view reacts to a long press; the number is copied and a
                // toast confirms it.
                switch (view.getId()) {
                    case R.id.tv_orders_mobile:
                        ClipboardUtils.copyToClipboard(context, bean.getReceiverMobile());
                        ToastUtils.showShortToast("复制手机号成功");
                        break;
                }
            }
        });

        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrdersBean bean = (OrdersBean) adapter.getItem(position);

                String shopOrderId = bean.getShopOrderId();
                String orderId = bean.getId();
                String mob = bean.getReceiverMobile();

                //打印机状态, 2 为在线
                int printerStatus = bean.getPrintStatus();

                // For home delivery and claiming, status 2 goes straight to the action; any other
                // value first asks the server through checkPrintStatus, passing "home" or "claim"
                // so ShowPrintDialogClick can resume the right action. Example: printStatus 0 on
                // tv_claim_order calls checkPrintStatus(shopOrderId, id, "claim") instead of
                // claimOrder.
                switch (view.getId()) {
                    case R.id.tv_open_delivery_home:
                        //打印机判断
                        if (2 != printerStatus) {
                            checkPrintStatus(shopOrderId, orderId, "home");
                        } else {
                            showManualShippedDialog(orderId);
                        }
                        break;
                    case R.id.tv_claim_order:
                        //打印机判断
                        if (2 != printerStatus) {
                            checkPrintStatus(shopOrderId, orderId, "claim");
                        } else {
                            claimOrder(shopOrderId);
                        }
                        break;
                    case R.id.tv_clipboard_mobile:
                        ClipboardUtils.copyToClipboard(context, mob);
                        ToastUtils.showShortToast("复制手机号成功");
                        break;

                }
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping anywhere else on a row opens the detail screen keyed by the order's id,
                // not by its shopOrderId.
                OrdersBean bean = (OrdersBean) adapter.getItem(position);
                String id = bean.getId();
                OrdersDetailsActivity_.intent(context)
                        .withOrderId(id)
                        .start();
            }
        });
        // The adapter starts empty; rows arrive through replacePage or appendPage after a load.
        return new OrdersAdapter(type, new ArrayList<OrdersBean>());
    }

    //检查打印状态
    private void checkPrintStatus(String shopOrderId, final String orderId, final String mode) {
        // The callback carries this fragment, the mode and both ids, which ShowPrintDialogClick
        // later reads to call showManualShippedDialog or claimOrder.
        OrdersModel model = new OrdersModel(this);
        model.requestOrderPrintStatus(shopOrderId, new OrderList2PrintStatusCallback(this, mode, orderId, shopOrderId));
    }

    private void manualShip(String id) {
        OrdersModel model = new OrdersModel(this);
        // The loading dialog is dismissed on both error and success. On success refreshAllowed is
        // set before refreshList, so the following loadData is not skipped by the throttle.
        LoadDialogControl.getInstance().showLoadDialog(context, "请求中...");
        model.requestManualShipped(id, new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                refreshAllowed = true;
                refreshList();
            }
        });
    }

    /**
     * Package-private so ShowPrintDialogClick can call it for the "home" mode; it asks for
     * confirmation before manualShip sends the request.
     */
    final void showManualShippedDialog(final String id) {
        // The left button's handler is empty; only the right button calls manualShip with the
        // order id.
        OnBtnClick left = new OnBtnClick() {
            @Override
            public void onBtnClick() {
            }
        };
        OnBtnClick right = new OnBtnClick() {
            @Override
            public void onBtnClick() {
                //点击确定
                manualShip(id);
            }
        };
        UseDialogControl.getInstance().showManualShippedDialog(context, left, right);
    }

    /**
     * Claiming needs the team's sorting-point address. Without one it shows a tip, opens
     * SortingPointActivity and sends nothing. Otherwise it sends requestDelivering with the shop
     * order id and the address code, and on success shows a toast, re-allows refresh and reloads
     * the list.
     */
    final void claimOrder(String shopOrderId) {
        if (UserSession.getTeamAddress() == null) {
            //跳转到编辑收货地址
            ToastUtils.showResToast(R.string.tips_team_address);
            SortingPointActivity_.intent(this).start();
            return;
        }

        OrdersModel model = new OrdersModel(this);
        String addressCode = UserSession.getTeamAddress().getAddressCode();

        LoadDialogControl.getInstance().showLoadDialog(context, "请求中...");
        model.requestDelivering(shopOrderId, "click", null, addressCode, new OnHttpCallback<List<String>>() {
            @Override
            public boolean onError(BaseDataResponse<List<String>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<String>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                ToastUtils.showShortToast("领取成功");
                refreshAllowed = true;
                refreshList();
            }
        });
    }

    //网络请求
    private void loadOrders(int page, int pageSize, boolean isRefresh) {
        OrdersModel model = new OrdersModel(this);
        model.requestOrderList(type, page, pageSize, new OnHttpCallback<List<OrdersBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<OrdersBean>> response) {

                // A failed request only stops the spinner; refreshAllowed keeps its value, so the
                // next pull retries.
                completeRefresh();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<OrdersBean>> response) {
                // A refresh whose response has no data empties the list and stops the spinner
                // without clearing refreshAllowed, so an empty list is not throttled. Otherwise a
                // refresh that is still allowed clears the flag and replaces the page. A
                // load-more, or a refresh that finds the flag already cleared, appends instead.
                // Example: a pull on a status with data null gives setNewData(null), and the next
                // pull loads again at once.
                if (response != null && response.data == null && isRefresh) {
                    adapter.setNewData(null);
                    completeRefresh();
                } else {
                    if (isRefresh && refreshAllowed) {
                        refreshAllowed = false;
                        replacePage(response);
                    } else {
                        appendPage(response);
                    }
                }
            }
        });
    }

    @Override
    public void loadData(int page, int pageSize) {
        // While throttled, a pull only ends the refresh indicator and the current rows stay as
        // they are.
        if (!refreshAllowed) {
            //当不是第一次刷新时
            completeRefresh();
            return;
        } else {
            loadOrders(page, pageSize, true);
        }
    }

    @Override
    public void loadMore(int page, int pageSize) {
        // Loading more is not throttled, and on success it always appends because isRefresh is
        // false.
        loadOrders(page, pageSize, false);
    }

    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInResumeOrPause) {
        // The list refreshes on becoming visible only while refreshRequested is false.
        // OrdersTabFragment.refreshDataEvent clears that flag on every list, so after an
        // order-status event each tab reloads the next time it is shown.
        if (visibleToUser && !refreshRequested) {
            refreshAllowed = true;
            refreshList();
        }
    }

    public String getType() {
        return type;
    }

    void initRefreshLabels() {
        // Pull and release both show the same text.
        String label = getString(R.string.pull_to_refresh_pull_order);
        refreshView.setPullLabel(label);
        refreshView.setReleaseLabel(label);

        // Starts the countdown that periodically re-enables refresh. OrderListFragmentImpl calls
        // this once refreshView is bound, and onDestroy cancels it.
        refreshTimer.configure(10000, 1000);
        refreshTimer.start();
    }

    public void refreshList() {
        // Every code-triggered reload in this class and in OrdersTabFragment comes through here
        // with a 500 ms delay.
        setRefreshingDelayed(true, 500);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the countdown from running on after the fragment is gone.
        refreshTimer.cancel();
        super.onDestroy();
    }
}
