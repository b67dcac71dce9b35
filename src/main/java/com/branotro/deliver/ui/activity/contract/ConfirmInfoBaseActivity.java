/*
 * Lets a user review and complete their profile before sign-in finishes. bindUserInfo fills the
 * form from userInfo and hides sections by job type and role. submitInfo checks the inputs and
 * sends them through UserModel.confirmUserInfo. On success it either opens the contract screen for
 * part-time jobs or completes the login. The subclass fills the fields before either method runs,
 * and jobType is set in bindUserInfo and read again in submitInfo.
 */
package com.branotro.deliver.ui.activity.contract;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.UserInfo;
import com.branotro.deliver.ui.model.UserModel;
import com.branotro.deliver.ui.view.ClearEditText;
import com.branotro.deliver.utils.KeyboardUtils;
import com.branotro.deliver.utils.LoginUtils;
import com.branotro.deliver.utils.ToastUtils;

public class ConfirmInfoBaseActivity extends BaseActivity2 {
    UserInfo userInfo;
    String accountNum;

    ClearEditText nameEdit;
    TextView mobileText;
    ClearEditText cardEdit;
    TextView roleText;
    TextView workText;
    ClearEditText addressEdit;
    LinearLayout addressLayout;
    LinearLayout carLayout;
    LinearLayout jobLayout;

    /**
     * Copied from userInfo in bindUserInfo. It stays null when no user was passed, which
     * submitInfo treats like an empty job type.
     */
    String jobType;

    void bindUserInfo() {
        KeyboardUtils.hideSoftInput(this);
        // These caps match the upper bounds submitInfo checks: 15 for the name and 50 for the
        // address. The limit of 18 fits the 18-character ID check.
        nameEdit.setMaxLength(15);
        cardEdit.setMaxLength(18);
        addressEdit.setMaxLength(50);
        if (userInfo != null) {
            nameEdit.setText(userInfo.getName());
            mobileText.setText(userInfo.getMobile());
            cardEdit.setText(userInfo.getIdentityCard());
            roleText.setText(userInfo.getRoleName());
            jobType = userInfo.getJobType();
            if (!TextUtils.isEmpty(jobType)) {
                // Any non-empty jobType other than "partTimeJob", including "fullJob", gets the
                // second label.
                workText.setText(TextUtils.equals("partTimeJob", jobType) ? "兼职" : "灵活用工");
                if (TextUtils.equals("fullJob", jobType)) {
                    addressLayout.setVisibility(View.GONE);
                }
            } else {
                workText.setText("");
                addressLayout.setVisibility(View.GONE);
            }
            addressEdit.setText(userInfo.getAddress());
            // Role "PDA" hides the car, address and job sections regardless of job type.
            if (TextUtils.equals(userInfo.getRole(), "PDA")) {
                carLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
                jobLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The body is empty, so the back button does nothing and the user leaves only through the
     * submit flow.
     */
    @Override
    public void onBackPressed() {

    }

    void submitInfo() {
        String name = nameEdit.getText().toString().trim();
        String cardNo = cardEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请输入姓名");
            return;
        } else if (name.length() < 2 || name.length() > 15) {
            ToastUtils.showShortToast("请输入2-15字");
            return;
        }
        // PDA users do not need an ID card number
        if (!TextUtils.equals(userInfo.getRole(), "PDA")) {
            if (TextUtils.isEmpty(cardNo)) {
                ToastUtils.showShortToast("请输入身份证号");
                return;
            } else if (!RegexUtils.isIDCard18(cardNo)) {
                ToastUtils.showShortToast("请输入正确的身份证号");
                return;
            }
        }
        // Only part-time jobs require an address of 10 to 50 characters. For every other job type,
        // any typed address is replaced with "" before sending.
        if (TextUtils.equals("partTimeJob", jobType)) {
            if (TextUtils.isEmpty(address)) {
                ToastUtils.showShortToast("“请输入联系地址");
                return;
            } else if (address.length() < 10 || address.length() > 50) {
                ToastUtils.showShortToast("请输入10-50字");
                return;
            }
        } else {
            address = "";
        }

        showLoading();
        UserModel.confirmUserInfo(userInfo.getUserId(), name, cardNo, address, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> data) {
                hideLoading();
                // The next step depends on jobType: "partTimeJob" opens ContractInfoActivity_ with
                // the same user and account, while an empty or any other type finishes login here.
                if (data != null) {
                    if (TextUtils.isEmpty(jobType)) {
                        LoginUtils.completeLogin(ConfirmInfoBaseActivity.this, accountNum, userInfo);
                    } else if (TextUtils.equals("partTimeJob", jobType)) {
                        ContractInfoActivity_.intent(ConfirmInfoBaseActivity.this)
                                .userInfo(userInfo).account(accountNum).start();
                    } else {
                        LoginUtils.completeLogin(ConfirmInfoBaseActivity.this, accountNum, userInfo);
                    }
                }
            }

            @Override
            public boolean onError(BaseDataResponse<Object> errorData) {
                hideLoading();
                return false;
            }
        });
    }
}
