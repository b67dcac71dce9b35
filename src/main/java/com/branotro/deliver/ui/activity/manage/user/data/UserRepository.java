/*
 * Sends user-management POST calls through HttpManager and reports each outcome through a new
 * LiveData that the callback fills once. createUser wraps a single role code into a role list and
 * signals 0 for success or -1 for failure. getManagedRoles delivers the role list, falling back to
 * an empty list on a null payload or an error.
 */
package com.branotro.deliver.ui.activity.manage.user.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.CreateUserParams;
import com.branotro.deliver.module.http.params.UserListParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.CharacterBean;
import com.branotro.deliver.ui.bean.MerchantRole;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UserRepository {

    public LiveData<Integer> createUser(String userName, String realName, String mobile, int orgId, String roleCode) {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        List<MerchantRole> roles = new ArrayList<>();
        roles.add(new MerchantRole(roleCode));
        // An orgId of 0 is sent as null rather than as the number; for example, 0 sends null while
        // 15 sends 15.
        CreateUserParams params = new CreateUserParams(userName, realName, mobile, orgId == 0 ? null : orgId,
                roles);
        HttpManager.getInstance().requestPost("https://api.deliver.example/user/create", params, "https://api.deliver.example/user/create", new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                // The toast appears on success whether or not anyone observes the result.
                ToastUtils.showShortToast("创建用户成功");
                result.setValue(0);
            }

            @Override
            public boolean onError(BaseDataResponse<Object> error) {
                result.setValue(-1);
                return false;
            }
        });
        return result;
    }

    public LiveData<List<CharacterBean>> getManagedRoles(String userType) {
        MutableLiveData<List<CharacterBean>> result = new MutableLiveData<>();
        // Only the user type is set; the first parameter is passed as null.
        UserListParams params = new UserListParams(null, userType);
        HttpManager.getInstance().requestPost("https://api.deliver.example/user/role/managed", params, "https://api.deliver.example/user/role/managed", new OnHttpCallback<List<CharacterBean>>() {

            @Override
            public boolean onError(BaseDataResponse<List<CharacterBean>> error) {
                // Errors and null payloads both produce an empty list, so observers cannot tell
                // them apart.
                result.setValue(new ArrayList<>());
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<CharacterBean>> response) {
                List<CharacterBean> responseData = response.data;
                if (responseData == null) {
                    result.setValue(new ArrayList<>());
                } else {
                    result.setValue(responseData);
                }
            }
        });
        return result;
    }

}
