/*
 * Shows one delivery order's details and drives the courier actions on it. initView sets up the
 * title bar, trace list and terminal popup, then, when orderId is set, fetches the order and its
 * trace log. bindOrderData fills the views and reveals the action panels that fit the order
 * status. Claim and deliver-home taps first check the print status, then either request delivering
 * or confirm a manual shipment; on success both post a RefreshEvent and close the screen. orderId,
 * shopOrderId and orderBean are shared state that later taps depend on.
 */
package com.branotro.deliver.ui.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.delivery.event.RefreshEvent;
import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.OrdersInfoParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.SortingPointActivity_;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.activity.online.OnlineActivity_;
import com.branotro.deliver.ui.activity.webView.KfTicketCreateWebActivity_;
import com.branotro.deliver.ui.adapter.TraceAdapter;
import com.branotro.deliver.ui.bean.Items;
import com.branotro.deliver.ui.bean.OrdersBean;
import com.branotro.deliver.ui.bean.TerminalBean;
import com.branotro.deliver.ui.bean.TraceBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.model.PubModel;
import com.branotro.deliver.ui.view.TerminalPopupWindow;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.DateUtils;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.MoneyUtils;
import com.branotro.deliver.utils.PermissionUtils2;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailActivity extends BaseActivity2 implements TerminalPopupWindow.OnAndItemClickListener {

    private static final String TAG = OrderDetailActivity.class.getSimpleName();

    LinearLayout layoutActions;
    TextView layoutDeliverPhone;
    TextView layoutShopPhone;
    TextView tvOnline;
    LinearLayout layoutOrderClaim;
    LinearLayout layoutDeliverHome;
    TitleRightBar titleBar;
    TextView tvShopName;
    TextView tvReceiverPhone;
    TextView tvShopOrderId;
    TextView tvFinish;
    TextView tvReceiverAddress;
    TextView tvOrderTime;
    TextView tvDeliverer;
    TextView tvShipDateTime;
    TextView tvDeliverMethod;
    TextView tvDeliverChannel;
    TextView tvTotalPrice;
    TextView tvRemark;
    TextView tvTeamName;
    TextView tvSolName;
    TextView btnOpBox;
    TextView tvItemNames;
    TextView tvItemMarks;
    TextView tvItemQuantities;
    RecyclerView rvTrace;


    /**
     * Two identifiers for the same order: orderId feeds the info, trace, manual-shipped and
     * refund-ticket calls, while shopOrderId feeds delivering, print status, terminal lookup and
     * the box screen. bindOrderData fills whichever one is still empty.
     */
    String orderId;
    String shopOrderId;

    /**
     * Created in initView with this activity as its item listener, so onItemClick receives the
     * terminal the user picks.
     */
    private TerminalPopupWindow terminalPopup;

    /**
     * Holds the trace entries shown in rvTrace; the adapter is built over this list in initView,
     * so entries must be added here and then notified.
     */
    List<TraceBean> traceList;
    TraceAdapter traceAdapter;

    /**
     * 获取订单轨迹信息
     */
    private void loadOrderLogs() {
        // Only a non-null, non-empty result changes the screen; an error or empty data leaves the
        // trace list as it was.
        new OrdersModel(TAG).orderLogs(orderId, new OnHttpCallback<List<TraceBean>>() {

            @Override
            public boolean onError(BaseDataResponse<List<TraceBean>> response) {
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<TraceBean>> response) {
                if (response != null) {
                    List<TraceBean> data = response.data;
                    if (data != null && data.size() > 0) {
                        // Only the first entry of each loaded batch gets type 1; the others keep
                        // the type they arrived with.
                        data.get(0).setType(1);
                        // Entries are appended rather than replacing the list, so each call adds
                        // to what is already shown.
                        traceList.addAll(data);
                        traceAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    /**
     * Read once in initView from the session's team address, and set to an empty string when there
     * is none at that time; deliverOrder sends this value.
     */
    private String addressCode;

    /**
     * Requests that the order be marked as delivering, keyed by shopOrderId with the fixed source
     * "click".
     */
    private void deliverOrder() {
        // Without a team address the request is not sent; the user is sent to pick a sorting point
        // and the method returns before any load dialog is shown.
        if (UserSession.getTeamAddress() == null) {
            ToastUtils.showResToast(R.string.tips_team_address);
            SortingPointActivity_.intent(this).start();
            return;
        }
        OrdersModel model = new OrdersModel(this);
        LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");
        model.requestDelivering(shopOrderId, "click", null, addressCode, new OnHttpCallback<List<String>>() {
            @Override
            public boolean onError(BaseDataResponse<List<String>> response) {
                // The load dialog is dismissed in both callbacks, so it closes whether the request
                // fails or succeeds.
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<String>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // Tells any EventBus subscriber to refresh before this screen closes, since the
                // order's state has changed.
                EventBus.getDefault().post(new RefreshEvent(true));
                finish();
            }
        });
    }

    /**
     * Marks the order shipped by hand, keyed by orderId; it is reached only through the
     * confirmation dialog in showManualShippedConfirm.
     */
    private void markManualShipped() {
        OrdersModel model = new OrdersModel(this);
        LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");
        model.requestManualShipped(orderId, new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                EventBus.getDefault().post(new RefreshEvent(true));
                finish();
            }
        });
    }

    private OrdersBean orderBean;

    /**
     * 加载订单信息数据
     */
    private void loadOrderInfo() {
        // The request is keyed by orderId alone; bindOrderData later supplies shopOrderId from the
        // response.
        OrdersInfoParams params = new OrdersInfoParams(orderId);
        HttpManager.getInstance().requestPost("https://api.example/team/order/get", params, this, new OnHttpCallback<OrdersBean>() {
            @Override
            public boolean onError(BaseDataResponse<OrdersBean> response) {
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<OrdersBean> response) {
                OrdersBean data = response.data;
                if (data != null) {
                    // Kept so the tv_online tap can read the full order; until this arrives that
                    // tap returns without doing anything.
                    orderBean = data;
                    bindOrderData(orderBean);
                }
            }
        });
    }

    /**
     * Fetches the terminal orders linked to this order, sending both identifiers, and shows them
     * in the popup.
     */
    private void loadTerminals() {
        LoadDialogControl.getInstance().showLoadDialog(this, "请求数据中...");
        OrdersInfoParams params = new OrdersInfoParams();
        params.setId(orderId);
        params.setOrderId(shopOrderId);
        HttpManager.getInstance().requestPost("https://api.example/team/order/deliver/getTermOrdesByMchOrderNo", params, this, new OnHttpCallback<List<TerminalBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<TerminalBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<TerminalBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                List<TerminalBean> data = response.data;
                // The popup is filled and dropped down under the title bar only when at least one
                // terminal comes back; an empty result just closes the load dialog.
                if (data != null && data.size() > 0) {
                    terminalPopup.addItems(data);
                    terminalPopup.showAsDropDown(titleBar);
                }
            }
        });
    }

    /**
     * Checks the order's print status before acting; action "home" leads to the manual-shipped
     * confirmation and any other value leads to deliverOrder.
     */
    private void checkPrintStatus(String action) {
        OrdersModel model = new OrdersModel(this);
        model.requestOrderPrintStatus(shopOrderId, new OnHttpCallback<Integer>() {
            @Override
            public boolean onError(BaseDataResponse<Integer> response) {
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Integer> response) {
                // A null data value becomes -1, so only a status of exactly 2 skips the dialog;
                // for example, null or 0 both show it.
                int status = response.data == null ? -1 : response.data;
                if (status != 2) {
                    // In the print-status dialog the first button does nothing, and the second
                    // proceeds with the same action as the no-dialog branch.
                    UseDialogControl.getInstance().showPrintStatusDialog(OrderDetailActivity.this, new OnBtnClick() {
                        @Override
                        public void onBtnClick() {

                        }
                    }, new OnBtnClick() {
                        @Override
                        public void onBtnClick() {
                            if (TextUtils.equals(action, "home")) {
                                showManualShippedConfirm();
                            } else {
                                deliverOrder();
                            }
                        }
                    });
                } else {
                    if (TextUtils.equals(action, "home")) {
                        showManualShippedConfirm();
                    } else {
                        deliverOrder();
                    }
                }
            }
        });
    }

    /**
     * 绑定订单数据
     *
     * @param bean 订单数据
     */
    private void bindOrderData(OrdersBean bean) {
        if (bean == null) {
            return;
        }
        // Fills only identifiers that are still missing, so values passed in when the screen
        // opened are never overwritten.
        if (TextUtils.isEmpty(shopOrderId)) {
            shopOrderId = bean.getShopOrderId();
        }
        if (TextUtils.isEmpty(orderId)) {
            orderId = bean.getId();
        }

        String status = bean.getStatus();
        // Any status not matched below keeps this generic details title and reveals no action
        // panel.
        String statusDesc = getString(R.string.orders_details_title);
        // Each status branch only makes views visible and never hides them, so the panels shown
        // depend on the layout's defaults plus the branch taken.
        if (TextUtils.equals(status, "MchAccept")) {
            statusDesc = getString(R.string.orders_mch_accept);
        } else if (TextUtils.equals(status, "MealReady")) {
            statusDesc = getString(R.string.orders_to_taken);
            layoutActions.setVisibility(View.VISIBLE);
            layoutOrderClaim.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(status, "Picked")) {
            statusDesc = getString(R.string.orders_have_taken);
            layoutActions.setVisibility(View.VISIBLE);
            layoutDeliverHome.setVisibility(View.VISIBLE);
            btnOpBox.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(status, "Delivered")
                || TextUtils.equals(status, "Completed")) {
            statusDesc = getString(R.string.orders_finish);
            tvFinish.setVisibility(View.VISIBLE);
            btnOpBox.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(status, "MealCancel")) {
            statusDesc = getString(R.string.orders_cancel);
        }
        Integer orderRefNo = bean.getShopOrderShortno();
        // With short number 123 and status Picked, the title becomes "#123 " followed by the
        // have-taken string; with no short number it starts with the separating space.
        String orderRefNoDesc = orderRefNo == null ? "" : "#" + bean.getShopOrderShortno();
        titleBar.setTitle(orderRefNoDesc + " " + statusDesc);
        // Stored in fields because the phone taps in onClick dial these raw numbers, while the
        // receiver number on screen is masked.
        receiverMobile = bean.getReceiverMobile();
        tvShopName.setText(FormatUtils.emptyIfNull(bean.getShopName()));
        tvReceiverPhone.setText(FormatUtils.emptyIfNull(FormatUtils.maskPhoneNumber(receiverMobile)));
        tvShopOrderId.setText(FormatUtils.emptyIfNull(bean.getShopOrderId()));
        if (!TextUtils.isEmpty(receiverMobile)) {
            layoutDeliverPhone.setVisibility(View.VISIBLE);
        }
        shopPhone = bean.getShopPhone();
        if (!TextUtils.isEmpty(shopPhone)) {
            layoutShopPhone.setVisibility(View.VISIBLE);
        }
        tvReceiverAddress.setText(FormatUtils.emptyIfNull(bean.getReceiverAddress()));
        String orderTime = bean.getOrderTime();
        // older orders can no longer open the box
        if (DateUtils.elapsedSince(orderTime) > 6) {
            btnOpBox.setVisibility(View.GONE);
        }
        tvOrderTime.setText(FormatUtils.emptyIfNull(orderTime));
        tvDeliverer.setText(FormatUtils.emptyIfNull(bean.getDeliverName()) + "  " + FormatUtils.emptyIfNull(bean.getDeliverMobile()));
        tvShipDateTime.setText(FormatUtils.emptyIfNull(bean.getShipDate()) + "  " + FormatUtils.emptyIfNull(bean.getShipTime()));
        String deliverMethod = bean.getDeliverMethod();
        String deliverMethodDesc = "";
        if (!TextUtils.isEmpty(deliverMethod)) {
            if (TextUtils.equals(deliverMethod, "toSite")) {
                deliverMethodDesc = "配送入柜";
            } else if (TextUtils.equals(deliverMethod, "toDoor")) {
                deliverMethodDesc = "当面交付";
            }
        }
        tvDeliverMethod.setText(FormatUtils.emptyIfNull(deliverMethodDesc));
        String deliverChannelDesc = bean.getDeliverChannelDesc();
        // With no channel description the channel view is left untouched; otherwise the box name
        // is appended, through the order_reason string, only for channels other than an empty one
        // or faceToFace, and only when a box name exists.
        if (!TextUtils.isEmpty(deliverChannelDesc)) {
            if (TextUtils.isEmpty(bean.getDeliverChannel())
                    || TextUtils.equals(bean.getDeliverChannel(), "faceToFace")) {
                tvDeliverChannel.setText(deliverChannelDesc);
            } else {
                tvDeliverChannel.setText(deliverChannelDesc + (TextUtils.isEmpty(bean.getBoxName()) ? "" : getString(R.string.order_reason, bean.getBoxName())));
            }
        }
        tvRemark.setText(FormatUtils.emptyIfNull(bean.getRemark()));
        tvTeamName.setText(FormatUtils.emptyIfNull(bean.getTeamName()));
        tvSolName.setText(FormatUtils.emptyIfNull(bean.getSolName()));
        List<Items> items = bean.getItems();
        StringBuilder sbNames = new StringBuilder();
        StringBuilder sbNumbers = new StringBuilder();
        StringBuilder sbQuantities = new StringBuilder();
        // Builds three parallel columns (names, "x" marks and quantities) line by line, so row i
        // of each column belongs to the same item.
        for (int i = 0; i < items.size(); i++) {
            String itemName = items.get(i).getItemName();
            // Names longer than 16 characters are cut to their first 15 plus "...", so a
            // 20-character name shows as 18 characters; a name of exactly 16 is kept whole.
            if (itemName.length() > 16) {
                itemName = itemName.substring(0, 15) + "...";
            }
            String quantity = String.valueOf(items.get(i).getItemQuantity());
            sbNames.append(itemName);
            sbNumbers.append("x");
            sbQuantities.append(quantity);
            // Breaking before the newline leaves no trailing blank line; two items, Rice x2 and
            // Soup x1, give "Rice\nSoup", "x\nx" and "2\n1". An empty list yields three empty
            // strings.
            if (i == items.size() - 1) {
                break;
            }
            sbNames.append("\n");
            sbNumbers.append("\n");
            sbQuantities.append("\n");
        }
        tvItemNames.setText(sbNames.toString());
        tvItemMarks.setText(sbNumbers.toString());
        tvItemQuantities.setText(sbQuantities.toString());

        if (bean.getTotalAmount() != null) {
            // The amount goes through MoneyUtils.fenToYuanString and into the
            // order_price_total_unit format; when it is null the total view keeps its previous
            // text.
            tvTotalPrice.setText(getString(R.string.order_price_total_unit, MoneyUtils.fenToYuanString(bean.getTotalAmount())));
        }

    }

    /**
     * The first dialog button does nothing, and only the second sends the manual-shipped request.
     */
    private void showManualShippedConfirm() {
        UseDialogControl.getInstance().showManualShippedDialog(this, new OnBtnClick() {
            @Override
            public void onBtnClick() {

            }
        }, new OnBtnClick() {
            @Override
            public void onBtnClick() {
                markManualShipped();
            }
        });
    }

    /**
     * Expects the bound views to be present, since it uses titleBar and rvTrace directly; it wires
     * the title bar, list and popup, then starts loading.
     */
    void initView() {
        // Only users with the onSiteAfterSales role get the refund-compensation ticket button, and
        // only for them is the title text shrunk to 14.
        if (PermissionUtils2.hasRole("onSiteAfterSales")) {
            titleBar.showRightTextView();
            titleBar.setRightText("+退款补偿工单");
            titleBar.getTitleView().setTextSize(14);
            titleBar.setOnTitleRightClickListener(new TitleRightBar.OnTitleRightClickListener() {
                @Override
                public void onRightText(View view) {
                    // The ticket screen needs orderId, so the tap is refused with a toast when it
                    // is empty.
                    if (TextUtils.isEmpty(orderId)) {
                        ToastUtils.showShortToast("订单号不能为空");
                        return;
                    }
                    KfTicketCreateWebActivity_.intent(OrderDetailActivity.this)
                            .withOrderNo(orderId)
                            .start();

                }
            });
        } else {
            ToastUtils.hideToast();
            titleBar.hideRightTextView();
        }
        addressCode = UserSession.getTeamAddress() == null ? "" : UserSession.getTeamAddress().getAddressCode();
        traceList = new ArrayList<>();
        traceAdapter = new TraceAdapter(traceList);
        terminalPopup = new TerminalPopupWindow(this);
        terminalPopup.setAndOnItemClickListener(this);

        // The layout manager and adapter are attached only when the list has no manager yet.
        if (rvTrace.getLayoutManager() == null) {
            rvTrace.setLayoutManager(new LinearLayoutManager(this));
            rvTrace.setAdapter(traceAdapter);
        }
        // With no orderId neither load runs, and the screen keeps its layout defaults.
        if (!TextUtils.isEmpty(orderId)) {
            loadOrderInfo();
            loadOrderLogs();
        }

    }

    /**
     * Dispatches taps by view id, and ids not listed here are ignored.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.op_box:
                SortingSearchActivity_.intent(this).withType(1).withOrderId(shopOrderId).start();
                break;
            case R.id.lin_order_claim:
                // Both action panels go through the print-status check first; the action string
                // chooses between deliverOrder and the manual-shipped confirmation.
                checkPrintStatus("claim");
                break;
            case R.id.lin_deliver_home:
                checkPrintStatus("home");
                break;
            case R.id.tv_shop_phone:
                PubModel.getIntance().callPhone(this, shopPhone);
                break;
            case R.id.tv_deliver_phone:
                PubModel.getIntance().callPhone(this, receiverMobile);
                break;
            case R.id.tv_online:
                if (orderBean == null) {
                    return;
                }
                OnlineActivity_.intent(this)
                        .orderNo(orderBean.getShopOrderId())
                        .teamId(String.valueOf(orderBean.getTeamId()))
                        .orderShipTime(orderBean.getShipDate() + " " + orderBean.getShipTime())
                        .orderShopName(orderBean.getShopName())
                        .orderCreateTime(orderBean.getOrderTime())
                        .orderStatus(orderBean.getStatus())
                        .fromDetail("fromDetail")
                        .start();
                break;
            case R.id.text_terminal:
                // Skips the lookup while the popup is already open, so repeated taps do not fetch
                // again.
                if (!terminalPopup.isShowing()) {
                    loadTerminals();
                }
                break;
            default:
                break;
        }
    }

    private String shopPhone;

    private String receiverMobile;

    /**
     * Only terminals whose order status is "waitTake" open the capture screen, which receives both
     * order identifiers, the terminal and type 1; other terminals are ignored.
     */
    @Override
    public void onItemClick(TerminalBean bean) {
        if (TextUtils.equals("waitTake", bean.getOrderStatus())) {
            CaptureActivity_.intent(OrderDetailActivity.this).setOrderId(orderId).setId(shopOrderId).setBean(bean).setType(1).start();
        }
    }
}
