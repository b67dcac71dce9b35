/*
 * Changes the signed-in user's password in two requests. A tap on submit first checks that the new
 * password and the confirmation match. It then fetches a key with UserModel.getPasswordKey,
 * RSA-encrypts all three inputs with it, and passes only the encrypted strings to
 * UserCallBack.changePwd. The submit button is enabled only while every field holds at least 6
 * characters, and each field accepts at most 12.
 */
package com.branotro.deliver.ui.activity.user;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.model.UserCallBack;
import com.branotro.deliver.ui.model.UserModel;
import com.branotro.deliver.ui.view.ClearEditText;
import com.branotro.deliver.utils.RsaUtils;
import com.branotro.deliver.utils.ToastUtils;
import com.branotro.deliver.utils.WebViewUtils;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_change_password)
public class ChangePasswordActivity extends BaseActivity2 {

    @ViewById(R.id.ce_old_password)
    ClearEditText oldPasswordInput;
    @ViewById(R.id.ce_new_password)
    ClearEditText newPasswordInput;
    @ViewById(R.id.ce_confirm_password)
    ClearEditText confirmPasswordInput;
    @ViewById(R.id.tv_password_mismatch)
    AppCompatTextView mismatchTip;
    @ViewById(R.id.tv_password_error)
    AppCompatTextView errorText;
    @ViewById(R.id.tv_submit)
    AppCompatTextView submitButton;

    @AfterViews
    void initView() {
        // These limits and the 6-character minimum in updateSubmitState together make 6 to 12
        // characters the accepted length for each field.
        oldPasswordInput.setMaxLength(12);
        newPasswordInput.setMaxLength(12);
        confirmPasswordInput.setMaxLength(12);
    }

    @Click(R.id.tv_submit)
    void submitPasswordChange() {
        String oldPassword = WebViewUtils.getText(oldPasswordInput);
        String newPassword = WebViewUtils.getText(newPasswordInput);
        String confirmPassword = WebViewUtils.getText(confirmPasswordInput);

        // A mismatch shows the tip and a toast and sends no request at all; the old password is
        // not checked here.
        if(!TextUtils.equals(newPassword, confirmPassword)) {
            mismatchTip.setVisibility(View.VISIBLE);
            ToastUtils.showShortToast(getString(R.string.text_password_consistent));
            return;
        }

        // The key request runs on each submit, so the encryption always uses the key returned by
        // this request.
        UserModel.getPasswordKey("", "", new OnHttpCallback<String>() {
            @Override
            public void onSuccess(BaseDataResponse<String> response) {
                // A null response or null key ends the flow without any message to the user.
                if(response != null && response.data != null) {
                    try {
                        String key = response.data;
                        String encryptedOldPassword = RsaUtils.encryptByRsa(oldPassword, key);
                        String encryptedNewPassword = RsaUtils.encryptByRsa(newPassword, key);
                        String encryptedConfirmPassword = RsaUtils.encryptByRsa(confirmPassword, key);

                        // A server error message is shown in errorText; success closes the screen.
                        UserCallBack.changePwd(encryptedOldPassword, encryptedNewPassword, encryptedConfirmPassword, new UserCallBack.ChangePwdListener() {
                            @Override
                            public void onError(String msg) {
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText(msg);
                            }

                            @Override
                            public void onSuccess() {
                                finish();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<String> response) {
                return false;
            }
        });
    }

    /**
     * Runs after text changes in any of the three fields. Example: lengths 6, 8 and 5 disable the
     * button until the third field reaches 6.
     */
    @AfterTextChange({R.id.ce_old_password, R.id.ce_new_password, R.id.ce_confirm_password})
    void updateSubmitState() {
        String oldPassword = WebViewUtils.getText(oldPasswordInput);
        String newPassword = WebViewUtils.getText(newPasswordInput);
        String confirmPassword = WebViewUtils.getText(confirmPasswordInput);

        if(oldPassword.length() >= 6 && newPassword.length() >= 6 && confirmPassword.length() >= 6) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }
}
