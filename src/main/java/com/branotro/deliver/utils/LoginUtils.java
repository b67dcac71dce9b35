/*
 * Finishes a successful login. It records the account in UserSession, reports the login to
 * KpApplication as LOGIN_ACTIVE, opens MainActivity_ and finishes the calling activity, so Back
 * does not return to it.
 */
package com.branotro.deliver.utils;

import android.app.Activity;

import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.listener.OnLoginListener;
import com.branotro.deliver.ui.activity.MainActivity_;
import com.branotro.deliver.ui.bean.UserInfo;

public class LoginUtils {

    /**
     * 登录更新
     */
    public static void completeLogin(Activity callActivity, String account, UserInfo info) {
        UserSession.setAccount(account);
        KpApplication.getInstance().onLogin(info, OnLoginListener.LoginType.LOGIN_ACTIVE);
        MainActivity_.intent(callActivity).start();
        callActivity.finish();
    }
}
