/*
 * Thin ViewModel that forwards team create, modify, detail and upload calls to a
 * DeliverTeamRequest it owns. Each call starts a new request and returns that request's LiveData;
 * nothing is cached, so calling again sends the request again.
 */
package com.branotro.deliver.ui.activity.manage.team.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.branotro.deliver.ui.activity.manage.team.request.DeliverTeamRequest;
import com.branotro.deliver.ui.bean.DeliverTeamDetailBean;
import com.branotro.deliver.ui.bean.UploadImgBean;

import java.io.File;

public class DeliverTeamViewModel extends ViewModel {

    private DeliverTeamRequest request = new DeliverTeamRequest();

    /**
     * 0成功
     */
    public LiveData<Integer> createTeam(DeliverTeamDetailBean deliverTeamDetailBean) {
        return request.createTeam(deliverTeamDetailBean);
    }

    /**
     * 0成功
     */
    public LiveData<Integer> modifyTeam(int teamId, DeliverTeamDetailBean deliverTeamDetailBean) {
        return request.modifyTeam(teamId, deliverTeamDetailBean);
    }

    public LiveData<DeliverTeamDetailBean> getTeamDetail(int teamId) {
        return request.getTeamDetail(teamId);
    }

    public LiveData<UploadImgBean> uploadImage(String type, File file) {
        return request.uploadImage(type, file);
    }

    /**
     * The private constructor leaves Factory as the only way to create an instance.
     */
    private DeliverTeamViewModel() {}

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is ignored, so this Factory must only be asked for DeliverTeamViewModel;
            // the unchecked cast pushes any mismatch out to the caller.
            return (T) new DeliverTeamViewModel();
        }
    }
}
