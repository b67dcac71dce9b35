/*
 * Wraps the app's delivery-order, box, clock-in, temperature and meal-box server calls. Each
 * method fills a params object, takes the team id from the caller or from UserSession, and posts
 * it to one fixed endpoint through the inherited httpManager. Results reach the caller's
 * OnHttpCallback, except in the two scanner batch methods, which return the okhttp Response and
 * may throw IOException. In every other method, an exception raised while building or posting is
 * only printed, so the callback gets no notice of it. The constructor's register object is passed
 * along with each callback-style request.
 */
package com.branotro.deliver.ui.model;

import android.text.TextUtils;

import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.AddTemperatureParams;
import com.branotro.deliver.module.http.params.BaseParams;
import com.branotro.deliver.module.http.params.HistoryParams;
import com.branotro.deliver.module.http.params.MealBoxFactoryParams;
import com.branotro.deliver.module.http.params.MealBoxInboundListParams;
import com.branotro.deliver.module.http.params.MealBoxInboundParams;
import com.branotro.deliver.module.http.params.MealBoxOutboundParams;
import com.branotro.deliver.module.http.params.NotifyToTakeParams;
import com.branotro.deliver.module.http.params.OrdersInfoParams;
import com.branotro.deliver.module.http.params.OrdersParams;
import com.branotro.deliver.module.http.params.QrCodeParams;
import com.branotro.deliver.module.http.params.ShopOrderParams;
import com.branotro.deliver.utils.DateUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

public class OrdersModel extends BaseModel {
    /**
     * Register set once by the constructor and passed as the third argument of every
     * callback-style requestPost call in this class.
     */
    private Object object;

    public OrdersModel(Object register){
        object = register;
    }

    /**
     * Pages the team's order list: the team id always comes from UserSession, while deliver,
     * startRow and limitRows go through the positional OrdersParams constructor.
     */
    public <T> void  requestOrderList(String deliver, int startRow, int limitRows, OnHttpCallback<T> onHttpCallback) {
        try {
            OrdersParams ordersParams = new OrdersParams(UserSession.getTeamId(), deliver, startRow, limitRows);
            httpManager.requestPost("https://courier.example/team/order/gets", ordersParams, object, onHttpCallback);
        } catch (Exception e) {
            // Only logs the failure; the callback is not invoked here, so a caller waiting on it
            // gets no error signal.
            e.printStackTrace();
        }
    }

    //获取已配货订单
    public <T> void requestPickedOrderList(int siteId, int start, int limit, OnHttpCallback<T> onHttpCallback) {
        try {
            // Unlike requestOrderList, the team id is the caller's siteId rather than the session
            // team.
            OrdersParams ordersParams = new OrdersParams();
            ordersParams.setTeamId(siteId);
            ordersParams.setStartRow(start);
            ordersParams.setLimitRows(limit);
            httpManager.requestPost("https://courier.example/team/order/getTimeoutPickedOrders", ordersParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取已接单订单
    public <T> void requestAcceptOrderList(int siteId, int start, int limit, OnHttpCallback<T> onHttpCallback) {
        try {
            // Same shape as requestPickedOrderList; only the endpoint differs.
            OrdersParams ordersParams = new OrdersParams();
            ordersParams.setTeamId(siteId);
            ordersParams.setStartRow(start);
            ordersParams.setLimitRows(limit);
            httpManager.requestPost("https://courier.example/team/order/getTimeoutAcceptOrders", ordersParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //获取配送异常订单
    public <T> void requestDeliverOrderList(int siteId, int start, int limit, OnHttpCallback<T> onHttpCallback) {
        try {
            // Same paging fields as the other timeout lists, sent to the deliver-exception
            // endpoint.
            OrdersParams ordersParams = new OrdersParams();
            ordersParams.setTeamId(siteId);
            ordersParams.setStartRow(start);
            ordersParams.setLimitRows(limit);
            httpManager.requestPost("https://courier.example/team/order/deliverException/gets", ordersParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取已打印异常订单
    public <T> void requestExPrintList(int siteId, int start, int limit, OnHttpCallback<T> onHttpCallback) {
        try {
            // Same paging fields, sent to the print-exception endpoint.
            OrdersParams ordersParams = new OrdersParams();
            ordersParams.setTeamId(siteId);
            ordersParams.setStartRow(start);
            ordersParams.setLimitRows(limit);
            httpManager.requestPost("https://courier.example/team/order/getPrintExceptionOrders", ordersParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取异常订单统计信息
    public <T> void requestErrorOrderInfo(int siteId, OnHttpCallback<T> onHttpCallback) {
        try {
            // Only the team id is set; no paging fields are sent for the statistics call.
            OrdersParams ordersParams = new OrdersParams();
            ordersParams.setTeamId(siteId);
            httpManager.requestPost("https://courier.example/team/order/abnormalStatistics", ordersParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void requestFilterOrderList(Integer teamId, String orderNo, String consignee, String mobile,
                                           String startTime, String endTime, String address,
                                           List<String> orderTypes, String siteCode, Integer deliveryTeamId,
                                           int start, int limit, OnHttpCallback<T> onHttpCallback) {
        try {
            // Arguments are positional: the session team id comes first, then the caller's teamId,
            // and their order must match the OrdersParams constructor. It posts to the same
            // endpoint as requestOrderList.
            OrdersParams ordersParams = new OrdersParams(UserSession.getTeamId(), teamId, orderNo, consignee,mobile,
                    startTime, endTime, address,orderTypes, siteCode, deliveryTeamId, start, limit);
            httpManager.requestPost("https://courier.example/team/order/gets", ordersParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void requestOrderPrintStatus(String orderNo, OnHttpCallback<T> onHttpCallback) {
        try {
            OrdersInfoParams ordersInfoParams = new OrdersInfoParams();
            // The order number is carried in the orderId field.
            ordersInfoParams.setOrderId(orderNo);
            httpManager.requestPost("https://courier.example/team/order/getOrderPrintStatus", ordersInfoParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void requestDeliverId(String teamOrderId, OnHttpCallback<T> onHttpCallback){
        try {
            // Sends the team order id and asks the server for the matching deliver order id.
            ShopOrderParams params = new ShopOrderParams(teamOrderId);
            httpManager.requestPost("https://courier.example/team/order/getDeliverOrderId", params, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public <T> void requestDelivering(String deliverOrderId, String type, List<String> boxIds, String pickPlace, OnHttpCallback<T> onHttpCallback) {
        try {
            OrdersInfoParams ordersInfoParams = new OrdersInfoParams();
            ordersInfoParams.setOrderId(deliverOrderId);
            // The team id comes from the session, and type is sent as the action method.
            ordersInfoParams.setTeamId(UserSession.getTeamId());
            ordersInfoParams.setActionMethod(type);
            ordersInfoParams.setPickPlace(pickPlace);
            // A null boxIds leaves the meal-box list unset. An empty list is still passed through.
            if(boxIds != null) {
                ordersInfoParams.setMealBoxes(boxIds);
            }
            httpManager.requestPost("https://courier.example/team/order/pick", ordersInfoParams, object, onHttpCallback);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void orderLogs(String deliverOrderId, OnHttpCallback<T> onHttpCallback) {
        try {
            OrdersInfoParams ordersInfoParams = new OrdersInfoParams();
            ordersInfoParams.setOrderId(deliverOrderId);
            // Only the order id is sent, asking for that order's log entries.
            httpManager.requestPost("https://courier.example/team/order/logs", ordersInfoParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取件
    public <T> void requestOpenBox(String deliverOrderId, String needOpenId, String type, String from, String termOrderNo, OnHttpCallback<T> onHttpCallback) {
        try {
            OrdersInfoParams ordersInfoParams = new OrdersInfoParams();
            ordersInfoParams.setOrderId(deliverOrderId);
            // needOpenId goes in the generic id field; the same mapping is used by cancel, confirm
            // and recovery.
            ordersInfoParams.setId(needOpenId);
            // termOrderNo is set only when it is neither null nor empty.
            if(!TextUtils.isEmpty(termOrderNo)) {
                ordersInfoParams.setTermOrderNo(termOrderNo);
            }
            ordersInfoParams.setActionMethod(type);
            // from is sent as the action scene, which none of the other box actions set.
            ordersInfoParams.setActionScene(from);
            httpManager.requestPost("https://courier.example/team/order/box/open", ordersInfoParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取消配送
    public <T> void requestCancelDeliverOrder(String deliverOrderId, String needOpenId, String type, OnHttpCallback<T> onHttpCallback) {
        try {
            // Same fields as requestConfirmDeliverOrder (order id, id, action method); only the
            // endpoint differs.
            OrdersInfoParams ordersInfoParams = new OrdersInfoParams();
            ordersInfoParams.setOrderId(deliverOrderId);
            ordersInfoParams.setId(needOpenId);
            ordersInfoParams.setActionMethod(type);
            httpManager.requestPost("https://courier.example/team/order/deliver/cancel", ordersInfoParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //配送完成
    public <T> void requestConfirmDeliverOrder(String deliverOrderId, String needOpenId, String type, OnHttpCallback<T> onHttpCallback) {
        try {
            // Same fields as requestCancelDeliverOrder, sent to the confirm endpoint.
            OrdersInfoParams ordersInfoParams = new OrdersInfoParams();
            ordersInfoParams.setOrderId(deliverOrderId);
            ordersInfoParams.setId(needOpenId);
            ordersInfoParams.setActionMethod(type);
            httpManager.requestPost("https://courier.example/team/order/deliver/confirm", ordersInfoParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //返还
    public <T> void requestDeliverRecovery(String deliverOrderId, String needOpenId, String type, String termOrderNo, OnHttpCallback<T> onHttpCallback) {
        try {
            OrdersInfoParams ordersInfoParams = new OrdersInfoParams();
            ordersInfoParams.setOrderId(deliverOrderId);
            ordersInfoParams.setId(needOpenId);
            ordersInfoParams.setActionMethod(type);
            // Like requestOpenBox, termOrderNo is added only when it is non-empty.
            if(!TextUtils.isEmpty(termOrderNo)) {
                ordersInfoParams.setTermOrderNo(termOrderNo);
            }
            httpManager.requestPost("https://courier.example/team/order/deliver/recovery", ordersInfoParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //扫码领取订单
    public Response requestScannerBatchPick(List<String> ids, Integer teamId) throws IOException {
        // Unlike the callback methods, this one returns the Response and throws IOException. No
        // register object is passed, and the caller handles the result.
        OrdersInfoParams ordersInfoParams = new OrdersInfoParams();
        ordersInfoParams.setOrderIds(ids);
        ordersInfoParams.setTeamId(teamId);
        return httpManager.requestPost("https://courier.example/team/order/scannerBatchPick", ordersInfoParams);
    }

    //扫码配货
    public Response requestScannerBatchPicks(List<String> ids, Integer teamId, String pickPlace) throws IOException {
        // Same as requestScannerBatchPick, plus the pick place.
        OrdersInfoParams ordersInfoParams = new OrdersInfoParams();
        ordersInfoParams.setOrderIds(ids);
        ordersInfoParams.setTeamId(teamId);
        ordersInfoParams.setPickPlace(pickPlace);
        return httpManager.requestPost("https://courier.example/team/order/scannerBatchPicks", ordersInfoParams);
    }

    public <T> void requestUsableBoxs(String orderId, String boxType, OnHttpCallback<T> onHttpCallback){
        try {
            OrdersInfoParams ordersInfoParams = new OrdersInfoParams();
            ordersInfoParams.setOrderId(orderId);
            // The box type is carried in the generic id field, not in a boxType field.
            ordersInfoParams.setId(boxType);
            httpManager.requestPost("https://courier.example/team/order/box/getUsableBoxs", ordersInfoParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void requestBoxApply(String orderId, String id, String boxType, String type, boolean showProgress, OnHttpCallback<T> onHttpCallback) {
        try {
            OrdersInfoParams ordersInfoParams = new OrdersInfoParams();
            ordersInfoParams.setOrderId(orderId);
            ordersInfoParams.setId(id);
            // Here the box type uses its own field. id and type (sent as the action method) are
            // separate values.
            ordersInfoParams.setBoxType(boxType);
            ordersInfoParams.setActionMethod(type);
            // Uses the overload that also takes showProgress, passing the caller's flag through
            // unchanged.
            httpManager.requestPost("https://courier.example/team/order/box/apply", ordersInfoParams, object, showProgress, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void getShipAddress(Integer teamId, OnHttpCallback<T> onHttpCallback) {
        try {
            // The single-argument OrdersParams constructor carries only the team id.
            OrdersParams ordersParams = new OrdersParams(teamId);
            httpManager.requestPost("https://courier.example/getShipAddressByTeam", ordersParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //提前领取
    public <T> void requestBatchDelivering(List<String> orderIds, Integer teamId, OnHttpCallback<T> onHttpCallback) {
        try {
            OrdersInfoParams ordersInfoParams = new OrdersInfoParams();
            ordersInfoParams.setOrderIds(orderIds);
            // Sends the order ids and team id together to the batch-pick endpoint.
            ordersInfoParams.setTeamId(teamId);
            httpManager.requestPost("https://courier.example/team/order/batchPick", ordersInfoParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Overload for searching by the receiver's phone suffix and a status. It always asks for the
     * first page (row 0, 50 rows) of today's ship date, using the same list endpoint.
     */
    public <T> void requestFilterOrderList(Integer siteId, String receiverMobileSuffix, String queryStatus, OnHttpCallback<T> onHttpCallback) {
        try {
            OrdersParams ordersParams = new OrdersParams();
            ordersParams.setTeamId(siteId);
            ordersParams.setQueryStatus(queryStatus);
            ordersParams.setReceiverMobileSuffix(receiverMobileSuffix);
            // The ship date comes from DateUtils.getCurrentDate, so results are limited to the
            // current day.
            ordersParams.setShipDate(DateUtils.getCurrentDate());
            ordersParams.setStartRow(0);
            ordersParams.setLimitRows(50);
            httpManager.requestPost("https://courier.example/team/order/gets", ordersParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void getShop(Integer siteId, OnHttpCallback<T> onHttpCallback) {
        try {
            OrdersParams ordersParams = new OrdersParams(siteId);
            httpManager.requestPost("https://courier.example/deliver/team/signedShops", ordersParams, object,
                    onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void requestNotifyTake(String orderId, OnHttpCallback<T> onHttpCallback) {
        try {
            // Builds the batch id as the user id followed by the current millisecond time, e.g.
            // user 42 at 123456 ms gives "42123456". When no user info is present, the time alone
            // is used.
            String batchId = UserSession.getUserInfo() == null ? String.valueOf(System.currentTimeMillis()) :
                    String.valueOf(UserSession.getUserInfo().getUserId()).concat(String.valueOf(System.currentTimeMillis()));
            NotifyToTakeParams notifyToTakeParams = new NotifyToTakeParams(orderId, batchId);
            httpManager.requestPost("https://courier.example/team/order/notifyToTake", notifyToTakeParams, object,
                    onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void requestManualShipped(String teamOrderId, OnHttpCallback<T> onHttpCallback){
        try {
            String batchId = UserSession.getUserInfo() == null ? String.valueOf(System.currentTimeMillis()) :
                    String.valueOf(UserSession.getUserInfo().getUserId()).concat(String.valueOf(System.currentTimeMillis()));
            // Uses the same batch-id rule as requestNotifyTake. The team order id goes in the id
            // field.
            OrdersInfoParams ordersParams = new OrdersInfoParams();
            ordersParams.setId(teamOrderId);
            ordersParams.setBatchId(batchId);
            httpManager.requestPost("https://courier.example/team/order/manualShipped", ordersParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void getOrderCount(Integer teamId, OnHttpCallback<T> onHttpCallback) {
        try {
            OrdersParams countParams = new OrdersParams();
            // Only the team id is sent to get the order count.
            countParams.setTeamId(teamId);
            httpManager.requestPost("https://courier.example/team/order/getOrderCount", countParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void getCarBatteryInfo(OnHttpCallback<T> onHttpCallback) {
        try {
            QrCodeParams qrCodeParams = new QrCodeParams();
            // Reuses QrCodeParams only to carry the session team id; no code is set.
            qrCodeParams.setTeamId(UserSession.getTeamId());
            httpManager.requestPost("https://courier.example/gps/battery/bind/get", qrCodeParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void getDeliverQrCode(String code, OnHttpCallback<T> onHttpCallback) {
        try {
            // The code goes in through the constructor, and no team id is added.
            QrCodeParams qrCodeParams = new QrCodeParams(code);
            httpManager.requestPost("https://courier.example/deliver/clock/codeInfo/get", qrCodeParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void checkinDeliverQrCode(String code, OnHttpCallback<T> onHttpCallback) {
        try {
            QrCodeParams qrCodeParams = new QrCodeParams();
            // Unlike getDeliverQrCode, the code is set through the setter and the session team id
            // is added.
            qrCodeParams.setCodeInfo(code);
            qrCodeParams.setTeamId(UserSession.getTeamId());
            httpManager.requestPost("https://courier.example/deliver/clock/checkin", qrCodeParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void getDeliverTips(OnHttpCallback<T> onHttpCallback) {
        try {
            // Sends an empty BaseParams, since no fields are needed.
            httpManager.requestPost("https://courier.example/deliver/clock/tips/get", new BaseParams(), object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void queryHistoryList(String startTime, String endTime, OnHttpCallback<T> callback){
        try {
            // The start and end time strings are passed through unchanged.
            HistoryParams historyParams = new HistoryParams(startTime, endTime);
            httpManager.requestPost("https://courier.example/deliver/temperature/queryList", historyParams, object, callback);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    //温度
    public <T> void addTemperature(String userName, String mobile, double temperature, boolean abnormal,OnHttpCallback<T> callback){
        try {
            // Constructor order is name, temperature, mobile, abnormal, which differs from this
            // method's parameter order.
            AddTemperatureParams addTemperatureParams =new AddTemperatureParams(userName,temperature,mobile,abnormal);
            httpManager.requestPost("https://courier.example/deliver/temperature/add", addTemperatureParams,object,callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //查询餐盒类型
    public <T> void mealBoxTypeList(OnHttpCallback<T> callback){
        try {
            // Sends an empty BaseParams to list the meal-box types.
            httpManager.requestPost("https://courier.example/recycle/mealBox/meta/list", new BaseParams(),object,callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public <T> void  requestTeamAccessSiteCodes(String siteCode, OnHttpCallback<T> onHttpCallback) {
        try {
            OrdersParams ordersParams = new OrdersParams();
            // The team id always comes from the session. Only siteCode varies per call.
            ordersParams.setTeamId(UserSession.getTeamId());
            ordersParams.setSiteCode(siteCode);
            httpManager.requestPost("https://courier.example/deliver/team/teamAccessSiteCode", ordersParams, object, onHttpCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //餐盒入库
    public <T> void mealBoxInbound(Integer metaId, String taskNo, OnHttpCallback<T> callback){
        try {
            // Sends the type id and task number through the positional constructor.
            MealBoxInboundParams params = new MealBoxInboundParams(metaId, taskNo);
            httpManager.requestPost("https://courier.example/recycle/mealBox/inbound", params,object,callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //获取可用的回收盒子
    public <T> void requestUsableBoxes(Integer teamId, OnHttpCallback<T> onHttpCallback) {
        try {
            OrdersParams ordersParams = new OrdersParams();
            // Only the team id is sent, using the caller's value rather than the session team.
            ordersParams.setTeamId(teamId);
            httpManager.requestPost("https://courier.example/team/order/getSiteUsableBoxes", ordersParams, object, onHttpCallback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //餐盒入库列表
    public <T> void mealBoxInboundList(int startRow, int limitRows, Integer bizZoneId, Integer metaId, OnHttpCallback<T> callback){
        try {
            // The same params class is used for the outbound log, with shopId set there instead of
            // bizZoneId.
            MealBoxInboundListParams params = new MealBoxInboundListParams();
            params.setBizZoneId(bizZoneId);
            params.setMetaId(metaId);
            params.setStartRow(startRow);
            params.setLimitRows(limitRows);
            httpManager.requestPost("https://courier.example/recycle/mealBox/inbound/log/list", params,object,callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //餐盒出库
    public <T> void mealBoxOutbound(Integer shopId, Integer metaId, Integer bizZoneId, Integer quantity, OnHttpCallback<T> callback){
        try {
            // The four values are positional and must match the MealBoxOutboundParams constructor
            // order.
            MealBoxOutboundParams params = new MealBoxOutboundParams(shopId,metaId,bizZoneId,quantity);
            httpManager.requestPost("https://courier.example/recycle/mealBox/outbound", params,object,callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //餐盒出库列表
    public <T> void mealBoxOutboundList(int startRow, int limitRows, Integer shopId, Integer metaId, OnHttpCallback<T> callback){
        try {
            // This reuses the inbound-list params class; only shopId, metaId and the paging fields
            // are set.
            MealBoxInboundListParams params = new MealBoxInboundListParams();
            params.setShopId(shopId);
            params.setMetaId(metaId);
            params.setStartRow(startRow);
            params.setLimitRows(limitRows);
            httpManager.requestPost("https://courier.example/recycle/mealBox/outbound/log/list", params,object,callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //提交
    public <T> void mealBoxSubmit(String factoryId, List<String> mealBoxStickerNoList, String stickerNo, OnHttpCallback<T> callback){
        try {
            // stickerNo is not sent. It only chooses the endpoint: null or empty posts to
            // leave-factory, any other value to turnover.
            MealBoxFactoryParams params = new MealBoxFactoryParams(factoryId, mealBoxStickerNoList);
            if(TextUtils.isEmpty(stickerNo)) {
                httpManager.requestPost("https://courier.example/recycle/mealBox/leaveFactory", params, object, callback);
            }else {
                httpManager.requestPost("https://courier.example/recycle/mealBox/turnover", params, object, callback);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //餐盒贴纸列表
    public <T> void mealBoxStickerList(Integer siteId, String stickerNo, OnHttpCallback<T> callback){
        try {
            MealBoxOutboundParams params = new MealBoxOutboundParams(siteId);
            // Follows the same stickerNo test as mealBoxSubmit, so both calls pick the same flow:
            // empty means "leaveFactory", otherwise "turnover".
            if(TextUtils.isEmpty(stickerNo)) {
                params.setStickerType("leaveFactory");
            }else {
                params.setStickerType("turnover");

            }
            httpManager.requestPost("https://courier.example/recycle/mealBox/sticker/list", params,object,callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //报废
    public <T> void mealBoxDiscard(String stickerNo, OnHttpCallback<T> callback){
        try {
            // The sticker number alone goes through the single-argument constructor.
            MealBoxFactoryParams params = new MealBoxFactoryParams(stickerNo);
            httpManager.requestPost("https://courier.example/recycle/mealBox/sticker/discard", params,object,callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
