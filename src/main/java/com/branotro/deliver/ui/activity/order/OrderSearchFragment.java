/*
 * Searches orders by receiver mobile or, with the dummy radio button, by a code prefixed with ",",
 * and fills the list from the search response. With no scanMode, tapping a row or getting exactly
 * one search hit checks the print status (through PrintStatusCallback when the cached status is
 * not 2) and then opens a confirm dialog that submits the order as received and closes the screen.
 * With scanMode "8", a tap scans the order into the frame given by frameId, frameType and
 * startAddressCode, using ScanOrderCallback. With any other scanMode, the tap returns the order id
 * as the screen result. loadData and loadMore fetch nothing, so searchOrders is the only request
 * that loads rows.
 */
package com.branotro.deliver.ui.activity.order;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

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
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.OrdersAdapter;
import com.branotro.deliver.ui.bean.OrdersBean;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.ui.model.VirtualBoxModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.IntentBuilder;
import com.branotro.deliver.utils.KeyboardUtils;
import com.branotro.deliver.utils.ClipboardUtils;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchFragment extends PagedListActivity<OrdersBean> implements TextView.OnEditorActionListener {

    EditText searchInput;

    /**
     * Read by ScanOrderCallback as well: only "sorting" frames lead to the seal prompt, and
     * "initial" or "transfer" switch the search to waitCollect.
     */
    String frameType;

    /**
     * Empty means receive mode; "8" means scan into a frame; any other value returns the picked
     * order id to the caller.
     */
    String scanMode;

    String startAddressCode;
    String frameName;
    Integer frameId;

    private OrdersModel model;

    private String listType;

    /**
     * Stays null until a radio button is checked, so a search before that sends the raw input.
     */
    private String prefix;
    private String addressCode;
    private Integer siteId;

    @Override
    public void loadData(int page, int pageSize) {
    }

    @Override
    public void loadMore(int page, int pageSize) {
    }

    void initView() {
        listType = "waitPick";
        // For example, frameType "transfer" searches the waitCollect list, while "sorting" or null
        // keeps waitPick.
        if (TextUtils.equals(frameType, "initial") || TextUtils.equals(frameType, "transfer")) {
            listType = "waitCollect";
        }
        model = new OrdersModel(this);

        // siteId and addressCode are read once here; submitReceive later sends this addressCode,
        // even though the confirm button checks the selected address again.
        siteId = UserSession.getSiteId();
        addressCode = UserSession.getSelectedAddress() == null ? ""
                : UserSession.getSelectedAddress().getAddressCode();

        setSearchHint(R.string.hint_order_mobile);
        emptyView.setEmptyViewHint(R.string.pull_to_refresh_empty_input_hint);
        searchInput.setOnEditorActionListener(this);
    }

    /**
     * Only the checked event acts, so the unchecked event of the other button leaves the prefix
     * and hint alone.
     */
    void onRadioChanged(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.rb_dummy:
                if (checked) {
                    setSearchHint(R.string.hint_order_dummy);
                    // For example, input "123" is searched as ",123".
                    prefix = ",";
                }
                break;
            case R.id.rb_mobile:
                if (checked) {
                    setSearchHint(R.string.hint_order_mobile);
                    prefix = "";
                }
                break;
        }
    }

    void onSearchClick() {
        // The same empty-input check guards the keyboard search path in onEditorAction;
        // searchOrders reads the text again itself.
        String key = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showResToast(R.string.hint_order_mobile_empty);
            return;
        }
        searchOrders();
    }

    private void searchOrders() {
        String key = searchInput.getText().toString().trim();
        // An empty prefix, for mobile search, leaves the key unchanged, so "138" stays "138".
        if (!TextUtils.isEmpty(prefix)) {
            key = prefix.concat(key);
        }
        // The loading dialog is dismissed in both the error and the success callbacks.
        LoadDialogControl.getInstance().showLoadDialog(this, "正在查询...");
        model.requestFilterOrderList(siteId, key, listType, new OnHttpCallback<List<OrdersBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<OrdersBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                completeRefresh();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<OrdersBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // The shortcut applies only when there is exactly one hit and no scanMode. Zero or
                // several hits, or a scan mode, just show the rows. replacePage runs in every
                // case, so the single hit is also listed behind the dialog.
                if (response.data != null
                        && response.data.size() == 1
                        && TextUtils.isEmpty(scanMode)) {
                    OrdersBean item = response.data.get(0);
                    // When the row's cached printStatus is not 2, the server is asked for the
                    // current status before the dialog opens.
                    if (2 != item.getPrintStatus()) {
                        checkPrintStatus(item);
                    } else {
                        showOrdersInputDialog(item);
                    }
                }
                replacePage(response);
            }
        });
    }

    private void checkPrintStatus(OrdersBean item) {
        String shopOrderId = item.getShopOrderId();
        // This local model hides the field and is a separate instance for this one request.
        OrdersModel model = new OrdersModel(this);
        model.requestOrderPrintStatus(shopOrderId, new PrintStatusCallback(this, item));
    }

    /**
     * Package-private so PrintStatusCallback and PrintStatusDialogClick can open it. The reserve
     * time joins ship date and ship time with no separator, after FormatUtils.emptyIfNull is
     * applied to each part; an empty address is passed as "".
     */
    final void showOrdersInputDialog(OrdersBean item) {
        String reserveTime = FormatUtils.emptyIfNull(item.getShipDate())
                .concat(FormatUtils.emptyIfNull(item.getShipTime()));
        String receiverAddress = TextUtils.isEmpty(item.getReceiverAddress())
                ? "" : item.getReceiverAddress();

        // Kept final so the confirm listener below can use it after this method returns.
        final String orderId = item.getShopOrderId();
        UseDialogControl.getInstance().showOrdersInputDialog(this,
                item.getShopName(), item.getReceiverMobile(),
                reserveTime, receiverAddress,
                new OnBtnClick() {
                    @Override
                    public void onBtnClick() {

                    }
                }, new OnBtnClick() {
            @Override
            public void onBtnClick() {
                // Receiving needs a chosen sorting point; without one the user is sent to pick it,
                // and the order is not submitted.
                if (UserSession.getSelectedAddress() == null) {
                    ToastUtils.showResToast(R.string.tips_team_address);
                    SortingPointActivity_.intent(OrderSearchFragment.this).start();
                    return;
                }
                // 提交接单
                submitReceive(orderId);
            }
        });
    }

    private void submitReceive(String orderId) {
        LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");

        // Sent with the mode "inputCode", no third value, and the addressCode read in initView.
        model.requestDelivering(orderId, "inputCode", null, addressCode,
                new OnHttpCallback<List<String>>() {
                    @Override
                    public boolean onError(BaseDataResponse<List<String>> response) {
                        LoadDialogControl.getInstance().dismissDialog();
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<List<String>> response) {
                        LoadDialogControl.getInstance().dismissDialog();
                        ToastUtils.showShortToast("领取成功");
                        // A successful receive closes the screen; a failure only removes the
                        // loading dialog.
                        finish();
                    }
                });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(this);
            String key = searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                ToastUtils.showResToast(R.string.hint_order_mobile_empty);
                return false;
            }

            searchOrders();
        }
        return true;
    }

    /**
     * The size span covers all but the last three characters; for example, a 10-character hint
     * gets 14sp on characters 0 to 6. Hints of three characters or fewer keep the default size.
     */
    private void setSearchHint(int hintResId) {
        SpannableString spannableString = new SpannableString(getString(hintResId));// 定义hint的值
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);// 设置字体大小 true表示单位是sp
        if (spannableString.length() > 3) {
            spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        searchInput.setHint(new SpannedString(spannableString));
    }

    @Override
    public BaseQuickAdapter<OrdersBean, BaseViewHolder> createAdapter() {
        // Only pulling from the top is allowed, which matches the empty loadMore.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView recyclerView = refreshView.getRefreshableView();

        // Long-pressing the mobile text copies it; the click listener below does the same for the
        // clipboard icon.
        recyclerView.addOnItemTouchListener(new OnItemChildLongClickListener() {
            @Override
            public void onSimpleItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                OrdersBean item = (OrdersBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_orders_mobile:
                        ClipboardUtils.copyToClipboard(OrderSearchFragment.this, item.getReceiverMobile());
                        ToastUtils.showShortToast("复制手机号成功");
                        break;
                }
            }
        });

        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrdersBean item = (OrdersBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_clipboard_mobile:
                        ClipboardUtils.copyToClipboard(OrderSearchFragment.this, item.getReceiverMobile());
                        ToastUtils.showShortToast("复制手机号成功");
                        break;
                }
            }
        });

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrdersBean item = (OrdersBean) adapter.getItem(position);
                int printStatus = item.getPrintStatus();
                // This is the same print-status branching that searchOrders uses for a single hit,
                // applied to any tapped row.
                if (TextUtils.isEmpty(scanMode)) {
                    if (2 != printStatus) {
                        // 打印状态
                        checkPrintStatus(item);
                    } else {
                        showOrdersInputDialog(item);
                    }
                } else {
                    if (TextUtils.equals(scanMode, "8")) {
                        // 扫码入框
                        scanFrame(item.getShopOrderId(), null);
                    } else {
                        IntentBuilder builder = IntentBuilder.from(OrderSearchFragment.this);
                        builder.putString("orderId", item.getShopOrderId());
                        // The caller receives the tapped order's shop order id under the key
                        // "orderId", and this screen closes.
                        builder.finishWithResult();
                    }
                }
            }
        });

        // The adapter always uses "waitPick", whatever listType the search uses.
        return new OrdersAdapter("waitPick", new ArrayList<OrdersBean>());
    }

    /**
     * The first scan passes sealed as null; the seal prompt from ScanOrderCallback calls this
     * again with true or false for the same order code.
     */
    final void scanFrame(String orderCode, Boolean sealed) {
        VirtualBoxModel model = new VirtualBoxModel(this);
        model.scanOrderFrame(siteId, frameId, frameType, startAddressCode, orderCode, sealed,
                new ScanOrderCallback(this, orderCode));
    }
}
