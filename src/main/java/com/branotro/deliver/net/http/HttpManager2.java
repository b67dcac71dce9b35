/*
 * Configures the global OkGo HTTP client and wraps its request calls. init() builds common headers
 * and sets timeouts, caching, retries and a persistent cookie store on the shared OkGo instance.
 * The headers are the auth token when present, JSON content types, the app version and the OS
 * release. Requests made after init() carry those headers. The other methods issue GET downloads,
 * synchronous or asynchronous JSON posts and multipart uploads, each optionally tagged so
 * cancelByTag() can abort it; cancelAll() aborts every request.
 */
package com.branotro.deliver.net.http;

import android.os.Build;
import android.text.TextUtils;

import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.session.UserSession;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import okhttp3.Response;

public class HttpManager2 {

    /**
     * All client state lives in the OkGo singleton, so every instance shares one configuration.
     */
    public HttpManager2(KpApplication application) {

    }

    /**
     * Headers are computed once per init() call, so a token obtained later is not among the common
     * headers until init() runs again.
     */
    private HttpHeaders buildHeaders() {
        // Version name and code are fixed literals here, not read from the installed package.
        String versionName = "v" + "1.20.5";
        String versionCode = String.valueOf(118);
        HttpHeaders headers = new HttpHeaders();
        if(!TextUtils.isEmpty(UserSession.getToken())){
        headers.put("Authorization", UserSession.getToken());
        }
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        headers.put("versionName", versionName);
        headers.put("versionCode", versionCode);
        headers.put("RequestSource", "AndroidDeliver");
        headers.put("sysVersion", Build.VERSION.RELEASE);
        return headers;
    }


    public void cancelAll() {
        OkGo.getInstance().cancelAll();
    }
    public void cancelByTag(Object object) {
        OkGo.getInstance().cancelTag(object);
    }


    public void init() {
        HttpHeaders headers = buildHeaders();
        PersistentCookieStore cookieJar = new PersistentCookieStore();
        try {
            // Connect, read and write timeouts are 25 seconds each. REQUEST_FAILED_READ_CACHE
            // serves a cached response only when the network request fails, with entries kept for
            // 20 seconds. Failed requests are retried up to 2 times.
            OkGo.getInstance().debug("OkGo", Level.INFO, false)
                    .setConnectTimeout(25 * 1000)
                    .setReadTimeOut(25 * 1000)
                    .setWriteTimeOut(25 * 1000)
                    .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .setCacheTime(20 * 1000)
                    .setRetryCount(2)
                    .setCookieStore(cookieJar)
                    .addCommonHeaders(headers);

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Asynchronous GET; the FileCallback decides where the downloaded file is saved.
     */
    public void downloadFile(String url, Object tag, FileCallback callback) {
        OkGo.
                get(url)
                .tag(tag)
                .execute(callback);
    }


    /**
     * Blocks the calling thread until the response arrives, so it cannot run on the Android main
     * thread. Empty content sends the post with no JSON body.
     */
    public Response postJson(String url, String content) throws IOException {
        PostRequest request = OkGo.post(url);
        if (!TextUtils.isEmpty(content)) {
            request.upJson(content);
        }
        return request.execute();
    }
    public  <T> void postJsonAsync(String url, String content, Object tag, long timeOut, AbsCallback<T> callback) {
        PostRequest request =  OkGo.post(url);
        if (!TextUtils.isEmpty(content)) {
            request.upJson(content);
        }
        request.tag(tag);
        // Zero keeps the global 25-second connect timeout; any other value overrides it for this
        // request only.
        if (timeOut != 0) {
            request.connTimeOut(timeOut);
        }
        request.execute(callback);
    }

    public  <T> void uploadFiles(String url, Object tag,
                                   List<File> files, AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        String fileName;
        // Every file goes under the same form field, "file". Names with three or more
        // dot-separated parts are rebuilt keeping only the last dot: "a.b.jpg" becomes "ab.jpg",
        // while "photo.jpg" stays as it is.
        for (File file : files) {
            String name = file.getName();
            String[] strings = name.split("\\.");
            if (strings.length >= 3) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < strings.length; i++) {
                    if (i == strings.length - 1) {
                        sb.append(".");
                    }
                    sb.append(strings[i]);
                }
                fileName = sb.toString();
            } else {
                fileName = name;
            }

            params.put("file", file, fileName);
        }
        OkGo.post(url)
                .tag(tag)
                .params(params)
                .execute(callback);
    }


    public <T> void uploadFilesWithParams(String url, Object tag, Map<String, String> params,
                                                 List<File> files,
                                                 AbsCallback<T> callback) {

        HttpParams httpParams = new HttpParams();
        // The map entries become plain form fields, sent beside the file list under "file".
        httpParams.put(params,false );
        httpParams.putFileParams("file", files);

        PostRequest request = OkGo.post(url)
                .tag(tag)
                .params(httpParams);

        request.execute(callback);
    }
}
