/*
 * Lists the users of organisation orgId and lets one be picked. loadUsers fetches the whole list
 * in one request and, when keywords are given, filters it locally before handing it to
 * replacePage. Tapping a row finishes with the chosen UserBean under userBean, which
 * JobEditActivity.onUserPicked reads. Pull-to-refresh is switched off and the paging hooks are
 * empty, so the shown code fills the list only through loadUsers.
 */
package com.branotro.deliver.ui.activity.job;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.UserListParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.adapter.job.SearchMerchantAdapter;
import com.branotro.deliver.ui.bean.UserBean;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.utils.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

public class UserSearchActivity extends PagedListActivity<UserBean> {

    EditText searchEdit;

    int orgId;

    /**
     * Shows every user at start by loading with an empty keyword.
     */
    void initList() {
        emptyView.setEmptyViewHint("暂无人员");
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        loadUsers("");
    }

    /**
     * Keywords are trimmed, so input of only spaces loads the full list again.
     */
    void searchUsers() {
        String keywords = searchEdit.getText().toString().trim();
        loadUsers(keywords);
    }

    /**
     * The loading dialog is dismissed in both callbacks. The keywords are not passed to
     * UserListParams; filtering happens on the returned list. A null data field leaves the current
     * list as it is.
     */
    private void loadUsers(final String keywords) {
        LoadDialogControl.getInstance().showLoadDialog(this, "数据请求中...");
        UserListParams params = new UserListParams(orgId, "orgUser", "");
        HttpManager.getInstance().requestPost("https://api.example/user/getList", params,
                "https://api.example/user/getList", new OnHttpCallback<List<UserBean>>() {
                    @Override
                    public boolean onError(BaseDataResponse<List<UserBean>> response) {
                        LoadDialogControl.getInstance().dismissDialog();
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<List<UserBean>> response) {
                        LoadDialogControl.getInstance().dismissDialog();
                        if (response.data != null) {
                            List<UserBean> members = response.data;
                            if(TextUtils.isEmpty(keywords)) {
                                replacePage(response);
                            } else {
                                List<UserBean> matches = new ArrayList<>();
                                for (int i = 0; i < members.size(); i++) {
                                    UserBean member = members.get(i);
                                    // A member matches if its non-empty name, its mobile or its
                                    // user name contains the keyword; for example, 138 matches any
                                    // member whose mobile contains 138. Because && binds tighter
                                    // than ||, the empty-name check guards only the name test.
                                    if (!TextUtils.isEmpty(member.getName()) && member.getName().contains(keywords)
                                            || member.getMobile().contains(keywords)
                                            || member.getUserName().contains(keywords)) {
                                        matches.add(member);
                                    }
                                }
                                // A fresh response copies code and msg but carries only the
                                // matches, so replacePage receives the filtered list as a whole
                                // page.
                                BaseDataResponse<List<UserBean>> matchData = new BaseDataResponse<>();
                                matchData.code = response.code;
                                matchData.msg = response.msg;
                                matchData.data = matches;
                                replacePage(matchData);
                            }
                        }
                    }
                });
    }

    /**
     * Paging is not used here; the full list comes from loadUsers.
     */
    @Override
    public void loadData(int pageIndex, int itemCount) {

    }

    @Override
    public void loadMore(int pageIndex, int itemCount) {

    }

    @Override
    public BaseQuickAdapter<UserBean, BaseViewHolder> createAdapter() {
        // The click listener is attached to the recycler view itself. The tapped item is returned
        // as the activity result and the screen finishes.
        refreshView.getRefreshableView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserBean user = (UserBean) adapter.getItem(position);
                IntentBuilder builder = IntentBuilder.from(UserSearchActivity.this);
                builder.putParcelable("userBean", user);
                builder.finishWithResult();
            }
        });
        // The adapter starts empty and is filled by replacePage.
        return new SearchMerchantAdapter(new ArrayList<UserBean>());
    }
}
