/* Stand-in for OkGo 2.x (com.lzy.net:okgo), not served here: only the members this app calls. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private Object tag;
    private long connTimeOut;

    protected BaseRequest(String url) {
        this.url = url.trim();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(Collections.singletonMap(key, value), true);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.urlParamsMap.putAll(httpParams.urlParamsMap);
        params.fileParamsMap.putAll(httpParams.fileParamsMap);
        return (R) this;
    }

    public R connTimeOut(long millis) {
        connTimeOut = millis;
        return (R) this;
    }

    protected abstract Request generateRequest(Request.Builder builder, HttpUrl httpUrl, AbsCallback<?> callback);

    private Call newCall(AbsCallback<?> callback) {
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (connTimeOut > 0) {
            client = client.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
        }
        return client.newCall(generateRequest(builder, HttpUrl.get(url), callback));
    }

    public Response execute() throws IOException {
        return newCall(null).execute();
    }

    /**
     * Only convertSuccess, then onSuccess or onError, are invoked here, the last two posted to the
     * main thread; OkGo 2.x also calls the callback's onBefore before sending and onAfter once the
     * request ends.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Call newCall;
        try {
            newCall = newCall(callback);
        } catch (IllegalArgumentException e) {
            main.post(() -> callback.onError(null, null, new OkGoException(e.getMessage())));
            return;
        }
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    main.post(() -> callback.onError(call, null, e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    T data = callback.convertSuccess(response);
                    main.post(() -> callback.onSuccess(data, call, response));
                } catch (Exception e) {
                    if (!call.isCanceled()) {
                        main.post(() -> callback.onError(call, response, e));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
