/*
 * Sends the job-route, route-drawing and route clock-in requests. Unlike ClockModel and BillModel,
 * callers pass the team id in, and nothing here reads UserSession. Each method builds a
 * ClockJobParams, or a ClockJobListParams for the clock list, and posts it through the inherited
 * httpManager with the constructor's tag. Exceptions are printed and swallowed.
 */
package com.branotro.deliver.ui.model;

import android.text.TextUtils;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.clockJob.ClockJobListParams;
import com.branotro.deliver.module.http.params.clockJob.ClockJobParams;

public class ClockJobModel extends BaseModel {

    /**
     * The tag attached to every request this instance sends.
     */
    private Object tag;

    public ClockJobModel(Object tag) {
        this.tag = tag;
    }


    /**
     * 二维码上下班打卡
     */
    public <T> void clockJobIn(String shopCode, String userQr, OnHttpCallback<T> callBack) {
        try {
            ClockJobParams clockParams = new ClockJobParams();
            // TextUtils.isEmpty is true for both null and "", so an absent code is simply never
            // set. A call may therefore carry the address code, the QR code, both, or neither.
            if (!TextUtils.isEmpty(shopCode)) {
                clockParams.setAddressCode(shopCode);
            }

            if (!TextUtils.isEmpty(userQr)) {
                clockParams.setQrCode(userQr);
            }
            httpManager.requestPost("https://courier.example/job/route/salary/clock/in", clockParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成路线图
     */
    public <T> void drawRouteDraw(Integer teamId, String pickPlaceCode, OnHttpCallback<T> callBack) {
        try {
            // The team id goes through the constructor and the pick place code through a setter.
            ClockJobParams clockParams = new ClockJobParams(teamId);
            clockParams.setPickPlaceCode(pickPlaceCode);
            httpManager.requestPost("https://courier.example/job/user/draw/route/draw", clockParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取路线图
     */
    public <T> void drawRouteGet(Integer drawRouteId, OnHttpCallback<T> callBack) {
        try {
            ClockJobParams clockParams = new ClockJobParams();
            // The route id is sent in the params' generic id field.
            clockParams.setId(drawRouteId);
            httpManager.requestPost("https://courier.example/job/user/draw/route/get", clockParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取路线图列表
     */
    public <T> void drawRouteGets(Integer teamId, String startTime, String endTime, String pickPlaceCode, int pageNo, int pageSize, OnHttpCallback<T> callBack) {
        try {
            // This constructor takes page size before page number, the reverse of this method's
            // parameters. For example, pageNo 2 and pageSize 20 reach it as 20, then 2, and
            // swapping them would request the wrong page.
            ClockJobParams clockParams = new ClockJobParams(teamId, pickPlaceCode, startTime, endTime, pageSize, pageNo);
            httpManager.requestPost("https://courier.example/job/user/draw/route/gets", clockParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上下班打卡列表
     */
    public <T> void getClockJobList(Integer teamId, Integer userId, int pageNo, int pageSize, String startTime, String endTime, String jobRole, String addressCode, OnHttpCallback<T> callBack) {
        try {
            // The sort is fixed to "date desc". This constructor takes pageNo before pageSize,
            // unlike the ClockJobParams paging constructors.
            ClockJobListParams clockParams = new ClockJobListParams(teamId, userId, pageNo, pageSize, startTime, endTime, jobRole, addressCode, "date desc");
            httpManager.requestPost("https://courier.example/job/route/salary/clock/list", clockParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取上下班打卡二维码
     */
    public <T> void getClockJobQrCode(Integer teamId, String addressCode, OnHttpCallback<T> callBack) {
        try {
            ClockJobParams clockParams = new ClockJobParams(teamId);
            clockParams.setAddressCode(addressCode);
            httpManager.requestPost("https://courier.example/job/route/salary/clock/qr/code", clockParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取今天最近一条打卡记录
     */
    public <T> void getClockJobTime(Integer teamId, OnHttpCallback<T> callBack) {
        try {
            // Only the team id is sent; the client passes no date or time.
            ClockJobParams clockParams = new ClockJobParams(teamId);
            httpManager.requestPost("https://courier.example/job/route/salary/clock/today/recent/get", clockParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取绘制的路线类型
     */
    public <T> void getDrawRouteType(Integer teamId, OnHttpCallback<T> callBack) {
        try {
            ClockJobParams jobParams = new ClockJobParams(teamId);
            httpManager.requestPost("https://courier.example/job/user/draw/route/type", jobParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按用户绘制路线获取团队订单列表
     */
    public <T> void teamOrderGetsRouteDraw(Integer teamId, Integer drawRouteId, int pageNo, int pageSize, OnHttpCallback<T> callBack) {
        try {
            // As in drawRouteGets, page size comes before page number in this constructor, so
            // pageNo 1 and pageSize 10 are passed as 10, then 1.
            ClockJobParams jobParams = new ClockJobParams(teamId, drawRouteId, pageSize, pageNo);
            httpManager.requestPost("https://courier.example/team/order/getsByUserDraw", jobParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
