/*
 * Eagerly created singleton that adds authentication and signature headers to the common headers
 * of the OkGo instance. Its constructor loads ten strings from JNIUtils at indexes 0 to 9.
 * addSignHeaders picks one of them by the current time and passes the timestamp, params and that
 * key to EncryptUtils.encrypt to build the sign header.
 */
package com.branotro.deliver.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.util.ArrayList;
import java.util.List;

public class SignHeaderManager {

    private static final SignHeaderManager instance = new SignHeaderManager();
    private final List<String> signKeys = new ArrayList<>(10);

    private SignHeaderManager() {
        JNIUtils jni = new JNIUtils();
        for (int i = 0; i < 10; i++) {
            signKeys.add(jni.stringFromJNI(i));
        }
    }

    public static SignHeaderManager getInstance() {
        return instance;
    }

    /**
     * 添加认证请求头
     */
    public void addAuthHeader(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", token);
        OkGo.getInstance().addCommonHeaders(headers);
    }

    /**
     * 添加用于签名的请求头
     */
    public void addSignHeaders(String params) {
        // Time is in tenths of a second, and its last digit picks the key: 123456 ms gives 1234,
        // key index 4 and timestamp "1234".
        long time = System.currentTimeMillis() / 100;
        String key = signKeys.get((int) (time % 10));
        String ts = String.valueOf(time);
        // The signed text is the timestamp, then params, then the key, in that order.
        String sign = EncryptUtils.encrypt(ts + params + key);

        HttpHeaders headers = new HttpHeaders();
        headers.put("timestamp", ts);
        headers.put("sign", sign);

        OkGo.getInstance().addCommonHeaders(headers);
    }

}
