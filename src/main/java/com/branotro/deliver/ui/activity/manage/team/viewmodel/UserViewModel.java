/*
 * Thin ViewModel over UserRequest for listing members and changing their status; every call sends
 * a new request and returns a fresh LiveData, and the ViewModel holds no results.
 */
package com.branotro.deliver.ui.activity.manage.team.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.branotro.deliver.ui.activity.manage.team.request.UserRequest;
import com.branotro.deliver.ui.bean.UserBean;

import java.util.List;

public class UserViewModel extends ViewModel {

    private UserRequest request = new UserRequest();

    public LiveData<List<UserBean>> getUserList(Integer teamId, String userType, String keyword) {
        return request.getUserList(teamId, userType, keyword);
    }

    /**
     * 0成功
     */
    public LiveData<Integer> updateUserStatus(int id, boolean status) {
        return request.updateUserStatus(id, status);
    }

    private UserViewModel() {}

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Always builds a UserViewModel whatever modelClass asks for, so it must only be used
            // for this class; it is the sole caller of the private constructor.
            return (T) new UserViewModel();
        }
    }
}
