/*
 * Runs one six-digit pay-password screen in four modes chosen by the type extra: set a password
 * with confirmation (0), reset it after checking the old one (1), withdraw with a password plus
 * SMS code (2), or unbind a bank card after a password check (3). Text changes on the password
 * field drive a small state machine kept in firstPassword and oldPassword. In mode 2 the submit
 * button is enabled only when both the password and the code are exactly six characters. onStart
 * refreshes the title, hint and code area and, in mode 2, loads the merchant phone that must be
 * present before a code is requested. A Timer-driven countdown throttles code resends; it and the
 * pending requests are cancelled in onStop once the activity is finishing.
 */
package com.branotro.deliver.ui.activity.wallet;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.branotro.deliver.R;
import com.branotro.deliver.manager.ActivityManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.MerchantBean;
import com.branotro.deliver.ui.model.MerchantModel;
import com.branotro.deliver.ui.model.WalletCallBack;
import com.branotro.deliver.ui.model.WalletModel;
import com.branotro.deliver.ui.view.PasswordEditText;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.EncryptUtils;
import com.branotro.deliver.utils.IntentBuilder;
import com.branotro.deliver.utils.RequestUtils;
import com.branotro.deliver.utils.ToastUtils;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 标记说明
 * 0 设置用户支付密码
 * 1 重置支付密码
 * 2 输入订单金额密码
 * 3 验证身份删除银行卡
 */

@EActivity(R.layout.activity_pay_password)
@SuppressLint("Registered")
public class PayPasswordActivity extends BaseActivity2 {
    /***************************内部组件********************************/
    @ViewById(R.id.title_bar) TitleBar titleBar;
    @ViewById(R.id.tv_pwd_hint) TextView hintView;
    @ViewById(R.id.edit_pay_pwd) PasswordEditText passwordInput;
    @ViewById(R.id.layout_verify) ConstraintLayout verifyLayout;
    @ViewById(R.id.tv_countdown) TextView countdownView;
    @ViewById(R.id.tv_send_tip) TextView sendTipView;
    @ViewById(R.id.tv_sure) TextView submitButton;
    /***************************接收参数********************************/
    @Extra String title;
    @Extra String hint;
    @Extra int type = 0;
    /**
     * Default -1; read only by mode 3, which passes it to the unbind call.
     */
    @Extra int cardId = -1;
    /***************************私有参数********************************/
    private String firstPassword;
    /**
     * Plain-text entries kept between steps: firstPassword holds the first entry awaiting
     * confirmation, oldPassword the current password after the server accepted it (mode 1 only).
     */
    private String oldPassword;
    //单位是元
    @Extra float amount;
    @Extra int accountId;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Decremented on the Timer thread and reset to 60 by stopCountdown, so every new countdown
     * starts from 60.
     */
    private int countdownSeconds = 60;
    /***************************输入参数********************************/
    private String phone;
    /**
     * These hold the live Editable of each field, so their length checks always reflect the
     * current text.
     */
    private Editable withdrawPassword;
    private Editable verifyCode;

    /**
     * Cancels only when finishing; a plain stop, such as going to the background, leaves the
     * countdown and the tagged requests running.
     */
    private void clearOnFinish() {
        if (isFinishing()) {
            stopCountdown();
            RequestUtils.cancelRequests("setPassword", "resetPassword", "accountCashOut", "unBindingBankCard");
        }
    }

    /**
     * phone is filled only by loadMerchantInfo, so a tap before the merchant loads only shows a
     * toast. The countdown starts before the request so the resend view is disabled at once.
     */
    private void sendVerifyCode() {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast("用户手机号码不能为空");
            return;
        }
        startCountdown();
        LoadDialogControl.getInstance().showLoadDialog(this, "验证码正在发送中，请稍后...");
        WalletModel.sendVerCode(new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> data) {
                LoadDialogControl.getInstance().dismissDialog();
                ToastUtils.showShortToast("验证码下发成功");
            }

            @Override
            public boolean onError(BaseDataResponse<Object> errorResp) {
                LoadDialogControl.getInstance().dismissDialog();
                // A failed send re-enables the resend view and resets the counter, so the user can
                // retry immediately.
                stopCountdown();
                return false;
            }

        });
    }

    @AfterTextChange(R.id.edit_pay_pwd)
    void onPasswordChanged(Editable s) {
        // Mode 2 only records the text and toggles the button; every other mode submits by itself
        // once six or more characters are entered.
        if (2 == type) {
            withdrawPassword = s;
            submitButton.setEnabled(!(TextUtils.isEmpty(s) || s.length() != 6 || TextUtils.isEmpty(verifyCode) || verifyCode.length() != 6));
        } else {
            // Clearing the field below re-enters this method with empty text, which returns here
            // without side effects.
            if (TextUtils.isEmpty(s) || s.length() < 6) {
                return;
            }
            String password = s.toString();

            switch (type) {
                case 3:
                    // On success it also closes BankCardBindActivity_ before finishing, so the
                    // user does not land back on the bind screen.
                    WalletCallBack.unBindingBankCard(cardId, EncryptUtils.encrypt(password), () -> {
                        ToastUtils.showShortToast("解绑银行卡成功");
                        ActivityManager.getInstance().finishActivity(BankCardBindActivity_.class);
                        finish();
                    });
                    break;
                //验证原密码
                case 1:
                    // Three entries: the first is checked on the server and becomes oldPassword;
                    // the second becomes firstPassword; the third must match it, and then the old
                    // and new passwords are sent encrypted. On a mismatch firstPassword is kept,
                    // so the next entry is compared against it again.
                    if (TextUtils.isEmpty(oldPassword)) {
                        WalletCallBack.checkTradePwd(this, EncryptUtils.encrypt(password), accountId, () -> {
                            oldPassword = password;
                            hintView.setText("请输入新的支付密码");
                            passwordInput.getText().clear();
                        });
                    } else {
                        if (TextUtils.isEmpty(firstPassword)) {
                            firstPassword = password;
                            hintView.setText("再次输入新的支付密码");
                            passwordInput.getText().clear();
                        } else {
                            if (TextUtils.equals(firstPassword, password)) {
                                WalletCallBack.resetPassword(this, EncryptUtils.encrypt(oldPassword), EncryptUtils.encrypt(password), accountId, this::finish);
                            } else {
                                ToastUtils.showShortToast("两次输入的密码不一致，请重新输入");
                                passwordInput.getText().clear();
                            }
                        }
                    }
                    break;
                //设置密码
                case 0:
                    // Two entries: the first is stored, and the second must equal it before the
                    // encrypted password is sent. On a mismatch only the field is cleared, so the
                    // user repeats the confirmation, not the first entry.
                    if (TextUtils.isEmpty(firstPassword)) {
                        firstPassword = password;
                        hintView.setText("再次输入支付密码");
                        passwordInput.getText().clear();
                    } else {
                        if (TextUtils.equals(firstPassword, password)) {
                            WalletCallBack.setPassword(this, EncryptUtils.encrypt(password), accountId, this::finish);
                        } else {
                            ToastUtils.showShortToast("两次输入的密码不一致，请重新输入");
                            passwordInput.getText().clear();
                        }
                    }
                    break;
            }
        }
    }

    @AfterTextChange(R.id.edit_verify_code)
    void onVerifyCodeChanged(Editable s) {
        verifyCode = s;
        submitButton.setEnabled(!(TextUtils.isEmpty(s) || s.length() != 6 || TextUtils.isEmpty(withdrawPassword) || withdrawPassword.length() != 6));
    }

    @Click({R.id.tv_countdown, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_countdown:
                sendVerifyCode();
                break;
            case R.id.tv_sure:
                // Repeats the length checks that gate the button.
                if (TextUtils.isEmpty(withdrawPassword) || withdrawPassword.toString().length() < 6) {
                    ToastUtils.showShortToast("请输入提现密码");
                } else if (TextUtils.isEmpty(verifyCode) || verifyCode.toString().length() < 6) {
                    ToastUtils.showShortToast("请输入正确的验证码");
                } else {
                    // The amount is converted to fen through its string form, which avoids float
                    // binary error: 12.34f becomes "12.34", then 1234. intValue drops anything
                    // below one fen.
                    WalletCallBack.withdraw(EncryptUtils.encrypt(withdrawPassword.toString()), new BigDecimal(String.valueOf(amount)).multiply(BigDecimal.valueOf(100)).intValue(), verifyCode.toString(), this, new WalletCallBack.WithdrawListener() {
                        @Override
                        public void onSuccess() {
                            IntentBuilder builder = IntentBuilder.from(PayPasswordActivity.this);
                            // The caller receives isClearText=true in the result only after a
                            // successful withdrawal; onFail leaves the screen open.
                            builder.putBoolean("isClearText", true);
                            builder.finishWithResult();
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }
                break;
        }
    }

    /**
     * Runs on every onStart in mode 2, so the tip text and phone are refreshed each time the
     * screen returns.
     */
    private void loadMerchantInfo() {
        if (2 == type) {
            MerchantModel.merchantGet(new OnHttpCallback<MerchantBean>() {
                @Override
                public void onSuccess(BaseDataResponse<MerchantBean> data) {
                    if (data != null && data.code == 0 && data.data != null) {
                        MerchantBean merchantBean = data.data;
                        phone = merchantBean.getPhone();
                        String merchantName = merchantBean.getMerchantName();
                        if (TextUtils.isEmpty(phone)) {
                            return;
                        }
                        String newPhone = phone;
                        // Only 11-character numbers are masked: 12345678901 shows as 123****8901;
                        // any other length is shown unchanged.
                        if (phone.length() == 11) {
                            newPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                        }
                        sendTipView.setText(getString(R.string.text_send_msg_to_merchant, merchantName, newPhone));
                    }
                }

                @Override
                public boolean onError(BaseDataResponse<MerchantBean> errorResp) {
                    return false;
                }

            });
        }
    }

    private void refreshViews() {
        titleBar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.title_pay_pwd) : title);
        hintView.setText(TextUtils.isEmpty(hint) ? getString(R.string.text_pwd_verify_identity) : hint);
        // INVISIBLE rather than GONE keeps the code area's space, so the layout does not shift
        // between modes.
        verifyLayout.setVisibility(2 == type ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The first tick runs at once (delay 0), so the display starts at 59. Ticks run on the Timer
     * thread, and text updates are posted to the UI thread.
     */
    private void startCountdown() {
        countdownView.setEnabled(false);
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                countdownSeconds--;
                // After 60 ticks (59 down to 0), the next tick drives the count below zero and
                // stops the countdown from the Timer thread.
                if (countdownSeconds >= 0) {
                    runOnUiThread(this::updateCountdownText);
                } else {
                    stopCountdown();
                }
            }

            private void updateCountdownText() {
                countdownView.setText(getString(R.string.count_down_timer, countdownSeconds));
            }

        };
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Safe to call from any thread because view changes go through runOnUiThread; the counter
     * reset and cancellations happen immediately.
     */
    private void stopCountdown() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownView.setText(getString(R.string.text_sms_verification_code));
                countdownView.setEnabled(true);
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

    @Override
    protected void onStart() {
        refreshViews();
        loadMerchantInfo();
        super.onStart();
    }

    @Override
    protected void onStop() {
        clearOnFinish();
        super.onStop();
    }


}
