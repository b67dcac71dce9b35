/*
 * Entry screen for the wallets: it opens the delivery wallet, the compensation wallet, bank card
 * binding and the trade-password screen. loadBalance always asks for the "Delivery" wallet
 * account. handleBalance stores its password status and account id, which decide the bank card and
 * password actions. Until that answer arrives the status is -1, so both actions behave as if no
 * password is set.
 */
package com.branotro.deliver.ui.activity.wallet;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.activity.wallet.cashout.WalletViewModel;
import com.branotro.deliver.ui.bean.BalanceBean;
import com.branotro.deliver.utils.ToastUtils;

public class WalletHomeActivity extends BaseActivity2 {

    //0: 交易密码未创建 1：交易密码已经创建
    private int tradePasswordStatus = -1;
    /**
     * Remains 0 until a non-null balance arrives; it is passed to the password screen.
     */
    private int accountId;
    private WalletViewModel viewModel;


    /**
     * A null bean, delivered on request error, leaves the earlier status and id untouched.
     */
    private void handleBalance(BalanceBean bean) {
        hideLoading();
        // 判断当前有没有交易密码
        if (bean != null) {
            tradePasswordStatus = bean.getTradePasswordStatus();
            accountId = bean.getAccountId();
        }
    }


    void loadBalance() {
        // The view model is created here, so this must run before anything else uses viewModel.
        viewModel = ViewModelProviders.of(this, new WalletViewModel.ViewModelFactory()).get(WalletViewModel.class);
        viewModel.loadBalance("Delivery").observe(this, this::handleBalance);
    }

    @SuppressLint("NonConstantResourceId") void onClick(View v) {
        switch (v.getId()) {
            case R.id.op_deliver_wallet://配送钱包
                WalletActivity_.intent(this).walletType("Delivery").start();
                break;
            case R.id.op_pay_wallet://赔付钱包
                WalletActivity_.intent(this).walletType("DeliveryCompensation").start();
                break;
            case R.id.op_card_wallet://银行卡
                // The bank card screen opens only when the trade password status is exactly 1.
                if (tradePasswordStatus != 1) {
                    ToastUtils.show("请先设置交易密码");
                    return;
                }
                BankCardBindActivity_.intent(WalletHomeActivity.this).start();
                break;
            case R.id.op_pwd_wallet://密码
                // Status 1 opens the change-password screen (type 1); any other status, including
                // -1, opens the set-password screen (type 0).
                if (tradePasswordStatus != 1) {
                    PayPasswordActivity_.intent(WalletHomeActivity.this).title("设置密码").type(0).hint("请设置交易密码").accountId(accountId).start();
                } else {
                    PayPasswordActivity_.intent(WalletHomeActivity.this).title("修改密码").type(1).accountId(accountId).hint("请输入当前交易密码").start();
                }
                break;
        }
    }

}
