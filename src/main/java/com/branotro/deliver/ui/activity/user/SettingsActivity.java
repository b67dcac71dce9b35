/*
 * Shows the app version, checks for updates and opens account-related screens. Opening the screen
 * runs a silent check that only marks the version row with a dot when an update URL comes back.
 * Tapping the row sets manualCheck and checks again, this time showing the update dialog once
 * storage read and write permissions are granted. The remaining rows open password change, account
 * switching, the privacy and user pages, or log out.
 */
package com.branotro.deliver.ui.activity.user;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;
import com.branotro.deliver.R;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.listener.OnLogoutListener;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.activity.manage.WebManagementActivity_;
import com.branotro.deliver.ui.bean.VersionInfoBean;
import com.branotro.deliver.ui.model.VersionModel;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_settings)
public class SettingsActivity extends BaseActivity2 {

    @ViewById(R.id.op_current_version)
    OptionBar versionOptionBar;

    /**
     * Set by tapping the version row and never cleared here, so every check after that tap shows
     * the dialog instead of the dot.
     */
    private boolean manualCheck;
    /**
     * Replaced by each checkVersion call; the permission callbacks use it to show the dialog.
     */
    private VersionModel versionModel;

    @AfterViews
    void onShowVersion() {
        versionOptionBar.setSubText("v".concat("1.20.5"));
        checkVersion();
    }

    /**
     * Any positive code shows the dot and zero or less hides it; a null bar is ignored.
     */
    private void updateVersionDot(OptionBar optionBar, int versionCode) {
        if (optionBar == null) {
            return;
        }
        if (versionCode > 0) {
            optionBar.showMsgDot();
        } else {
            optionBar.hideMsg();
        }
    }

    private void checkVersion() {
        versionModel = new VersionModel(SettingsActivity.this);
        versionModel.checkVersion(new OnHttpCallback<VersionInfoBean>() {
            @Override
            public boolean onError(BaseDataResponse<VersionInfoBean> result) {
                return true;
            }

            @Override
            public void onSuccess(BaseDataResponse<VersionInfoBean> result) {
                // An update counts as available only when data is present and carries a non-empty
                // update URL; otherwise nothing changes.
                if (result.data != null) {
                    VersionInfoBean bean = result.data;
                    if (!TextUtils.isEmpty(bean.getUpdateUrl())) {
                        if (manualCheck) {
                            if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                                    .READ_EXTERNAL_STORAGE)) {
                                versionModel.showVersionInfoDialog(bean);
                            } else {
                                // The loading dialog explains storage use while the permission
                                // request is open; both callbacks dismiss it before going on.
                                DialogHelper.showLoadingDialog(SettingsActivity.this,
                                        "存储使用说明:\n用于下载存储更新的app");
                                PermissionUtils request = PermissionUtils.permission(Manifest.permission
                                                .WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE);
                                request.callback(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onDenied() {
                                        DialogHelper.dismissLoadingDialog();
                                        ToastUtils.showResToast(R.string.permission_sdcard_hint);
                                    }

                                    @Override
                                    public void onGranted() {
                                        DialogHelper.dismissLoadingDialog();
                                        versionModel.showVersionInfoDialog(bean);
                                    }
                                });
                                request.request();
                            }
                        } else {
                            updateVersionDot(versionOptionBar, 1);
                        }
                    }
                }
            }
        });
    }

    @Click({R.id.ob_change_password, R.id.op_account_switch, R.id.op_current_version, R.id.op_privacy, R.id.op_user,
            R.id.op_sign_out})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.op_current_version:
                manualCheck = true;
                checkVersion();
                break;
            case R.id.op_sign_out:
                // Logs out through the application with the USER_DRIVING type, then closes
                // settings.
                KpApplication.getInstance().onLogout(OnLogoutListener.LogoutType.USER_DRIVING);
                finish();
                break;
            case R.id.ob_change_password:
                ChangePasswordActivity_.intent(this).start();
                break;
            case R.id.op_privacy:
                WebManagementActivity_.intent(this).type("privacy").start();
                break;
            case R.id.op_user:
                WebManagementActivity_.intent(this).type("user").start();
                break;
            case R.id.op_account_switch:
                AccountSwitchActivity_.intent(this).start();
                break;
        }
    }
}
