/*
 * Logout callback that is told the cause: the user's own choice, going offline or expiry.
 */
package com.branotro.deliver.listener;

/**
 * 退出登录的监听
 */
public interface OnLogoutListener extends AppListener {

    void onLogout(LogoutType logoutType);

    enum LogoutType {
        USER_DRIVING,//用户主动选择退出登录
        CRUSH_OFFLINE,//离线
        TOKEN_OUTDATE//过期
    }
}
