/* Stand-in backend (see BackendServer): the endpoints the web pages' app side calls (the ticket menu's count). */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;

final class WebApi {

    private WebApi() {
    }

    static void register(BackendServer server) {
        State s = server.state;
        // 工单管理: the after-sales tickets still waiting for the caller
        server.route("/kfTicket/count/get", r -> {
            JsonElement userId = s.user(r).get("userId");
            int count = 0;
            for (JsonElement row : s.table("kfTickets")) {
                JsonObject ticket = row.getAsJsonObject();
                if (ticket.get("handlerId").equals(userId) && ticket.get("status").getAsString().equals("Pending")) {
                    count++;
                }
            }
            return Collections.singletonMap("count", count);
        });
    }
}
