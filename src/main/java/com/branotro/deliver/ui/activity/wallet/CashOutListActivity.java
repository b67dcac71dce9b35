/*
 * Shows the withdrawal records in a pull-to-refresh list and takes an amount to withdraw. Each
 * refresh calls loadData, which observes WalletViewModel.loadCashOuts and replaces the whole page
 * with the result, ignoring page numbers; loadMore is empty. A withdrawal is checked against the
 * minAmount and maxAmount extras, then confirmed on the pay-password screen, started with request
 * code 10011. When that screen returns isClearText as true, the field is cleared and the list is
 * refreshed again.
 */
package com.branotro.deliver.ui.activity.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.activity.wallet.cashout.WalletViewModel;
import com.branotro.deliver.ui.adapter.CashoutAdapter;
import com.branotro.deliver.ui.bean.CashOutBean;
import com.branotro.deliver.ui.view.LimitDecimalEditText;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.KeyboardUtils;
import com.branotro.deliver.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 *
 */

@EActivity(resName = "activity_cash_out_list")
@SuppressLint("Registered")
public class CashOutListActivity extends PagedListActivity<CashOutBean> {
    /**
     * Whole-yuan limits passed in by the caller; both must be supplied, because they are unboxed
     * when compared.
     */
    @Extra
    Integer minAmount;
    @Extra
    Integer maxAmount;

    @ViewById(resName = "et_amount")
    LimitDecimalEditText amountEdit;
    private WalletViewModel viewModel;

    /**
     * An empty or null result only ends the refresh and keeps the rows already shown; a non-empty
     * one is wrapped as a code-0 response and replaces the page.
     */
    private void loadRecords() {
        viewModel.loadCashOuts(null).observe(this, new Observer<List<CashOutBean>>() {
            @Override
            public void onChanged(List<CashOutBean> records) {
                hideLoading();
                if (records == null || records.size() <= 0) {
                    completeRefresh();
                } else {
                    BaseDataResponse<List<CashOutBean>> pageData = new BaseDataResponse<>();
                    pageData.code = 0;
                    pageData.msg = "";
                    pageData.data = records;
                    replacePage(pageData);
                }
            }
        });
    }

    /**
     * refreshView must be set before initRecyclerView and setMode use it; the amount is capped at
     * 1,000,000 and a refresh starts after 500 ms.
     */
    @AfterViews
    void initView() {
        refreshView = findViewById(R.id.swipe_refresh_layout);
        initRecyclerView();
        viewModel = ViewModelProviders.of(this, new WalletViewModel.ViewModelFactory()).get(WalletViewModel.class);
        KeyboardUtils.hideSoftInput(this);
        amountEdit.setMaxValue(1000000.0);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        setRefreshingDelayed(true, 500L);
    }

    @Override
    public BaseQuickAdapter<CashOutBean, BaseViewHolder> createAdapter() {
        return new CashoutAdapter(new ArrayList<>());
    }

    @Override
    public void loadData(int page, int pagecount) {
        loadRecords();
    }

    @Override
    public void loadMore(int page, int pageSize) {

    }

    @Click(resName = "tv_withdraw")
    @SuppressLint("DefaultLocale")
    void onWithdrawClick() {
        String amount = amountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show("请输入提现金额");
            return;
        }
        // Text that fails to parse leaves 0, which fails the minimum check whenever minAmount is
        // above 0. Example: "12.5" with limits 10 and 500 passes both checks and opens the
        // pay-password screen.
        float value = 0.0f;
        try {
            value = Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (value < minAmount) {
            ToastUtils.show(String.format("最低提现金额为%d元", minAmount));
        } else if (value > maxAmount) {
            ToastUtils.show(String.format("最高提现金额为%d元", maxAmount));
        } else {
            PayPasswordActivity_.intent(this)
                    .title(getString(R.string.withdraw))
                    .hint(getString(R.string.text_hint_verification_pay_pwd))
                    .type(2)
                    .amount(value)
                    .startForResult(10011);
        }


    }

    /**
     * Matches the request code used in onWithdrawClick.
     */
    @OnActivityResult(10011)
    void onClearTextResult(Intent data) {
        if (data != null && data.getBooleanExtra("isClearText", false)) {
            amountEdit.getText().clear();
            this.setRefreshingDelayed(true, 500L);
        }
    }
}
