/*
 * Shows the personal page: the user's name, two sections that appear only for the mydata and
 * mytimes modules, and entries that open settings, QR code, wallet, schedule, delivery data and
 * trip records. handleClick routes each tap by view id. Account cancellation asks for
 * confirmation, sends a logout request and ends the session whether the request succeeds or fails.
 * The view fields are set from outside this class before refreshUserInfo runs.
 */
package com.branotro.deliver.delivery.scan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.listener.OnLogoutListener;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.VisibleHintFragment;
import com.branotro.deliver.ui.activity.clockJob.TripRecordListActivity_;
import com.branotro.deliver.ui.activity.manage.WebManagementActivity_;
import com.branotro.deliver.ui.activity.user.MyQrCodeActivity_;
import com.branotro.deliver.ui.activity.user.SettingsActivity_;
import com.branotro.deliver.ui.activity.wallet.WalletListActivity_;
import com.branotro.deliver.ui.model.UserModel;
import com.branotro.deliver.ui.view.dialog.AppDialogControl;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.utils.PermissionUtils2;
import com.branotro.deliver.utils.ToastUtils;
import com.branotro.deliver.utils.MiniProgramLauncher;

/**
 * 功能说明：个人页
 */
public class MineFragment extends VisibleHintFragment {
    TextView nameText;
    LinearLayout dataLayout;
    LinearLayout timesLayout;

    /**
     * Needs the view fields bound. The module checks decide visibility on each call, so a section
     * hidden here stays GONE until this runs again.
     */
    void refreshUserInfo() {
        nameText.setText(UserSession.getUserName());
        dataLayout.setVisibility(PermissionUtils2.hasModule("mydata") ? View.VISIBLE : View.GONE);
        timesLayout.setVisibility(PermissionUtils2.hasModule("mytimes") ? View.VISIBLE : View.GONE);
    }

    void handleClick(View view) {
        switch (view.getId()) {
            case R.id.ob_setting:
                SettingsActivity_.intent(MineFragment.this).start();
                break;
            case R.id.lin_qr_code:
                MyQrCodeActivity_.intent(MineFragment.this).start();
                break;
            case R.id.ob_cancel_account:
                // The request is sent only after the user confirms in the dialog; the load dialog
                // blocks further taps while it is in flight.
                AppDialogControl.getInstance().showCancelAccountDialog(context, new OnBtnClick() {
                    @Override
                    public void onBtnClick() {
                        LoadDialogControl.getInstance().showLoadDialog(context, "请求中...");
                        new UserModel().logOut(new OnHttpCallback<Object>() {
                            @Override
                            public boolean onError(BaseDataResponse<Object> response) {
                                // On error the same message and logout still happen, after
                                // runOnUiThreadDelay with a delay argument of 4. Any toast already
                                // shown is cancelled first so this message replaces it.
                                ToastUtils.cancel();
                                KpApplication.getInstance().runOnUiThreadDelay(() -> {
                                    LoadDialogControl.getInstance().dismissDialog();
                                    ToastUtils.show("注销账户提交成功\n" + "示例快送将在7个工作日内，对您的注销账户申请进行审校");
                                    KpApplication.getInstance().onLogout(OnLogoutListener.LogoutType.USER_DRIVING);
                                }, 4);
                                return false;
                            }

                            @Override
                            public void onSuccess(BaseDataResponse<Object> response) {
                                // The success path dismisses the dialog and logs out at once, with
                                // the same message as the error path.
                                LoadDialogControl.getInstance().dismissDialog();
                                ToastUtils.show("注销账户提交成功\n" + "示例快送将在7个工作日内，对您的注销账户申请进行审校");
                                KpApplication.getInstance().onLogout(OnLogoutListener.LogoutType.USER_DRIVING);
                            }
                        });
                    }
                });
                break;
            case R.id.op_wallet:
                // The wallet list opens only with the deliverWallet permission; without it the tap
                // does nothing.
                if (PermissionUtils2.hasPermission("deliverWallet")) {
                    WalletListActivity_.intent(MineFragment.this).start();
                }
                break;
            case R.id.op_my:
                MiniProgramLauncher.launchMiniProgram(getActivity(), "/pages/schedule/userSchedule/userSchedule", true);
                break;
            case R.id.op_deliver_data:
                WebManagementActivity_.intent(MineFragment.this).type("deliverData").start();
                break;
            case R.id.op_task_log:
                TripRecordListActivity_.intent(MineFragment.this).teamId(UserSession.getUserId()).start();
                break;

        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean isFirstVisit) {
        if (isVisibleToUser) {
            nameText.setText(UserSession.getUserName());
        }
    }
}
