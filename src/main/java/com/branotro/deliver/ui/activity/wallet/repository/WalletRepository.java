/*
 * Wraps the wallet HTTP POST requests in LiveData. Each method creates a new MutableLiveData,
 * starts the request through HttpManager and returns the LiveData at once. The value is filled
 * later from the callback. Each method uses setValue, which LiveData only allows on the main
 * thread, so HttpManager must deliver callbacks there. Failures are reported differently: cash-out
 * records, balance and income logs push null, while bank cards push an empty list.
 */
package com.branotro.deliver.ui.activity.wallet.repository;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.BaseParams;
import com.branotro.deliver.module.http.params.CashOutParams;
import com.branotro.deliver.module.http.params.IncomeParams;
import com.branotro.deliver.module.http.params.WalletUserInfoParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.BalanceBean;
import com.branotro.deliver.ui.bean.CardMsgBean;
import com.branotro.deliver.ui.bean.CashOutBean;
import com.branotro.deliver.ui.bean.InBreakdownBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WalletRepository {

    /**
     * The wallet type is fixed to "Delivery". A successful response without data becomes an empty
     * list, so observers see null only on error.
     */
    public LiveData<List<CashOutBean>> fetchCashOutRecords(List<String> cashOutStatuses) {
        final MutableLiveData<List<CashOutBean>> liveData = new MutableLiveData<>();
        CashOutParams params = new CashOutParams(cashOutStatuses, "Delivery");
        HttpManager.getInstance().requestPost("https://api.courier-hub.example/wallet/account/cashOut/get", params, "https://api.courier-hub.example/wallet/account/cashOut/get", new OnHttpCallback<List<CashOutBean>>() {
            @Override

            public void onSuccess(BaseDataResponse<List<CashOutBean>> list) {
                List<CashOutBean> data = list.data;
                if (data == null) {
                    data = new ArrayList<>();
                }
                // Observers see null only when the request fails.
                liveData.setValue(data);
            }

            @Override

            public boolean onError(BaseDataResponse<List<CashOutBean>> list) {
                liveData.setValue(null);
                return false;
            }
        });
        return liveData;
    }

    /**
     * A success with no data also pushes null, so observers cannot tell it apart from an error.
     */
    public LiveData<BalanceBean> fetchBalance(String walletType) {
        final MutableLiveData<BalanceBean> liveData = new MutableLiveData<>();
        WalletUserInfoParams params = new WalletUserInfoParams(walletType);
        HttpManager.getInstance().requestPost("https://api.courier-hub.example/wallet/account/get", params, "https://api.courier-hub.example/wallet/account/get", new OnHttpCallback<BalanceBean>() {
            @Override
            public void onSuccess(BaseDataResponse<BalanceBean> response) {
                liveData.setValue(response.data);
            }

            @Override
            public boolean onError(BaseDataResponse<BalanceBean> response) {
                liveData.setValue(null);
                return false;
            }
        });
        return liveData;
    }

    /**
     * The whole response is passed on rather than just the list, so the observer gets the paging
     * information along with the records.
     */
    public LiveData<BaseDataResponse<List<InBreakdownBean>>> fetchIncomeLogs(int pageNo, int pageSize, String startTime, String endTime, String keyword, String walletType) {
        final MutableLiveData<BaseDataResponse<List<InBreakdownBean>>> liveData = new MutableLiveData<>();
        IncomeParams params = new IncomeParams(pageNo, pageSize, startTime, endTime, keyword, walletType);
        HttpManager.getInstance().requestPost("https://api.courier-hub.example/wallet/account/logs", params, "https://api.courier-hub.example/wallet/account/logs", new OnHttpCallback<List<InBreakdownBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<InBreakdownBean>> response) {
                List<InBreakdownBean> data = response.data;
                if (data != null && data.size() > 0) {
                    // 去掉配送结算和团队费记录
                    Iterator<InBreakdownBean> it = data.iterator();
                    while (it.hasNext()) {
                        InBreakdownBean bean = it.next();
                        // Settlement and team-fee records are dropped from the page. For example,
                        // a page of 20 records containing 3 such records reaches the observer with
                        // 17.
                        if (TextUtils.equals("deliverSettle", bean.getTransType()) || TextUtils.equals("deliverTeamFee", bean.getTransType())) {
                            it.remove();
                        }
                    }
                }
                response.data = data;
                liveData.setValue(response);
            }

            @Override
            public boolean onError(BaseDataResponse<List<InBreakdownBean>> response) {
                liveData.setValue(null);
                return false;
            }
        });
        return liveData;
    }

    /**
     * An error pushes an empty list instead of null, which callers handle as no card being bound.
     */
    public LiveData<List<CardMsgBean>> fetchBankCards() {
        final MutableLiveData<List<CardMsgBean>> liveData = new MutableLiveData<>();
        HttpManager.getInstance().requestPost("https://api.courier-hub.example/wallet/bank/account/get", new BaseParams(), "https://api.courier-hub.example/wallet/bank/account/get", new OnHttpCallback<List<CardMsgBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<CardMsgBean>> list) {
                liveData.setValue(new ArrayList<CardMsgBean>());
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<CardMsgBean>> list) {
                List<CardMsgBean> data = list.data;
                if (data == null) {
                    data = new ArrayList<>();
                }
                liveData.setValue(data);
            }
        });
        return liveData;
    }

}
