/* Stand-in backend (see BackendServer): the endpoints the main screen's tabs call (home, messages, settings). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the main screen's requests from the JSON tables held in the server's State, registering
 * one handler per path for update checks, PDA reports, team lists, order counts, notices, vehicle
 * bindings, route draws, system messages and chat groups. Before registering, register rewrites
 * every seed string such as "today-1" or "now-30m" in all tables into a real date or timestamp
 * from the current clock, so time-based answers stay relative to start-up. Handlers find the
 * caller's teams through teamsOf, read numbers with num, measure elapsed time with seconds and
 * minutes, and order and slice lists with page.
 */
final class HomeApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern TODAY = Pattern.compile("today([+-]\\d+)?");
    private static final Pattern NOW = Pattern.compile("now([+-]\\d+)m");

    private HomeApi() {
    }

    static void register(BackendServer server) {
        State s = server.state;
        for (JsonArray table : s.tables.values()) {
            resolveDates(table);
        }
        server.route("/getMchAppUpdateUrl", r -> {
            JsonObject latest = null;
            for (JsonElement row : s.table("appVersions")) {
                JsonObject version = row.getAsJsonObject();
                if (version.get("packageName").getAsString().equals(r.str("packageName"))
                        && (latest == null || num(version, "versionCode") > num(latest, "versionCode"))) {
                    latest = version;
                }
            }
            if (latest == null || num(latest, "versionCode") <= num(r.body, "versionCode")) {
                return null;
            }
            JsonObject info = new JsonObject();
            for (String field : new String[]{"force", "logout", "updateContent", "updateUrl"}) {
                info.add(field, latest.get(field));
            }
            return info;
        });
        server.route("/deliver/asset/pda/report", r -> {
            JsonObject report = r.body.deepCopy();
            report.add("userId", s.user(r).get("userId"));
            report.addProperty("reportDate", LocalDate.now().toString());
            s.table("pdaReports").add(report);
            return null;
        });
        server.route("/deliver/team/gets", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject team : teamsOf(s, s.user(r))) {
                JsonObject item = new JsonObject();
                item.add("bizZoneId", team.get("bizZoneId"));
                item.add("teamId", team.get("teamId"));
                item.add("teamName", team.get("teamName"));
                list.add(item);
            }
            return list;
        });
        server.route("/team/order/getOrderCount", r -> orderCount(s, r));
        server.route("/notice/team/active/list", r -> {
            String today = LocalDate.now().toString();
            JsonElement types = r.body.get("typeList");
            JsonArray list = new JsonArray();
            for (JsonElement row : s.table("notices")) {
                JsonObject notice = row.getAsJsonObject();
                if (notice.get("bizZoneId").getAsString().equals(r.str("bizZoneId"))
                        && types != null && types.getAsJsonArray().contains(notice.get("type"))
                        && notice.get("startDate").getAsString().compareTo(today) <= 0
                        && notice.get("endDate").getAsString().compareTo(today) >= 0) {
                    list.add(notice);
                }
            }
            return list;
        });
        server.route("/gps/battery/bind/get", r ->
                s.find("vehicleBindings", "userId", s.user(r).get("userId").getAsString()));
        server.route("/job/user/draw/route/type", r -> {
            String userId = s.user(r).get("userId").getAsString();
            for (JsonObject draw : rows(s, "routeDraws")) {
                if (draw.get("userId").getAsString().equals(userId)
                        && draw.get("teamId").getAsString().equals(r.str("teamId"))
                        && draw.get("drawDate").getAsString().equals(LocalDate.now().toString())) {
                    return draw.get("status").getAsString().equals("WaitDraw") ? countdown(draw) : draw;
                }
            }
            return null;
        });
        server.route("/merchant/message/gets", r -> {
            String userId = s.user(r).get("userId").getAsString();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject message : rows(s, "systemMessages")) {
                if (message.get("userId").getAsString().equals(userId)) {
                    list.add(message);
                }
            }
            return page(list, "createTime", r);
        });
        server.route("/session/group/gets", r -> {
            List<String> teamIds = new ArrayList<>();
            for (JsonObject team : teamsOf(s, s.user(r))) {
                teamIds.add(team.get("teamId").getAsString());
            }
            String teamId = r.str("deliverTeamId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject group : rows(s, "onlineMessages")) {
                String groupTeam = group.get("deliverTeamId").getAsString();
                if (teamIds.contains(groupTeam) && (teamId == null || teamId.equals(groupTeam))) {
                    list.add(group);
                }
            }
            return page(list, "lastMessageTime", r);
        });
    }

    /** OrderCountBean: today's orders of the team by status, and its timeouts (print/timeouts over the last 2 days). */
    private static JsonObject orderCount(State s, BackendServer.Request r) {
        JsonObject team = null;
        for (JsonObject mine : teamsOf(s, s.user(r))) {
            if (mine.get("teamId").getAsString().equals(r.str("teamId"))) {
                team = mine;
            }
        }
        if (team == null) {
            throw new BackendServer.Failure(1, "您不是该配送队成员");
        }
        LocalDate day = r.str("shipDate") == null ? LocalDate.now() : LocalDate.parse(r.str("shipDate"));
        String[] names = {"waitMealReadyCount", "waitPickCount", "waitDeliverCount", "deliveredCount",
                "errorPrintOrderCount", "timeoutAcceptOrderCount", "timeoutPickedOrderCount",
                "timeoutDeliveredOrderCount", "urgencyCount", "timeoutCount"};
        int[] counts = new int[names.length];
        long pickSum = 0;
        long acceptSum = 0;
        int delivered = 0;
        for (JsonObject order : rows(s, "orders")) {
            if (!order.get("teamId").equals(team.get("teamId"))) {
                continue;
            }
            String status = order.get("status").getAsString();
            LocalDate shipDate = LocalDate.parse(order.get("shipDate").getAsString());
            boolean open = status.equals("MchAccept") || status.equals("MealReady") || status.equals("Picked");
            if (shipDate.equals(day)) {
                if (status.equals("MchAccept")) {
                    counts[0]++;
                } else if (status.equals("MealReady")) {
                    counts[1]++;
                    if (seconds(order, "mealReadyTime", null) > minutes(team, "urgentMinutes")) {
                        counts[8]++;
                    }
                } else if (status.equals("Picked")) {
                    counts[2]++;
                } else if (status.equals("Delivered")) {
                    counts[3]++;
                    delivered++;
                    pickSum += seconds(order, "pickTime", "deliverTime");
                    acceptSum += seconds(order, "createTime", "deliverTime");
                }
                if (!status.equals("MealCancel")
                        && seconds(order, "orderTime", "deliverTime") > minutes(team, "extremeTimeoutMinutes")) {
                    counts[9]++;
                }
            }
            if (open && !shipDate.isAfter(day) && !shipDate.isBefore(day.minusDays(1))) {
                if (order.get("printStatus").getAsInt() != 2) {
                    counts[4]++;
                }
                if (status.equals("MchAccept") && seconds(order, "createTime", null) > minutes(team, "mealTimeoutMinutes")) {
                    counts[5]++;
                }
                if (status.equals("Picked") && seconds(order, "pickTime", null) > minutes(team, "deliverTimeoutMinutes")) {
                    counts[6]++;
                }
                if (seconds(order, "orderTime", null) > minutes(team, "orderTimeoutMinutes")) {
                    counts[7]++;
                }
            }
        }
        JsonObject bean = new JsonObject();
        for (int i = 0; i < names.length; i++) {
            bean.addProperty(names[i], counts[i]);
        }
        bean.addProperty("pickAvgTime", delivered == 0 ? 0 : pickSum / delivered);
        bean.addProperty("nowAcceptDeliverAvgTime", delivered == 0 ? 0 : acceptSum / delivered);
        return bean;
    }

    /** A waiting draw as answered: showTime is the seconds from now until the next of its draw windows opens today (0 when none is ahead). */
    private static JsonObject countdown(JsonObject draw) {
        LocalTime now = LocalTime.now();
        long seconds = 0;
        for (JsonElement range : draw.getAsJsonArray("drawTimeRanges")) {
            long left = Duration.between(now, LocalTime.parse(range.getAsString().split("-")[0])).getSeconds();
            if (left > 0 && (seconds == 0 || left < seconds)) {
                seconds = left;
            }
        }
        JsonObject answer = draw.deepCopy();
        answer.addProperty("showTime", seconds);
        return answer;
    }

    static List<JsonObject> teamsOf(State s, JsonObject user) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonObject team : rows(s, "teams")) {
            if (team.getAsJsonArray("memberIds").contains(user.get("userId"))) {
                teams.add(team);
            }
        }
        return teams;
    }

    static List<JsonObject> rows(State s, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : s.table(table)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** Newest first by the field, then the request's startRow/limitRows window. */
    static List<JsonObject> page(List<JsonObject> list, String field, BackendServer.Request r) {
        list.sort(Comparator.comparing((JsonObject row) -> row.get(field).getAsString()).reversed());
        int start = Math.min((int) num(r.body, "startRow"), list.size());
        int limit = r.str("limitRows") == null ? list.size() : (int) num(r.body, "limitRows");
        return new ArrayList<>(list.subList(start, Math.min(start + limit, list.size())));
    }

    static long num(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static long minutes(JsonObject team, String field) {
        return num(team, field) * 60;
    }

    /** Seconds from one time field of a row to another (or to now when that field is null or absent). */
    static long seconds(JsonObject row, String from, String to) {
        JsonElement end = to == null ? null : row.get(to);
        LocalDateTime until = end == null ? LocalDateTime.now() : LocalDateTime.parse(end.getAsString(), TIME);
        return Duration.between(LocalDateTime.parse(row.get(from).getAsString(), TIME), until).getSeconds();
    }

    /** Seed dates are written relative to the start: "today", "today-1" (a date), "now-30m" (a date and time). */
    private static void resolveDates(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonElement resolved = resolved(array.get(i));
                if (resolved == null) {
                    resolveDates(array.get(i));
                } else {
                    array.set(i, resolved);
                }
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement resolved = resolved(entry.getValue());
                if (resolved == null) {
                    resolveDates(entry.getValue());
                } else {
                    entry.setValue(resolved);
                }
            }
        }
    }

    private static JsonElement resolved(JsonElement value) {
        if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()) {
            return null;
        }
        Matcher today = TODAY.matcher(value.getAsString());
        if (today.matches()) {
            long days = today.group(1) == null ? 0 : Long.parseLong(today.group(1));
            return new JsonPrimitive(LocalDate.now().plusDays(days).toString());
        }
        Matcher now = NOW.matcher(value.getAsString());
        if (now.matches()) {
            return new JsonPrimitive(LocalDateTime.now().plusMinutes(Long.parseLong(now.group(1))).format(TIME));
        }
        return null;
    }
}
