/*
 * Sends the wallet's HTTP POST requests. Each static method packs its arguments into a
 * request-parameter object and passes it to the shared HttpManager instance, together with a fixed
 * endpoint URL, a label string and the caller's OnHttpCallback. The callback then receives
 * whatever reply comes back. The class keeps no state, so calls can come in any order. A failure
 * while building or sending a request is caught and only printed, and the callback hears nothing
 * from this class in that case.
 */
package com.branotro.deliver.ui.model;

import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.AddressParams;
import com.branotro.deliver.module.http.params.AreaCityParams;
import com.branotro.deliver.module.http.params.BaseParams;
import com.branotro.deliver.module.http.params.BindingBankCardParams;
import com.branotro.deliver.module.http.params.CashParams;
import com.branotro.deliver.module.http.params.CheckTradePwdParams;
import com.branotro.deliver.module.http.params.IncomeParams;
import com.branotro.deliver.module.http.params.SetPasswordParams;
import com.branotro.deliver.module.http.params.UnBindingBankCardParams;
import com.branotro.deliver.module.http.params.WalletUserInfoParams;

/**
 * The class has no fields. Most methods are package-private, so only classes in this package can
 * reach them. editBindBankCard, accountLogs, getProvinceList, requestAreaCity, getCityList and
 * sendVerCode are public.
 */
public final class WalletModel {

    /**
     * 查询钱包信息
     */
    static <T> void accountGet(String walletType, OnHttpCallback<T> callback) {
        try {
            WalletUserInfoParams params = new WalletUserInfoParams(walletType);
            HttpManager.getInstance().requestPost("https://api.courier.example/wallet/account/get", params, "accountGet", callback);
        }  catch (Exception e) {
            // Only the stack trace is printed. The callback is not invoked here, so a caller
            // waiting on it gets no reply for this attempt, and every method below behaves the
            // same way.
            e.printStackTrace();
        }
    }

    /**
     * 提现申请
     */
    static <T> void accountCashOut(String tradePassword, int money, String verifyCode, OnHttpCallback<T> callback) {
        try {
            // money is an int and is forwarded as is, with the fixed "Delivery" literal as the
            // fourth field. No amount or code check happens here.
            CashParams params = new CashParams(tradePassword, money, verifyCode, "Delivery");
            HttpManager.getInstance().requestPost("https://api.courier.example/wallet/account/cashOut/apply", params, "accountCashOut", callback);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定银行卡
     */
    static <T> void bindBankCard(String clientName, String bankAccount, String bankCode, boolean personal, String bankProvinceCode, String bankCityCode, String bankBranchName, final OnHttpCallback<T> callback) {
        try {
            // Every field goes into the params object unchanged. editBindBankCard builds the same
            // object from the same arguments.
            BindingBankCardParams params = new BindingBankCardParams(clientName, bankAccount, bankCode, personal, bankProvinceCode, bankCityCode, bankBranchName);
            HttpManager.getInstance().requestPost("https://api.courier.example/wallet/bank/account/create", params, "bindBankCard", callback);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改绑定银行卡
     */
    public static <T> void editBindBankCard(Integer id, String clientName, String bankAccount, String bankCode, boolean personal, String bankProvinceCode, String bankCityCode, String bankBranchName, final OnHttpCallback<T> callback) {
        try {
            BindingBankCardParams params = new BindingBankCardParams(clientName, bankAccount, bankCode, personal, bankProvinceCode, bankCityCode, bankBranchName);
            // Setting the id is the only thing that separates an edit from a new binding. The same
            // fields go to the update endpoint with the existing record's id attached.
            params.setId(id);
            HttpManager.getInstance().requestPost("https://api.courier.example/wallet/bank/account/update", params, "https://api.courier.example/wallet/bank/account/update", callback);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解除绑定银行卡
     */
    static <T> void unBindBankCard(int id, String tradePassword, final OnHttpCallback<T> callback) {
        try {
            // Unbinding sends the trade password along with the card id, plus the same fixed
            // "Delivery" literal that accountCashOut uses.
            UnBindingBankCardParams params = new UnBindingBankCardParams(id, tradePassword, "Delivery");
            HttpManager.getInstance().requestPost("https://api.courier.example/wallet/bank/account/unbind", params, "unBindBankCard", callback);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查支付密码
     */
    static <T> void checkTradePwd(String tradePwd, int accountId, final OnHttpCallback<T> callback) {
        try {
            // The check runs against the given account id. Its outcome reaches only the callback,
            // and nothing is stored here.
            CheckTradePwdParams params = new CheckTradePwdParams(tradePwd, accountId);
            HttpManager.getInstance().requestPost("https://api.courier.example/wallet/account/checkTradePassword", params, "https://api.courier.example/wallet/account/checkTradePassword", callback);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过修改提现密码
     *
     * @param oldTradePassword 原密码
     * @param tradePassword    新的密码
     */
    static <T> void resetPassword(String oldTradePassword, String tradePassword, int accountId, final OnHttpCallback<T> callback) {
        try {
            // This three-argument constructor carries both the old and the new password.
            // setPassword uses the two-argument form, which has no old password.
            SetPasswordParams params = new SetPasswordParams(oldTradePassword, tradePassword, accountId);
            HttpManager.getInstance().requestPost("https://api.courier.example/wallet/account/resetTradePassword", params, "resetPassword", callback);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置提现密码
     */
    static <T> void setPassword(String newPas, int accountId, final OnHttpCallback<T> callback) {
        try {
            SetPasswordParams params = new SetPasswordParams(newPas, accountId);
            HttpManager.getInstance().requestPost("https://api.courier.example/wallet/account/setTradePassword", params, "setPassword", callback);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> void accountLogs(int startRow, int limitRows, String startTime, String endTime, String transType, String walletType, final OnHttpCallback<T> callback) {
        try {
            // No paging arithmetic happens here. startRow, limitRows, the two time strings and
            // both type strings are forwarded exactly as given.
            IncomeParams params = new IncomeParams(startRow, limitRows, startTime, endTime, transType, walletType);
            HttpManager.getInstance().requestPost("https://api.courier.example/wallet/account/logs", params, "https://api.courier.example/wallet/account/logs", callback);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    static <T> void bankCardMsg(final OnHttpCallback<T> callback) {
        try {
            // A bare BaseParams is sent, so this method adds no arguments of its own. bankList
            // does the same.
            HttpManager.getInstance().requestPost("https://api.courier.example/wallet/bank/account/get", new BaseParams(), "bankCardMsg", callback);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    static <T> void bankList(final OnHttpCallback<T> callback) {
        try {
            HttpManager.getInstance().requestPost("https://api.courier.example/wallet/bank/gets", new BaseParams(), "banList", callback);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> void getProvinceList(OnHttpCallback<T> callback) {
        try {
            HttpManager.getInstance().requestPost("https://api.courier.example/getProvinceList", new BaseParams(), "storeModel", callback);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> void requestAreaCity(OnHttpCallback<T> callback) {
        try {
            // Unlike getCityList, no province code is set. The only input is the boolean flag
            // handed to AreaCityParams.
            HttpManager.getInstance().requestPost("https://api.courier.example/getProvinceCity ", new AreaCityParams(true), "storeModel", callback);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> void getCityList(String provinceCode,OnHttpCallback<T> callback) {
        try {
            AddressParams params = new AddressParams();
            // The province code is the only field set before posting. All three location requests
            // share the "storeModel" label.
            params.setProvinceCode(provinceCode);
            HttpManager.getInstance().requestPost("https://api.courier.example/getCityListByProvinceCode", params, "storeModel", callback);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> void sendVerCode(OnHttpCallback<T> callback) {
        try {
            // The endpoint sits under the same cashOut path as accountCashOut, whose verifyCode
            // parameter carries the code the user then enters.
            HttpManager.getInstance().requestPost("https://api.courier.example/wallet/account/cashOut/sendVerifyCode", new BaseParams(), "https://api.courier.example/wallet/account/cashOut/sendVerifyCode", callback);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

}
