/*
 * Shows one wallet's balance and a paged list of its income records, and routes the filter,
 * recharge, withdraw, settled-bill and rule actions; walletType picks which wallet. init() must
 * run before any loading, because it creates viewModel and filterPopupWindow and starts the
 * balance and cash-out limit requests. The paged base class calls loadData and loadMore, which
 * hand the current filter fields to the view model. The result goes through
 * handleBreakdownResponse, which replaces or appends a page. The balance result fills
 * tradePasswordStatus and accountId. Withdrawal needs both of them: handleWithdraw checks the
 * password status, then checkBankCard checks the first bank card, and only then does openCashOut
 * run.
 */
package com.branotro.deliver.ui.activity.wallet;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.CashOutParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.activity.wallet.cashout.WalletViewModel;
import com.branotro.deliver.ui.adapter.WalletAdapter;
import com.branotro.deliver.ui.bean.BalanceBean;
import com.branotro.deliver.ui.bean.CardMsgBean;
import com.branotro.deliver.ui.bean.CashOutConfigsBean;
import com.branotro.deliver.ui.bean.InBreakdownBean;
import com.branotro.deliver.ui.view.FilterPopupWindow;
import com.branotro.deliver.ui.view.divider.RecyclerViewDivider;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.DateUtils;
import com.branotro.deliver.utils.LogUtils;
import com.branotro.deliver.utils.MoneyUtils;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.ToastUtils;
import com.branotro.deliver.utils.WebViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细
 */
public class WalletActivity extends PagedListActivity<InBreakdownBean> implements TitleRightBar.OnTitleRightClickListener {
    /**
     * Log tag used when the displayed balance text cannot be parsed in openCashOut.
     */
    private static final String TAG = WalletActivity.class.getSimpleName();
    TitleRightBar titleBar;
    AppCompatTextView balanceText;
    AppCompatTextView usableBalanceText;
    AppCompatTextView rechargeText;
    AppCompatTextView settledBillText;
    RelativeLayout filterAnchorView;
    //0: 交易密码未创建 1：交易密码已经创建
    private int tradePasswordStatus = -1;
    /**
     * "DeliveryCompensation" hides the recharge and settled-bill views and limits recharge to
     * negative balances; any other value, including null, is treated as the delivery wallet.
     */
    String walletType;
    private FilterPopupWindow filterPopupWindow;
    /**
     * Set from the balance response and passed to the password screen; it stays 0 until a balance
     * arrives.
     */
    private int accountId;
    private WalletViewModel viewModel;
    /**
     * The start and end dates both default to the current date, and the filter popup replaces
     * them.
     */
    private String filterStartTime = DateUtils.getCurrentDate();
    private String filterEndTime = DateUtils.getCurrentDate();
    /**
     * Holds the transaction-type id reported by the filter popup; it is null until the user
     * applies a filter.
     */
    private String filterKeyword = null;

    /**
     * Defaults are used until loadCashOutConfigs succeeds with non-null data; if that request
     * fails they stay as they are.
     */
    private Integer cashOutMinLimit = 10;
    private Integer cashOutMaxLimit = 50_000;
    /**
     * Holds the last non-null balance response, which the recharge check in onClick reads.
     */
    private BalanceBean balanceBean;

    /**
     * Each call starts a new request and a new observer bound to this activity's lifecycle.
     * refresh decides whether the page replaces the list or is appended to it.
     */
    private void loadBreakdown(int pageNo, int pageSize, String startTime, String endTime, String keyword, boolean refresh) {
        viewModel.loadInBreakdowns(pageNo, pageSize, startTime, endTime, keyword, walletType)
                .observe(this, data -> handleIncomeResponse(refresh, data));
    }

    /**
     * The loading indicator shown here is hidden in showBalance, which also runs when the
     * repository reports an error with null.
     */
    private void loadBalance() {
        showLoading();
        viewModel.loadBalance(walletType).observe(this, this::showBalance);
    }

    /**
     * A null response means the request failed, so only the refresh state is ended and the current
     * list is kept.
     */
    private void handleBreakdownResponse(boolean refresh, BaseDataResponse<List<InBreakdownBean>> response) {
        if (response != null) {
            if (refresh) {
                replacePage(response);
            } else {
                appendPage(response);
            }
        } else {
            completeRefresh();
        }
    }

    private void showBalance(BalanceBean bean) {
        hideLoading();
        if (bean != null) {
            balanceBean = bean;
            // Any status other than 1 blocks withdrawal in handleWithdraw.
            tradePasswordStatus = bean.getTradePasswordStatus();
            accountId = bean.getAccountId();
            Integer curBalance = bean.getBalance();
            // A missing amount shows "0" rather than leaving the previous text.
            balanceText.setText(curBalance != null ? MoneyUtils.fenToYuanString(curBalance) : "0");
            Integer usableBalance = bean.getUsableBalance();
            usableBalanceText.setText(usableBalance != null ? MoneyUtils.fenToYuanString(usableBalance) : "0");
        } else {
            // On a null bean only the total balance is reset; the usable balance text and the
            // cached fields keep their earlier values.
            balanceText.setText(getString(R.string.text_money_zero));
        }

    }

    /**
     * 提现
     */
    private void handleWithdraw() {
        // Status -1 (no balance loaded yet) and 0 both count as no trade password. The user is
        // sent to the set-password screen (type 0), and only status 1 goes on to the bank card
        // check.
        if (tradePasswordStatus != 1) {
            ToastUtils.show("请先设置交易密码");
            if (tradePasswordStatus != 1) {
                PayPasswordActivity_.intent(this)
                        .title("设置密码")
                        .type(0)
                        .hint("请设置交易密码")
                        .accountId(accountId)
                        .start();
            } else {
                PayPasswordActivity_.intent(this)
                        .title("修改密码")
                        .type(1)
                        .accountId(accountId)
                        .hint("请输入当前交易密码")
                        .start();
            }
            // 先设置交易密码
            return;
        }
        checkBankCard();
    }


    /**
     * 检查银行卡审核状态
     */
    private void checkBankCard() {
        showLoading();
        // The repository delivers an empty list on error, so a failed request is handled the same
        // way as having no card bound.
        viewModel.loadCardMessages().observe(this, new Observer<List<CardMsgBean>>() {
            @Override public void onChanged(@Nullable List<CardMsgBean> cardMsgBeans) {
                hideLoading();
                if (cardMsgBeans != null && cardMsgBeans.size() > 0) {
                    // Only the first card in the list decides the outcome.
                    CardMsgBean bean = cardMsgBeans.get(0);
                    // Status 1 opens cash-out, 0 only shows a toast, and 2 shows a toast and opens
                    // the bind screen. Any other status does nothing.
                    if (bean.getStatus() == 1) {
                        openCashOut();
                    } else if (bean.getStatus() == 0) {
                        ToastUtils.show("银行卡审核通过后才可提现");
                    } else if (bean.getStatus() == 2) {
                        ToastUtils.show("银行卡审核不通过请修改后再提现");
                        BankCardBindActivity_.intent(WalletActivity.this).start();
                    }
                } else {
                    ToastUtils.show("请先绑定银行卡再提现");
                    BankCardBindActivity_.intent(WalletActivity.this).start();
                }
            }
        });
    }

    private void openCashOut() {
        // The balance is read back from the text shown on screen rather than from balanceBean.
        String curBalance = WebViewUtils.getText(balanceText);
        if (TextUtils.isEmpty(curBalance)) return;
        float balance;
        try {
            // For example, "12.50" parses to 12.5 and cash-out opens, while "0" gives 0 and
            // returns. Text that cannot be parsed is also set to 0, so it returns as well.
            balance = Float.valueOf(curBalance);
        } catch (NumberFormatException e) {
            LogUtils.error(TAG, "余额转化失败");
            e.printStackTrace();
            balance = 0;
        }
        if (balance == 0) return;
        // Passes whichever limits are current: the defaults, or the values from loadCashOutConfigs
        // if it has already answered.
        CashOutListActivity_.intent(this).minAmount(cashOutMinLimit).maxAmount(cashOutMaxLimit).start();
    }

    private void loadCashOutConfigs() {
        CashOutParams params = new CashOutParams("Delivery");
        HttpManager.getInstance().requestPost("https://api.courier-hub.example/wallet/account/applyCashOut/configs", params, "https://api.courier-hub.example/wallet/account/get", new OnHttpCallback<CashOutConfigsBean>() {
            @Override public void onSuccess(BaseDataResponse<CashOutConfigsBean> response) {
                CashOutConfigsBean config = response.data;
                if (config != null) {
                    // Both limits are overwritten together only when the config body is present.
                    cashOutMinLimit = MoneyUtils.toInteger(config.getApplyCashOutMinLimit());
                    cashOutMaxLimit = MoneyUtils.toInteger(config.getApplyCashOutMaxLimit());
                }
            }

            @Override public boolean onError(BaseDataResponse<CashOutConfigsBean> response) {
                return false;
            }
        });
    }

    private void initViewModel() {
        WalletViewModel.ViewModelFactory factory = new WalletViewModel.ViewModelFactory();
        // Passing the activity as the owner lets the same WalletViewModel instance be reused
        // across configuration changes.
        viewModel = ViewModelProviders.of(this, factory).get(WalletViewModel.class);
    }

    private void initTitleBar() {
        emptyView.setEmptyViewHint(R.string.text_no_bills_yet);
        // The right text is hidden, which is why onRightText is left empty.
        titleBar.hideRightTextView();
        titleBar.setOnTitleRightClickListener(this);
    }

    private void initFilterPopup() {
        // The popup receives walletType and reports the chosen dates and type id back through
        // onFilterChanged.
        filterPopupWindow = new FilterPopupWindow(this, walletType);
        filterPopupWindow.setOnFilterListener((strStartTime, strEndTime, txTypeId) -> onFilterChanged(strStartTime, strEndTime, txTypeId));
    }

    private void onFilterChanged(String strStartTime, String strEndTime, String txTypeId) {
        this.filterStartTime = strStartTime;
        this.filterEndTime = strEndTime;
        this.filterKeyword = txTypeId;
        // The filter fields are set before the delayed refresh runs, because loadData and loadMore
        // read them on every request.
        refreshView.postDelayed(this::refreshAfterFilter, 500);
    }

    private void refreshAfterFilter() {
        setRefreshing(true);
    }

    private void refreshOnResume() {
        setRefreshing(true);
    }

    private void handleIncomeResponse(boolean refresh, BaseDataResponse<List<InBreakdownBean>> data) {
        handleBreakdownResponse(refresh, data);
    }

    @NonNull @Override
    public BaseQuickAdapter<InBreakdownBean, BaseViewHolder> createAdapter() {
        // Each call to createAdapter adds another divider decoration to recyclerView.
        RecyclerViewDivider divider = new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.rv_wallet_divider);
        if (drawable != null) divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);
        return new WalletAdapter(new ArrayList());
    }

    @Override public void loadData(int pageNo, int pageSize) {
        // refresh is true, so the page received replaces the list.
        loadBreakdown(pageNo, pageSize, filterStartTime, filterEndTime, filterKeyword, true);
    }

    @Override public void loadMore(int pageNo, int pageSize) {
        // refresh is false, so the page received is appended.
        loadBreakdown(pageNo, pageSize, filterStartTime, filterEndTime, filterKeyword, false);
    }

    void init() {
        initTitleBar();
        initViewModel();
        initFilterPopup();
        loadBalance();
        loadCashOutConfigs();
        // "DeliveryCompensation" hides the recharge and settled-bill views; every other value gets
        // the delivery wallet title.
        if (TextUtils.equals(walletType, "DeliveryCompensation")) {
            rechargeText.setVisibility(View.GONE);
            settledBillText.setVisibility(View.GONE);
            titleBar.setTitle("赔付钱包");
        } else {
            titleBar.setTitle("配送钱包");
        }
    }

    @SuppressLint("NonConstantResourceId") void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter:
                filterPopupWindow.showAsDropDown(filterAnchorView);
                break;
            case R.id.tv_recharge://充值
                if (TextUtils.equals(walletType, "DeliveryCompensation")) {
                    // In the compensation wallet, recharge is allowed only when the balance is
                    // below zero. For example, 0 shows the toast, while -300 opens the recharge
                    // screen. The delivery wallet skips this check.
                    if (balanceBean.getBalance() >= 0) {
                        ToastUtils.show("赔付钱包账户余额为负数时，才可以充值");
                        return;
                    }
                }
                RechargeActivity_.intent(this).walletType(walletType).start();
                break;
            case R.id.tv_withdraw_btn://提现
                handleWithdraw();
                break;
            case R.id.tv_settled_bill:
                SettledBillActivity_.intent(this).walletType(walletType).start();
                break;
            case R.id.text_rule:
                // 配送规则
                DialogHelper.showRuleDialog(this);
                break;
        }
    }

    @Override protected void onRestart() {
        // Reloads the balance on return from another screen, so the password status, account id
        // and balance text are refreshed.
        loadBalance();
        super.onRestart();
    }

    @Override public void onRightText(View view) {
    }

    @Override protected void onResume() {
        // The record list is refreshed 500 ms after each resume, including the first.
        refreshView.postDelayed(this::refreshOnResume, 500);
        super.onResume();
    }

}
