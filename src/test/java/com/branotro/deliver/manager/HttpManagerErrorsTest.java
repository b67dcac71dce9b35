/*
 * Checks how HttpManager reports failed posts against a local HttpServer that is started fresh for
 * each test: a 500 answer, an HTML page, an empty 200 body, a stopped server and no active
 * network. post() sends one request, stores the response passed to onError, waits for it to arrive
 * and fails on any onSuccess. The server counts every exchange it receives, which lets the offline
 * test show that nothing went out.
 */
package com.branotro.deliver.manager;

import android.content.Context;
import android.net.ConnectivityManager;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.BaseParams;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.sun.net.httpserver.HttpServer;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The error paths every request rests on: how HttpManager turns failures into codes and messages. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerErrorsTest {

    private HttpServer server;
    /**
     * Incremented by the handler once per exchange and read by the offline test.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            boolean broken = path.equals("/broken");
            // /broken gets a 500 with a plain-text body, /empty gets a 200 with no body, and every
            // other path gets a 200 with an HTML page, so no path ever returns JSON.
            byte[] body = (broken ? "服务器内部错误" : path.equals("/empty") ? "" : "<html>not json</html>").getBytes(StandardCharsets.UTF_8);
            // For HttpServer, -1 means there is no body, while 0 would start a chunked body; the
            // empty case therefore has to pass -1.
            exchange.sendResponseHeaders(broken ? 500 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The property is set after start() so that the port is known, and tearDown clears it.
        System.setProperty("okgo.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("okgo.server");
        server.stop(0);
    }

    private BaseDataResponse<Object> post(String path) {
        // A one-slot array is used because the anonymous callback can only write through an
        // effectively final reference; a non-null slot is also the signal for the wait below.
        final BaseDataResponse<?>[] error = new BaseDataResponse<?>[1];
        HttpManager.getInstance().requestPost("https://api.example" + path, new BaseParams(), this,
                new OnHttpCallback<Object>() {
                    @Override
                    public void onSuccess(BaseDataResponse<Object> response) {
                        throw new AssertionError("no success expected");
                    }

                    @Override
                    public boolean onError(BaseDataResponse<Object> response) {
                        error[0] = response;
                        return true;
                    }
                });
        Host.waitFor(() -> error[0] != null);
        @SuppressWarnings("unchecked")
        BaseDataResponse<Object> response = (BaseDataResponse<Object>) error[0];
        return response;
    }

    @Test
    public void serverFailureAndUnreadableAnswersBecomeTheirOwnCodes() {
        BaseDataResponse<Object> serverError = post("/broken");
        assertEquals(47, serverError.code);
        assertEquals("服务器繁忙，请稍后重试", serverError.msg);

        BaseDataResponse<Object> notJson = post("/page");
        assertEquals(48, notJson.code);
        assertEquals("数据解析失败，请稍后重试", notJson.msg);

        // a success with an empty body reads as nothing: unreadable too
        assertEquals(48, post("/empty").code);
    }

    @Test
    public void anUnreachableServerIsReportedAsAFailedRequest() {
        server.stop(0);
        BaseDataResponse<Object> failure = post("/user/login");
        assertEquals(49, failure.code);
        assertTrue(failure.msg, failure.msg.startsWith("请求失败:"));
    }

    @Test
    public void withoutANetworkNothingIsSent() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the post is expected to end with code 44, and a request
        // count of 0 proves the server was never reached.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BaseDataResponse<Object> offline = post("/user/login");
        assertEquals(44, offline.code);
        assertEquals(0, requests.get());
    }
}
