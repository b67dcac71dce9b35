/* Stand-in backend's in-memory state (see BackendServer): the tables of seed.json, sessions and codes. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class State {

    /** The seed's tables by name, e.g. "users". */
    public final Map<String, JsonArray> tables = new HashMap<>();
    /** Sessions: token to user name. */
    public final Map<String, String> sessions = new HashMap<>();
    /** The codes "sent" by SMS, by mobile number. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The picture codes shown, by mobile number. */
    public final Map<String, String> pictureCodes = new HashMap<>();
    public final KeyPair passwordKeys;
    private final Random random = new Random();

    private State() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            passwordKeys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static State seeded() throws IOException {
        State state = new State();
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                state.tables.put(table.getKey(), table.getValue().getAsJsonArray());
            }
        }
        return state;
    }

    public JsonArray table(String name) {
        JsonArray table = tables.get(name);
        if (table == null) {
            table = new JsonArray();
            tables.put(name, table);
        }
        return table;
    }

    /** The first row of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement e = row.getAsJsonObject().get(field);
            if (e != null && !e.isJsonNull() && e.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    public String newCode(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    public String openSession(String userName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userName);
        return token;
    }

    /** The user behind a request's token; an unknown token must log in again (code 8). */
    public JsonObject user(BackendServer.Request request) {
        String userName = request.token == null ? null : sessions.get(request.token);
        JsonObject user = userName == null ? null : find("users", "userName", userName);
        if (user == null) {
            throw new BackendServer.Failure(8, "登录已失效, 请重新登录");
        }
        return user;
    }
}
