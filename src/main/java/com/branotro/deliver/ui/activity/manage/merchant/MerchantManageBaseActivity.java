/*
 * Shows a merchant's details as a list of form entries and manages the merchant's admin users
 * inside that list. Loading runs in sequence: initData gets the view model and fetches the
 * merchant, then the entries and adapter are built, and the admin users are fetched into entry 8.
 * Tapping entry 9 opens the add-member screen with request code 200, and a REFRESH result reloads
 * the admins. Tapping an inactive member enables it directly; tapping an active one asks for
 * confirmation before disabling it. The row updates only when the server returns 0.
 */
package com.branotro.deliver.ui.activity.manage.merchant;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.activity.manage.AddMemberActivity_;
import com.branotro.deliver.ui.activity.manage.merchant.viewmodel.MerchantViewModel;
import com.branotro.deliver.ui.adapter.MemberAdapter;
import com.branotro.deliver.ui.adapter.manager.MerchantManagerAdapter;
import com.branotro.deliver.ui.adapter.manager.MerchantManagerEntity;
import com.branotro.deliver.ui.bean.MerchantBean;
import com.branotro.deliver.ui.bean.UserBean;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.FormItemFactory;
import com.branotro.deliver.utils.KeyboardUtils;

import java.util.List;

@SuppressLint("Registered")
public class MerchantManageBaseActivity extends BaseActivity2 implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Built from the merchant by FormItemFactory; the code below assumes fixed positions 8 and 9,
     * so the factory's order must keep them.
     */
    private List<MerchantManagerEntity> managerItems;
    private MerchantBean merchant;
    private MerchantManagerAdapter adapter;
    /**
     * Package-private so the subclass can bind it before initData runs.
     */
    RecyclerView recyclerView;
    private MerchantViewModel viewModel;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no intent are ignored, so a return without data does nothing.
        if (data == null) {
            return;
        }
        // 200 matches the request code used by openAddMember.
        if (requestCode == 200) {
            handleRefreshResult(data);
        }
    }

    void initData() {
        initViewModel();
        observeMerchant();
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, new MerchantViewModel.MerchantViewModelFactory()).get(MerchantViewModel.class);
    }

    private void observeMerchant() {
        showLoading();
        // Loading is hidden in onMerchantLoaded, so the indicator stays shown until the LiveData
        // emits.
        viewModel.fetchMerchant().observe(this, this::onMerchantLoaded);
    }

    private void onMerchantLoaded(MerchantBean bean) {
        hideLoading();
        merchant = bean;
        setupAdapter();
    }

    private void setupAdapter() {
        // A null merchant leaves the list without an adapter and skips the admin-user request.
        if (null == merchant) {
            return;
        }
        managerItems = FormItemFactory.buildMerchantItems(merchant);
        adapter = new MerchantManagerAdapter(managerItems);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Member taps come from a MemberAdapter nested inside an entry and arrive through this
        // callback, not through the item-child listener.
        adapter.setOnChildClickListener(this::onMemberItemClick);
        loadAdminUsers();
    }

    private void loadAdminUsers() {
        // Called after setup and again after a refresh result; the first argument is null and the
        // role string is passed as the second.
        viewModel.fetchUserList(null, "merchantAdminUser").observe(this, this::setAdminUsers);
    }

    private void setAdminUsers(List<UserBean> adminUsers) {
        // Index 8 is the admin entry; replacing its user list and notifying that one position
        // redraws only that row.
        MerchantManagerEntity item = managerItems.get(8);
        item.setUsers(adminUsers);
        adapter.notifyItemChanged(8);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // position 9 is the "add member" entry
        if (position == 9) {
            openAddMember();
        }
    }

    private void openAddMember() {
        AddMemberActivity_.intent(this).type(1).startForResult(200);
    }

    private void handleRefreshResult(Intent data) {
        if (data.getBooleanExtra("REFRESH", false)) {
            loadAdminUsers();
        }
    }

    private void onMemberItemClick(MemberAdapter adapter, View view, int position) {
        handleMemberToggle(adapter, position);
    }

    private void handleMemberToggle(MemberAdapter memberAdapter, int position) {
        List<UserBean> users = getMembers();
        // With no members there is nothing to toggle.
        if (users.size() <= 0) {
            return;
        }
        UserBean user = users.get(position);
        // Active members need confirmation before being disabled, while inactive ones are enabled
        // at once; for example, tapping an active member at position 2 opens the dialog, and
        // confirming sends enable=false for that user.
        if (user.getStatus()) {
            DialogHelper.showDeleteConfirmDialog(this, () -> deactivateMember(memberAdapter, user, position));
        } else {
            updateMemberStatus(memberAdapter, user.getId(), true, position);
        }
    }

    private void deactivateMember(MemberAdapter memberAdapter, UserBean user, int position) {
        updateMemberStatus(memberAdapter, user.getId(), false, position);
    }

    private void updateMemberStatus(MemberAdapter memberAdapter, int userId, boolean enable, int position) {
        showLoading();
        viewModel.updateUserStatus(userId, enable).observe(this, result -> onMemberStatusUpdated(memberAdapter, enable, position, result));
    }

    private void onMemberStatusUpdated(MemberAdapter memberAdapter, boolean enable, int position, Integer result) {
        hideLoading();
        applyMemberStatus(result, memberAdapter, enable, position);
    }

    private void applyMemberStatus(Integer result, MemberAdapter memberAdapter, boolean enable, int position) {
        // Only a result of 0 counts as success; null or any other code leaves the local state
        // untouched, and the user is re-read by position from entry 8's current list.
        if (result == null || result != 0) {
            return;
        }
        UserBean user = getMembers().get(position);
        user.setStatus(enable);
        memberAdapter.notifyItemChanged(position);
    }

    // item 8 holds the admin user list
    private List<UserBean> getMembers() {
        return managerItems.get(8).getUsers();
    }

    @Override
    protected void onStop() {
        // Hides the soft keyboard before the screen stops so it does not stay open over the next
        // screen.
        KeyboardUtils.hideSoftInput(this);
        super.onStop();
    }

}
