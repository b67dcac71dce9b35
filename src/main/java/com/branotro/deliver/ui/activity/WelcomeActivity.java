/*
 * Routes the app at launch. A stored user with a non-empty token is logged in and sent to
 * MainActivity. Anyone else goes to LoginActivity, after the privacy dialog if it has not been
 * accepted yet. Every path finishes this page.
 */
package com.branotro.deliver.ui.activity;

import android.text.TextUtils;

import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.listener.OnLoginListener;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.base.BaseActivity;
import com.branotro.deliver.ui.activity.user.LoginActivity_;
import com.branotro.deliver.ui.bean.UserInfo;
import com.branotro.deliver.utils.DialogHelper;

/**
 * 启动页: 已登录直接进入首页; 未登录先同意隐私协议(只弹一次), 再进入登录页
 */
public class WelcomeActivity extends BaseActivity {

    void initView() {
        UserInfo userInfo = UserSession.getUserInfo();
        // Both the user info and the token are required; if either is missing, the flow falls
        // through to login.
        if (userInfo != null && !TextUtils.isEmpty(UserSession.getToken())) {
            KpApplication.getInstance().onLogin(userInfo, OnLoginListener.LoginType.LOAD_ACTIVE);
            MainActivity_.intent(this).start();
            finish();
        } else if (UserSession.isPrivacyAgreed()) {
            toLogin();
        } else {
            DialogHelper.showPrivacyDialog(this, new DialogHelper.OnAgreementListener() {
                @Override
                public void onSure() {
                    // Stored before navigating so the dialog is skipped on later launches.
                    UserSession.setPrivacyAgreed(true);
                    toLogin();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
    }

    private void toLogin() {
        LoginActivity_.intent(this).start();
        finish();
    }
}
