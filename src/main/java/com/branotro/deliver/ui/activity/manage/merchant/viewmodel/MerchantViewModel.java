/*
 * A thin ViewModel that forwards each call to a single MerchantRepository and returns its LiveData
 * unchanged, so every call starts a new request. The constructor is private, so instances can only
 * come from the nested factory that is passed to ViewModelProvider.
 */
package com.branotro.deliver.ui.activity.manage.merchant.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.branotro.deliver.ui.activity.manage.merchant.repository.MerchantRepository;
import com.branotro.deliver.ui.bean.MerchantBean;
import com.branotro.deliver.ui.bean.UserBean;

import java.util.List;

public class MerchantViewModel extends ViewModel {
    private MerchantRepository repository = new MerchantRepository();

    public LiveData<List<UserBean>> fetchUserList(Integer orgId, String userType) {
        return repository.fetchUserList(orgId, userType);
    }

    public LiveData<MerchantBean> fetchMerchant() {
        return repository.fetchMerchant();
    }

    public LiveData<Integer> updateUserStatus(int userId, boolean status) {
        return repository.updateUserStatus(userId, status);
    }

    /**
     * Because this constructor is private, the provider's default reflective factory cannot build
     * the class, so MerchantViewModelFactory must be used.
     */
    private MerchantViewModel() {
    }

    public static class MerchantViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // This returns a MerchantViewModel whatever modelClass is asked for, so the factory
            // should only be used to request MerchantViewModel.class.
            return (T) new MerchantViewModel();
        }
    }
}
