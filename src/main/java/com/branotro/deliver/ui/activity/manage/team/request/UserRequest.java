/*
 * Loads team members and changes a member's status, turning the server's user records into display
 * beans. getUserList posts the team id, user type and keyword, then maps each UserListBean through
 * buildUserBeans, which copies id, status and name and joins the member's role names into one
 * string. updateUserStatus reports 0 or -1 and shows a toast on success. Every result arrives
 * through a new LiveData that stays empty until the callback runs.
 */
package com.branotro.deliver.ui.activity.manage.team.request;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.UpdateUserParams;
import com.branotro.deliver.module.http.params.UserListParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.CharacterBean;
import com.branotro.deliver.ui.bean.UserBean;
import com.branotro.deliver.ui.bean.UserListBean;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserRequest {

    /**
     * Works in two passes: the first pairs each new UserBean with its role list (an empty list
     * when roles is null) in a LinkedHashMap, which keeps the server's order; the second joins the
     * role names with a full-width comma and drops the trailing one. Example: roles "A" and "B"
     * give "A，B", and no roles give an empty string. Because the map is keyed by UserBean, beans
     * that compare equal under its equals and hashCode collapse into one entry, with the later
     * roles winning.
     */
    private List<UserBean> buildUserBeans(List<UserListBean> userListBeans) {
        List<UserBean> result = new ArrayList<>();
        LinkedHashMap<UserBean, List<CharacterBean>> map = new LinkedHashMap<>();
        for (UserListBean userListBean : userListBeans) {
            UserBean userBean = new UserBean();
            userBean.setId(userListBean.getId());
            userBean.setStatus(userListBean.getStatus());
            userBean.setUserName(userListBean.getUserName());
            List<CharacterBean> roles = userListBean.getRoles();
            map.put(userBean, roles != null ? roles : new ArrayList<>());
        }
        for (Map.Entry<UserBean, List<CharacterBean>> entry : map.entrySet()) {
            UserBean userBean = entry.getKey();
            List<CharacterBean> characterBeans = entry.getValue();
            StringBuilder builder = new StringBuilder();
            for (CharacterBean characterBean : characterBeans) {
                builder.append(characterBean.getRoleName()).append("，");
            }
            if (builder.length() > 0) {
                // The separator is a single char, so removing one char strips exactly the trailing
                // comma.
                builder.deleteCharAt(builder.length() - 1);
            }
            userBean.setRoleName(builder.toString());
            result.add(userBean);
        }
        return result;
    }

    public LiveData<List<UserBean>> getUserList(Integer teamId, String userType, String keyword) {
        final MutableLiveData<List<UserBean>> result = new MutableLiveData<>();
        UserListParams params = new UserListParams(teamId, userType, keyword);
        HttpManager.getInstance().requestPost("https://api.example/user/getList", params,
                "https://api.example/user/getList", new OnHttpCallback<List<UserListBean>>() {

                    @Override
                    public boolean onError(BaseDataResponse<List<UserListBean>> response) {
                        result.setValue(new ArrayList<>());
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<List<UserListBean>> response) {
                        List<UserListBean> list = response.data;
                        // Null or empty data skips the mapping and yields an empty list, the same
                        // as the error path, so observers always get a non-null list.
                        if (list != null && list.size() > 0) {
                            result.setValue(buildUserBeans(list));
                        } else {
                            result.setValue(new ArrayList<>());
                        }
                    }
                });
        return result;
    }

    public LiveData<Integer> updateUserStatus(int userId, boolean status) {
        UpdateUserParams params = new UpdateUserParams(userId, status);
        final MutableLiveData<Integer> result = new MutableLiveData<>();
        HttpManager.getInstance().requestPost("https://api.example/user/updateStatus", params,
                "https://api.example/user/updateStatus", new OnHttpCallback<Object>() {

                    @Override
                    public boolean onError(BaseDataResponse<Object> response) {
                        result.setValue(-1);
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<Object> response) {
                        // The confirmation toast comes from this layer; a failure shows nothing
                        // here and only sets -1.
                        ToastUtils.show("更新成员状态成功");
                        result.setValue(0);
                    }
                });
        return result;
    }
}
