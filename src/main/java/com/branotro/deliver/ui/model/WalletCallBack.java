/*
 * Wraps WalletModel's wallet and bank-card requests in anonymous OnHttpCallback handlers that turn
 * responses into calls on the small listener interfaces declared at the end of the class. Five
 * methods (bankList, checkTradePwd, resetPassword, setPassword and withdraw) show a loading dialog
 * through the LoadDialogControl singleton before the request. They dismiss it in both onSuccess
 * and onError. Success handlers check the response, and sometimes its code or data, before
 * notifying a listener, and every listener argument may be null. Every onError returns false, and
 * only accountGet and withdraw pass failures on to their listeners.
 */
package com.branotro.deliver.ui.model;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.BalanceBean;
import com.branotro.deliver.ui.bean.BankListBean;
import com.branotro.deliver.ui.bean.CardMsgBean;
import com.branotro.deliver.ui.bean.CashOutBean;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.utils.ToastUtils;

import java.util.List;

/**
 * Holds no state: every member is a static method or a nested interface, and final prevents
 * subclassing.
 */
public final class WalletCallBack {

    public static void accountGet(String walletType, AccountGetListener accountGetListener) {
        WalletModel.accountGet(walletType, new OnHttpCallback<BalanceBean>() {
            @Override
            public void onSuccess(BaseDataResponse<BalanceBean> response) {
                // A null response or null data drops the result silently, so the listener gets
                // neither a balance nor an error call.
                if (response != null && response.data != null) {
                    if (accountGetListener != null) {
                        accountGetListener.onSuccess(response.data);
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<BalanceBean> response) {
                // Unlike most handlers here, a failed request is reported to the listener through
                // onError.
                if (accountGetListener != null) {
                    accountGetListener.onError();
                }
                return false;
            }
        });
    }

    public static void bankList(FragmentActivity mActivity, BankListListener bankListListener) {
        // The dialog is shown before the request is sent, which is why both callback branches
        // below dismiss it.
        LoadDialogControl.getInstance().showLoadDialog(mActivity, "\u8bf7\u7a0d\u540e...");
        WalletModel.bankList(new OnHttpCallback<List<BankListBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<BankListBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                if (response != null && response.data != null) {
                    List<BankListBean> list = response.data;
                    // An empty list is treated like no result. With size 0 nothing is notified,
                    // while with size 3 all three entries are passed on.
                    if (bankListListener != null && list.size() > 0) {
                        bankListListener.onSuccess(list);
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<BankListBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }
        });
    }

    public static void bankMsg(BankMsgListener bankMsgListener) {
        WalletModel.bankCardMsg(new OnHttpCallback<List<CardMsgBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<CardMsgBean>> response) {
                // This handler also requires code 0; any other code is ignored without notifying
                // the listener.
                if (response != null && response.code == 0 && response.data != null) {
                    if (bankMsgListener != null) {
                        bankMsgListener.onSuccess(response.data);
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<CardMsgBean>> response) {
                return false;
            }
        });
    }

    public static void bindingBankCard(String acountName, String cardNO, String bankCode, boolean personal, String
            provinceCode, String cityCode, String subBank, BindingBankCardListener bindingBankCardListener) {
        WalletModel.bindBankCard(acountName, cardNO, bankCode, personal, provinceCode, cityCode, subBank, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                // Only a non-null response and listener are required; the code is not checked,
                // unlike editBindingBankCard, which requires code 0.
                if (response != null && bindingBankCardListener != null) {
                    bindingBankCardListener.onSuccess();
                }
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                return false;
            }
        });
    }

    public static void checkTradePwd(FragmentActivity mActivity, String payPasswords, int accountId, CheckTradePwdListener checkTradePwdListener) {
        LoadDialogControl.getInstance().showLoadDialog(mActivity, "\u6b63\u5728\u6821\u9a8c\u652f\u4ed8\u5bc6\u7801\uff0c\u8bf7\u7a0d\u540e...");
        WalletModel.checkTradePwd(payPasswords, accountId, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // The listener is notified whenever onSuccess runs, without looking at the
                // response at all.
                if (checkTradePwdListener != null) {
                    checkTradePwdListener.onSuccess();
                }
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }
        });
    }


    public static void editBindingBankCard(Integer cardId, String acountName, String cardNO, String bankCode, boolean personal, String
            provinceCode, String cityCode, String subBank, EditBindingBankCardListener editBindingBankCardListener) {
        WalletModel.editBindBankCard(cardId, acountName, cardNO, bankCode, personal, provinceCode, cityCode, subBank, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                // A response with any code other than 0 leaves the listener uncalled.
                if (response != null && response.code == 0) {
                    if (editBindingBankCardListener != null) {
                        editBindingBankCardListener.onSuccess();
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                return false;
            }
        });
    }

    public static void resetPassword(Activity mActivity, String oldPassword, String newPassword, int accountId, resetPasswordListener resetPasswordListener) {
        LoadDialogControl.getInstance().showLoadDialog(mActivity, "\u6b63\u5728\u53d1\u9001\u8bf7\u6c42\uff0c\u8bf7\u7a0d\u540e...");
        WalletModel.resetPassword(oldPassword, newPassword, accountId, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                if (response != null) {
                    // The success toast sits inside the listener check, so with a null listener no
                    // toast appears even on success.
                    if (resetPasswordListener != null) {
                        ToastUtils.showShortToast("\u91cd\u7f6e\u652f\u4ed8\u5bc6\u7801\u6210\u529f");
                        resetPasswordListener.onSuccess();
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }
        });
    }

    public static void setPassword(Activity mActivity, String pwd, int accountId, SetPasswordListener setPasswordListener) {
        LoadDialogControl.getInstance().showLoadDialog(mActivity, "\u6b63\u5728\u53d1\u9001\u8bf7\u6c42\uff0c\u8bf7\u7a0d\u540e...");
        WalletModel.setPassword(pwd, accountId, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // Unlike resetPassword, a null response here shows a failure toast, while a
                // non-null response with a null listener shows nothing.
                if (response != null) {
                    if (setPasswordListener != null) {
                        ToastUtils.showShortToast("\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801\u6210\u529f");
                        setPasswordListener.onSuccess();
                    }
                } else {
                    ToastUtils.showShortToast("\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801\u5931\u8d25");
                }
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }
        });
    }

    public static void unBindingBankCard(int cardId, String tradePassword, UnBindingBankCardListener unBindingBankCardListener) {
        WalletModel.unBindBankCard(cardId, tradePassword, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                // Only a non-null response and listener are needed; neither the code nor the data
                // is checked.
                if (response != null && unBindingBankCardListener != null) {
                    unBindingBankCardListener.onSuccess();
                }
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                return false;
            }
        });
    }

    public static void withdraw(String tradePassword, int money, String verifyCode, FragmentActivity mActivity, WithdrawListener withdrawListener) {
        LoadDialogControl.getInstance().showLoadDialog(mActivity, "\u6b63\u5728\u53d1\u751f\u63d0\u73b0\u8bf7\u6c42\uff0c\u8bf7\u7a0d\u540e...");
        WalletModel.accountCashOut(tradePassword, money, verifyCode, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // The listener is called before the success toast, and the toast is shown even
                // when the listener is null.
                if (response != null) {
                    if (withdrawListener != null) {
                        withdrawListener.onSuccess();
                    }
                    ToastUtils.showShortToast("\u63d0\u73b0\u6210\u529f\uff0c\u8bf7\u7b49\u5f85\u6253\u6b3e");
                }
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // This is the only error path besides accountGet that reaches a listener, through
                // onFail.
                if (withdrawListener != null) {
                    withdrawListener.onFail();
                }
                return false;
            }
        });
    }


    /**
     * Along with WithdrawListener, this is the only listener here with an error method; accountGet
     * calls it when the request fails.
     */
    public interface AccountGetListener {
        /**
         * get money.
         *
         * @param balanceBean .the balanceBean information
         */
        void onSuccess(BalanceBean balanceBean);

        void onError();
    }

    public interface AccountLogListener {
        /**
         * get money log.
         *
         * @param cashOutBeanList .the cashOutBeanList information
         */
        void onSuccess(List<CashOutBean> cashOutBeanList);

    }

    /**
     * The bankList method calls this only with a non-empty list.
     */
    public interface BankListListener {
        /**
         * get bankName.
         *
         * @param bankListBeanList .the bankListBeanList information
         */
        void onSuccess(List<BankListBean> bankListBeanList);

    }

    /**
     * The bankMsg method calls this only when the response has code 0 and non-null data.
     */
    public interface BankMsgListener {
        /**
         * get BindingBankCard Msg.
         *
         * @param cardMsgBeanList .the cardMsgBeanList information
         */
        void onSuccess(List<CardMsgBean> cardMsgBeanList);

    }

    /**
     * The bindingBankCard method fires this for any non-null response, whatever its code.
     */
    public interface BindingBankCardListener {
        /**
         * binding bank card.
         */
        void onSuccess();

    }

    public interface UnBindingBankCardListener {
        /**
         * un binding bank card.
         */
        void onSuccess();

    }

    /**
     * The editBindingBankCard method fires this only for a response with code 0.
     */
    public interface EditBindingBankCardListener {
        /**
         * edit binding bank card.
         */
        void onSuccess();

    }

    /**
     * The checkTradePwd method fires this on every onSuccess, after the dialog is dismissed.
     */
    public interface CheckTradePwdListener {
        /**
         * check trade password.
         */
        void onSuccess();

    }

    /**
     * The resetPassword method fires this after its success toast, for any non-null response.
     */
    public interface resetPasswordListener {
        /**
         * resetPassword.
         */
        void onSuccess();

    }

    /**
     * The setPassword method fires this after its success toast, for any non-null response.
     */
    public interface SetPasswordListener {
        /**
         * SetPassword.
         */
        void onSuccess();

    }

    /**
     * The onSuccess method follows a non-null response and onFail follows onError, so a null
     * response in onSuccess fires neither.
     */
    public interface WithdrawListener {
        /**
         * withdraw.
         */
        void onSuccess();

        void onFail();
    }
}
