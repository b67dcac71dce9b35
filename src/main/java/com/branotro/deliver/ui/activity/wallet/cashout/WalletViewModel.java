/*
 * Exposes wallet data to screens as LiveData: cash-out records filtered by status, the balance for
 * a wallet type, paged income logs and bank cards. Each call is forwarded to one WalletRepository
 * that the view model creates for itself. The constructor is private, so instances come only
 * through the nested factory.
 */
package com.branotro.deliver.ui.activity.wallet.cashout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.wallet.repository.WalletRepository;
import com.branotro.deliver.ui.bean.BalanceBean;
import com.branotro.deliver.ui.bean.CardMsgBean;
import com.branotro.deliver.ui.bean.CashOutBean;
import com.branotro.deliver.ui.bean.InBreakdownBean;

import java.util.List;

public class WalletViewModel extends ViewModel {

    public static class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Returns a WalletViewModel whatever modelClass asks for, so the unchecked cast holds
            // only when callers request WalletViewModel.
            return (T) new WalletViewModel();
        }
    }

    private WalletRepository repository;

    private WalletViewModel() {
        // Each view model builds its own repository, and all four loaders share it.
        this.repository = new WalletRepository();
    }

    public LiveData<List<CashOutBean>> loadCashOuts(List<String> status) {
        return repository.fetchCashOutRecords(status);
    }

    public LiveData<BalanceBean> loadBalance(String walletType) {
        return repository.fetchBalance(walletType);
    }

    public LiveData<BaseDataResponse<List<InBreakdownBean>>> loadInBreakdowns(int pageNo, int pageSize, String startTime, String endTime, String keyword, String walletType){
        return repository.fetchIncomeLogs(pageNo, pageSize, startTime, endTime, keyword,walletType);
    }

    public LiveData<List<CardMsgBean>> loadCardMessages(){
        return repository.fetchBankCards();
    }
}
