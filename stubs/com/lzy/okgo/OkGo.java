/* Stand-in for OkGo 2.x (com.lzy.net:okgo), not served here: only the members this app calls. */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {

    private static final OkGo instance = new OkGo();
    private static Application context;

    private final Map<String, String> commonHeaders = new LinkedHashMap<>();
    private volatile OkHttpClient client = new OkHttpClient.Builder().addInterceptor(this::intercept).build();
    private volatile int retryCount;
    private volatile Logger logger;
    private volatile Level logLevel;
    private volatile boolean logException;

    public static void init(Application app) {
        context = app;
    }

    public static OkGo getInstance() {
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkGo debug(String tag, Level level, boolean isLogException) {
        logger = Logger.getLogger(tag);
        logLevel = level;
        logException = isLogException;
        return this;
    }

    public OkGo setConnectTimeout(long millis) {
        client = client.newBuilder().connectTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setReadTimeOut(long millis) {
        client = client.newBuilder().readTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setWriteTimeOut(long millis) {
        client = client.newBuilder().writeTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    /**
     * The mode is ignored and no response cache exists in this stub, unlike OkGo 2.x, which
     * applies it as the default cache mode for requests; setCacheTime below is likewise a no-op.
     */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkGo setCookieStore(PersistentCookieStore cookieStore) {
        client = client.newBuilder().cookieJar(cookieStore).build();
        return this;
    }

    public synchronized OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.putAll(headers.headersMap);
        return this;
    }

    public synchronized Map<String, String> getCommonHeaders() {
        return new LinkedHashMap<>(commonHeaders);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        client.dispatcher().cancelAll();
    }

    private Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // When the okgo.server system property is set, the scheme, host and port of each request
        // are swapped for that server's, a redirect the OkGo library itself does not perform.
        String server = System.getProperty("okgo.server");
        if (server != null && !server.trim().isEmpty()) {
            HttpUrl base = HttpUrl.get(server.trim());
            HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
            request = request.newBuilder().url(url).build();
        }
        IOException failure = new IOException("Canceled");
        for (int i = 0; i <= retryCount && !chain.call().isCanceled(); i++) {
            try {
                Response response = chain.proceed(request);
                if (logger != null) {
                    logger.log(logLevel, request.method() + " " + request.url() + " -> " + response.code());
                }
                return response;
            } catch (IOException e) {
                failure = e;
                if (logger != null && logException) {
                    logger.log(logLevel, request.method() + " " + request.url() + " failed", e);
                }
            }
        }
        throw failure;
    }
}
