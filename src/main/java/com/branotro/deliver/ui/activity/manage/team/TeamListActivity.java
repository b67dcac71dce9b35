/*
 * Lists delivery teams and filters them by name on the client. Every load fetches the full list
 * from the view model and, when a query is given, keeps only teams whose name contains it. Row
 * buttons open an edit screen or a member web page for the tapped team. The create screen is
 * started for a result that can trigger a reload.
 */
package com.branotro.deliver.ui.activity.manage.team;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.activity.manage.team.viewmodel.TeamListViewModel;
import com.branotro.deliver.ui.activity.webView.TeamDeliveryManagerWebActivity_;
import com.branotro.deliver.ui.adapter.TeamListAdapter;
import com.branotro.deliver.ui.bean.TeamListBean;
import com.branotro.deliver.ui.view.KpRecyclerView;
import com.branotro.deliver.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamListActivity extends BaseActivity2 implements BaseQuickAdapter.OnItemChildClickListener {

    private TeamListAdapter adapter;
    private TeamListViewModel viewModel;
    KpRecyclerView recyclerView;
    EditText searchInput;
    TextView addTeamView;
    LinearLayout emptyView;

    void initViews() {
        initViewModel();
        initAdapter();
        // The first load uses an empty query, so all teams are shown.
        loadTeams("");
    }

    private void loadTeams(String query) {
        showLoading();
        // The request itself takes no query, so the lambda captures the query and filtering runs
        // on the returned list.
        viewModel.getTeamList().observe(this, list -> onTeamsLoaded(query, list));
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, new TeamListViewModel.Factory()).get(TeamListViewModel.class);
    }

    private void initAdapter() {
        adapter = new TeamListAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.createEmptyView(this, emptyView);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The team id is read from the tapped row before the view id decides which screen to open.
        Integer teamId = ((TeamListBean) adapter.getData().get(position)).getTeamId();
        switch (view.getId()) {
            case R.id.tv_edit:
                DeliverTeamActivity_.intent(this)
                        .teamId(teamId)
                        .titleName("编辑配送队伍").start();
                break;

            case R.id.tv_member:
                // The web screen takes the id as a string.
                TeamDeliveryManagerWebActivity_.intent(this).withTeamId(String.valueOf(teamId)).start();
                break;
        }
    }

    void openCreateTeam() {
        // Uses request code 200. A result carrying REFRESH true makes refreshIfRequired reload.
        DeliverTeamActivity_.intent(this).startForResult(200);
    }

    void search() {
        // The text is trimmed, so a query of only spaces counts as empty and shows every team.
        String query = searchInput.getText().toString().trim();
        KeyboardUtils.hideSoftInput(this);
        loadTeams(query);
    }

    void refreshIfRequired(Intent data) {
        // The reload shows all teams again, whatever was searched last.
        if (data != null && data.getBooleanExtra("REFRESH", false)) {
            loadTeams("");
        }
    }


    private void filterTeams(List<TeamListBean> list, String query) {
        hideLoading();
        // A null or empty list leaves the adapter's current rows in place.
        if (list != null && list.size() > 0) {
            if (TextUtils.isEmpty(query)) {
                adapter.setNewData(list);
            } else {
                List<TeamListBean> newList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    TeamListBean team = list.get(i);
                    // Case-sensitive substring match. For example, the query "East" keeps "East
                    // Team" but not "east team".
                    if (team.getTeamName().contains(query)) {
                        newList.add(team);
                    }
                }
                adapter.setNewData(newList);
            }
        }
    }

    private void onTeamsLoaded(String query, List list) {
        filterTeams((List<TeamListBean>) list, query);
    }

}
