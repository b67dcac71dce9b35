/*
 * Fetches merchant-management data over HTTP through the HttpManager singleton and hands each
 * result back as a LiveData. Every public method creates a fresh MutableLiveData, posts one
 * request, and returns the LiveData at once. The callback later sets exactly one value, including
 * a fallback on failure: an empty list, null or -1. The user-list path turns the raw UserListBean
 * entries into UserBean rows through buildUserBeans, which keeps only users that have roles.
 */
package com.branotro.deliver.ui.activity.manage.merchant.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.BaseParams;
import com.branotro.deliver.module.http.params.UpdateUserParams;
import com.branotro.deliver.module.http.params.UserListParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.CharacterBean;
import com.branotro.deliver.ui.bean.MerchantBean;
import com.branotro.deliver.ui.bean.UserBean;
import com.branotro.deliver.ui.bean.UserListBean;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MerchantRepository {
    /**
     * Builds UserBeans for the users that have roles, with their role names joined.
     */
    private List<UserBean> buildUserBeans(List<UserListBean> userListBeans) {
        List<UserBean> userBeans = new ArrayList<>();
        // A LinkedHashMap keeps insertion order, so the returned users stay in the order the
        // server sent them.
        LinkedHashMap<UserBean, List<CharacterBean>> beanLinkedHashMap = new LinkedHashMap<>();
        for (UserListBean userListBean : userListBeans) {
            UserBean userBean = new UserBean();
            userBean.setId(userListBean.getId());
            userBean.setName(userListBean.getName());
            userBean.setStatus(userListBean.getStatus());
            userBean.setUserName(userListBean.getUserName());
            List<CharacterBean> characterBeans = userListBean.getRoles();
            // Users whose role list is null or empty are dropped from the result entirely rather
            // than returned with a blank role name.
            if (characterBeans != null && characterBeans.size() > 0) {
                beanLinkedHashMap.put(userBean, characterBeans);
            }
        }
        for (Map.Entry<UserBean, List<CharacterBean>> entry : beanLinkedHashMap.entrySet()) {
            UserBean userBean = entry.getKey();
            List<CharacterBean> characterBeans = entry.getValue();
            StringBuilder builder = new StringBuilder();
            for (CharacterBean characterBean : characterBeans) {
                // Each role name is followed by a full-width comma, so roles A and B first build
                // "A，B，".
                builder.append(characterBean.getRoleName()).append(("，"));
            }
            // This removes the trailing comma, turning "A，B，" into "A，B". The builder is never
            // empty here because only users with at least one role reach this loop.
            builder.deleteCharAt(builder.length() - 1);
            userBean.setRoleName(builder.toString());
            userBeans.add(userBean);
        }
        return userBeans;
    }

    public LiveData<List<UserBean>> fetchUserList(Integer orgId, String userType) {
        MutableLiveData<List<UserBean>> result = new MutableLiveData<>();
        UserListParams params = new UserListParams(orgId, userType);
        HttpManager.getInstance().requestPost("https://service.example/user/getList", params, "https://service.example/user/getList", new OnHttpCallback<List<UserListBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<UserListBean>> response) {
                // A failure yields an empty list, just like an empty success, so observers cannot
                // tell the two cases apart but always receive a value.
                result.setValue(new ArrayList<>());
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<UserListBean>> response) {
                List<UserListBean> userListBeans = response.data;
                // A null or empty data list skips buildUserBeans and produces an empty list.
                if (userListBeans != null && userListBeans.size() > 0) {
                    result.setValue(buildUserBeans(userListBeans));
                } else {
                    result.setValue(new ArrayList<>());
                }
            }
        });
        return result;
    }

    public LiveData<MerchantBean> fetchMerchant() {
        MutableLiveData<MerchantBean> result = new MutableLiveData<>();
        HttpManager.getInstance().requestPost("https://service.example/merchant/get", new BaseParams(), "https://service.example/merchant/get", new OnHttpCallback<MerchantBean>() {
            @Override
            public boolean onError(BaseDataResponse<MerchantBean> response) {
                // Only a failure produces null, because a successful call with null data is
                // replaced below by an empty MerchantBean.
                result.setValue(null);
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<MerchantBean> response) {
                MerchantBean merchantBean = response.data;
                if (merchantBean == null) {
                    merchantBean = new MerchantBean();
                }
                result.setValue(merchantBean);
            }
        });
        return result;
    }

    public LiveData<Integer> updateUserStatus(int userId, boolean status) {
        UpdateUserParams params = new UpdateUserParams(userId, status);
        MutableLiveData<Integer> result = new MutableLiveData<>();
        HttpManager.getInstance().requestPost("https://service.example/user/updateStatus", params, "https://service.example/user/updateStatus", new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                // The status codes are -1 on failure and 0 on success, and callers check for 0.
                result.setValue(-1);
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                // The success toast appears before observers receive the 0 status.
                ToastUtils.showShortToast("更新成员状态成功");
                result.setValue(0);
            }
        });
        return result;
    }
}
