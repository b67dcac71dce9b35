/*
 * Verifies the logged-in user's mobile number with an SMS code and then moves on to the next login
 * step. sendCode asks for a code for userInfo's mobile and, on success, locks the send button
 * behind a countdown. submit posts the code and, on success, marks userInfo as
 * mobile-authenticated and opens whichever step is still missing: identity confirmation, contract
 * signing, or login completion. The same userInfo and account are passed to that next screen.
 */
package com.branotro.deliver.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.activity.contract.ConfirmInfoActivity_;
import com.branotro.deliver.ui.activity.contract.ContractInfoActivity_;
import com.branotro.deliver.ui.bean.UserInfo;
import com.branotro.deliver.ui.model.UserModel;
import com.branotro.deliver.ui.view.ClearEditText;
import com.branotro.deliver.utils.CountdownTimer;
import com.branotro.deliver.utils.LoginUtils;
import com.branotro.deliver.utils.ToastUtils;
import com.branotro.deliver.utils.WebViewUtils;

/**
 * 手机认证: 向登录用户的手机号发送验证码, 提交后继续登录流程
 */
public class MobileAuthActivity extends BaseActivity2 {

    ClearEditText codeInput;
    TextView submitButton;
    TextView sendCodeButton;
    TextView mobileTips;
    UserInfo userInfo;
    /**
     * Passed on to the next step, and also decides back behaviour: when empty, back works
     * normally; otherwise it returns to the login screen.
     */
    String account;

    void onInitView() {
        // With input capped at six characters, the exact-length check in onEditTextChange can only
        // pass when the code is complete.
        codeInput.setMaxLength(6);
        submitButton.setEnabled(false);
        if (userInfo != null) {
            mobileTips.setText(userInfo.getMobile());
        }
    }

    void onEditTextChange() {
        // Submit turns on only at exactly six characters: with 5 typed it stays off, and at 6 it
        // turns on.
        submitButton.setEnabled(WebViewUtils.getText(codeInput).length() == 6);
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_send_code:
                sendCode();
                break;
            case R.id.text_submit:
                submit();
                break;
        }
    }

    private void sendCode() {
        // Disabled before the request so repeated taps cannot send several codes; onError
        // re-enables it, and on success the countdown's onFinish does.
        sendCodeButton.setEnabled(false);
        UserModel.getMobileAuthVerifyCode(userInfo.getMobile(), new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                ToastUtils.showShortToast("验证码下发成功");
                new CountdownTimer() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Seconds are truncated, so 59,500 ms left shows 59.
                        sendCodeButton.setText(getString(R.string.count_down_timer, (int) (millisUntilFinished / 1000)));
                    }

                    @Override
                    public void onFinish() {
                        sendCodeButton.setText(R.string.text_sms_verification_code);
                        sendCodeButton.setEnabled(true);
                    }
                }.start();
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                sendCodeButton.setEnabled(true);
                return false;
            }
        });
    }

    private void submit() {
        UserModel.submitMobileAuth(WebViewUtils.getText(codeInput), userInfo.getMobile(), new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                // Set locally before routing so the next screen receives the updated flag.
                userInfo.setMobileAuth(true);
                // Steps are checked in order: identity confirmation first, then the job contract,
                // and login completes only when both are done.
                if (!userInfo.isConfirmedIdentity()) {
                    ConfirmInfoActivity_.intent(MobileAuthActivity.this).userInfo(userInfo).account(account).start();
                } else if (!userInfo.isSignedJobContract()) {
                    ContractInfoActivity_.intent(MobileAuthActivity.this).userInfo(userInfo).account(account).start();
                } else {
                    LoginUtils.completeLogin(MobileAuthActivity.this, account, userInfo);
                }
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // TextUtils.isEmpty treats null and empty the same, so both take the normal back path.
        if (TextUtils.isEmpty(account)) {
            super.onBackPressed();
        } else {
            LoginActivity_.intent(this).start();
            finish();
        }
    }
}
