/*
 * Wraps the UserModel account requests with screen feedback: each method starts a request through
 * UserModel and passes an anonymous OnHttpCallback, which closes the shared LoadDialogControl
 * loading dialog and hands the response data to a listener from the caller. The three login
 * methods show the dialog on the given activity before the request. They dismiss it on both the
 * error and the success path, so it does not stay open after a reply. changePwd and resetPassword
 * show no loading dialog; they report success with a toast, and resetPassword also finishes the
 * given activity. Listeners may be null, in which case results are dropped once the dialog is
 * closed.
 */
package com.branotro.deliver.ui.model;

import android.app.Activity;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.MobileAccountBean;
import com.branotro.deliver.ui.bean.UserInfo;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.utils.ToastUtils;

import java.util.List;

public final class UserCallBack {

    /**
     * Receives the account returned by the username and password login; it is called only when
     * both the response and its data are non-null.
     */
    public interface LoginSuccessListener {
        void onSuccess(UserInfo info);
    }

    /**
     * Has the same signature as LoginSuccessListener but is a separate type, used by sureLogin,
     * which sends the mobile code login with a user name.
     */
    public interface SureLoginSuccessListener {
        void onSuccess(UserInfo info);
    }

    /**
     * Receives the list of accounts returned by the mobile code login, as requested through
     * codeLogin.
     */
    public interface CodeLoginSuccessListener {
        void onSuccess(List<MobileAccountBean> beanList);
    }

    /**
     * Only changePwd uses this, and it calls onError just for server code 2, passing the server's
     * message.
     */
    public interface ChangePwdListener {
        void onSuccess();

        void onError(String msg);
    }

    /**
     * 登录
     */
    public static void login(Activity activity, String userName, String password, LoginSuccessListener listener) {
        LoadDialogControl.getInstance().showLoadDialog(activity, "正在登录中...");
        UserModel.login(userName, password, new OnHttpCallback<UserInfo>() {
            @Override
            public boolean onError(BaseDataResponse<UserInfo> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<UserInfo> response) {
                LoadDialogControl.getInstance().dismissDialog();
                // Both checks must pass before the listener runs; an empty response leaves the
                // caller without any callback, though the dialog is already closed.
                if (response != null && response.data != null) {
                    if (listener != null) {
                        listener.onSuccess(response.data);
                    }
                }
            }
        });
    }

    /**
     * 多账号重新登录
     */
    public static void sureLogin(Activity activity, String mobile, String verifyCode, String userName, SureLoginSuccessListener listener) {
        LoadDialogControl.getInstance().showLoadDialog(activity, "正在登录中...");
        // Sends the same UserModel.codeLogin request as codeLogin below; the two differ only in
        // the type given to the callback, UserInfo here and a list of MobileAccountBean there.
        UserModel.codeLogin(mobile, verifyCode, userName, new OnHttpCallback<UserInfo>() {
            @Override
            public boolean onError(BaseDataResponse<UserInfo> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<UserInfo> response) {
                LoadDialogControl.getInstance().dismissDialog();
                if (response != null && response.data != null) {
                    if (listener != null) {
                        listener.onSuccess(response.data);
                    }
                }

            }
        });
    }

    /**
     * 获取多账号信息
     */
    public static void codeLogin(Activity activity, String mobile, String verifyCode, String userName, CodeLoginSuccessListener listener) {
        LoadDialogControl.getInstance().showLoadDialog(activity, "正在登录中...");
        UserModel.codeLogin(mobile, verifyCode, userName, new OnHttpCallback<List<MobileAccountBean>>() {

            @Override
            public boolean onError(BaseDataResponse<List<MobileAccountBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<MobileAccountBean>> response) {
                LoadDialogControl.getInstance().dismissDialog();
                if (response != null && response.data != null) {
                    if (listener != null) {
                        listener.onSuccess(response.data);
                    }
                }
            }
        });
    }

    public static void changePwd(String oldPwd, String newPwd, String confirm, ChangePwdListener listener) {
        UserModel.changePassword(oldPwd, newPwd, confirm, new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                // Only code 2 reaches the listener; any other error code returns without notifying
                // it, so the caller hears nothing for those.
                if (response.code == 2 && listener != null) {
                    listener.onError(response.msg);
                }
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                if (response != null) {
                    // The success toast is shown whether or not a listener was passed, and before
                    // the listener runs.
                    ToastUtils.showShortToast("修改成功");
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

            }
        });
    }

    /**
     * 重置密码
     */
    public static void resetPassword(Activity activity, String userName, String mobile, String newPassword, String confirmPassword, String verifyCode) {
        UserModel.resetPassword(userName, mobile, newPassword, confirmPassword, verifyCode, new OnHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                if (response != null) {
                    // The screen is finished before the toast is shown; the toast call does not
                    // take the activity.
                    activity.finish();
                    ToastUtils.showShortToast("重置密码成功");
                }
            }

            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                // Failures get no handling here beyond returning false, and the activity stays
                // open.
                return false;
            }
        });
    }
}
