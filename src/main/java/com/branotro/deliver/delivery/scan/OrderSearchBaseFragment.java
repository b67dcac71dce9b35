/*
 * Lets the user search orders in the "waitDeliver" state by mobile number, or in the second radio
 * mode by the same text prefixed with a comma, then drives the chosen order through print check,
 * address lookup, box opening and take notice. A search with exactly one hit goes straight on to
 * that order, as does tapping a list row. requestReceiverAddress hands its reply to
 * ReceiverAddressCallback, which calls back into applyBox or showTakeConfirm, and box replies come
 * back through BoxOpenCallback. The fields boxMode, fromScan and siteCode are set from EventBus
 * events and read by those helper classes, so the fragment stays registered from initViews until
 * onDestroy.
 */
package com.branotro.deliver.delivery.scan;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.delivery.event.BoxTypeEvent;
import com.branotro.deliver.delivery.event.ScanResultEvent;
import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.OrdersAddressParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListFragment;
import com.branotro.deliver.ui.activity.order.OrderActivity;
import com.branotro.deliver.ui.adapter.OrdersAdapter;
import com.branotro.deliver.ui.bean.OrdersBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.ClipboardUtils;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.KeyboardUtils;
import com.branotro.deliver.utils.LogUtils;
import com.branotro.deliver.utils.ToastUtils;
import com.branotro.deliver.utils.WebViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderSearchBaseFragment extends PagedListFragment<OrdersBean> implements TextView.OnEditorActionListener {
    EditText editMobile;
    RadioButton rbMobile;
    Space viewSpace;
    /**
     * Created in initViews and used by the helper classes as well; checkPrintStatus is the one
     * place that builds its own OrdersModel instead.
     */
    OrdersModel ordersModel;
    /**
     * Set only by scanningData. When true, the address request carries siteCode, and
     * ReceiverAddressCallback opens the box without asking first.
     */
    boolean fromScan;
    String siteCode;
    /**
     * Starts as "small" and is replaced by each BoxTypeEvent. It is sent with box requests, and
     * the value "face" makes ReceiverAddressCallback go to showTakeConfirm instead of a box.
     */
    String boxMode = "small";
    private Integer shopId;
    /**
     * Null until a radio button is checked or the fragment becomes visible; searchOrders treats
     * null like empty and sends the text unchanged.
     */
    private String mobilePrefix;
    private EventBus eventBus;

    /**
     * Must run once after the views are bound, because it registers with EventBus and sets
     * listeners on editMobile; onDestroy undoes the registration.
     */
    @SuppressLint("ClickableViewAccessibility")
    void initViews() {
        eventBus = EventBus.getDefault();
        eventBus.register(this);

        ordersModel = new OrdersModel(this);

        shopId = UserSession.getShopId();
        setHintText(R.string.hint_order_mobile);

        emptyView.setEmptyViewHint(R.string.pull_to_refresh_empty_input_hint);

        editMobile.setOnEditorActionListener(this);
        // Touching the field clears FLAG_ALT_FOCUSABLE_IM so the soft keyboard can interact with
        // it; returning false lets normal touch handling continue.
        editMobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                return false;
            }
        });

        if (getActivity() != null) {
            // The space takes the measured height of the indicator layout; the cast requires the
            // host activity to be an OrderActivity.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewSpace.getLayoutParams();
            layoutParams.height = WebViewUtils.measureHeight(((OrderActivity) getActivity()).getIndicatorLayout());
            viewSpace.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only the button that becomes checked changes the hint and prefix, and the unchecked call for
     * the other button is ignored. Example: with rb_dummy checked and input 138, searchOrders
     * sends ",138".
     */
    void onSearchModeChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_mobile:
                if (isChecked) {
                    setHintText(R.string.hint_order_mobile);
                    mobilePrefix = "";
                }
                break;
            case R.id.rb_dummy:
                if (isChecked) {
                    setHintText(R.string.hint_order_dummy);
                    mobilePrefix = ",";
                }
                break;
            default:
                break;
        }
    }

    /**
     * Input that is blank after trimming shows a toast and sends no request.
     */
    void onSearchClick() {
        String mobileNo = editMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNo)) {
            ToastUtils.showResToast(R.string.hint_order_mobile_empty);
            return;
        }
        searchOrders();
    }

    @Override
    public BaseQuickAdapter<OrdersBean, BaseViewHolder> createAdapter() {
        // Pull-to-refresh is off, so loadData and loadMore stay empty and the list is filled only
        // by replacePage after a search.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        RecyclerView refreshableView = refreshView.getRefreshableView();
        // A long press on one mobile view and a tap on the other both copy the receiver mobile to
        // the clipboard.
        refreshableView.addOnItemTouchListener(new OnItemChildLongClickListener() {
            @Override
            public void onSimpleItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                OrdersBean itemBean = (OrdersBean) adapter.getItem(position);
                int viewId = view.getId();
                if (viewId == R.id.tv_orders_mobile) {
                    ClipboardUtils.copyToClipboard(activity, itemBean.getReceiverMobile());
                    ToastUtils.showShortToast("复制手机号成功");
                }
            }
        });
        refreshableView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrdersBean itemBean = (OrdersBean) adapter.getItem(position);
                int viewId = view.getId();
                if (viewId == R.id.tv_clipboard_mobile) {
                    ClipboardUtils.copyToClipboard(activity, itemBean.getReceiverMobile());
                    ToastUtils.showShortToast("复制手机号成功");
                }
            }
        });
        // A row tap runs the print check unless printStatus is 2, in which case the order input
        // dialog opens directly.
        refreshableView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrdersBean itemBean = (OrdersBean) adapter.getItem(position);
                if (2 != itemBean.getPrintStatus()){
                    checkPrintStatus(itemBean);
                }else {
                    openOrderInputDialog(itemBean);
                }
            }
        });
        List<OrdersBean> list = new ArrayList<>();
        return new OrdersAdapter("waitDeliver", list);
    }

    @Override
    public void loadData(int pageIndex, int pageSize) {

    }

    @Override
    public void loadMore(int pageIndex, int pageSize) {

    }

    private void searchOrders() {
        String mobile = editMobile.getText().toString().trim();
        // In comma mode the prefix goes in front of the trimmed text; in mobile mode the text is
        // sent as typed.
        if (!TextUtils.isEmpty(mobilePrefix)) {
            mobile = mobilePrefix.concat(mobile);
        }
        LoadDialogControl.getInstance().showLoadDialog(activity, "正在查询...");
        ordersModel.requestFilterOrderList(shopId, mobile, "waitDeliver", new OnHttpCallback<List<OrdersBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<OrdersBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // Exactly one result starts the same path as a row tap; zero or several results
                // only fill the list.
                if (response.data != null && response.data.size() == 1){
                    OrdersBean ordersBean = response.data.get(0);
                    if (2 != ordersBean.getPrintStatus()){
                        checkPrintStatus(ordersBean);
                    }else {
                        openOrderInputDialog(ordersBean);
                    }
                }
                // Runs on every success, including null data, so the list always shows the latest
                // search.
                replacePage(response);
            }

            @Override
            public boolean onError(BaseDataResponse<List<OrdersBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // Ends the list's refresh state when the search fails.
                completeRefresh();
                return false;
            }
        });
    }

    /**
     * Builds a fresh OrdersModel rather than using ordersModel, and passes the reply together with
     * the bean to OrderSearchPrintStatusCallback.
     */
    private void checkPrintStatus(OrdersBean ordersBean){
        String orderNo = ordersBean.getShopOrderId();
        new OrdersModel(OrderSearchBaseFragment.this).requestOrderPrintStatus(orderNo, new OrderSearchPrintStatusCallback(this,ordersBean));
    }

    private void setHintText(int resId) {
        String textHint = getString(resId);
        SpannableString sStr = new SpannableString(textHint);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(14, true);//true表示大小单位为dip
        // Example: a 10-character hint gets the 14dip span on its first 7 characters and leaves
        // the last 3 at the default size; hints of 3 characters or fewer get no span.
        if (sStr.length() > 3) {
            sStr.setSpan(span, 0, sStr.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
        }
        editMobile.setHint(new SpannedString(sStr));
    }

    final void openOrderInputDialog(OrdersBean ordersBean) {
        // Ship date and ship time are joined with no separator, and a null part becomes empty.
        String date = FormatUtils.emptyIfNull(ordersBean.getShipDate()).concat(FormatUtils.emptyIfNull(ordersBean.getShipTime()));
        String receiverAddress = TextUtils.isEmpty(ordersBean.getReceiverAddress()) ? "" : ordersBean.getReceiverAddress();
        String shopOrderNo = ordersBean.getShopOrderId();
        String orderNo = ordersBean.getId();

        // Cancel does nothing; confirm requests the receiver address for this order's two ids.
        UseDialogControl.getInstance().showOrdersInputDialog(activity, ordersBean.getShopName(), ordersBean.getReceiverMobile(), date,
                receiverAddress, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                    }
                }, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        requestReceiverAddress(shopOrderNo, orderNo);
                    }
                });
    }

    private void requestReceiverAddress(String shopOrderNo, String orderNo) {
        // The scan flag and siteCode are sent only when fromScan is true; otherwise just the shop
        // order id and shop id go.
        OrdersAddressParams ordersAddressParams = fromScan ?
                new OrdersAddressParams(shopOrderNo,fromScan,siteCode, UserSession.getShopId()):
                new OrdersAddressParams(shopOrderNo, UserSession.getShopId()) ;
        HttpManager.getInstance().requestPost("https://api.delivery-app.example/team/order/getReceiverAddressByShopOrder", ordersAddressParams, this,
                new ReceiverAddressCallback(this,shopOrderNo, orderNo));
    }

    final void applyBox(final String shopOrderNo, final String orderNo,
                                String mobile,final int notifyFeeCount) {
        // The loading dialog is closed by BoxOpenCallback on success or error. boxMode is read at
        // call time, so the latest BoxTypeEvent decides the mode sent.
        LoadDialogControl.getInstance().showLoadDialog(activity, "请求中...");
        ordersModel.requestBoxApply(shopOrderNo, orderNo,
                boxMode, "InputCode",true,
                new BoxOpenCallback(this,orderNo, shopOrderNo,
                        mobile,notifyFeeCount));
    }

    /**
     * Runs on the main thread; a null event is ignored and boxMode keeps its last value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void boxType(BoxTypeEvent event) {
        if (event != null) {
            boxMode = event.getBoxType();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so that no further events are delivered to this fragment.
        eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * The keyboard is hidden before the check. Only the search action starts a search; the method
     * returns false only for blank input and true otherwise, including for other actions.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(activity);
            String mobileNo = editMobile.getText().toString().trim();
            if (TextUtils.isEmpty(mobileNo)) {
                ToastUtils.showResToast(R.string.hint_order_mobile_empty);
                return false;
            }
            searchOrders();
        }
        return true;
    }

    @Override
    public void onVisibleToUserChanged(boolean isFragmentVisible, boolean isReuseView) {
        // Each time the fragment becomes visible it clears the input and list and returns to
        // mobile mode. mobilePrefix is reset here because setChecked fires no listener when
        // rbMobile is already checked.
        if (isFragmentVisible) {
            editMobile.getText().clear();
            adapter.setNewData(null);
            rbMobile.setChecked(true);
            mobilePrefix = "";
        }
    }

    /**
     * Runs on the main thread and stores the scan flag and site code for later address and box
     * requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanningData(ScanResultEvent event) {
        if (event != null) {
            fromScan = event.isFromScan();
            siteCode = event.getSiteCode();
            LogUtils.logInfoChunked("fragment1",siteCode);
        }
    }

    final void showTakeConfirm(final int feeCount,  String orderNo, String mobile,  String address) {
        // Three cases: a positive fee count shows the notify dialog; otherwise, while key dispatch
        // is off, the face dialog shows the address; otherwise the notice is sent at once. Confirm
        // in either dialog calls notifyTake, and cancel does nothing.
        if (feeCount > 0) {
            UseDialogControl.getInstance().showNotifyDialog(activity, new OnBtnClick() {
                @Override
                public void onBtnClick() {
                }
            }, new OnBtnClick() {
                @Override
                public void onBtnClick() {
                    notifyTake(orderNo, mobile);
                }
            });
        } else if (getActivity() != null && !((OrderActivity)getActivity()).isKeyDispatchEnabled()){
            UseDialogControl.getInstance().showFaceDialog(activity, address, new OnBtnClick() {
                @Override
                public void onBtnClick() {
                }
            }, new OnBtnClick() {
                @Override
                public void onBtnClick() {
                    notifyTake(orderNo, mobile);
                }
            });
        }else {
            notifyTake(orderNo, mobile);
        }
    }

    final void notifyTake(String orderNo, final String mobile) {
        ordersModel.requestNotifyTake(orderNo, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                // Turning key dispatch on here means later zero-fee calls to showTakeConfirm skip
                // the face dialog.
                if (getActivity() != null) {
                    ((OrderActivity) getActivity()).setKeyDispatchEnabled(true);
                }
                ToastUtils.showShortToast(getString(R.string.order_take_notify, mobile));
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                // Errors show nothing and change no state.
                return false;
            }
        });
    }


}
