/*
 * Lets the user pick one mobile account from a list and sign in as it, in one of two modes chosen
 * by whether loginKey is empty. With loginKey set, the list is the accounts field, pull-to-refresh
 * is off, and confirming goes through UserCallBack.sureLogin. With loginKey empty, the list is
 * fetched by UserModel.getMobileAccount when a refresh loads data, and confirming goes through
 * UserModel.changeAccount. A tap in the list stores selectedAccount, which confirmSelection reads.
 * Both confirm paths end in routeAfterLogin, which picks the next screen from the returned
 * UserInfo.
 */
package com.branotro.deliver.ui.activity.user;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.listener.OnLoginListener;
import com.branotro.deliver.manager.ActivityManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.MainActivity_;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.activity.contract.ConfirmInfoActivity_;
import com.branotro.deliver.ui.activity.contract.ContractInfoActivity_;
import com.branotro.deliver.ui.adapter.MobileAccountAdapter;
import com.branotro.deliver.ui.bean.MobileAccountBean;
import com.branotro.deliver.ui.bean.UserInfo;
import com.branotro.deliver.ui.model.UserCallBack;
import com.branotro.deliver.ui.model.UserModel;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.SignHeaderManager;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountSwitchActivity extends PagedListActivity<MobileAccountBean> {
    /**
     * Null until the user taps a row; confirmSelection shows a toast and stops while it is still
     * null.
     */
    private MobileAccountBean selectedAccount;

    /**
     * A non-empty loginKey switches the whole activity into login mode; loginKey and loginSecret
     * are passed unchanged to UserCallBack.sureLogin.
     */
    String loginKey;
    String loginSecret;
    /**
     * In login mode this list is shown directly instead of a server result, and loginWithAccount
     * only navigates when it is non-empty.
     */
    ArrayList<MobileAccountBean> accounts;

    TitleBar titleBar;

    @Override
    public BaseQuickAdapter<MobileAccountBean, BaseViewHolder> createAdapter() {

        // loginKey is read at adapter creation, so its value at that moment fixes the refresh
        // mode: a fixed login-mode list cannot be pulled to refresh.
        if (!TextUtils.isEmpty(loginKey)) {
            refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        refreshView.getRefreshableView().addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Tapping a row records it and tells the adapter its position; notifyDataSetChanged
        // redraws every row so both the old and the new selected row update.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedAccount = (MobileAccountBean) adapter.getItem(position);
                ((MobileAccountAdapter) AccountSwitchActivity.this.adapter).setSelectedPosition(position);
                AccountSwitchActivity.this.adapter.notifyDataSetChanged();
            }
        });
        // The adapter starts empty and is filled later, by initView in login mode or by
        // replacePage after a fetch.
        return new MobileAccountAdapter(new ArrayList<MobileAccountBean>());
    }

    @Override
    public void loadData(int page, int pageSize) {
        // page and pageSize are ignored because the server returns the whole account list in one
        // response, which is also why loadMore is empty.
        requestMobileAccounts();
    }

    @Override
    public void loadMore(int page, int pageSize) {
        //do nothing
    }

    void initView() {
        emptyView.setEmptyViewHint("暂无帐号");

        // Switch mode starts a refresh 500 ms later on the refresh view; login mode skips the
        // request, sets a title and shows accounts at once.
        if (TextUtils.isEmpty(loginKey)) {
            refreshView.postDelayed(() -> {
                loadAccounts();
            }, 500);
        } else {
            titleBar.setTitle("选择配送队");
            adapter.setNewData(accounts);
        }
    }

    private void loadAccounts() {
        setRefreshing(true);
    }

    private void requestMobileAccounts() {
        // The loading dialog is dismissed in both callbacks, so it never outlives the request.
        LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");
        UserModel.getMobileAccount(new OnHttpCallback<List<MobileAccountBean>>() {
            @Override
            public boolean onError(BaseDataResponse<List<MobileAccountBean>> t) {
                LoadDialogControl.getInstance().dismissDialog();
                // On error the refresh indicator is stopped here; on success replacePage receives
                // the response instead.
                completeRefresh();
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<List<MobileAccountBean>> t) {
                LoadDialogControl.getInstance().dismissDialog();
                replacePage(t);
            }
        });
    }

    void confirmSelection() {
        if(selectedAccount == null) {
            ToastUtils.showShortToast("请先选择账号");
            return;
        }

        String userName = selectedAccount.getUserName();
        // Empty loginKey means an account switch from inside the app: the server changes the
        // account and returns a UserInfo, and only a response with non-null data moves on to
        // routing.
        if (TextUtils.isEmpty(loginKey)) {
            LoadDialogControl.getInstance().showLoadDialog(this, "请求中...");
            UserModel.changeAccount(userName, new OnHttpCallback<UserInfo>() {
                @Override
                public boolean onError(BaseDataResponse<UserInfo> t) {
                    LoadDialogControl.getInstance().dismissDialog();
                    return false;
                }

                @Override
                public void onSuccess(BaseDataResponse<UserInfo> t) {
                    LoadDialogControl.getInstance().dismissDialog();
                    if(t != null && t.data != null) {
                        routeAfterLogin(userName, t.data);
                    }
                }
            });
        } else {
            // Login mode confirms the chosen user name together with the key and secret; the
            // callback's UserInfo s is passed to loginWithAccount.
            UserCallBack.sureLogin(this, loginKey, loginSecret, userName, s -> {
                loginWithAccount(userName, s);
            });
        }
    }

    private void loginWithAccount(String userName, UserInfo s) {
        // With an empty accounts list the login result is dropped and no screen opens.
        if(accounts.size() > 0) {
            routeAfterLogin(userName, s);
        }
    }

    /**
     * Three outcomes: identity not confirmed opens ConfirmInfoActivity, identity confirmed but
     * contract unsigned opens ContractInfoActivity, and both done finishes sign-in. In the first
     * two the access token is registered with SignHeaderManager first and this activity stays
     * open; in the last the account is stored in UserSession, the application is told of the
     * login, the previous screen is finished, a new main screen starts with isChange true and this
     * activity closes.
     */
    private void routeAfterLogin(String userName, UserInfo userInfo) {
        if(userInfo.isConfirmedIdentity()) {
            if(userInfo.isSignedJobContract()) {
                UserSession.setAccount(userName);
                KpApplication.getInstance().onLogin(userInfo, OnLoginListener.LoginType.LOGIN_ACTIVE);
                if(!TextUtils.isEmpty(loginKey)) {
                    //跳过登录页，进入首页，finish登录页
                    ActivityManager.getInstance().finishActivity(LoginActivity_.class);
                } else {
                    //切换账号
                    UserSession.setToken(null);
                    ActivityManager.getInstance().finishActivity(MainActivity_.class);
                }
                // The main screen starts after finishing LoginActivity_ or the old MainActivity_,
                // so each path leaves one main screen running.
                MainActivity_.intent(this).setIsChange(true).start();
                finish();
            } else {
                SignHeaderManager.getInstance().addAuthHeader(userInfo.getAccessToken());
                ContractInfoActivity_.intent(this).userInfo(userInfo).account(userName).start();
            }
        } else {
            SignHeaderManager.getInstance().addAuthHeader(userInfo.getAccessToken());
            ConfirmInfoActivity_.intent(this).userInfo(userInfo).account(userName).start();
        }
    }
}
