/*
 * Loads the team list, filters it by the typed team name, and returns the tapped team to the
 * caller. teams holds the last list from the server, and onSearchClick rebuilds the adapter's list
 * from it. loadData calls onSearchClick after each load so the current keyword stays applied.
 * initRecyclerView must run before loadData, because the success path uses the adapter.
 */
package com.branotro.deliver.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.adapter.SearchDeliveryAdapter;
import com.branotro.deliver.ui.bean.TeamListBean;
import com.branotro.deliver.ui.model.TeamModel;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshBase;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;
import com.branotro.deliver.ui.view.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索并选择配送团队, 选中的团队以 "TEAM" 返回
 */
public class BaseSearchActivity extends BaseActivity2 implements BaseQuickAdapter.OnItemClickListener {

    PullToRefreshRecyclerView refreshLayout;
    EditText searchInput;

    /**
     * Full list from the last successful load; the adapter shows only the filtered copy.
     */
    private final List<TeamListBean> teams = new ArrayList<>();
    private SearchDeliveryAdapter adapter;

    void initRecyclerView() {
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Pull down reloads the list; pull up ends the spinner at once, since there is no paging.
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshLayout.onRefreshComplete();
            }
        });
        adapter = new SearchDeliveryAdapter(new ArrayList<TeamListBean>());
        adapter.setOnItemClickListener(this);
        EmptyView emptyView = new EmptyView(this);
        emptyView.setEmptyViewHint("暂无配送团队");
        adapter.setEmptyView(emptyView);
        RecyclerView recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    void loadData() {
        TeamModel.getTeamList(new OnHttpCallback<List<TeamListBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<TeamListBean>> response) {
                refreshLayout.onRefreshComplete();
                // The list is replaced, not appended to, and null data leaves it empty.
                teams.clear();
                if (response.data != null) {
                    teams.addAll(response.data);
                }
                onSearchClick();
            }

            @Override
            public boolean onError(BaseDataResponse<List<TeamListBean>> response) {
                refreshLayout.onRefreshComplete();
                return false;
            }
        });
    }

    void onSearchClick() {
        // Case-sensitive substring match on the team name. An empty keyword shows all teams, and a
        // team with a null name appears only then.
        String keyword = searchInput.getText().toString().trim();
        List<TeamListBean> shown = new ArrayList<>();
        for (TeamListBean team : teams) {
            if (TextUtils.isEmpty(keyword) || (team.getTeamName() != null && team.getTeamName().contains(keyword))) {
                shown.add(team);
            }
        }
        adapter.setNewData(shown);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter, which holds the filtered list, so the position matches the row
        // the user sees.
        TeamListBean team = (TeamListBean) adapter.getItem(position);
        if (team == null) {
            return;
        }
        // The result carries only the team, and finishing right away returns RESULT_OK to the
        // caller.
        Intent data = new Intent();
        data.putExtra("TEAM", team);
        setResult(RESULT_OK, data);
        finish();
    }
}
