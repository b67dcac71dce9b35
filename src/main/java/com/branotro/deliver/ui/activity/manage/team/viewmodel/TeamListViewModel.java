/*
 * Thin ViewModel that passes team-list loading to TeamListRequest; each getTeamList call sends a
 * fresh request and returns its own LiveData.
 */
package com.branotro.deliver.ui.activity.manage.team.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.branotro.deliver.ui.activity.manage.team.request.TeamListRequest;
import com.branotro.deliver.ui.bean.TeamListBean;

import java.util.List;

public class TeamListViewModel extends ViewModel {

    private TeamListRequest request = new TeamListRequest();

    public LiveData<List<TeamListBean>> getTeamList() {
        return request.getTeamList();
    }

    private TeamListViewModel() {}

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Ignores modelClass and always builds a TeamListViewModel; it is the only route to
            // the private constructor.
            return (T) new TeamListViewModel();
        }
    }
}
