/*
 * Drives the login screen in two modes, account plus password or phone plus SMS code, switched by
 * the cb_login_mode checkbox. Every text change and checkbox change goes through
 * updateLoginButton. It works out which buttons are enabled from the inputs, the active mode, the
 * agreement box and the sendCodeEnabled flag. Sending an SMS code needs a phone and an image
 * captcha, and starts a one-second Timer countdown that runs off the main thread and posts view
 * updates back with runOnUiThread. A successful login passes the returned UserInfo through a chain
 * of checks. The chain either completes the login or opens the screen for the first unfinished
 * step.
 */
package com.branotro.deliver.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.contract.ConfirmInfoActivity_;
import com.branotro.deliver.ui.activity.contract.ContractInfoActivity_;
import com.branotro.deliver.ui.activity.manage.WebManagementActivity_;
import com.branotro.deliver.ui.bean.MobileAccountBean;
import com.branotro.deliver.ui.bean.UserInfo;
import com.branotro.deliver.ui.model.UserCallBack;
import com.branotro.deliver.ui.model.UserModel;
import com.branotro.deliver.ui.view.ClearEditText;
import com.branotro.deliver.utils.ActivityUtils;
import com.branotro.deliver.utils.ClickUtils;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.EncryptUtils;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.GlideUtils;
import com.branotro.deliver.utils.LoginUtils;
import com.branotro.deliver.utils.RequestUtils;
import com.branotro.deliver.utils.SignHeaderManager;
import com.branotro.deliver.utils.StatusBarUtils;
import com.branotro.deliver.utils.ToastUtils;
import com.branotro.deliver.utils.WebViewUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

@EActivity(R.layout.activity_login)
public class LoginActivity extends AppCompatActivity {

    @ViewById(R.id.ll_account_login)
    LinearLayout accountLoginLayout;
    @ViewById(R.id.ll_sms_login)
    LinearLayout smsLoginLayout;
    @ViewById(R.id.ce_account)
    ClearEditText accountInput;
    @ViewById(R.id.ce_password)
    ClearEditText passwordInput;
    @ViewById(R.id.ce_phone)
    ClearEditText phoneInput;
    @ViewById(R.id.ce_sms_code)
    ClearEditText smsCodeInput;
    @ViewById(R.id.tv_login)
    TextView loginButton;
    @ViewById(R.id.tv_countdown)
    AppCompatTextView sendCodeButton;
    @ViewById(R.id.cb_login_mode)
    CheckBox loginModeCheck;
    @ViewById(R.id.text_version)
    TextView versionLabel;
    @ViewById(R.id.ce_graphic_code)
    ClearEditText graphicCodeInput;
    @ViewById(R.id.img_graphic)
    ImageView graphicCodeImage;
    @ViewById(R.id.text_get_graphic)
    TextView graphicRetryText;

    /**
     * True while the account/password layout is shown; updateLoginButton and the login click read
     * it to pick which inputs and which request to use.
     */
    private boolean accountLoginMode = true;
    /**
     * Seconds left in the SMS resend countdown; the timer thread decrements it and stopCountdown
     * resets it to 60 so each new countdown starts full.
     */
    private int countdownSeconds = 60;
    /**
     * Mirrors the agreement checkbox; it starts false, so the login button stays disabled until
     * the box is ticked.
     */
    private boolean agreementChecked;
    /**
     * False while a countdown runs, so updateLoginButton does not re-enable the send button when
     * the phone field is edited mid-countdown.
     */
    private boolean sendCodeEnabled = true;
    /**
     * Timer and task of the running countdown, both null when none runs; stopCountdown cancels and
     * clears them.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;

    @AfterViews
    void initViews() {
        KpApplication.getInstance().setCurrentActivity(this);
        versionLabel.setText("v".concat("1.20.5"));
        // Prefills the stored account and moves focus to the password, so a returning user only
        // types the password.
        if (!TextUtils.isEmpty(UserSession.getAccount())) {
            accountInput.setText(UserSession.getAccount());
            passwordInput.requestFocus();
        }
        // Caps are account 15, password 12, phone 11, SMS code 6 and captcha 4. Since the phone is
        // capped at 11, the length checks in updateLoginButton mean the phone field is full.
        accountInput.setMaxLength(15);
        passwordInput.setMaxLength(12);
        phoneInput.setMaxLength(11);
        smsCodeInput.setMaxLength(6);
        graphicCodeInput.setMaxLength(4);
        StatusBarUtils.setStatusBar(this);
        StatusBarUtils.setStatusBarMode(this);
        // The screen cannot be used until the privacy dialog is accepted. Accepting stores the
        // flag so the dialog is not shown again, and cancelling closes the activity.
        if (!UserSession.isPrivacyAgreed()) {
            DialogHelper.showPrivacyDialog(this, new DialogHelper.OnAgreementListener() {
                @Override
                public void onSure() {
                    UserSession.setPrivacyAgreed(true);
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
    }

    @CheckedChange({R.id.cb_login, R.id.cb_login_mode})
    void onLoginModeChanged(CompoundButton button, boolean isChecked) {
        // One handler serves both checkboxes; each branch updates its flag before calling
        // updateLoginButton, so the new state is the one evaluated.
        switch (button.getId()) {
            case R.id.cb_login:
                agreementChecked = isChecked;
                updateLoginButton();
                break;
            case R.id.cb_login_mode:
                accountLoginMode = isChecked;
                updateLoginButton();
                if (isChecked) {
                    smsLoginLayout.setVisibility(View.GONE);
                    accountLoginLayout.setVisibility(View.VISIBLE);
                    loginModeCheck.setText(R.string.text_login_sms);
                } else {
                    smsLoginLayout.setVisibility(View.VISIBLE);
                    accountLoginLayout.setVisibility(View.GONE);
                    loginModeCheck.setText(R.string.text_login_account);
                }
                break;
        }
    }

    /**
     * Runs after any of the four fields changes, including those of the hidden mode, so the button
     * state always matches the current text.
     */
    @AfterTextChange({R.id.ce_account, R.id.ce_password, R.id.ce_phone, R.id.ce_sms_code})
    void refreshLoginButton() {
        updateLoginButton();
    }

    /**
     * In account mode, login is enabled when the account is non-empty, the password has at least 6
     * characters and the agreement is ticked; a 5-character password keeps it disabled. In SMS
     * mode, the send-code button and captcha retry text need an 11-character phone, and send also
     * needs sendCodeEnabled. Login there needs an 11-character phone, a code of at least 6
     * characters (exactly 6 given the cap) and the agreement.
     */
    private void updateLoginButton() {
        if (accountLoginMode) {
            String account = WebViewUtils.getText(accountInput);
            String password = WebViewUtils.getText(passwordInput);
            if (TextUtils.isEmpty(account) || password.length() < 6 || !agreementChecked) {
                loginButton.setEnabled(false);
            } else {
                loginButton.setEnabled(true);
            }
        } else {
            String phone = WebViewUtils.getText(phoneInput);
            String smsCode = WebViewUtils.getText(smsCodeInput);
            if (phone.length() != 11) {
                sendCodeButton.setEnabled(false);
                graphicRetryText.setEnabled(false);
            } else {
                if (sendCodeEnabled) {
                    sendCodeButton.setEnabled(true);
                } else {
                    sendCodeButton.setEnabled(false);
                }
                graphicRetryText.setEnabled(true);
            }
            if (phone.length() != 11 || smsCode.length() < 6 || !agreementChecked) {
                loginButton.setEnabled(false);
            } else {
                loginButton.setEnabled(true);
            }
        }
    }

    /**
     * Fetches a fresh image captcha for the phone in the field; the phone is sent as the mobile
     * parameter, so the captcha is tied to that number.
     */
    private void sendLoginGraphicCode() {
        final String phone = WebViewUtils.getText(phoneInput);
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast("用户手机号码不能为空");
            return;
        }
        // Probe the captcha endpoint first, then load the image with a cache-busting timestamp
        OkGo.get("https://api.example/user/login/getVerify")
                .tag(this).params("mobile", phone).execute(new StringCallback() {
            // On failure the image is hidden and the retry text is shown; that text is itself
            // clickable to try again.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                graphicRetryText.setVisibility(View.VISIBLE);
                graphicCodeImage.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                graphicRetryText.setVisibility(View.GONE);
                graphicCodeImage.setVisibility(View.VISIBLE);
                // The now parameter makes each image URL unique, so Glide fetches a new captcha
                // instead of reusing a cached one.
                String url = FormatUtils.concat2("https://api.example/user/login/getVerify?mobile=", phone,
                        "&now=" + System.currentTimeMillis());
                GlideUtils.loadUrlImage(LoginActivity.this, url, graphicCodeImage);
            }
        });
    }

    /**
     * Requests an SMS code for the phone together with the typed captcha. Both must be non-empty,
     * or a toast is shown and nothing is sent.
     */
    private void sendLoginSmsCode() {
        final String phone = WebViewUtils.getText(phoneInput);
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast("手机号不能为空");
            return;
        }
        final String graphicCode = WebViewUtils.getText(graphicCodeInput);
        if (TextUtils.isEmpty(graphicCode)) {
            ToastUtils.showShortToast("图形验证码不能为空");
            return;
        }
        // The countdown starts before the request returns, which blocks repeat taps at once;
        // onError stops it so the user can try again after a failed send.
        startCountdown();
        UserModel.getLoginVerifyCode(phone, graphicCode, new OnHttpCallback<Object>() {

            @Override
            public boolean onError(BaseDataResponse<Object> result) {
                stopCountdown();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> result) {
                ToastUtils.showShortToast("验证码下发成功");
            }
        });
    }

    /**
     * Handles the accounts bound to the phone after an SMS login. An empty list does nothing, and
     * one account is logged in directly with its user name. Several accounts open
     * AccountSwitchActivity with the list, phone and code so the user picks one. The cast needs
     * the list to be an ArrayList at runtime.
     */
    private void handleAccountList(String phone, String smsCode, List data) {
        if (data.size() > 0) {
            if (data.size() == 1) {
                String account = ((MobileAccountBean) data.get(0)).getUserName();
                UserCallBack.sureLogin(this, phone, smsCode, account, entity ->
                        navigateToNextStep(account, entity));
            } else {
                AccountSwitchActivity_.intent(LoginActivity.this).accountList(((ArrayList) (data)))
                        .mobile(phone).code(smsCode).start();
            }
        }
    }

    /**
     * Routes by the first unfinished step, in order: mobile authentication, identity confirmation,
     * then the job contract. LoginUtils.completeLogin runs only when all three are done. Each
     * intermediate screen gets the access token added as an auth header first, so its requests are
     * signed. For example, mobile auth done but identity not confirmed opens ConfirmInfoActivity.
     * A null entity does nothing.
     */
    private void navigateToNextStep(String account, UserInfo entity) {
        if (entity != null) {
            if (entity.isMobileAuth()) {
                if (entity.isConfirmedIdentity()) {
                    if (entity.isSignedJobContract()) {
                        LoginUtils.completeLogin(LoginActivity.this, account, entity);
                    } else {
                        SignHeaderManager.getInstance().addAuthHeader(entity.getAccessToken());
                        ContractInfoActivity_.intent(LoginActivity.this).userInfo(entity)
                                .account(account).start();
                    }
                } else {
                    SignHeaderManager.getInstance().addAuthHeader(entity.getAccessToken());
                    ConfirmInfoActivity_.intent(LoginActivity.this).userInfo(entity)
                            .account(account).start();
                }
            } else {
                SignHeaderManager.getInstance().addAuthHeader(entity.getAccessToken());
                SmsActivity_.intent(LoginActivity.this).userInfo(entity)
                        .account(account).start();
            }
        }
    }

    /**
     * Logs in by phone and SMS code with an empty string as the account; the returned account list
     * goes to handleAccountList.
     */
    private void loginWithCode(final String phone, final String smsCode) {
        UserCallBack.codeLogin(this, phone, smsCode, "", list -> handleAccountList(phone, smsCode, list));
    }

    /**
     * Same routing as navigateToNextStep for the password path; entity is dereferenced straight
     * away, so it must not be null here.
     */
    private void navigateAfterPasswordLogin(String account, UserInfo entity) {
        if (entity.isMobileAuth()) {
            if (entity.isConfirmedIdentity()) {
                if (entity.isSignedJobContract()) {
                    LoginUtils.completeLogin(LoginActivity.this, account, entity);
                } else {
                    SignHeaderManager.getInstance().addAuthHeader(entity.getAccessToken());
                    ContractInfoActivity_.intent(LoginActivity.this).userInfo(entity)
                            .account(account).start();
                }
            } else {
                SignHeaderManager.getInstance().addAuthHeader(entity.getAccessToken());
                ConfirmInfoActivity_.intent(LoginActivity.this).userInfo(entity)
                        .account(account).start();
            }
        } else {
            SignHeaderManager.getInstance().addAuthHeader(entity.getAccessToken());
            SmsActivity_.intent(LoginActivity.this).userInfo(entity)
                    .account(account).start();
        }
    }

    /**
     * Expects the password already encrypted; the click handler passes it through
     * EncryptUtils.encrypt.
     */
    private void loginWithPassword(final String account, final String password) {
        UserCallBack.login(this, account, password, entity -> navigateAfterPasswordLogin(account, entity));
    }

    /**
     * Disables the button at once, then ticks every 1000 ms from delay 0. The first tick turns 60
     * into 59 and shows it, and the sixtieth shows 0. The sixty-first reaches -1 and calls
     * stopCountdown, so about 60 seconds pass.
     */
    private void startCountdown() {
        sendCodeButton.setEnabled(false);
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            private void updateCountdownText() {
                // Cleared here on the main thread, so text edits during the countdown cannot
                // re-enable sending.
                sendCodeEnabled = false;
                sendCodeButton.setText(getString(R.string.count_down_timer, countdownSeconds));
            }

            @Override
            public void run() {
                countdownSeconds--;
                if (countdownSeconds >= 0) {
                    // run executes on the Timer thread, so the view update is posted to the main
                    // thread.
                    runOnUiThread(() -> updateCountdownText());
                } else {
                    stopCountdown();
                }
            }
        };
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Called from the Timer thread, from onError and from onDestroy, so the view reset is posted
     * to the main thread. The null checks make it a no-op when no countdown runs.
     */
    private void stopCountdown() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendCodeButton.setText(getString(R.string.text_sms_verification_code));
                String phone = WebViewUtils.getInputText(phoneInput);
                // Send is re-enabled only if the phone is still 11 characters; otherwise the next
                // text change decides through updateLoginButton.
                if (phone.length() == 11) {
                    sendCodeButton.setEnabled(true);
                }
                sendCodeEnabled = true;
            }
        });
        // Reset so the next startCountdown begins from 60 again.
        countdownSeconds = 60;
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    @Click({R.id.tv_forget_password, R.id.tv_login, R.id.text_beian, R.id.text_privacy, R.id.text_user,
            R.id.tv_countdown, R.id.img_graphic, R.id.text_get_graphic})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                if (accountLoginMode) {
                    // In account mode the password is encrypted before it leaves the screen; SMS
                    // mode sends the code as typed.
                    loginWithPassword(WebViewUtils.getText(accountInput), EncryptUtils.encrypt(WebViewUtils.getText(passwordInput)));
                } else {
                    loginWithCode(WebViewUtils.getText(phoneInput), WebViewUtils.getText(smsCodeInput));
                }
                break;
            case R.id.tv_forget_password:
                ResetPasswordActivity_.intent(this).start();
                break;
            case R.id.text_beian:
                WebManagementActivity_.intent(this).type("beian").start();
                break;
            case R.id.text_privacy:
                WebManagementActivity_.intent(this).type("privacy").start();
                break;
            case R.id.text_user:
                WebManagementActivity_.intent(this).type("user").start();
                break;
            case R.id.tv_countdown:
                sendLoginSmsCode();
                break;
            case R.id.img_graphic:
            case R.id.text_get_graphic:
                // Both the captcha image and the retry text fetch a new captcha, gated by
                // ClickUtils.isValidClick with 3000.
                if (ClickUtils.isValidClick(3000)) {
                    sendLoginGraphicCode();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so its thread no longer posts updates to a destroyed activity.
        stopCountdown();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Cleanup runs only when the activity is really closing, not when it is just hidden behind
        // another one.
        if (isFinishing()) {
            RequestUtils.cancelRequests("requestLogin");
            ActivityUtils.initWindow(this);
        }
        super.onStop();
    }
}
