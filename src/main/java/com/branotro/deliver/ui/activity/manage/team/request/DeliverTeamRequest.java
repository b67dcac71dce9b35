/*
 * Sends the team create, modify, detail and image-upload calls through the shared HttpManager and
 * hands each outcome back as a LiveData. Every public method builds its request body, creates a
 * fresh MutableLiveData, starts the call and returns the LiveData at once, before any value is
 * set; the callback fills it in later. createTeam and modifyTeam share buildTeamParams and report
 * a code: 0 for success, -1 for error. getTeamDetail and uploadImage carry the response data
 * instead, with null on error. No state is kept between calls, so each call is an independent
 * request.
 */
package com.branotro.deliver.ui.activity.manage.team.request;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.DeliverTeamDetailParams;
import com.branotro.deliver.module.http.params.DeliverTeamParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.bean.DeliverTeamDetailBean;
import com.branotro.deliver.ui.bean.UploadImgBean;

import java.io.File;
import java.util.ArrayList;

public class DeliverTeamRequest {

    /**
     * Copies the bean's six fields into the request body in the constructor's order; the team id
     * is not among them, so modifyTeam has to set it afterwards.
     */
    private DeliverTeamParams buildTeamParams(DeliverTeamDetailBean deliverTeamDetailBean) {
        return new DeliverTeamParams(deliverTeamDetailBean.getLogoUrl(), deliverTeamDetailBean.getTeamName(),
                deliverTeamDetailBean.getTeamDesc(), deliverTeamDetailBean.getContact(),
                deliverTeamDetailBean.getPhone(), deliverTeamDetailBean.getBizZoneId());
    }

    public LiveData<Integer> createTeam(DeliverTeamDetailBean deliverTeamDetailBean) {
        DeliverTeamParams params = buildTeamParams(deliverTeamDetailBean);
        // Returned with no value; observers see nothing until the HTTP callback fires.
        final MutableLiveData<Integer> result = new MutableLiveData<>();
        HttpManager.getInstance().requestPost("https://api.example/deliver/team/create", params,
                "https://api.example/deliver/team/create", new OnHttpCallback<Object>() {

                    @Override
                    public boolean onError(BaseDataResponse<Object> response) {
                        // Error and success are told apart only by the code, -1 here versus 0
                        // below; the response content is not inspected.
                        result.setValue(-1);
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<Object> response) {
                        result.setValue(0);
                    }
                });
        return result;
    }

    public LiveData<Integer> modifyTeam(int teamId, DeliverTeamDetailBean deliverTeamDetailBean) {
        DeliverTeamParams params = buildTeamParams(deliverTeamDetailBean);
        // The id picks the existing team to update; every other field comes from the same builder
        // that createTeam uses.
        params.setTeamId(teamId);
        final MutableLiveData<Integer> result = new MutableLiveData<>();
        HttpManager.getInstance().requestPost("https://api.example/deliver/team/modify", params,
                "https://api.example/deliver/team/modify", new OnHttpCallback<Object>() {

                    @Override
                    public boolean onError(BaseDataResponse<Object> response) {
                        result.setValue(-1);
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<Object> response) {
                        result.setValue(0);
                    }
                });
        return result;
    }

    public LiveData<DeliverTeamDetailBean> getTeamDetail(int teamId) {
        final MutableLiveData<DeliverTeamDetailBean> result = new MutableLiveData<>();
        DeliverTeamDetailParams params = new DeliverTeamDetailParams(teamId);
        HttpManager.getInstance().requestPost("https://api.example/deliver/team/get", params,
                "https://api.example/deliver/team/get", new OnHttpCallback<DeliverTeamDetailBean>() {

                    @Override
                    public boolean onError(BaseDataResponse<DeliverTeamDetailBean> response) {
                        // null marks a failed request.
                        result.setValue(null);
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<DeliverTeamDetailBean> response) {
                        DeliverTeamDetailBean data = response.data;
                        // A successful response without data becomes an empty bean rather than
                        // null, so an observer can read null as failure only.
                        result.setValue(data == null ? new DeliverTeamDetailBean() : data);
                    }
                });
        return result;
    }

    public LiveData<UploadImgBean> uploadImage(String type, File file) {
        final MutableLiveData<UploadImgBean> result = new MutableLiveData<>();
        // requestUpload takes a list, so the single file is wrapped in a one-element list.
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        // The image type and the current merchant id from UserSession go in as query parameters;
        // the same string is then passed as both of the first two arguments of requestUpload.
        String url = "https://api.example/upload/uploadServlet?type=" + type
                + "&merchantId=" + UserSession.getMerchantId();
        HttpManager.getInstance().requestUpload(url, url, files,
                new OnHttpCallback<UploadImgBean>() {

                    @Override
                    public boolean onError(BaseDataResponse<UploadImgBean> response) {
                        result.setValue(null);
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<UploadImgBean> response) {
                        // data is passed on as is, so a successful response without data also
                        // yields null, which looks the same as an error.
                        result.setValue(response.data);
                    }
                });
        return result;
    }
}
