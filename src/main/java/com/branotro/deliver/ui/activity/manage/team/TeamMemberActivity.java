/*
 * Shows the members of one team and switches each member's status. Members are fetched by teamId,
 * with the search box text as the query. Tapping an active member asks for delete confirmation and
 * then sets the status to false, while tapping an inactive member sets it to true at once. A
 * status change redraws only the tapped row, and only after the server reports success. Searching,
 * refreshing or returning from the add-member screen reloads the list.
 */
package com.branotro.deliver.ui.activity.manage.team;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.activity.manage.AddMemberActivity_;
import com.branotro.deliver.ui.activity.manage.team.viewmodel.UserViewModel;
import com.branotro.deliver.ui.adapter.MemberAdapter;
import com.branotro.deliver.ui.bean.UserBean;
import com.branotro.deliver.ui.view.KpRecyclerView;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.KeyboardUtils;

import java.util.List;

public class TeamMemberActivity extends BaseActivity2
        implements MemberAdapter.OnItemClickListener2,
        EditText.OnEditorActionListener {

    int teamId;

    private MemberAdapter adapter;
    private UserViewModel viewModel;

    KpRecyclerView recyclerView;
    LinearLayout emptyView;
    EditText searchInput;

    private void loadMembers() {
        showLoading();
        // The search text is read on every load, so refreshes and add-member reloads keep the
        // current filter.
        String query = searchInput.getText().toString().trim();
        viewModel.getUserList(teamId, "orgUser", query).observe(this, this::showMembers);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, new UserViewModel.Factory()).get(UserViewModel.class);
    }

    void initViews() {
        KeyboardUtils.hideSoftInput(this);
        // Order matters: the adapter must exist before showMembers runs, and the view model before
        // loadMembers uses it.
        initList();
        initViewModel();
        loadMembers();
    }

    private void initList() {
        adapter = new MemberAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        searchInput.setOnEditorActionListener(this);
    }

    @Override
    public void onItemClick(MemberAdapter adapter, View view, int position) {
        UserBean user = adapter.getData().get(position);
        if (user.getStatus()) {
            // Confirming goes through removeMemberWithConfirm; dismissing the dialog changes
            // nothing.
            DialogHelper.showDeleteConfirmDialog(this, () -> removeMemberWithConfirm(user, position));
        } else {
            setMemberStatus(user.getId(), true, position);
        }
    }

    private void removeMemberWithConfirm(UserBean user, int position) {
        setMemberStatus(user.getId(), false, position);
    }


    void openAddMember() {
        // Request code 200 matches the check in onActivityResult.
        AddMemberActivity_.intent(this).teamId(teamId).startForResult(200);
    }

    void refresh() {
        loadMembers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 200 that carry REFRESH true trigger a reload.
        if (data != null && 200 == requestCode &&
                data.getBooleanExtra("REFRESH", false)) {
            loadMembers();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(this);
            loadMembers();
        }
        // Returns true for every action, not only search, so the editor treats all of them as
        // handled.
        return true;
    }

    private void onStatusChanged(int position, boolean status, Integer result) {
        hideLoading();
        // 0 means success. The local status changes only then, so the row never shows a state the
        // server did not accept.
        if (result != null && result == 0) {
            // The row is looked up by the position captured when the tap happened.
            UserBean user = adapter.getData().get(position);
            user.setStatus(status);
            adapter.notifyItemChanged(position);
        }
    }

    private void showMembers(List<UserBean> list) {
        hideLoading();
        // A null or empty result shows the empty view instead of the list.
        if (list != null && list.size() > 0) {
            adapter.updateData(list, false);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void setMemberStatus(int userId, boolean status, int position) {
        showLoading();
        // status and position are captured in the lambda so the callback knows which value to
        // apply to which row.
        viewModel.updateUserStatus(userId, status).observe(this, (result) -> onStatusChanged(position, status, result));
    }
}
