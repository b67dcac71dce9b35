/*
 * Sends the daily clock-in and schedule requests. The team id always comes from UserSession. Each
 * method builds a ClockParams, or a ClockCommonParams for schedule queries, and posts it with the
 * instance tag through the inherited httpManager. Exceptions are printed and not rethrown.
 */
package com.branotro.deliver.ui.model;

import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.ClockCommonParams;
import com.branotro.deliver.module.http.params.ClockParams;

public class ClockModel extends BaseModel {

    /**
     * The tag attached to every request this instance sends.
     */
    private Object tag;

    public ClockModel(Object tag) {
        this.tag = tag;
    }


    /**
     * 打卡列表
     */
    public <T> void clockList(String date, OnHttpCallback<T> callBack) {
        try {
            // The date string is passed through unformatted, next to the session's team id.
            ClockParams clockParams = new ClockParams(UserSession.getTeamId(), date);
            httpManager.requestPost("https://courier.example/job/clock/today/not/clock", clockParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打卡
     */
    public <T> void clockOn(String jobRole, Integer clockType, String clockAddressCode, String qrcode, OnHttpCallback<T> callBack) {
        try {
            // All four setters run unconditionally, so null or empty arguments are sent as given.
            // ClockJobModel.clockJobIn, by contrast, skips empty codes.
            ClockParams clockParams = new ClockParams(UserSession.getTeamId());
            clockParams.setJobRole(jobRole);
            clockParams.setClockType(clockType);
            clockParams.setClockAddressCode(clockAddressCode);
            clockParams.setQrCode(qrcode);
            httpManager.requestPost("https://courier.example/job/clock/on", clockParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取二维码签到
     */
    public <T> void clockQR(OnHttpCallback<T> callBack) {
        try {
            ClockParams clockParams = new ClockParams(UserSession.getTeamId());
            httpManager.requestPost("https://courier.example/job/clock/qr/code", clockParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打卡日志
     */
    public <T> void clockRecordList(String day, OnHttpCallback<T> callBack) {
        try {
            // No team id is set for the record log; only the clock date is.
            ClockParams clockParams = new ClockParams();
            clockParams.setClockDate(day);
            httpManager.requestPost("https://courier.example/job/clock/record/gets", clockParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取打卡详情
     */
    public <T> void clockScheduleDetail(String date, Integer userId, Boolean isPickup, OnHttpCallback<T> callBack) {
        try {
            // This overload takes the user id last. clockScheduleList uses an overload of the same
            // class that takes a name string in that position.
            ClockCommonParams commonParams = new ClockCommonParams(date, UserSession.getTeamId(),userId);
            // isPickup is a boxed Boolean stored through setSchedule, so a null value is passed
            // through unchanged.
            commonParams.setSchedule(isPickup);
            httpManager.requestPost("https://courier.example/job/clock/user/schedule/clock/detail", commonParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取排班人员列表
     */
    public <T> void clockScheduleList(String date, String mchUserName, OnHttpCallback<T> callBack) {
        try {
            // The date and the name filter come from the caller, and the team id from the session.
            ClockCommonParams commonParams = new ClockCommonParams(date, UserSession.getTeamId(), mchUserName);
            httpManager.requestPost("https://courier.example/job/clock/schedule/user ", commonParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
