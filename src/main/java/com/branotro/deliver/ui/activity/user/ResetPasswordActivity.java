/*
 * Resets a forgotten password in three user-driven steps: fetch an image captcha for the phone,
 * request an SMS code with account, phone and captcha, then submit. Submitting first asks the
 * server for a key for the account and phone. Both new password entries are encrypted with that
 * key through RsaUtils and sent with the SMS code. verificationEmpty runs after each text change
 * and enables the submit button and captcha retry text from the field lengths. The SMS button runs
 * a one-second Timer countdown whose view updates are posted back to the main thread.
 */
package com.branotro.deliver.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.model.UserModel;
import com.branotro.deliver.ui.view.ClearEditText;
import com.branotro.deliver.utils.ClickUtils;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.GlideUtils;
import com.branotro.deliver.utils.RsaUtils;
import com.branotro.deliver.utils.ToastUtils;
import com.branotro.deliver.utils.WebViewUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

@EActivity(R.layout.activity_reset_password)
public class ResetPasswordActivity extends BaseActivity2 {

    @ViewById(R.id.ce_account)
    ClearEditText accountInput;
    @ViewById(R.id.ce_phone)
    ClearEditText phoneInput;
    @ViewById(R.id.ce_sms_code)
    ClearEditText smsCodeInput;
    @ViewById(R.id.ce_new_password)
    ClearEditText newPasswordInput;
    @ViewById(R.id.ce_confirm_password)
    ClearEditText confirmPasswordInput;
    @ViewById(R.id.tv_countdown)
    AppCompatTextView countdownButton;
    @ViewById(R.id.ce_graphic_code)
    ClearEditText graphicCodeInput;
    @ViewById(R.id.img_graphic)
    ImageView graphicCodeImage;
    @ViewById(R.id.text_get_graphic)
    TextView graphicRetryText;
    @ViewById(R.id.tv_password_error)
    AppCompatTextView passwordErrorText;
    @ViewById(R.id.tv_carry_out)
    AppCompatTextView submitButton;

    /**
     * Seconds left in the resend countdown; stopCountdown resets it to 60.
     */
    private int countdownSeconds = 60;
    private Timer countdownTimer;
    private TimerTask countdownTask;

    /**
     * Same captcha flow as the login screen, against the password-reset endpoint; the timestamp in
     * the image URL keeps Glide from reusing a cached captcha.
     */
    private void sendGraphicCode() {
        final String phone = WebViewUtils.getInputText(phoneInput);
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast("用户手机号码不能为空");
            return;
        }
        // Probe the captcha endpoint first, then load the image with a cache-busting timestamp
        OkGo.get("https://api.example/user/rest/password/getVerify")
                .tag(this).params("mobile", phone).execute(new StringCallback() {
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
                String url = FormatUtils.concat2("https://api.example/user/rest/password/getVerify?mobile=", phone,
                        "&now=" + System.currentTimeMillis());
                GlideUtils.loadUrlImage(ResetPasswordActivity.this, url, graphicCodeImage);
            }
        });
    }

    /**
     * Account, phone and captcha must all be non-empty, checked in that order; the first empty one
     * shows a toast and nothing is sent.
     */
    private void sendSmsCode() {
        final String account = WebViewUtils.getInputText(accountInput);
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShortToast("用户账号不能为空");
            return;
        }
        final String phone = WebViewUtils.getInputText(phoneInput);
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast("用户手机号码不能为空");
            return;
        }
        String graphicCode = WebViewUtils.getInputText(graphicCodeInput);
        if (TextUtils.isEmpty(graphicCode)) {
            ToastUtils.showShortToast("图形验证码不能为空");
            return;
        }
        // The countdown starts before the request returns and is stopped in onError, so the button
        // becomes usable again after a failed send.
        startCountdown();
        UserModel.getVerificationCode(account, phone, graphicCode, new OnHttpCallback<Object>() {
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
     * Nothing is sent unless both password fields match exactly; otherwise a toast is shown.
     */
    private void resetPassword() {
        final String account = WebViewUtils.getInputText(accountInput);
        final String phone = WebViewUtils.getInputText(phoneInput);
        final String smsCode = WebViewUtils.getInputText(smsCodeInput);
        final String newPassword = WebViewUtils.getInputText(newPasswordInput);
        final String confirmPassword = WebViewUtils.getInputText(confirmPasswordInput);
        if (TextUtils.equals(newPassword, confirmPassword)) {
            // The server supplies the key per account and phone, so the passwords are encrypted
            // only after it arrives.
            UserModel.getPasswordKey(account, phone, new OnHttpCallback<String>() {
                @Override
                public boolean onError(BaseDataResponse<String> result) {
                    return false;
                }

                @Override
                public void onSuccess(BaseDataResponse<String> result) {
                    // A missing response or key leaves the screen unchanged.
                    if (result != null && result.data != null) {
                        try {
                            // Both entries are encrypted separately with the same key and sent as
                            // newPwd and reNewPwd.
                            String newPwd = RsaUtils.encryptByRsa(newPassword, result.data);
                            String reNewPwd = RsaUtils.encryptByRsa(confirmPassword, result.data);
                            UserModel.resetPassword(account, phone, newPwd, reNewPwd, smsCode,
                                    new OnHttpCallback<Object>() {

                                        @Override
                                        public boolean onError(BaseDataResponse<Object> result) {
                                            // Error code 2 shows the server message under the
                                            // password fields; other errors show nothing here.
                                            if (result.code == 2) {
                                                passwordErrorText.setVisibility(View.VISIBLE);
                                                passwordErrorText.setText(result.msg);
                                            }
                                            return false;
                                        }

                                        @Override
                                        public void onSuccess(BaseDataResponse<Object> result) {
                                            if (result != null) {
                                                finish();
                                                ToastUtils.showShortToast("修改成功");
                                            }
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            ToastUtils.showShortToast(getString(R.string.text_password_consistent));
        }
    }

    /**
     * Ticks every 1000 ms from delay 0: the first tick shows 59, the sixtieth shows 0 and the
     * sixty-first calls stopCountdown.
     */
    private void startCountdown() {
        countdownButton.setEnabled(false);
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            private void updateCountdownText() {
                countdownButton.setText(getString(R.string.count_down_timer, countdownSeconds));
            }

            @Override
            public void run() {
                countdownSeconds--;
                if (countdownSeconds >= 0) {
                    // run executes on the Timer thread, so the text update is posted to the main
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
     * Called from the timer thread, onError and onStop, so the view reset is posted with
     * runOnUiThread and the null checks allow calls when no countdown runs. Unlike the login
     * screen, this always re-enables the button whatever the phone field holds.
     */
    private void stopCountdown() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownButton.setText(getString(R.string.text_sms_verification_code));
                countdownButton.setEnabled(true);
            }
        });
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

    @AfterTextChange({R.id.ce_phone, R.id.ce_sms_code, R.id.ce_new_password, R.id.ce_confirm_password, R.id.ce_account})
    void verificationEmpty() {
        String account = WebViewUtils.getInputText(accountInput);
        String phone = WebViewUtils.getInputText(phoneInput);
        String smsCode = WebViewUtils.getInputText(smsCodeInput);
        String newPassword = WebViewUtils.getInputText(newPasswordInput);
        String confirmPassword = WebViewUtils.getInputText(confirmPasswordInput);
        // Enables submit once the account has 1 character, the phone 11, the SMS code 6 and each
        // password at least 6. With the caps from setInputLimits, that means phone and code are
        // full and passwords are 6 to 12 long. The captcha input does not take part.
        if (account.length() >= 1 && phone.length() >= 11 && smsCode.length() >= 6 &&
                newPassword.length() >= 6 && confirmPassword.length() >= 6) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
        // The retry text can fetch a captcha only for a full 11-character phone.
        if (phone.length() == 11) {
            graphicRetryText.setEnabled(true);
        } else {
            graphicRetryText.setEnabled(false);
        }
    }

    /**
     * Caps are phone 11, SMS code 6, each password 12 and captcha 4; the account field gets no cap
     * here.
     */
    @AfterViews
    void setInputLimits() {
        phoneInput.setMaxLength(11);
        smsCodeInput.setMaxLength(6);
        newPasswordInput.setMaxLength(12);
        confirmPasswordInput.setMaxLength(12);
        graphicCodeInput.setMaxLength(4);
    }

    @Click({R.id.img_graphic, R.id.text_get_graphic, R.id.tv_countdown, R.id.tv_carry_out})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_carry_out:
                resetPassword();
                break;
            case R.id.tv_countdown:
                sendSmsCode();
                break;
            case R.id.img_graphic:
            case R.id.text_get_graphic:
                // Captcha fetches from the image or the retry text are gated by
                // ClickUtils.isValidClick with 3000.
                if (ClickUtils.isValidClick(3000)) {
                    sendGraphicCode();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        // The timer stops only when the screen is closing, so it keeps counting while the screen
        // is merely hidden.
        if (isFinishing()) {
            stopCountdown();
        }
        super.onStop();
    }
}
