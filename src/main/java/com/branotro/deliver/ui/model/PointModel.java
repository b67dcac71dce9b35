/*
 * Sends cabinet sterilization requests to the server. Each method builds a PointParams and posts
 * it to one endpoint through the inherited httpManager, tagged with the owner object given to the
 * constructor. The response goes to the caller's listener. Any exception while building or posting
 * is printed and swallowed, and then the listener is never called.
 */
package com.branotro.deliver.ui.model;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.PointParams;

/**
 * 注释：柜机消毒接口的交互
 *
 */

public class PointModel extends BaseModel {
    /**
     * Owner tag passed with every request made by this instance.
     */
    private Object object;

    public PointModel(Object object) {
        this.object = object;
    }


    /**
     * 柜子消毒记录
     * @param pointId
     * @param deviceNo
     * @param pageNum
     * @param pageSize
     * @param listener
     * @param <T>
     */
    public <T> void getSterilizeList(Integer pointId, String deviceNo, Integer pageNum, Integer pageSize, OnHttpCallback<T> listener) {
        try {
            // The four-argument constructor adds the paging values to the point id and device
            // number.
            PointParams pointParams = new PointParams(pointId, deviceNo, pageNum, pageSize);
            httpManager.requestPost("https://api.courier.example/sortingPoint/sterilize/gets", pointParams, object, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始消毒
     * @param pointId
     * @param deviceNo
     * @param listener
     * @param <T>
     */
    public <T> void startSterilize(Integer pointId, String deviceNo, OnHttpCallback<T> listener) {
        try {
            // The two-argument constructor sends only the point id and device number;
            // stopSterilize and getTermStatus build the same request.
            PointParams pointParams = new PointParams(pointId, deviceNo);
            httpManager.requestPost("https://api.courier.example/sortingPoint/sterilize/start", pointParams, object, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止消毒
     * @param pointId
     * @param deviceNo
     * @param listener
     * @param <T>
     */
    public <T> void stopSterilize(Integer pointId, String deviceNo, OnHttpCallback<T> listener) {
        try {
            PointParams pointParams = new PointParams(pointId, deviceNo);
            httpManager.requestPost("https://api.courier.example/sortingPoint/sterilize/stop", pointParams, object, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取柜子消毒状态
     * @param pointId
     * @param deviceNo
     * @param listener
     * @param <T>
     */
    public <T> void getTermStatus(Integer pointId, String deviceNo, OnHttpCallback<T> listener) {
        try {
            PointParams pointParams = new PointParams(pointId, deviceNo);
            // Despite the method's comment, this posts to the online-status endpoint, not a
            // sterilize endpoint.
            httpManager.requestPost("https://api.courier.example/sortingPoint/online/status", pointParams, object, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
