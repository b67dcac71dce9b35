/*
 * Stand-in for the app's backend (the https://*.example hosts), which cannot be had here: a JDK
 * HttpServer on 127.0.0.1 with an in-memory state seeded from seed.json. start() sets the system
 * property okgo.server, and the OkGo stand-in then sends every request here, path kept.
 * Answers are {code, msg, data} as BaseDataResponse reads them, computed from the state and the request.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class BackendServer {

    /** A request: JSON body (POST) or query parameters (GET), and the caller's token. */
    public static final class Request {
        public final String path;
        public final JsonObject body;
        public final String token;
        /** The body's bytes as sent (a multipart upload's parts). */
        public byte[] raw;

        Request(String path, JsonObject body, String token) {
            this.path = path;
            this.body = body;
            this.token = token;
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** An answer with a non-zero code and the message the app shows. */
    public static final class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public interface Endpoint {
        Object handle(Request request);
    }

    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final Map<String, Endpoint> routes = new HashMap<>();
    public final State state;

    private BackendServer(State state) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        AccountApi.register(this);
        HomeApi.register(this);
        BillJobApi.register(this);
        WalletApi.register(this);
        ClockApi.register(this);
        ManageApi.register(this);
        ScanApi.register(this);
        OrdersApi.register(this);
        VirtualApi.register(this);
        WebApi.register(this);
        BoxApi.register(this);
    }

    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(State.seeded());
        backend.server.start();
        System.setProperty("okgo.server", "http://127.0.0.1:" + backend.server.getAddress().getPort());
        return backend;
    }

    public void stop() {
        System.clearProperty("okgo.server");
        server.stop(0);
    }

    void route(String path, Endpoint endpoint) {
        if (routes.put(path, endpoint) != null) {
            throw new IllegalStateException("two endpoints for " + path);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body = new JsonObject();
        byte[] sent = readAll(exchange.getRequestBody());
        String text = new String(sent, StandardCharsets.UTF_8);
        if (text.trim().startsWith("{")) {
            body = JsonParser.parseString(text).getAsJsonObject();
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                body.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        Request request = new Request(path, body, exchange.getRequestHeaders().getFirst("Authorization"));
        request.raw = sent;
        Endpoint endpoint = routes.get(path);
        JsonObject answer = new JsonObject();
        byte[] bytes;
        String type = "application/json;charset=utf-8";
        synchronized (state) {
            try {
                if (endpoint == null) {
                    throw new Failure(404, "接口不存在: " + path);
                }
                Object data = endpoint.handle(request);
                if (data instanceof byte[]) {
                    bytes = (byte[]) data;
                    type = "image/png";
                } else {
                    answer.addProperty("code", 0);
                    answer.addProperty("msg", "成功");
                    answer.add("data", GSON.toJsonTree(data));
                    bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            } catch (Failure failure) {
                answer.addProperty("code", failure.code);
                answer.addProperty("msg", failure.getMessage());
                bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
