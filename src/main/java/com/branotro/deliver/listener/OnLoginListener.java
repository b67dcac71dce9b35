/*
 * Login callback that receives the logged-in user's info and the LoginType that triggered the
 * login.
 */
package com.branotro.deliver.listener;

import com.branotro.deliver.ui.bean.UserInfo;

public interface OnLoginListener extends AppListener {
    void onLogin(UserInfo userInfo, LoginType type);
    enum LoginType{
        LOAD_ACTIVE,LOGIN_ACTIVE,
        LOGIN_RETRY_ACTIVE
    }
}
