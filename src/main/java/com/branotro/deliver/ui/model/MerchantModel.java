/*
 * Turns merchant operations into POST requests. Each method builds a params object, using a plain
 * BaseParams where the endpoint needs no fields. It passes that object, the endpoint URL, a third
 * tag argument and the caller's callback to the HttpManager singleton. Any exception while
 * building or sending is printed and not rethrown, so the callback is the only channel for
 * results.
 */
package com.branotro.deliver.ui.model;

import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.BaseParams;
import com.branotro.deliver.module.http.params.MerchantCreateParams;
import com.branotro.deliver.module.http.params.MerchantUpdateParams;

public final class MerchantModel {

    /**
     * Package-private like most methods here, so it is callable only from this package, for
     * example by MerchantCallBack, which adds the dialog and toast handling.
     */
    static <T> void createMerchant(String merchantName, String contact, String phone,
                                   String address, String merchantTypeId,String comment, OnHttpCallback<T> callback) {
        try {
            MerchantCreateParams params = new MerchantCreateParams(merchantName, contact,
                    phone, address, merchantTypeId, comment);
            HttpManager.getInstance().requestPost("https://api.example/merchant/create", params, "https://api.example/merchant/create", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only public method here, so classes outside this package can fetch merchant data without
     * going through MerchantCallBack.
     */
    public static <T> void merchantGet(OnHttpCallback<T> callback) {
        try {
            BaseParams params = new BaseParams();
            // Uses the short name "merchantGet" as its third argument, where every other request
            // in this class passes its URL again.
            HttpManager.getInstance().requestPost("https://api.example/merchant/get", params, "merchantGet", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static <T> void merchantRoleGet(OnHttpCallback<T> callback){
        try {
            BaseParams params = new BaseParams();
            HttpManager.getInstance().requestPost("https://api.example/user/role/managed", params, "https://api.example/user/role/managed", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static <T> void merchantType(OnHttpCallback<T> callback){
        try {
            BaseParams params = new BaseParams();
            HttpManager.getInstance().requestPost("https://api.example/merchant/types", params, "https://api.example/merchant/types", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static <T> void updateMerchant(String merchantId, String merchantName, String description, OnHttpCallback<T> callback) {
        try {
            MerchantUpdateParams params = new MerchantUpdateParams(merchantId, merchantName, description);
            HttpManager.getInstance().requestPost("https://api.example/merchant/modify", params, "https://api.example/merchant/modify", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
