/*
 * Sends the server requests for RFID-tagged meal boxes: abnormal notices, direct broken or
 * received reports, settlement and recovery applications, settlement records, abnormal logs, usage
 * logs and counts. It also fetches the ticket count and a zone's profile attributes. Each method
 * fills a RecycleBoxParams, BoxRecordsParams or other params object and posts it through the
 * inherited httpManager, tagged with the owner object given to the constructor. The response
 * reaches the caller's listener. Any exception while building or posting is printed and swallowed,
 * and then the listener is never called.
 */
package com.branotro.deliver.ui.model;

import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.BaseParams;
import com.branotro.deliver.module.http.params.BoxRecordsParams;
import com.branotro.deliver.module.http.params.RecycleBoxParams;
import com.branotro.deliver.module.http.params.ZoneProfileParams;

import java.util.List;

public class RecycleBoxModel extends BaseModel {
    /**
     * Owner tag sent with every request made by this instance.
     */
    private Object object;

    public RecycleBoxModel(Object object) {
        this.object = object;
    }

    /**
     * 上报免洗餐具rfid的异常通知
     * @param id
     * @param listener
     * @param <T>
     */
    public <T> void notifyRecycleBox(Integer id, List<String> rfidList, OnHttpCallback<T> listener) {
        try {
            // Uses the constructor that takes the id and the RFID list together.
            RecycleBoxParams recycleBoxParams = new RecycleBoxParams(id, rfidList);
            httpManager.requestPost("https://api.courier.example/recycle/mealBox/abnormal/notify", recycleBoxParams, object, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取工单数量
     * @param listener
     * @param <T>
     */
    public <T> void getKfTicketCount(OnHttpCallback<T> listener) {
        try {
            // Sends only the base parameters, with no fields of its own.
            BaseParams baseParams = new BaseParams();
            httpManager.requestPost("https://api.courier.example/kfTicket/count/get", baseParams, object, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据区域id获取区域对应的编码
     * @param id
     * @param listener
     * @param <T>
     */
    public <T> void getZoneProfile(Integer id, String onlyCode, OnHttpCallback<T> listener) {
        try {
            // Sends the zone id together with the caller's onlyCode.
            ZoneProfileParams params = new ZoneProfileParams(id, onlyCode);
            httpManager.requestPost("https://api.courier.example/zone/profile/attr/get", params, object, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跑腿员直接回收免洗餐具上报损坏
     * @param id             区域id
     * @param rfIdCodes   rfid码
     * @param listener
     * @param <T>
     */
    public <T> void boxReporting(Integer id, List<String> rfIdCodes,OnHttpCallback<T> listener) {
        try {
            RecycleBoxParams params = new RecycleBoxParams();
            // The id is stored as the biz zone id here, while boxDirctReceive stores its id as the
            // shop id.
            params.setRfidList(rfIdCodes);
            params.setBizZoneId(id);
            httpManager.requestPost("https://api.courier.example/recycle/mealBox/shop/directBroken", params, object, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取购买免洗餐具时的流水号
     * @param mealBoxNo
     * @param listener
     * @param <T>
     */
    public <T> void boxUsedLog(String mealBoxNo,OnHttpCallback<T> listener) {
        try {
            // Sends only the meal box number.
            RecycleBoxParams params = new RecycleBoxParams(mealBoxNo);
            httpManager.requestPost("https://api.courier.example/recycle/mealBox/usedLog/gets", params, object, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 网店驿站直接归还免洗餐具
     * @param id            区域id
     * @param rfIdCodes   rfid码
     * @param listener
     * @param <T>
     */
    public <T> void boxDirctReceive(Integer id, List<String> rfIdCodes,OnHttpCallback<T> listener) {
        try {
            RecycleBoxParams params = new RecycleBoxParams();
            // The id is stored as the shop id, not the biz zone id as in boxReporting.
            params.setShopId(id);
            params.setRfidList(rfIdCodes);
            httpManager.requestPost("https://api.courier.example/recycle/mealBox/shop/directReceive", params, object, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取免洗餐具类结算的记录或者申请记录
     * @param shopId
     * @param date
     * @param pageNum
     * @param pageSize
     * @param listener
     * @param <T>
     */
    public <T> void boxRecords(Integer shopId, String date, int pageNum, int pageSize, OnHttpCallback<T> listener) {
        try {
            // The date goes into the constructor here; boxAbnormalLogs sets its date through a
            // setter.
            BoxRecordsParams baseParams = new BoxRecordsParams(shopId, date, pageNum, pageSize);
            httpManager.requestPost("https://api.courier.example/recycle/mealBox/settle/records", baseParams, object, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 网点驿站免洗餐具的结算申请
     * @param id
     * @param rfIdCodes
     * @param listener
     * @param <T>
     */
    public <T> void boxSettle(Integer id, List<String> rfIdCodes,OnHttpCallback<T> listener) {
        try {
            String batchFlow = null;
            // The batch flow is the user id and the current millisecond count joined with no
            // separator. For example, user 42 at 1000 ms gives "421000". With no logged-in user,
            // only the millisecond count is used.
            if (UserSession.getUserInfo() != null) {
                batchFlow = String.valueOf(UserSession.getUserInfo().getUserId())
                        + String.valueOf(System.currentTimeMillis());
            } else {
                batchFlow = String.valueOf(System.currentTimeMillis());
            }
            RecycleBoxParams params = new RecycleBoxParams(id, rfIdCodes, batchFlow);
            httpManager.requestPost("https://api.courier.example/recycle/mealBox/settle", params, object, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取免洗餐具历史异常记录
     * @param shopId
     * @param queryDate
     * @param pageNum
     * @param pageSize
     * @param listener
     * @param <T>
     */
    public <T> void boxAbnormalLogs(Integer shopId, String queryDate, int pageNum, int pageSize, OnHttpCallback<T> listener) {
        try {
            // The paging constructor leaves the date out, so the query date is set separately
            // before posting.
            BoxRecordsParams baseParams = new BoxRecordsParams(shopId, pageNum, pageSize);
            baseParams.setQueryDate(queryDate);
            httpManager.requestPost("https://api.courier.example/recycle/mealBox/abnormal/logs", baseParams, object, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 免洗餐具待我确认的回收申请
     * @param id
     * @param rfIdCodes
     * @param listener
     * @param <T>
     */
    public <T> void boxRecovery(Integer id, List<String> rfIdCodes,OnHttpCallback<T> listener) {
        try {
            // Builds the batch flow the same way as boxSettle: the user id followed by the current
            // time in milliseconds.
            String batchFlow = null;
            if (UserSession.getUserInfo() != null) {
                batchFlow = String.valueOf(UserSession.getUserInfo().getUserId())
                        + String.valueOf(System.currentTimeMillis());
            } else {
                batchFlow = String.valueOf(System.currentTimeMillis());
            }
            RecycleBoxParams baseParams = new RecycleBoxParams(id, rfIdCodes, batchFlow);
            httpManager.requestPost("https://api.courier.example/recycle/mealBox/recovery", baseParams, object, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void boxCount(Integer boxLogId, OnHttpCallback<T> listener) {
        try {
            // Sends only the box log id.
            RecycleBoxParams baseParams = new RecycleBoxParams(boxLogId);
            httpManager.requestPost("https://api.courier.example/recycle/mealBox/count/get", baseParams, object, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
