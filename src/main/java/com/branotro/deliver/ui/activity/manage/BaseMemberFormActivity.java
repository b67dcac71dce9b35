/*
 * Holds the logic of the add-member form. initViews creates the role list and view model, then
 * asks for the roles that can be assigned, which the role picker shows in a wheel dialog.
 * Submitting checks each field in turn, then creates the user through UserViewModel with the
 * chosen role code. On a result of 0 it finishes with a REFRESH flag set. A subclass fills the
 * view fields, teamId and memberType before initViews is called.
 */
package com.branotro.deliver.ui.activity.manage;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.activity.manage.user.viewmodel.UserViewModel;
import com.branotro.deliver.ui.bean.CharacterBean;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.IntentBuilder;
import com.branotro.deliver.utils.ToastUtils;
import com.branotro.deliver.utils.WebViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员添加界面
 */

public class BaseMemberFormActivity extends BaseActivity2 implements TitleRightBar.OnTitleRightClickListener {

    TitleRightBar titleBar;
    AppCompatEditText userNameEdit;
    AppCompatEditText realNameEdit;
    AppCompatEditText phoneEdit;
    AppCompatTextView roleText;
    /**
     * Created in initViews, so calling showRolePicker before initViews would hit a null list. It
     * is filled in the order the view model delivers the roles.
     */
    private List<CharacterBean> roles;
    int memberType;
    int teamId;

    private List<String> roleNames;
    private String roleCode;

    private UserViewModel viewModel;

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, new UserViewModel.UserViewModelFactory()).get(UserViewModel.class);
    }

    private void loadRoles() {
        showLoading();
        // memberType 1 asks for roles under "merchantAdminUser"; any other value, including the
        // default 0, uses "orgUser".
        viewModel.getManagedRoles(memberType == 1 ? "merchantAdminUser" : "orgUser").observe(this, this::onRolesLoaded);
    }

    private void onRolesLoaded(List<CharacterBean> list) {
        hideLoading();
        if (list != null && list.size() > 0) {
            roles.addAll(list);
        }
    }

    void initViews() {
        titleBar.setOnTitleRightClickListener(this);
        roles = new ArrayList<>();
        initViewModel();
        loadRoles();
    }


    void onRoleClick() {
        showRolePicker();
    }

    private void showRolePicker() {
        if (roles.size() == 0) {
            return;
        }
        // Names are built once, on the first opening after roles arrive. They follow the order of
        // roles, so a wheel index picks the matching bean in onRoleSelected.
        if (roleNames == null) {
            roleNames = new ArrayList<>(roles.size());
        }
        if (roleNames.size() == 0) {
            for (CharacterBean character : roles) {
                roleNames.add(character.getRoleName());
            }
        }
        DialogHelper.showSingleWheelDialog(roleNames, "", this, this::onRoleSelected);
    }

    private void onRoleSelected(int index) {
        roleText.setText(roleNames.get(index));
        roleCode = roles.get(index).getRoleCode();
    }

    @Override
    public void onRightText(View view) {
        String userName = WebViewUtils.getText(userNameEdit);
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShortToast("用户名不能为空");
            return;
        }

        String realName = WebViewUtils.getText(realNameEdit);
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showShortToast("真实姓名不能为空");
            return;
        }
        String phone = WebViewUtils.getText(phoneEdit);
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast("手机号码不能为空");
            return;
        }
        // Checks the displayed role text rather than roleCode. The text is only set by
        // onRoleSelected, which sets roleCode at the same time.
        if (TextUtils.isEmpty(WebViewUtils.getText(roleText))) {
            ToastUtils.showShortToast("角色不能为空");
            return;
        }
        showLoading();
        viewModel.createUser(userName, realName, phone, teamId, roleCode).observe(this, this::onSubmitResult);
    }

    private void onSubmitResult(Integer result) {
        hideLoading();
        // A null or non-zero result keeps the form open with the entered data. Only 0 finishes the
        // screen, passing REFRESH true back through IntentBuilder.
        if (result != null && result == 0) {
            IntentBuilder intentBuilder = IntentBuilder.from(this);
            intentBuilder.putBoolean("REFRESH", true);
            intentBuilder.finishWithResult();
        }
    }
}
