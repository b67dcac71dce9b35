/*
 * Passes user creation and role lookup straight through to a UserRepository held by the view model
 * and returns the repository's LiveData. The private constructor means instances come only from
 * the nested factory used with ViewModelProvider.
 */
package com.branotro.deliver.ui.activity.manage.user.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.branotro.deliver.ui.activity.manage.user.data.UserRepository;
import com.branotro.deliver.ui.bean.CharacterBean;

import java.util.List;

public class UserViewModel extends ViewModel {

    private UserRepository repository;

    private UserViewModel() {
        this.repository = new UserRepository();
    }

    public LiveData<Integer> createUser(String userName, String realName, String mobile, int orgId, String roleCode) {
        return repository.createUser(userName, realName, mobile, orgId, roleCode);
    }

    public LiveData<List<CharacterBean>> getManagedRoles(String userType) {
        return repository.getManagedRoles(userType);
    }

    public static class UserViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        /**
         * Returns a UserViewModel whatever class is requested, so use it only to obtain that
         * class.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new UserViewModel();
        }
    }

}
