/*
 * Static request helpers with no instance state. Each one posts through HttpManager.getInstance()
 * with a fixed string tag that names the request, and prints any exception thrown while building
 * or posting. sendPdaInfo is the one method with its own callback. It reports device details only
 * under two conditions, and on success it writes today's date into UserSession.
 */
package com.branotro.deliver.ui.model;

import android.app.Activity;

import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.ManageFeeParams;
import com.branotro.deliver.module.http.params.NoticeActiveParams;
import com.branotro.deliver.module.http.params.PDAParams;
import com.branotro.deliver.module.http.params.ShopsByBizZoneParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.utils.DateUtils;
import com.branotro.deliver.utils.DeviceInfoUtils;
import com.branotro.deliver.utils.ToastUtils;

import java.util.List;

/**
 * Declared final and holding only static methods, this class is used without being instantiated.
 */
public final class CommonModel {

    public static <T> void getUnpayShops(Integer teamId, OnHttpCallback<T> callBack) {
        try {
            // Only the team id goes into the fee params here.
            ManageFeeParams feeParams = new ManageFeeParams(teamId);
            HttpManager.getInstance().requestPost("https://courier.example/deliverManageFee/getUnpayShops", feeParams, "getUnpayShops", callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static <T> void getShopUnpayQrCode(Integer teamId, Integer shopId, Integer bizZoneId, OnHttpCallback<T> callBack) {
        try {
            // The constructor arguments are, in order, team, shop and biz zone.
            ManageFeeParams feeParams = new ManageFeeParams(teamId, shopId, bizZoneId);
            HttpManager.getInstance().requestPost("https://courier.example/deliverManageFee/getShopUnpayQrCode", feeParams, "getShopUnpayQrCode", callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取公告列表
     */
    public static <T> void getNoticeActiveList(Integer teamId, List<String> noticeType, OnHttpCallback<T> callBack) {
        try {
            // The notice type list is handed to the params as given; this method neither copies it
            // nor checks it.
            NoticeActiveParams activeParams = new NoticeActiveParams(teamId, noticeType);
            HttpManager.getInstance().requestPost("https://courier.example/notice/team/active/list", activeParams, "getNoticeActiveList", callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取商铺合同信息
     */
    public static <T> void getShopsByBizZone(int bizZoneId, OnHttpCallback<T> callBack) {
        try {
            ShopsByBizZoneParams params = new ShopsByBizZoneParams();
            // bizZoneId is a primitive int, so this call can never send a null zone.
            params.setBizZoneId(bizZoneId);
            HttpManager.getInstance().requestPost("https://courier.example/deliver/team/getShopContractStatusByBizZone", params, "shopByBizZone", callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendPdaInfo(Activity activity) {
        // Both checks must pass, or the method returns without reading the device or making any
        // request.
        if (DeviceInfoUtils.isPda() && DateUtils.isReportTime()) {
            // These device reads run outside the try block, so an exception from them is not
            // caught here.
            String sn = DeviceInfoUtils.getSerialNumber();
            String model = DeviceInfoUtils.getModel();
            double memory = DeviceInfoUtils.getTotalMemoryGb(activity);
            double romMemory = DeviceInfoUtils.getStorageGb();
            try {
                PDAParams params = new PDAParams(sn, model, memory, romMemory);
                HttpManager.getInstance().requestPost("https://courier.example/deliver/asset/pda/report", params, "PDA", new OnHttpCallback<Object>() {

                    @Override
                    public boolean onError(BaseDataResponse<Object> response) {
                        // On failure the toast is hidden and the session's last report date is
                        // left unchanged.
                        ToastUtils.hideToast();
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<Object> response) {
                        // Only a successful report writes today's date into the session.
                        UserSession.setLastReportDate(DateUtils.getToday());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
