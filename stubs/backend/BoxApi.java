/* Stand-in backend (see BackendServer): the meal-box endpoints (recycle boxes and their RFID tags, factory, warehouse,
 * inventory, binding boxes to an order), the usable site boxes, thermometry and the sorting points' sanitization. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BoxApi {

    private BoxApi() {
    }

    static void register(BackendServer server) {
        State s = server.state;
        server.route("/zone/profile/attr/get", r -> {
            JsonObject profile = s.find("zoneProfiles", "bizZoneId", String.valueOf(zoneOf(s, r.str("bizZoneId"))));
            JsonObject attrs = new JsonObject();
            for (String attr : r.str("attrs").split(",")) {
                attrs.add(attr, profile == null || !profile.has(attr) ? new JsonPrimitive(false) : profile.get(attr));
            }
            return attrs;
        });
        server.route("/recycle/mealBox/meta/list", r -> s.table("mealBoxTypes"));
        server.route("/recycle/mealBox/sticker/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sticker : HomeApi.rows(s, "mealBoxStickers")) {
                if (sticker.get("metaId").getAsString().equals(r.str("metaId"))
                        && sticker.get("stickerType").getAsString().equals(r.str("stickerType"))
                        && sticker.get("status").getAsString().equals("new")) {
                    list.add(sticker);
                }
            }
            return list;
        });
        server.route("/recycle/mealBox/sticker/discard", r -> {
            sticker(s, r.str("serialNo"), "new").addProperty("status", "discarded");
            return null;
        });
        server.route("/recycle/mealBox/leaveFactory", r -> pack(s, r, "leaveFactory"));
        server.route("/recycle/mealBox/inbound", r -> {
            JsonObject sticker = s.find("mealBoxStickers", "serialNo", r.str("serialNo"));
            if (sticker == null) {
                throw new BackendServer.Failure(1, "箱贴不存在: " + r.str("serialNo"));
            }
            if (!sticker.get("status").getAsString().equals("left")) {
                throw new BackendServer.Failure(1, "该箱餐盒已入库或未出厂");
            }
            JsonObject team = HomeApi.teamsOf(s, s.user(r)).get(0);
            int amount = 0;
            for (JsonObject box : HomeApi.rows(s, "mealBoxes")) {
                if (sticker.get("serialNo").equals(box.get("serialNo")) && box.get("status").getAsString().equals("factory")) {
                    place(box, "warehouse", team);
                    amount++;
                }
            }
            sticker.addProperty("status", "inbound");
            log(s, "inbound", team.get("bizZoneId").getAsInt(), null, sticker.get("metaId").getAsInt(), amount);
            return null;
        });
        server.route("/recycle/mealBox/inbound/log/list", r -> logs(s, r, "inbound", "bizZoneId"));
        server.route("/recycle/mealBox/outbound/log/list", r -> logs(s, r, "outbound", "shopId"));
        server.route("/recycle/mealBox/outbound", r -> {
            int zone = zoneOf(s, r.str("teamId"));
            int amount = (int) HomeApi.num(r.body, "stockAmount");
            List<JsonObject> stock = new ArrayList<>();
            for (JsonObject box : HomeApi.rows(s, "mealBoxes")) {
                if (box.get("status").getAsString().equals("warehouse") && String.valueOf(zone).equals(str(box, "bizZoneId"))
                        && box.get("metaId").getAsString().equals(r.str("metaId"))) {
                    stock.add(box);
                }
            }
            if (stock.size() < amount) {
                throw new BackendServer.Failure(9002, "库存不足, 仅剩" + stock.size() + "个");
            }
            for (JsonObject box : stock.subList(0, amount)) {
                box.addProperty("status", "shop");
                box.add("shopId", r.body.get("shopId"));
            }
            log(s, "outbound", zone, r.body.get("shopId").getAsInt(), r.body.get("metaId").getAsInt(), amount);
            return null;
        });
        // warehouse out read by RFID: the boxes go to the shop, logged as outbound by box type
        server.route("/recycle/mealBox/shop/directReceive", r -> {
            if (r.str("shopId") == null) {
                throw new BackendServer.Failure(1, "请选择店铺");
            }
            int zone = HomeApi.teamsOf(s, s.user(r)).get(0).get("bizZoneId").getAsInt();
            Map<Integer, Integer> byType = new LinkedHashMap<>();
            for (JsonObject box : boxes(s, r.body.getAsJsonArray("rfidList"))) {
                box.addProperty("status", "shop");
                box.add("shopId", r.body.get("shopId"));
                byType.merge(box.get("metaId").getAsInt(), 1, Integer::sum);
            }
            for (Map.Entry<Integer, Integer> type : byType.entrySet()) {
                log(s, "outbound", zone, r.body.get("shopId").getAsInt(), type.getKey(), type.getValue());
            }
            return null;
        });
        server.route("/recycle/mealBox/shop/directBroken", r -> {
            for (JsonObject box : boxes(s, r.body.getAsJsonArray("rfidList"))) {
                box.addProperty("status", "broken");
            }
            return null;
        });
        server.route("/recycle/mealBox/recovery", r -> {
            JsonObject team = team(s, r.str("teamId"));
            for (JsonObject box : boxes(s, r.body.getAsJsonArray("mealBoxes"))) {
                place(box, "warehouse", team);
            }
            return null;
        });
        // an inventory of the boxes read at the team: each counted once, and those that were out with an order
        server.route("/recycle/mealBox/settle", r -> {
            JsonObject team = team(s, r.str("teamId"));
            List<JsonObject> counted = boxes(s, r.body.getAsJsonArray("mealBoxes"));
            int used = 0;
            for (JsonObject box : counted) {
                if (box.get("status").getAsString().equals("using")) {
                    used++;
                }
                place(box, "warehouse", team);
            }
            JsonObject batch = new JsonObject();
            batch.add("teamId", team.get("teamId"));
            batch.add("batchId", r.body.get("batchId"));
            batch.addProperty("createTime", LocalDateTime.now().format(HomeApi.TIME));
            batch.addProperty("settleCount", counted.size());
            batch.addProperty("usedCount", used);
            s.table("mealBoxSettles").add(batch);
            return null;
        });
        server.route("/recycle/mealBox/settle/records", r -> dated(s, r, "mealBoxSettles", r.str("settleDate")));
        server.route("/recycle/mealBox/abnormal/logs", r -> dated(s, r, "mealBoxNotices", r.str("queryDate")));
        server.route("/recycle/mealBox/count/get", r -> {
            int normal = 0;
            int used = 0;
            for (JsonObject box : HomeApi.rows(s, "mealBoxes")) {
                if (r.str("teamId") != null && r.str("teamId").equals(str(box, "teamId"))) {
                    normal += box.get("status").getAsString().equals("warehouse") ? 1 : 0;
                    used += box.get("status").getAsString().equals("using") ? 1 : 0;
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("normalCount", normal);
            count.addProperty("usedCount", used);
            return count;
        });
        server.route("/recycle/mealBox/usedLog/gets", r -> {
            JsonObject order = order(s, r.str("shopOrderId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement rfid : order.has("mealBoxes") ? order.getAsJsonArray("mealBoxes") : new JsonArray()) {
                JsonObject used = new JsonObject();
                used.add("orderNo", order.get("id"));
                used.add("mealBoxSerial", rfid);
                used.add("launchTime", order.get("pickTime"));
                list.add(used);
            }
            return list;
        });
        // the terminals of the team's business zone: their free and total boxes by type, and the boxes holding an order
        server.route("/team/order/getSiteUsableBoxes", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject site : teamRows(s, "sites", "bizZoneId", team(s, r.str("teamId")).get("bizZoneId").getAsString())) {
                JsonObject count = new JsonObject();
                count.add("siteCode", site.get("siteCode"));
                count.add("siteName", site.get("siteName"));
                for (JsonObject box : teamRows(s, "boxes", "siteCode", str(site, "siteCode"))) {
                    String type = str(box, "boxType");
                    int used = ScanApi.isFree(box) ? 0 : 1;
                    count.addProperty(type + "Total", HomeApi.num(count, type + "Total") + 1);
                    count.addProperty(type, HomeApi.num(count, type) + 1 - used);
                    count.addProperty("orderCount", HomeApi.num(count, "orderCount") + used);
                }
                list.add(count);
            }
            return list;
        });
        server.route("/deliver/team/getBizZones", r -> {
            Map<String, JsonObject> zones = new LinkedHashMap<>();
            for (JsonObject team : HomeApi.teamsOf(s, s.user(r))) {
                JsonObject zone = new JsonObject();
                zone.add("zoneId", team.get("bizZoneId"));
                zone.add("zoneName", team.get("bizZoneName"));
                zones.put(zone.get("zoneId").getAsString(), zone);
            }
            return zones.values();
        });
        server.route("/deliver/temperature/add", r -> {
            JsonObject row = r.body.deepCopy();
            row.add("operatorId", s.user(r).get("userId"));
            row.addProperty("createTime", LocalDateTime.now().format(HomeApi.TIME));
            s.table("temperatures").add(row);
            return null;
        });
        server.route("/deliver/temperature/queryList", r -> {
            String keyword = r.str("mobile") == null ? "" : r.str("mobile");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : HomeApi.rows(s, "temperatures")) {
                if (row.get("createTime").getAsString().startsWith(r.str("startTime"))
                        && (row.get("mobile").getAsString().contains(keyword) || row.get("userName").getAsString().contains(keyword))) {
                    list.add(row);
                }
            }
            return HomeApi.page(list, "createTime", r);
        });
        server.route("/sortingPoint/online/status", r -> termStatus(point(s, r)));
        server.route("/sortingPoint/sterilize/start", r -> {
            JsonObject point = point(s, r);
            if (!point.get("onlineStatus").getAsString().equals("online")) {
                throw new BackendServer.Failure(1, "设备离线, 无法消毒");
            }
            LocalDateTime now = LocalDateTime.now();
            point.addProperty("sterilizeStatus", "open");
            point.addProperty("lastSterilizeTime", now.format(HomeApi.TIME));
            point.addProperty("sterilizeUntil", now.plusMinutes(point.get("sterilizeMinutes").getAsLong()).format(HomeApi.TIME));
            record(s, r, point, "openSterilize");
            return termStatus(point);
        });
        server.route("/sortingPoint/sterilize/stop", r -> {
            JsonObject point = point(s, r);
            point.addProperty("sterilizeStatus", "close");
            record(s, r, point, "closeSterilize");
            return null;
        });
        server.route("/sortingPoint/sterilize/gets", r ->
                HomeApi.page(teamRows(s, "sterilizeRecords", "sortingPointCode", r.str("sortingPointCode")), "optTime", r));
    }

    /** The boxes read by RFID for an order being taken (ScanApi's /team/order/pick); one out with another order is refused. */
    static List<JsonObject> unbound(State s, JsonElement rfids) {
        List<JsonObject> boxes = boxes(s, rfids == null ? new JsonArray() : rfids.getAsJsonArray());
        for (JsonObject box : boxes) {
            if (box.get("status").getAsString().equals("using")) {
                throw new BackendServer.Failure(406, "餐盒" + box.get("rfid").getAsString() + "已绑定订单"
                        + box.get("orderId").getAsString() + ", 请取出后重新识别");
            }
        }
        return boxes;
    }

    /** The boxes go out with the taken order (its "mealBoxes"). */
    static void bind(State s, JsonObject order, List<JsonObject> boxes) {
        JsonArray rfids = new JsonArray();
        for (JsonObject box : boxes) {
            place(box, "using", s.find("teams", "teamId", order.get("teamId").getAsString()));
            box.add("orderId", order.get("id"));
            rfids.add(box.get("rfid"));
        }
        if (rfids.size() > 0) {
            order.add("mealBoxes", rfids);
        }
    }

    /** New boxes packed under a sticker, out of the factory. */
    private static Object pack(State s, BackendServer.Request r, String kind) {
        JsonObject sticker = sticker(s, r.str("serialNo"), "new");
        JsonArray rfids = r.body.getAsJsonArray("rfidList");
        if (!sticker.get("stickerType").getAsString().equals(kind) || rfids.size() != sticker.get("amount").getAsInt()) {
            throw new BackendServer.Failure(1, "餐盒数量与箱贴" + sticker.get("stickerNo").getAsString() + "不符");
        }
        List<JsonObject> packed = new ArrayList<>();
        for (JsonElement rfid : rfids) {
            if (s.find("mealBoxes", "rfid", rfid.getAsString()) != null) {
                throw new BackendServer.Failure(1, "餐盒" + rfid.getAsString() + "已出厂");
            }
            JsonObject box = new JsonObject();
            box.add("rfid", rfid);
            s.table("mealBoxes").add(box);
            packed.add(box);
        }
        for (JsonObject box : packed) {
            box.add("metaId", sticker.get("metaId"));
            box.addProperty("status", "factory");
            box.add("serialNo", sticker.get("serialNo"));
        }
        sticker.addProperty("status", "left");
        return null;
    }

    private static JsonObject sticker(State s, String serialNo, String status) {
        JsonObject sticker = s.find("mealBoxStickers", "serialNo", serialNo);
        if (sticker == null || !sticker.get("status").getAsString().equals(status)) {
            throw new BackendServer.Failure(1, "箱贴不可用: " + serialNo);
        }
        return sticker;
    }

    /** The boxes of the tags read, each once; a tag the backend doesn't know is refused. */
    private static List<JsonObject> boxes(State s, JsonArray rfids) {
        Map<String, JsonObject> boxes = new LinkedHashMap<>();
        for (JsonElement rfid : rfids) {
            JsonObject box = s.find("mealBoxes", "rfid", rfid.getAsString());
            if (box == null) {
                throw new BackendServer.Failure(1, "未知餐盒: " + rfid.getAsString());
            }
            boxes.put(rfid.getAsString(), box);
        }
        return new ArrayList<>(boxes.values());
    }

    private static void place(JsonObject box, String status, JsonObject team) {
        box.addProperty("status", status);
        box.add("teamId", team.get("teamId"));
        box.add("bizZoneId", team.get("bizZoneId"));
        box.remove("shopId");
        box.remove("orderId");
    }

    private static void log(State s, String kind, int zone, Integer shopId, int metaId, int amount) {
        JsonObject log = new JsonObject();
        log.addProperty("kind", kind);
        log.addProperty("bizZoneId", zone);
        log.addProperty("shopId", shopId);
        log.addProperty("metaId", metaId);
        log.addProperty("amount", amount);
        log.addProperty("createTime", LocalDateTime.now().format(HomeApi.TIME));
        s.table("mealBoxLogs").add(log);
    }

    /** Inbound (by zone) or outbound (by shop) logs of one box type, newest first and paged. */
    private static List<JsonObject> logs(State s, BackendServer.Request r, String kind, String by) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject log : HomeApi.rows(s, "mealBoxLogs")) {
            if (log.get("kind").getAsString().equals(kind) && String.valueOf(r.str(by)).equals(str(log, by))
                    && log.get("metaId").getAsString().equals(r.str("metaId"))) {
                list.add(log);
            }
        }
        return HomeApi.page(list, "createTime", r);
    }

    /** The team's rows of today ("today") or of the days before ("history"), newest first and paged. */
    private static List<JsonObject> dated(State s, BackendServer.Request r, String table, String day) {
        String today = LocalDate.now().toString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : teamRows(s, table, "teamId", r.str("teamId"))) {
            boolean ofToday = row.get("createTime").getAsString().startsWith(today);
            if ("today".equals(day) == ofToday) {
                list.add(row);
            }
        }
        return HomeApi.page(list, "createTime", r);
    }

    private static List<JsonObject> teamRows(State s, String table, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : HomeApi.rows(s, table)) {
            if (value != null && value.equals(str(row, field))) {
                list.add(row);
            }
        }
        return list;
    }

    private static JsonObject team(State s, String teamId) {
        JsonObject team = teamId == null ? null : s.find("teams", "teamId", teamId);
        if (team == null) {
            throw new BackendServer.Failure(1, "请先选择配送队");
        }
        return team;
    }

    /** The callers send a team's id where a zone's is named: a team stands for its business zone. */
    private static int zoneOf(State s, String id) {
        JsonObject team = id == null ? null : s.find("teams", "teamId", id);
        return team != null ? team.get("bizZoneId").getAsInt() : id == null ? 0 : Integer.parseInt(id);
    }

    private static JsonObject order(State s, String no) {
        for (JsonObject order : HomeApi.rows(s, "orders")) {
            if (no != null && (no.equals(str(order, "id")) || no.equals(str(order, "orderId")) || no.equals(str(order, "shopOrderId")))) {
                return order;
            }
        }
        throw new BackendServer.Failure(1, "订单不存在: " + no);
    }

    private static JsonObject point(State s, BackendServer.Request r) {
        JsonObject point = s.find("sortingPoints", "sortingPointCode", r.str("sortingPointCode"));
        if (point == null) {
            throw new BackendServer.Failure(1, "请扫描正确的智慧分拣点二维码");
        }
        return point;
    }

    /** TermStatusBean: a sterilization runs until its end time, the countdown is what is left of it. */
    private static JsonObject termStatus(JsonObject point) {
        long left = 0;
        if (point.get("sterilizeStatus").getAsString().equals("open")) {
            left = Duration.between(LocalDateTime.now(), LocalDateTime.parse(point.get("sterilizeUntil").getAsString(), HomeApi.TIME)).getSeconds();
            if (left <= 0) {
                point.addProperty("sterilizeStatus", "close");
            }
        }
        JsonObject status = new JsonObject();
        for (String field : new String[]{"onlineStatus", "lastSterilizeTime", "sortingPointCode", "sortingPointName", "sterilizeStatus"}) {
            status.add(field, point.get(field));
        }
        status.addProperty("sterilizeCountdown", Math.max(0, left));
        return status;
    }

    private static void record(State s, BackendServer.Request r, JsonObject point, String type) {
        JsonObject user = s.user(r);
        JsonObject record = new JsonObject();
        record.add("sortingPointCode", point.get("sortingPointCode"));
        record.add("sortingPointName", point.get("sortingPointName"));
        record.addProperty("optType", type);
        record.addProperty("optTime", LocalDateTime.now().format(HomeApi.TIME));
        record.add("optUserName", user.get("name"));
        record.add("optUserMobile", user.get("mobile"));
        s.table("sterilizeRecords").add(record);
    }

    private static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
