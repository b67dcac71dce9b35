/*
 * Shows the labor contract for the signed-in user and records the user's choice. loadContractInfo
 * sets up the two buttons and fills every text field from UserModel.getContractInfo. onClick
 * either closes all activities on refusal or signs the contract, then saves the account, logs in
 * and opens the main screen. The contract number passes from the first method to the second only
 * through contractNoText's text.
 */
package com.branotro.deliver.ui.activity.contract;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.listener.OnLoginListener;
import com.branotro.deliver.manager.ActivityManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.MainActivity_;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.ContractBean;
import com.branotro.deliver.ui.bean.UserInfo;
import com.branotro.deliver.ui.model.UserModel;
import com.branotro.deliver.session.UserSession;

public class ContractInfoBaseActivity extends BaseActivity2 {
    UserInfo userInfo;
    String accountNum;

    TextView contractNoText;
    TextView nameText;
    TextView cardText;
    TextView mobileText;
    TextView projectText;
    TextView addressText;
    TextView contentText;
    TextView partyText;
    TextView dateText;
    TextView saveDraftButton;
    TextView submitButton;

    View lineView;

    void loadContractInfo() {
        // The draft button is relabelled as the refuse-and-exit action and the submit button as
        // the agree action, matching the two branches of onClick.
        saveDraftButton.setText("拒绝并退出");
        submitButton.setText("我已同意");
        lineView.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        showLoading();
        UserModel.getContractInfo(new OnHttpCallback<ContractBean>() {
            @Override
            public void onSuccess(BaseDataResponse<ContractBean> data) {
                hideLoading();
                if (data != null && data.data != null) {
                    ContractBean contractBean = data.data;
                    // The number is stored with a fixed prefix that onClick strips off, so the two
                    // strings must stay in step: "编号：C01" is sent as "C01".
                    contractNoText.setText(String.format("编号：%s", contractBean.getContractNo()));
                    nameText.setText(String.format("乙方（劳动者）姓名：%s", contractBean.getUserRealName()));
                    cardText.setText(String.format("身份证号码：%s", contractBean.getIdentityCard()));
                    mobileText.setText(String.format("联系电话（手机）：%s", contractBean.getUserMobile()));
                    projectText.setText(String.format("所在项目：%s", contractBean.getBizZoneName()));
                    addressText.setText(String.format("联系地址：%s", contractBean.getAddress()));
                    // The template string is formatted with the zone name and parsed as HTML, so
                    // its markup is shown as styled text.
                    contentText.setText(Html.fromHtml(String.format(getString(R.string.text_labor_contract), contractBean.getBizZoneName())));
                    partyText.setText(String.format("乙方：%s", contractBean.getUserRealName()));
                    dateText.setText(String.format("本合同签署日：%s", contractBean.getContractSignDate()));
                }
            }

            @Override
            public boolean onError(BaseDataResponse<ContractBean> errorData) {
                hideLoading();
                return false;
            }
        });
    }

    void onClick(View view) {
        // Ids other than the two buttons fall through and do nothing.
        switch (view.getId()) {
            case R.id.text_save_draft:
                // Refusal closes every activity tracked by ActivityManager, not only this one.
                ActivityManager.getInstance().finishAllActivity();
                break;
            case R.id.text_submit_examine:
                showLoading();
                UserModel.signContract(contractNoText.getText().toString().replace("编号：", ""), new OnHttpCallback<Object>() {
                    @Override
                    public void onSuccess(BaseDataResponse<Object> data) {
                        hideLoading();
                        if (data != null) {
                            // On success the account number is saved and onLogin runs before the
                            // main screen opens. finish then removes the contract screen.
                            UserSession.saveAccountNum(accountNum);
                            KpApplication.getInstance().onLogin(userInfo, OnLoginListener.LoginType.LOGIN_ACTIVE);
                            MainActivity_.intent(ContractInfoBaseActivity.this).start();
                            finish();
                        }
                    }

                    @Override
                    public boolean onError(BaseDataResponse<Object> errorData) {
                        hideLoading();
                        return false;
                    }
                });
                break;
        }
    }

    /**
     * Back is ignored, so the user must either agree or refuse.
     */
    @Override
    public void onBackPressed() {

    }
}
