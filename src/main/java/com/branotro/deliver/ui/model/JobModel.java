/*
 * Sends salary-adjustment job requests for a team. Each method packs its arguments into a
 * JobParams, or takes a ready JobAddParams, and hands it to the inherited httpManager's
 * requestPost together with one endpoint URL, the stored object and the caller's callback. Results
 * reach the caller only through that callback. Any exception raised while building or posting is
 * printed and swallowed, so in that case the caller hears nothing back from this class.
 */
package com.branotro.deliver.ui.model;

import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.JobAddParams;
import com.branotro.deliver.module.http.params.JobParams;

public class JobModel extends BaseModel {

    /**
     * Passed unchanged as the third argument of every requestPost call this model makes; it is
     * fixed once at construction.
     */
    private Object object;

    public JobModel(Object object) {
        this.object = object;
    }

    /**
     * Cancel, details and submit all build the same single-id JobParams and differ only in the
     * endpoint they post to.
     */
    public <T> void jobCancel(Integer jobId,OnHttpCallback<T> callback) {
        try {
            JobParams jobParams = new JobParams(jobId);
            httpManager.requestPost("https://api.example/job/salary/adjust/cancel", jobParams, object, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void jobCount(OnHttpCallback<T> callback) {
        try {
            JobParams jobParams = new JobParams();
            // The team is read from UserSession at call time, so the count follows whichever team
            // the session holds when this runs.
            jobParams.setTeamId(UserSession.getTeamId());
            httpManager.requestPost("https://api.example/job/salary/adjust/count", jobParams, object, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void jobDetails(Integer jobId, OnHttpCallback<T> callback) {
        try {
            JobParams jobParams = new JobParams(jobId);
            httpManager.requestPost("https://api.example/job/salary/adjust/get", jobParams, object, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void jobList(String status, int page, int size, OnHttpCallback<T> callback) {
        try {
            // Page and size are passed through unchecked, and status and the session's current
            // team id are sent with them in one params object.
            JobParams jobParams = new JobParams(status, UserSession.getTeamId(), page, size);
            httpManager.requestPost("https://api.example/job/salary/adjust/gets", jobParams, object, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other methods, the caller builds the whole request body, so nothing from
     * UserSession is added here.
     */
    public <T> void jobSava(JobAddParams params, OnHttpCallback<T> callback){
        try {
            httpManager.requestPost("https://api.example/job/salary/adjust/save", params, object, callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public <T> void jobSubmit(Integer jobId,OnHttpCallback<T> callback) {
        try {
            JobParams jobParams = new JobParams(jobId);
            httpManager.requestPost("https://api.example/job/salary/adjust/submit", jobParams, object, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
